/*
 * A non-cancelable update prompt with sure and cancel buttons, built on resources from the common
 * module. It can also set the gravity of the content text, and it accepts a two-callback listener
 * as well as its own Listener. Setters store values and show() applies them to the views before
 * showing the dialog when the Activity is not finishing. The OnTowButtonListener overload adapts
 * its callbacks into a Listener. Both setOnClickListener forms write the same clickListener field,
 * so the later call wins.
 */
package com.fenvino.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvino.common.R;

import me.fenvino.android.utils.LogUtils;

public class UpdateDialog2 {
    private Dialog dialog = null;
    private View dialogView = null;
    private Button sureButton, cancleButton;
    private TextView contentView;
    private String sureText, cancleText, contentText;
    private boolean oneButton;
    private Listener clickListener;

    public UpdateDialog2(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        dialog = new Dialog(context, R.style.loadingDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialogView = mInflater.inflate(R.layout.dialog_update, null);
        dialog.setContentView(dialogView);
        initView();
    }



    private void initView() {
        sureButton = dialogView.findViewById(R.id.btn_sure);
        cancleButton = dialogView.findViewById(R.id.btn_cancle);
        contentView = dialogView.findViewById(R.id.content);

        sureButton.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onSure(v, UpdateDialog2.this);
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

    private boolean isActivityRun() {
        if (dialog != null) {
            Context context = dialog.getContext();
            // The test order is swapped compared with the sibling dialogs, but the result is the
            // same: unwrap until an Activity or a non-wrapper is reached.
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context == null) return false;
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing()) {
                    LogUtils.e("isActivityRun =true");
                    return true;
                }
            } else {
                LogUtils.e("isActivityRun no activity =false");
                return true;
            }
            LogUtils.e("isActivityRun =false");
        }
        return false;
    }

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

        // -1 means no gravity was given, so the layout's own gravity is kept. Any other value is
        // passed straight to setGravity.
        if (gravity != -1) {
            contentView.setGravity(gravity);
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

    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public UpdateDialog2 setCancleStr(String cancleText) {
        this.cancleText = cancleText;
        return this;
    }
    public UpdateDialog2 setContentStr(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public void setOnClickListener(Listener listener) {
        clickListener = listener;
    }

    public UpdateDialog2 setOneButton(boolean oneButton) {
        this.oneButton = oneButton;
        return this;
    }

    public UpdateDialog2 setSureStr(String sureText) {
        this.sureText = sureText;
        return this;
    }

    /**
     * Texts and gravity are pushed to the views on every call, even when the dialog then stays
     * hidden.
     */
    public void show() {
        setText();
        if (dialog != null && !dialog.isShowing() && isActivityRun()) {
            dialog.show();
        }
    }
    /**
     * Set only by the two-argument setContentStr. The one-argument form leaves it unchanged, so a
     * gravity set earlier stays in effect.
     */
    int gravity=-1;
    /**
     * For example, setContentStr(text, Gravity.START) stores both values, and the next show()
     * applies START to the content view.
     */
    public UpdateDialog2 setContentStr(String contentText,int gravity) {
        this.contentText = contentText;
        this.gravity=gravity;
        return this;
    }





    public interface Listener {
        void onSure(View v, UpdateDialog2 dialog);

        void onCancle(View v);
    }

    /**
     * Two-button form: sure closes the dialog and calls onSuccess; cancel calls onfinish.
     */
    public void setOnClickListener(OnTowButtonListener listener) {
        // The adapter replaces any Listener set before. Because the listener is captured and not
        // null-checked, passing null leads to an exception on the first click.
        this.clickListener = new Listener() {
            @Override
            public void onSure(View v, UpdateDialog2 dialog) {
                dialog.dismisss();
                listener.onSuccess();
            }

            @Override
            public void onCancle(View v) {
                // No dismiss here: the cancel click handler dismisses the dialog after onCancle
                // returns.
                listener.onfinish();
            }
        };
    }

    public interface OnTowButtonListener {
        void onSuccess();

        void onfinish();
    }
}
