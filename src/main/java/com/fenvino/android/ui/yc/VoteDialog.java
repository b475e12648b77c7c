/*
 * Builds a non-cancellable two-button vote prompt around an Android Dialog. Callers chain setters
 * to stage the confirm and cancel labels, the main text, a second title and the one-button mode,
 * register a VoteListener, and then call show(). show() pushes the staged values onto the views
 * before displaying. The confirm button reports onSure and closes the dialog; the cancel button
 * reports onCancle.
 */
package com.fenvino.android.ui.yc;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenvino.app.amine.R;

public class VoteDialog {

    private Dialog dialog = null;
    private View dialogView = null;

    private TextView sureButton, cancelButton;
    private TextView contentView, secondTitleView;
    private String sureText, cancelText, contentText, secondTitle;
    private VoteListener listener;
    /**
     * When true, show() hides the cancel button. Because the dialog cannot be cancelled, the
     * confirm button is then the only way to close it.
     */
    private boolean oneButton;

    public interface VoteListener {
        public void onSure(View v);

        public void onCancle(View v);
    }

    public VoteDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        dialog = new Dialog(context, R.style.loadingDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialogView = inflater.inflate(R.layout.dialog_vote, null);
        dialog.setContentView(dialogView);

        initView();
    }

    private void initView() {
        sureButton = dialogView.findViewById(R.id.sure);
        cancelButton = dialogView.findViewById(R.id.cancle);
        contentView = dialogView.findViewById(R.id.content);
        secondTitleView = dialogView.findViewById(R.id.tv_scend_title);

        // The listener is called before dismisss(), and a missing listener still lets this button
        // close the dialog.
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSure(v);
                }
                dismisss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancle(v);
                    dismisss();
                }
            }
        });
    }

    /**
     * Null or empty staged strings keep the inflated layout's own texts, so setters are only
     * needed for values that differ.
     */
    private void setText() {
        if (!TextUtils.isEmpty(sureText)) {
            sureButton.setText(sureText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        if (!TextUtils.isEmpty(contentText)) {
            contentView.setText(contentText);
        }
        if (!TextUtils.isEmpty(secondTitle)) {
            secondTitleView.setText(secondTitle);
        }
        if (oneButton) {
            // Nothing here makes the cancel button visible again, so once hidden it stays hidden
            // for later show() calls on this instance.
            cancelButton.setVisibility(View.GONE);
        }
    }

    public void show() {
        setText();
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Does nothing when the dialog is already hidden or has been released, so buttons and callers
     * can call it without checking first.
     */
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
     * dialog is cleared only when it was showing. After that, show() and dismisss() do nothing and
     * isShowing() returns false.
     */
    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }


    public VoteDialog setCancleStr(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public VoteDialog setContentStr(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public void setOnClickListener(VoteListener listener) {
        this.listener = listener;
    }

    public VoteDialog setOneButton(boolean oneButton) {
        this.oneButton = oneButton;
        return this;
    }

    public VoteDialog setSecedTitle(String secondTitle) {
        this.secondTitle = secondTitle;
        return this;
    }

    public VoteDialog setSureStr(String sureText) {
        this.sureText = sureText;
        return this;
    }

}
