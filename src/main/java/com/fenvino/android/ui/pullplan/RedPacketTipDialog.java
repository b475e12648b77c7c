/*
 * Shows a full-width dialog, closable only through its cover image or in code, with a title and a
 * tip drawn in a custom font. Callers can set only the title text; show() copies it into the view
 * and displays the window if the host context is still alive. Tapping the cover image first calls
 * the OnRedPacketSureListener with the tapped view and this wrapper, then dismisses the dialog.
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

import com.fenvino.android.utils.TypefaceCache;
import com.fenvino.app.amine.R;

/**
 * 红包领取提示框
 */

public class RedPacketTipDialog {

    private Dialog dialog = null;
    private String contentStr;
    private View contentView = null;
    private TextView titleText;
    private Context context;

    public RedPacketTipDialog(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        this.context = context;
        dialog = new Dialog(context, R.style.loadingDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();

        contentView = inflater.inflate(R.layout.dialog_lx_red_packet_tip, null);

        dialog.setContentView(contentView);
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(attributes);

        initView();
    }

    private TextView tipText;

    private ImageView coverImage;
    private void initView() {
        titleText = (TextView) contentView.findViewById(R.id.tv_title);
        tipText = (TextView) contentView.findViewById(R.id.tv_tip);
        coverImage = (ImageView) contentView.findViewById(R.id.iv_cover);
        // The listener runs before dismisss(), so it sees the dialog still showing. Without a
        // listener, the tap only closes the dialog.
        coverImage.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSure(v, this);
            }
            dismisss();
        });
        // Typefaces are set once here, not on each show().
        titleText.setTypeface(TypefaceCache.getTypeface(context, "font/youshebth.ttf"));
        tipText.setTypeface(TypefaceCache.getTypeface(context, "font/youshebth.ttf"));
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
     * An empty title leaves the text from the layout or from the previous show() in place.
     */
    private void setText() {
        if (!TextUtils.isEmpty(contentStr)) {
            titleText.setText(contentStr);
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

    public RedPacketTipDialog setContentStr(String mContentStr) {
        contentStr = mContentStr;
        return this;
    }

    private OnRedPacketSureListener listener;

    public void setOnClickListener(OnRedPacketSureListener mListener) {
        listener = mListener;
    }

    public void show() {
        setText();
        if (dialog != null && !dialog.isShowing() && isActivityRun()) {
            dialog.show();
        }
    }

    /**
     * Receives the wrapper so the listener can call release() or getDialog() on the exact instance
     * that was tapped.
     */
    public interface OnRedPacketSureListener {
        void onSure(View v, RedPacketTipDialog dialog);
    }
}
