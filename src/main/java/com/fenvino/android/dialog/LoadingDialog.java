/*
 * Wraps a plain Dialog showing the dialog_loading layout. Back presses and outside taps cannot
 * cancel it, so only dismisss or release closes it.
 */
package com.fenvino.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fenvino.app.amine.R;

public class LoadingDialog {
    private Dialog dialog = null;
    private View contentView = null;

    public LoadingDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        dialog = new Dialog(context, R.style.NoBackGroundDialog);// 创建自定义样式dialog
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        contentView = inflater.inflate(R.layout.dialog_loading, null);
        dialog.setContentView(contentView);
    }

    public void dismisss() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public boolean isShowing() {
        if (null != dialog) {
            return dialog.isShowing();
        }
        return false;
    }

    /**
     * Dismisses and drops the dialog only while it is showing; afterwards show and dismisss do
     * nothing and isShowing returns false. A hidden dialog is kept.
     */
    public void release() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;

        }
    }

    public void show() {
        if (null != dialog && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
