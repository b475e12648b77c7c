/*
 * Builds a fixed-width dialog from the pop_down_other_app layout that cannot be cancelled, with a
 * title, a subtitle, a confirm button and a close icon. The chained setters only store strings;
 * show copies the non-empty ones into the views and then opens the dialog if its activity is still
 * running. The close icon dismisses the dialog, while the confirm button only calls
 * PopDownSureListener, which receives the dialog so it can close it itself.
 */
package com.fenvino.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvino.app.amine.R;

public class PopDownDialog {
    private Dialog dialog = null;
    private View contentView = null;
    /**
     * 确定 按钮
     */
    private Button sureButton;
    /***
     * 关闭 按钮
     */
    private ImageView closeButton;
    private PopDownSureListener clickListener;
    private String sureStr;
    // 标题
    private String titleStr;
    // 副标题
    private String subTitleStr;
    private TextView titleView, subTitleView;

    public PopDownDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        dialog = new Dialog(context, R.style.loadingDialog);// 创建自定义样式dialog
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // The window attributes are read before the content is set and written back after the
        // width is set to the dp_253 dimension in pixels.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        contentView = inflater.inflate(R.layout.pop_down_other_app, null);
        dialog.setContentView(contentView);
        layoutParams.width = (int) context.getResources().getDimension(R.dimen.dp_253);
        window.setAttributes(layoutParams);
        initView();
    }

    private void initView() {
        sureButton = contentView.findViewById(R.id.btn_sure);
        closeButton = contentView.findViewById(R.id.close);
        titleView = contentView.findViewById(R.id.tv_title);
        subTitleView = contentView.findViewById(R.id.tv_subtitle);
        sureButton.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onSure(view, this);
            }
        });
        closeButton.setOnClickListener(view -> {
            dismisss();
        });
    }


    /**
     * Walks the ContextWrapper chain until it reaches an Activity or a context that is not a
     * wrapper. A finishing Activity gives false, a context that is not an Activity gives true, and
     * a released dialog gives false.
     */
    private boolean isActivityRun() {
        if (null != dialog) {
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context == null) {
                return false;
            } else if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Empty or null strings are skipped, so the layout's own texts stay in place.
     */
    private void setText() {
        if (!TextUtils.isEmpty(sureStr)) {
            sureButton.setText(sureStr);
        }
        if (!TextUtils.isEmpty(titleStr)) {
            titleView.setText(titleStr);
        }
        if (!TextUtils.isEmpty(subTitleStr)) {
            subTitleView.setText(subTitleStr);
        }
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
     * Only a showing dialog is dismissed and dropped; after that, show does nothing and isShowing
     * returns false.
     */
    public void release() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;

        }
    }

    public void setOnClickListener(PopDownSureListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Returns this so the text setters can be chained before show, which applies them.
     */
    public PopDownDialog setSureStr(String sureStr) {
        this.sureStr = sureStr;
        return this;
    }

    public PopDownDialog setTitleStr(String titleStr) {
        this.titleStr = titleStr;
        return this;
    }

    public PopDownDialog setTvSubTitleStr(String subTitleStr) {
        this.subTitleStr = subTitleStr;
        return this;
    }

    public void show() {
        // The texts are applied even when the dialog then does not open.
        setText();
        if (null != dialog && !dialog.isShowing() && isActivityRun()) {

            dialog.show();
        }
    }

    public interface PopDownSureListener {
        void onSure(View view, PopDownDialog dialog);
    }


}
