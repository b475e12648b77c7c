/*
 * Shows a full-width dialog that the back key and outside taps cannot close, with a title, a tip
 * line and a cover image. Callers chain setContentStr, setTips, setCover and setType, then call
 * show(). show() copies the stored values into the views and displays the window if its host is
 * still alive. Values set later appear only on the next show(). Tapping the background image
 * closes the dialog.
 */
package com.fenvino.android.ui.pullplan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvino.common.R;

/**
 * 账号异常/无抽加提示框
 */

public class AbnormalDialog {

    private Dialog dialog = null;
    private String contentStr;
    private View contentView = null;
    private TextView titleText;
    private ImageView bgImage;
    private ImageView coverImage;
    private TextView tipText;
    private String tips;
    /**
     * -1 means no explicit cover; any other value is used as a drawable id and overrides both the
     * type-based image and the type-based message.
     */
    private int cover = -1;
    private int type = 0;

    public AbnormalDialog(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        dialog = new Dialog(context, R.style.loadingDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // The params are edited after setContentView and pushed back with setAttributes, which is
        // what makes the window span the full screen width.
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();

        contentView = inflater.inflate(R.layout.dialog_lx_abmormal, null);

        dialog.setContentView(contentView);
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(attributes);

        initView();
    }

    private void initView() {
        titleText = (TextView) contentView.findViewById(R.id.tv_title);
        tipText = (TextView) contentView.findViewById(R.id.tv_tip);
        coverImage = (ImageView) contentView.findViewById(R.id.iv_cover);
        bgImage = (ImageView) contentView.findViewById(R.id.iv_bg);
        bgImage.setOnClickListener(v -> dismisss());
    }

    /**
     * Walks down the ContextWrapper chain until it reaches an Activity or a non-wrapper context.
     * It returns false for a null dialog, a null base context or a finishing Activity, and true
     * for everything else, including a non-Activity context.
     */
    private boolean isActivityRun() {
        if (dialog != null) {
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context == null) {
                return false;
            } else if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty title or tips leaves the text already in the view. An explicit cover skips the type
     * branch entirely, fixed messages included. For types 1 to 3 the fixed tip is written after
     * tips, so setTips(x).setType(2) shows the type 2 message and not x. Type 1 also hides the
     * title, and no branch makes it visible again. Types above 3 leave the cover as it was.
     */
    private void setText() {
        if (!TextUtils.isEmpty(contentStr)) {
            titleText.setText(contentStr);
        }
        if (!TextUtils.isEmpty(tips)) {
            tipText.setText(tips);
        }
        if (cover != -1) {
            coverImage.setImageResource(cover);
        } else {
            if (type == 0) {
                coverImage.setImageResource(R.drawable.lx_abnormal_no_count);
            } else if (type == 1) {
                coverImage.setImageResource(R.drawable.lx_abnormal_error);
                tipText.setText("您的账号存在异常，请联系工作人员");
                titleText.setVisibility(View.INVISIBLE);
            } else if (type == 2) {
                coverImage.setImageResource(R.drawable.lx_assist_end);
                tipText.setText("活动已经结束了，敬请期待下一期~");
            } else if (type == 3) {
                coverImage.setImageResource(R.drawable.lx_assist_end);
                tipText.setText("您已经是小麦苗了，无法帮Ta助力啦");
            }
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

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    /**
     * Drops the Dialog only while it is showing; a hidden one is kept and can still be shown. Once
     * dropped, show() still updates the views but never displays them.
     */
    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public AbnormalDialog setContentStr(String mContentStr) {
        contentStr = mContentStr;
        return this;
    }

    public AbnormalDialog setTips(String mTips) {
        tips = mTips;
        return this;
    }

    public AbnormalDialog setCover(int mCover) {
        cover = mCover;
        return this;
    }

    public void setOnClickListener(OnAbnormalClickListener mListener) {
    }

    public AbnormalDialog setType(int mType) {
        this.type = mType;
        return this;
    }

    public void show() {
        setText();
        if (dialog != null && !dialog.isShowing() && isActivityRun()) {
            dialog.show();
        }
    }

    public interface OnAbnormalClickListener {

    }
}
