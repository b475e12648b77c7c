/*
 * Displays a tip dialog with one confirm view, no mask and no cancellation by back or outside
 * touch. The caller chains setSureStr and setContentStr, registers an OnSureListener and calls
 * show(). show() applies the non-empty strings to the views and displays the dialog while the host
 * context passes isActivityRun. Tapping confirm notifies the listener and then dismisses the
 * dialog.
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

public class OfficeTipsDialog {
    private Dialog dialog = null;
    private View rootView = null;

    public OfficeTipsDialog(Context context) {
        LayoutInflater cancleLayoutInflater = LayoutInflater.from(context);

        dialog = new Dialog(context, R.style.dialog_no_marsk);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        rootView = cancleLayoutInflater.inflate(R.layout.dialog_action_office_tips, null);

        dialog.setContentView(rootView);

        initView();
    }

    /**
     * Follows ContextWrapper base contexts down to an Activity. It returns false for null or for a
     * finishing Activity, and true otherwise.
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
            if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                return true;
            }
        }
        return false;
    }


    private TextView sureView;
    private TextView contentView;
    private String contentStr;
    private String sureStr;
    private OnSureListener listener;

    private void initView() {
        sureView = rootView.findViewById(R.id.sure);
        contentView = rootView.findViewById(R.id.content);
        // The listener is called before dismisss, so it still sees the dialog as showing.
        sureView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSure(v, this);
            }
            dismisss();
        });
    }


    /**
     * Each string is applied only if it is non-empty; otherwise the layout's default text stays.
     */
    private void setText() {
        if (!TextUtils.isEmpty(sureStr)) {
            sureView.setText(sureStr);
        }
        if (!TextUtils.isEmpty(contentStr)) {
            contentView.setText(contentStr);
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Stored only; it reaches the view on the next show().
     */
    public OfficeTipsDialog setSureStr(String str) {
        sureStr = str;
        return this;
    }

    public OfficeTipsDialog setContentStr(String str) {
        contentStr = str;
        return this;
    }

    /**
     * Returns this for chaining and stores nothing.
     */
    public OfficeTipsDialog setOneButton(boolean one) {
        return this;
    }

    public void setOnClickListener(OnSureListener l) {
        listener = l;
    }

    /**
     * Text is refreshed on every call, so setters called between shows take effect on the next
     * one.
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
     * Clears the dialog reference only if it was showing; later calls to show() are then skipped.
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
        void onSure(View v, OfficeTipsDialog d);
    }

}
