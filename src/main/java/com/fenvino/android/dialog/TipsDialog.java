/*
 * Shows a tip message with sure and cancel buttons in a non-cancelable Dialog inflated from a
 * layout without a title. Setters store strings and flags, setOnClickListener stores the
 * callbacks, and show() pushes the stored values into the views before showing. The sure button
 * leaves dismissal to the listener. The cancel button notifies the listener first and then
 * dismisses. Showing is skipped when the owning Activity is finishing, and after release() has
 * cleared the Dialog.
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

import com.fenvino.app.amine.R;

import me.fenvino.android.utils.LogUtils;

public class TipsDialog {
    private Dialog dialog = null;
    private View dialogView = null;
    private Button sureButton, cancleButton;
    private TextView contentView;
    private String sureText, cancleText, contentText;
    private boolean oneButton;
    private Listener clickListener;

    public TipsDialog(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        dialog = new Dialog(context, R.style.loadingDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialogView = mInflater.inflate(R.layout.dialog_tips_no_title, null);
        dialog.setContentView(dialogView);
        initView();
    }



    /**
     * Binds the views and installs both click handlers once. Each handler checks clickListener
     * when it is clicked, so a listener registered later still receives the clicks.
     */
    private void initView() {
        sureButton = dialogView.findViewById(R.id.btn_sure);
        cancleButton = dialogView.findViewById(R.id.btn_cancle);
        contentView = dialogView.findViewById(R.id.content);

        sureButton.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onSure(v, TipsDialog.this);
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
     * Steps down getBaseContext() until it finds an Activity or a context that is not a wrapper. A
     * finishing Activity or a null base gives false. A live Activity or a non-Activity end context
     * gives true.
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

    /**
     * Empty or null strings leave the inflated texts untouched. Once oneButton has hidden the
     * cancel button it stays hidden, even if setOneButton(false) is called before a later show().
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

    /**
     * Does nothing when the dialog is already hidden or released, so the cancel handler and
     * callers can both call it.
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
     * The reference is cleared only if the dialog was showing. After that, show(), dismisss() and
     * isShowing() see null and return quietly, and getDialog() returns null.
     */
    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public TipsDialog setCancleStr(String cancleText) {
        this.cancleText = cancleText;
        return this;
    }
    public TipsDialog setContentStr(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public void setOnClickListener(Listener listener) {
        clickListener = listener;
    }

    public TipsDialog setOneButton(boolean oneButton) {
        this.oneButton = oneButton;
        return this;
    }

    public TipsDialog setSureStr(String sureText) {
        this.sureText = sureText;
        return this;
    }

    /**
     * The texts are set on every call, including calls where the dialog is already showing or the
     * Activity check fails.
     */
    public void show() {
        setText();
        if (dialog != null && !dialog.isShowing() && isActivityRun()) {
            dialog.show();
        }
    }

    public interface Listener {
        void onSure(View v, TipsDialog dialog);

        void onCancle(View v);
    }
}
