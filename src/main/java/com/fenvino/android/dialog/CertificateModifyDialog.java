/*
 * Wraps an Android Dialog built from the dialog_certificate_modify layout, with two buttons that
 * report a numeric type to an optional OnModifyClickListener and then close the dialog. The
 * btn_rename button reports 1 and btn_delete reports 2. Callers construct it, optionally set the
 * listener, and call show(). release() drops the dialog once it has been dismissed.
 */
package com.fenvino.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenvino.app.amine.R;

public class CertificateModifyDialog {

    /**
     * Created in the constructor and only set to null by release(), after which show(), dismisss()
     * and isShowing() do nothing or return false.
     */
    private Dialog dialog = null;
    private View contentView = null;
    private TextView renameButton;
    private TextView deleteButton;
    private OnModifyClickListener clickListener;

    public CertificateModifyDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        dialog = new Dialog(context, R.style.loadingDialog);
        // Tapping outside closes the dialog without calling the listener, so a caller sees no
        // callback in that case.
        dialog.setCanceledOnTouchOutside(true);
        contentView = inflater.inflate(R.layout.dialog_certificate_modify, null);
        dialog.setContentView(contentView);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        renameButton = contentView.findViewById(R.id.btn_rename);
        deleteButton = contentView.findViewById(R.id.btn_delete);


        // The listener runs before dismisss(), so it still sees the dialog as showing. With no
        // listener set, the click only closes the dialog.
        renameButton.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onSure(v, 1);
            }
            dismisss();
        });
        deleteButton.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onSure(v, 2);
            }
            dismisss();
        });
    }

    /**
     * Checks for null and for showing, so calling it again or after release() has no effect.
     */
    public void dismisss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * get dialog
     *
     * @return dialog
     */
    public Dialog getDialog() {
        return dialog;
    }

    /**
     * 是否在显示中
     *
     * @return true显示中
     */
    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    /**
     * 释放资源
     */
    public void release() {
        // Nulls the dialog only when it was showing. A hidden dialog is kept and can still be
        // shown afterwards.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 设置点击事件监听器
     *
     * @param clickListener 点击事件监听器
     */
    public void setOnClickListener(OnModifyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void show() {
        // Ignored when already showing or after release() has nulled the dialog.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 自定义点击事件接口
     */
    public interface OnModifyClickListener {
        /**
         * 点击确定事件
         *
         * @param v View对象
         */
        void onSure(View v, int type);
    }

}
