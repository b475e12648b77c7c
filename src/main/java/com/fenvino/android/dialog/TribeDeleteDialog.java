/*
 * A non-cancelable confirmation dialog, styled dialog_no_marsk, whose sure and cancel controls are
 * plain TextViews rather than Buttons. Callers set the texts and the oneButton flag, register a
 * Listener, and call show(). show() applies the texts and shows the dialog while the owning
 * Activity is not finishing. Cancel notifies the listener and then dismisses. Sure only notifies,
 * handing over this wrapper so the listener decides when to close it.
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

public class TribeDeleteDialog {
    private Dialog dialog = null;
    private View dialogView = null;
    private TextView sureView, cancleView, contentView;
    private String sureText, cancleText, contentText;
    private boolean oneButton;
    private Listener clickListener;
    /**
     * The dialog cannot be closed by the back key or an outside touch, so the cancel control or a
     * listener calling dismisss() is the way to close it.
     */
    public TribeDeleteDialog(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        dialog = new Dialog(context, R.style.dialog_no_marsk);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialogView = mInflater.inflate(R.layout.dialog_tribe_delete, null);
        dialog.setContentView(dialogView);
        initView();
    }



    private void initView() {
        sureView = dialogView.findViewById(R.id.sure);
        cancleView = dialogView.findViewById(R.id.cancle);
        contentView = dialogView.findViewById(R.id.content);

        // No dismissal here: a listener that does not call dismisss() leaves the dialog on screen
        // after sure is tapped.
        sureView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onSure(v, TribeDeleteDialog.this);
            }
        });

        cancleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onCancle(v);
                }
                dismisss();
            }
        });
    }

    /**
     * Unwraps the dialog's context to reach the Activity behind any wrappers. Returns true unless
     * the base is null or the Activity is finishing.
     */
    private boolean isActivityRun() {
        if (dialog != null) {
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context == null) return false;
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing()) {
                    return true;
                }
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * null or empty strings keep the layout defaults. Setting oneButton hides the cancel control,
     * and nothing here shows it again.
     */
    private void setText() {
        if (!TextUtils.isEmpty(sureText)) {
            sureView.setText(sureText);
        }

        if (!TextUtils.isEmpty(cancleText)) {
            cancleView.setText(cancleText);
        }

        if (!TextUtils.isEmpty(contentText)) {
            contentView.setText(contentText);
        }

        if (oneButton) {
            cancleView.setVisibility(View.GONE);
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
     * Clears the Dialog only if it was showing at the time; otherwise the reference stays and the
     * dialog can still be shown.
     */
    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public TribeDeleteDialog setCancleStr(String cancleText) {
        this.cancleText = cancleText;
        return this;
    }
    public TribeDeleteDialog setContentStr(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public void setOnClickListener(Listener listener) {
        clickListener = listener;
    }

    public TribeDeleteDialog setOneButton(boolean oneButton) {
        this.oneButton = oneButton;
        return this;
    }

    public TribeDeleteDialog setSureStr(String sureText) {
        this.sureText = sureText;
        return this;
    }

    /**
     * show() applies the stored texts each time, then shows only if the dialog exists, is hidden,
     * and its Activity is usable.
     */
    public void show() {
        setText();
        if (dialog != null && !dialog.isShowing() && isActivityRun()) {
            dialog.show();
        }
    }

    public interface Listener {
        void onSure(View v, TribeDeleteDialog dialog);

        void onCancle(View v);
    }
}
