/*
 * Shows a draw-result dialog at full width, closable only through its background, its buttons or
 * code. The prize text comes from setContentStr. A type of "0" switches the title, the get
 * button's text and the top image to the no-win look; any other type keeps the layout's defaults.
 * The get and invite buttons both report the tap and the current type to one OnSureListener, then
 * close the dialog, so the listener tells them apart by the view.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvino.app.amine.R;

import me.fenvino.android.utils.StringUtils;

/**
 * 中奖/未中奖弹窗
 */

public class WinPrizeDialog {

    private Dialog dialog = null;

    private String type;/**type:0-未中奖*/
    private String contentStr;
    private String sureStr;

    private View contentView = null;
    private Button getButton;
    private TextView prizeText;
    private Button inviteButton;
    private TextView titleText;
    private ImageView topImage;
    private ImageView bgImage;

    public WinPrizeDialog(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        dialog = new Dialog(context, R.style.loadingDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();

        contentView = inflater.inflate(R.layout.dialog_win_prize, null);

        dialog.setContentView(contentView);
        // The window spans the full screen width.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(attributes);

        initView();
    }

    private void initView() {
        inviteButton = (Button) contentView.findViewById(R.id.btn_invite);
        titleText = (TextView) contentView.findViewById(R.id.tv_lucky_title);
        titleText = (TextView) contentView.findViewById(R.id.tv_title);
        getButton = (Button) contentView.findViewById(R.id.btn_get);
        prizeText = (TextView) contentView.findViewById(R.id.tv_prize);
        topImage = (ImageView) contentView.findViewById(R.id.iv_top);
        bgImage = (ImageView) contentView.findViewById(R.id.iv_bg);
        // Background taps close the dialog without notifying the listener.
        bgImage.setOnClickListener(v -> dismisss());
        // Both buttons use the same callback; the listener can check the view's id to tell get
        // from invite.
        getButton.setOnClickListener(v -> {
            if (listener != null) {
                // type is read at tap time, so a setType() after show() changes what is reported
                // but not what is shown.
                listener.onSure(v, type);
            }
            dismisss();
        });
        inviteButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSure(v, type);
            }
            dismisss();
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

    /**
     * Runs on each show(). An empty contentStr keeps the previous prize text. The no-win changes
     * are never undone, so an instance reused after a type "0" show keeps the no-win title, button
     * text and image.
     */
    private void setText() {
        if (!TextUtils.isEmpty(contentStr)) {
            prizeText.setText(contentStr);
        }
        if (!StringUtils.isTrimEmpty(type)) {
            switch (type) {
                case "0":
                    titleText.setText("很遗憾，未中奖");
                    getButton.setText("确定");
                    topImage.setImageResource(R.drawable.lx_win_prize_no_bg);
                    break;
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
     * Nulls the Dialog only when it was showing; after that, show() displays nothing.
     */
    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public WinPrizeDialog setContentStr(String contentStr) {
        this.contentStr = contentStr;
        return this;
    }

    private OnSureListener listener;

    public void setOnClickListener(OnSureListener mListener) {
        listener = mListener;
    }

    public WinPrizeDialog setSureStr(String sureStr) {
        this.sureStr = sureStr;
        return this;
    }

    /**
     * Matched as a string in setText(); only "0" has a branch.
     */
    public WinPrizeDialog setType(String mType) {
        type = mType;
        return this;
    }

    public void show() {
        setText();
        if (dialog != null && !dialog.isShowing() && isActivityRun()) {
            dialog.show();
        }
    }

    public interface OnSureListener {
        void onSure(View view, String type);
    }
}
