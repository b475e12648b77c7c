/*
 * Shows a full-width dialog, closable only by its background image or in code. It has a title
 * drawn in a custom font, a tip title and an optional cover image. Callers set the texts and the
 * cover; show() then copies them into the views and displays the window if its host context is
 * still alive. The cash button and the cash tip text run the same action: they launch
 * PullPlanActivity by class name and then close the dialog.
 */
package com.fenvino.android.ui.pullplan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvino.android.utils.TypefaceCache;
import com.fenvino.common.R;

/**
 * 助力成功/抽加提醒
 */

public class AssistOkDialog {

    private Dialog dialog = null;
    private String contentStr;
    private View contentView = null;
    private TextView bTitleText;
    private ImageView bgImage;
    private ImageView coverImage;
    private TextView tipTitleText;
    private String tips;
    /**
     * -1 keeps the cover from the layout; any other value is applied as a drawable id.
     */
    private int cover = -1;
    private TextView cashButton;
    private TextView cashTipText;
    /**
     * Held for startActivity and for the typeface lookup, both of which need the constructor's
     * Context.
     */
    private Context context;

    public AssistOkDialog(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        this.context = context;
        dialog = new Dialog(context, R.style.loadingDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();

        contentView = inflater.inflate(R.layout.dialog_lx_assist_ok, null);

        dialog.setContentView(contentView);
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(attributes);

        initView();
    }

    private void initView() {
        bTitleText = (TextView) contentView.findViewById(R.id.tv_b_title);
        tipTitleText = (TextView) contentView.findViewById(R.id.tv_tip_title);
        coverImage = (ImageView) contentView.findViewById(R.id.iv_cover);
        bgImage = (ImageView) contentView.findViewById(R.id.iv_bg);
        cashButton = (TextView) contentView.findViewById(R.id.btn_cash);
        cashTipText = (TextView) contentView.findViewById(R.id.tv_cash_tip);
        bgImage.setOnClickListener(v -> dismisss());
        cashButton.setOnClickListener(v -> {
            assist();
        });
        cashTipText.setOnClickListener(v -> {
            assist();
        });
    }

    /**
     * Builds an explicit Intent from a class-name string, so renaming or moving that activity
     * breaks this only at run time. The dialog is dismissed after startActivity returns.
     */
    private void assist() {
        //跳转到抽加页面
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClassName(context , "com.fenvino.android.ui.pullplan.PullPlanActivity");
        context.startActivity(intent);
        dismisss();
    }

    /**
     * Unwraps ContextWrapper layers down to an Activity. Returns false for a null dialog, a null
     * base context or a finishing Activity, and true for any other context.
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
     * The typeface is set again on every show(), requested from TypefaceCache by asset path. An
     * empty title or tips, or a cover of -1, leaves what the views already show, so values from an
     * earlier show() remain.
     */
    private void setText() {
        if (null != bTitleText) {
            bTitleText.setTypeface(TypefaceCache.getTypeface(context, "font/youshebth.ttf"));
        }
        if (!TextUtils.isEmpty(contentStr)) {
            bTitleText.setText(contentStr);
        }
        if (!TextUtils.isEmpty(tips)) {
            tipTitleText.setText(tips);
        }
        if (cover != -1) {
            coverImage.setImageResource(cover);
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
     * Nulls the Dialog only when it was showing; after that, show() only updates the views.
     */
    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public AssistOkDialog setContentStr(String mContentStr) {
        contentStr = mContentStr;
        return this;
    }

    public AssistOkDialog setCover(int mCover) {
        cover = mCover;
        return this;
    }

    public AssistOkDialog setTips(String mTips) {
        tips = mTips;
        return this;
    }

    public void setOnClickListener(OnAssistOkClickListener mListener) {
    }

    public void show() {
        setText();
        if (dialog != null && !dialog.isShowing() && isActivityRun()) {
            dialog.show();
        }
    }

    public AssistOkDialog setType(int mType) {
        return this;
    }

    public interface OnAssistOkClickListener {

    }
}
