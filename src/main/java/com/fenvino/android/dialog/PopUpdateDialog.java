/*
 * Builds a non-cancelable update prompt around an Android Dialog, with a content text and sure and
 * cancel buttons, at a fixed window width. Callers chain the set...Str and setOneButton setters,
 * register a Listener, then call show(). show() copies the stored strings into the views, then
 * shows the dialog unless its Activity is finishing. The cancel button notifies the listener and
 * then dismisses. The sure button only notifies, and passes this wrapper so the listener can close
 * it. After release() has cleared the Dialog, show() does nothing.
 */
package com.fenvino.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenvino.app.amine.R;

public class PopUpdateDialog {
    private Dialog dialog = null;
    private View dialogView = null;
    private Button sureButton, cancleButton;
    private TextView contentView;
    private String sureText, cancleText, contentText;
    private boolean oneButton;
    private Listener clickListener;

    public PopUpdateDialog(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        dialog = new Dialog(context, R.style.loadingDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // The attributes are read here and written back after the width is changed below.
        // getDimension returns pixels as a float, and the cast drops any fraction.
        WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        dialogView = mInflater.inflate(R.layout.pop_update_new, null);
        dialog.setContentView(dialogView);
        params.width = (int) context.getResources().getDimension(R.dimen.dp_253);
        dialog.getWindow().setAttributes(params);
        initView();
    }



    /**
     * Called from the constructor, so the views are bound before any setter or show().
     * clickListener is read at click time, so setOnClickListener can be called after construction.
     */
    private void initView() {
        sureButton = dialogView.findViewById(R.id.btn_sure);
        cancleButton = dialogView.findViewById(R.id.btn_cancle);
        contentView = dialogView.findViewById(R.id.tv_desc);

        sureButton.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onSure(v, PopUpdateDialog.this);
            }
        });

        cancleButton.setOnClickListener(new View.OnClickListener() {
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
     * Dialog wraps its context when given a theme, so the loop unwraps ContextWrappers until it
     * reaches an Activity. Returns false for a null base or a finishing Activity. Returns true
     * when the chain ends at some other context.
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
     * Only non-empty strings replace the layout's own texts, so null or "" keeps the defaults.
     * oneButton only hides the cancel button; nothing here makes it visible again.
     */
    private void setText() {
        if (!TextUtils.isEmpty(sureText)) {
            sureButton.setText(sureText);
        }

        if (!TextUtils.isEmpty(cancleText)) {
            cancleButton.setText(cancleText);
        }

        if (!TextUtils.isEmpty(contentText)) {
            contentView.setText(contentText);
        }

        if (oneButton) {
            cancleButton.setVisibility(View.GONE);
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
     * Dismisses and clears the Dialog only while it is showing; a hidden dialog keeps its
     * reference and can still be shown.
     */
    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public PopUpdateDialog setCancleStr(String cancleText) {
        this.cancleText = cancleText;
        return this;
    }
    public PopUpdateDialog setContentStr(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public void setOnClickListener(Listener listener) {
        clickListener = listener;
    }

    public PopUpdateDialog setOneButton(boolean oneButton) {
        this.oneButton = oneButton;
        return this;
    }

    public PopUpdateDialog setSureStr(String sureText) {
        this.sureText = sureText;
        return this;
    }

    /**
     * setText runs even when the show itself is then skipped, so texts set after an earlier show()
     * are applied in place.
     */
    public void show() {
        setText();
        if (dialog != null && !dialog.isShowing() && isActivityRun()) {
            dialog.show();
        }
    }

    public interface Listener {
        void onSure(View v, PopUpdateDialog dialog);

        void onCancle(View v);
    }
}
