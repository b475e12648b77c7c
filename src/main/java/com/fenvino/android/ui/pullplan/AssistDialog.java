/*
 * Shows a full-width dialog, closable only by its background image or in code, whose button sends
 * an assist request through InviteService for the id held in AppConfig.assistId. The button stays
 * disabled while the request runs. On success the stored id is cleared, the button is re-enabled
 * and the dialog closes. On error the button is only re-enabled. show() displays the window if the
 * host context is still alive.
 */
package com.fenvino.android.ui.pullplan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvino.android.api2.InviteService;
import com.fenvino.common.R;

import me.fenvino.android.utils.AppConfig;

/**
 * 抽加助力弹窗
 */

public class AssistDialog {

    private Dialog dialog = null;
    private String contentStr;
    private View contentView = null;
    private ImageView bgImage;
    private String tips;
    private TextView assistButton;
    /**
     * Kept for the network call, which needs the Context the dialog was built with.
     */
    private Context context;

    public AssistDialog(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        this.context = context;
        dialog = new Dialog(context, R.style.loadingDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();

        contentView = inflater.inflate(R.layout.dialog_lx_assist, null);

        dialog.setContentView(contentView);
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(attributes);

        initView();
    }

    private void initView() {
        bgImage = (ImageView) contentView.findViewById(R.id.iv_bg);
        assistButton = (TextView) contentView.findViewById(R.id.btn_assist);
        bgImage.setOnClickListener(v -> dismisss());
        // Disabling the button on tap blocks a second request while the first is pending; both
        // callbacks turn it back on.
        assistButton.setOnClickListener(v -> {
            v.setEnabled(false);
            assist();
        });
    }

    /**
     * Reads AppConfig.assistId when the button is tapped, so the id must be set before the tap,
     * not merely before show().
     */
    private void assist() {
        //助力
        new InviteService().lxAssist(context, AppConfig.assistId, new InviteService.InviteCallback() {
            @Override
            public void onSuccess(String result) {
                // After this, a later assist call sends an empty id unless other code sets
                // AppConfig.assistId again.
                AppConfig.assistId = "";
                // Re-enabled before dismissing so the same dialog still works if it is shown
                // again.
                assistButton.setEnabled(true);
                dismisss();
            }

            @Override
            public void onError() {
                // A failed assist can be tapped again.
                assistButton.setEnabled(true);
            }
        });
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

    private void setText() {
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
     * Nulls the Dialog only when it was showing; after that, show() does nothing.
     */
    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public AssistDialog setContentStr(String mContentStr) {
        contentStr = mContentStr;
        return this;
    }

    public AssistDialog setCover(int mCover) {
        return this;
    }

    public AssistDialog setTips(String mTips) {
        tips = mTips;
        return this;
    }

    public void setOnClickListener(OnAssistClickListener mListener) {
    }

    public void show() {
        setText();
        if (dialog != null && !dialog.isShowing() && isActivityRun()) {
            dialog.show();
        }
    }

    public AssistDialog setType(int mType) {
        return this;
    }

    public interface OnAssistClickListener {

    }
}
