/*
 * Wraps a non-cancellable Android Dialog that asks the user to confirm an address, with a content
 * line, a confirm button and a cancel button. Callers chain the setters to stage texts and an
 * optional confirm-button background, register a ConfirmClickListener, and then call show().
 * show() copies the staged values onto the views just before the dialog appears. Both buttons
 * close the dialog, but only the confirm button reaches the listener.
 */
package com.fenvino.android.ui.yc;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvino.app.amine.R;

public class ConfirmAddressDialog {

    private Dialog dialog = null;
    private View dialogView = null;

    private Button sureButton, cancelButton;
    private TextView contentView;
    private String sureText, cancelText, contentText;
    /**
     * -1 means no custom background; in that case setText() leaves the confirm button as the
     * layout drew it, including its text colour.
     */
    private int sureBackgroundRes = -1;

    private ConfirmClickListener clickListener;

    public interface ConfirmClickListener {
        public void onSure(View v);
    }

    public ConfirmAddressDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        dialog = new Dialog(context, R.style.loadingDialog);
        // Neither an outside touch nor the back key closes the dialog, so the two buttons are the
        // only way to dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialogView = inflater.inflate(R.layout.dialog_yc_comfirm_address, null);
        dialog.setContentView(dialogView);

        initView();
    }

    private void initView() {
        sureButton = dialogView.findViewById(R.id.sure);
        cancelButton = dialogView.findViewById(R.id.cancle);
        contentView = dialogView.findViewById(R.id.content);

        // The listener runs before dismisss(), so it still sees the dialog showing; with no
        // listener set, the button just closes the dialog.
        sureButton.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onSure(v);
            }
            dismisss();
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismisss();
            }
        });
    }

    /**
     * Only non-empty staged texts replace the layout's defaults, so passing null or an empty
     * string to a setter keeps the inflated text.
     */
    private void setText() {
        if (!TextUtils.isEmpty(sureText)) {
            sureButton.setText(sureText);
        }
        if (!TextUtils.isEmpty(contentText)) {
            contentView.setText(contentText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        // A custom background also switches the label to white, so the drawable must suit white
        // text.
        if (sureBackgroundRes != -1) {
            sureButton.setBackgroundResource(sureBackgroundRes);
            sureButton.setTextColor(Color.WHITE);
        }
    }

    public void show() {
        // Texts are applied on every show(), so setter calls made after the first show take effect
        // at the next one.
        setText();
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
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

    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public ConfirmAddressDialog setButtonSureBg(int drawableRes) {
        sureBackgroundRes = drawableRes;
        return this;
    }

    public ConfirmAddressDialog setCancleStr(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ConfirmAddressDialog setContentStr(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public void setOnClickListener(ConfirmClickListener listener) {
        this.clickListener = listener;
    }

    public ConfirmAddressDialog setSureStr(String sureText) {
        this.sureText = sureText;
        return this;
    }
}
