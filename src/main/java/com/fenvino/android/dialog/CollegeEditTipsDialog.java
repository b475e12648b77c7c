/*
 * Shows a dialog with a title, a content text and one confirm button. The user cannot close it by
 * tapping outside or pressing back, only with the button or by calling dismisss() or release().
 * The texts are stored by setters and applied on each show(), so they must be set before show() to
 * appear. show() also checks that the hosting Activity is not finishing. The button hands the view
 * and this wrapper to an optional OnTipsClickListener, then dismisses the dialog.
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

public class CollegeEditTipsDialog {
    private Dialog dialog = null;
    private View contentView = null;
    private OnTipsClickListener clickListener;
    private TextView sureButton;
    /**
     * title
     */
    private TextView titleText;
    /**
     * content
     */
    private TextView contentText;
    /**
     * 确定
     */
    private String sureStr;
    /**
     * The title, content and button strings stay null until their setters run. Null or empty
     * values keep whatever text the views already have.
     */
    private String contentStr;
    private String titleStr;

    public CollegeEditTipsDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        dialog = new Dialog(context, R.style.dialog_no_marsk);
        // With both outside touch and back disabled, the confirm button is the only way the user
        // can close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        contentView = inflater.inflate(R.layout.dialog_college_edit_tips, null);
        dialog.setContentView(contentView);
        initView();
    }

    /**
     * Unwraps ContextWrapper layers until it reaches an Activity or a non-wrapper context. It
     * returns false for a null dialog or context, or an Activity that is finishing. It returns
     * true otherwise, including for a non-Activity base context.
     */
    private boolean isActivityRun() {
        if (dialog != null && dialog.getContext() != null) {
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context == null) {
                return false;
            } else if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return false;
            }
            return true;
        }

        return false;
    }

    private void initView() {
        sureButton = contentView.findViewById(R.id.sure);
        titleText = contentView.findViewById(R.id.title);
        contentText = contentView.findViewById(R.id.content);

        sureButton.setOnClickListener(v -> {
            if (clickListener != null) {
                // The listener receives this wrapper and runs before dismisss(), so the dialog is
                // still showing during the callback.
                clickListener.onSure(v, CollegeEditTipsDialog.this);
            }
            dismisss();
        });
    }

    /**
     * Each view is updated only for a non-empty string. Clearing a string to empty after showing
     * does not reset the view.
     */
    private void setText() {
        if (!TextUtils.isEmpty(titleStr)) {
            titleText.setText(titleStr);
        }

        if (!TextUtils.isEmpty(sureStr)) {
            sureButton.setText(sureStr);
        }

        if (!TextUtils.isEmpty(contentStr)) {
            contentText.setText(contentStr);
        }
    }

    public void dismisss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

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

    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Returns this so the call can be chained with setSureStr. setTitleStr returns void, so it has
     * to be called separately or last.
     */
    public CollegeEditTipsDialog setContentStr(String contentStr) {
        this.contentStr = contentStr;
        return this;
    }

    public void setOnClickListener(OnTipsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public CollegeEditTipsDialog setSureStr(String sureStr) {
        this.sureStr = sureStr;
        return this;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public void show() {
        // The texts are applied on every show, so strings changed between shows take effect. The
        // dialog is then shown only if it exists, is hidden and isActivityRun() passes.
        setText();
        if (dialog != null && !dialog.isShowing() && isActivityRun()) {
            dialog.show();
        }
    }

    /**
     * 自定义点击事件接口
     */
    public interface OnTipsClickListener {
        /**
         * 点击确定事件
         *
         * @param v   View对象
         * @param dia 当前窗口
         */
        void onSure(View v, CollegeEditTipsDialog dia);

    }
}
