/*
 * Displays a message in a dialog with one button, which cannot be cancelled by back or outside
 * touch. The caller chains setContentStr, may register an OnSureListener, and then calls show().
 * show() copies the stored text into the view and displays the dialog when isActivityRun allows
 * it. Tapping the button notifies the listener and then dismisses.
 */
package com.fenvino.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenvino.app.amine.R;

import me.fenvino.android.utils.LogUtils;

public class LectureFailDialog {
    private Dialog dialog = null;
    private View rootView = null;

    public LectureFailDialog(Context context) {
        LayoutInflater cancleLayoutInflater = LayoutInflater.from(context);

        dialog = new Dialog(context, R.style.loadingDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        rootView = cancleLayoutInflater.inflate(R.layout.dialog_action_lecture_fail, null);
        dialog.setContentView(rootView);
        initView();
    }

    /**
     * Unwraps ContextWrapper layers until it finds an Activity and logs the outcome. It returns
     * false for null or for a finishing Activity, and true for any context that is not an
     * Activity.
     */
    private boolean isActivityRun() {
        if (dialog != null) {
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context == null) {
                return false;
            }
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing()) {
                    LogUtils.e("isActivityRun =true");
                    return true;
                } else {
                    LogUtils.e("isActivityRun =false");
                    return false;
                }
            }
            LogUtils.e("isActivityRun no activity =false");
            return true;
        }
        return false;
    }


    private TextView sureButton, contentView;
    private String contentStr;
    private OnSureListener listener;

    private void initView() {
        sureButton = rootView.findViewById(R.id.btn_sure);
        contentView = rootView.findViewById(R.id.content);

        // The listener runs before dismisss, so it can still see the dialog as showing.
        sureButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSure(v, this);
            }
            dismisss();
        });


    }


    /**
     * An empty or null string leaves the layout's own text in place.
     */
    private void setText() {
        if (!TextUtils.isEmpty(contentStr)) {
            contentView.setText(contentStr);
        }

    }

    public Dialog getDialog() {
        return dialog;
    }


    /**
     * Only stores the string; it reaches the view when show() runs next.
     */
    public LectureFailDialog setContentStr(String str) {
        contentStr = str;
        return this;
    }


    public void setOnClickListener(OnSureListener l) {
        listener = l;
    }

    /**
     * The text is applied before the visibility check, so the view is updated even when the dialog
     * is not shown.
     */
    public void show() {
        setText();
        if (dialog != null && !dialog.isShowing() && isActivityRun()) {
            dialog.show();
        }
    }


    public void dismisss() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * The dialog is set to null only if it was showing, after which show() does nothing.
     */
    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }


    public interface OnSureListener {
        void onSure(View v, LectureFailDialog d);
    }

}
