/*
 * Runs a confirm/cancel dialog without a mask that back or outside touch cannot close. The caller
 * chains the text setters and setOneButton, registers a QuitListener and calls show(). show()
 * applies the settings to the views and then displays the dialog if the host is alive. Sure only
 * notifies the listener, while cancel notifies it and then dismisses.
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

public class QuitDialog {
    private Dialog dialog = null;
    private View rootView = null;

    public QuitDialog(Context context) {
        LayoutInflater cancleLayoutInflater = LayoutInflater.from(context);

        dialog = new Dialog(context, R.style.dialog_no_marsk);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        rootView = cancleLayoutInflater.inflate(R.layout.dialog_action_quit, null);

        dialog.setContentView(rootView);

        initView();
    }

    /**
     * Unwraps ContextWrapper layers to an Activity. It returns false for null or for a finishing
     * Activity, and true for any other context.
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


    private TextView sureView, cancelView;
    private TextView contentView;
    private String contentStr;
    private String cancelStr;
    private String sureStr;
    private boolean oneButton;
    private QuitListener listener;

    private void initView() {
        sureView = rootView.findViewById(R.id.sure);
        cancelView = rootView.findViewById(R.id.cancle);
        contentView = rootView.findViewById(R.id.content);
        // Sure does not dismiss, so the listener must call dismisss or release when it wants the
        // dialog closed.
        sureView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSure(v, this);
            }
        });
        // onCancle runs before dismisss, while the dialog is still showing.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancle(v);
                }
                dismisss();
            }
        });
    }


    /**
     * Runs on every show(). Empty strings keep the layout text.
     */
    private void setText() {
        if (!TextUtils.isEmpty(sureStr)) {
            sureView.setText(sureStr);
        }
        if (!TextUtils.isEmpty(cancelStr)) {
            cancelView.setText(cancelStr);
        }
        if (!TextUtils.isEmpty(contentStr)) {
            contentView.setText(contentStr);
        }
        // Only hides the view; nothing here makes cancel visible again, so it stays hidden for
        // this instance.
        if (oneButton) {
            cancelView.setVisibility(View.GONE);
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public QuitDialog setSureStr(String str) {
        sureStr = str;
        return this;
    }

    public QuitDialog setCancleStr(String str) {
        cancelStr = str;
        return this;
    }

    public QuitDialog setContentStr(String str) {
        contentStr = str;
        return this;
    }

    /**
     * Takes effect on the next show(), through setText.
     */
    public QuitDialog setOneButton(boolean one) {
        oneButton = one;
        return this;
    }

    public void setOnClickListener(QuitListener l) {
        listener = l;
    }

    /**
     * Settings are applied before the visibility check, so they reach the views even if the dialog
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


    public interface QuitListener {
        void onSure(View v, QuitDialog d);
        void onCancle(View v);
    }

}
