/*
 * Wraps an Android Dialog built from the dialog_certificate_upload layout, offering two tappable
 * rows: ll_wx reports type 1 and ll_file reports type 2 to an optional OnUploadClickListener
 * before the dialog closes. A mode value chosen at construction decides whether the layout's tip
 * text is replaced; only mode 1 does this. Callers construct it, optionally set the listener, and
 * call show(). release() drops the dialog after it has been dismissed.
 */
package com.fenvino.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvino.app.amine.R;

public class CertificateUploadDialog {

    private Dialog dialog = null;
    private View contentView = null;
    private TextView tipsText;
    private LinearLayout fileLayout;
    private LinearLayout wxLayout;
    private CertificateUploadDialog.OnUploadClickListener clickListener;
    /**
     * Stays 0 unless the two-argument constructor sets it. initView() reads it once, so changing
     * it later has no visible effect.
     */
    private int mode = 0;

    /**
     * @param mode 为 1 时显示文件格式说明
     */
    public CertificateUploadDialog(Context context, int mode) {
        LayoutInflater inflater = LayoutInflater.from(context);
        dialog = new Dialog(context, R.style.loadingDialog);
        dialog.setCanceledOnTouchOutside(true);
        contentView = inflater.inflate(R.layout.dialog_certificate_upload, null);
        dialog.setContentView(contentView);
        // Must be assigned before initView(), because initView() reads mode to decide the tip
        // text.
        this.mode = mode;
        initView();
    }

    /**
     * Leaves mode at 0, so the tip text from the layout is kept.
     */
    public CertificateUploadDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        dialog = new Dialog(context, R.style.loadingDialog);
        dialog.setCanceledOnTouchOutside(true);
        contentView = inflater.inflate(R.layout.dialog_certificate_upload, null);
        dialog.setContentView(contentView);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        fileLayout = contentView.findViewById(R.id.ll_file);
        wxLayout = contentView.findViewById(R.id.ll_wx);
        tipsText = contentView.findViewById(R.id.tv_tips);


        // The listener is called before dismisss(), so the dialog is still showing during the
        // callback. Without a listener, a tap only closes the dialog.
        wxLayout.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onSure(v, 1);
            }
            dismisss();
        });
        fileLayout.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onSure(v, 2);
            }
            dismisss();
        });

        // Any value other than 1, for example the default 0, keeps the text and colour defined in
        // the layout.
        if (mode == 1) {
            tipsText.setText("建议文件格式为PDF，也支持DOC、\nDOCX、JPG、PNG，大小不超过20M");
            tipsText.setTextColor(Color.WHITE);
        }
    }

    public void dismisss() {
        // Checks for null and for showing, so repeated calls or calls after release() are no-ops.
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
        // Nulls the dialog only if it was showing. A hidden dialog survives, and show() still
        // works on it.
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
    public void setOnClickListener(CertificateUploadDialog.OnUploadClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void show() {
        // Ignored when already showing or after the dialog has been released.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 自定义点击事件接口
     */
    public interface OnUploadClickListener {
        /**
         * 点击确定事件
         *
         * @param v View对象
         */
        void onSure(View v, int type);
    }

}
