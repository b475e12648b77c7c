/*
 * Shows a non-cancelable wallet notice with a title, a content text and one sure button that
 * simply closes it. Callers set the title and content, then call show(). show() copies non-empty
 * texts into the views and shows the dialog when its Activity is not finishing. There is no
 * listener, so the dialog closes itself.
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
import android.widget.TextView;

import com.fenvino.app.amine.R;

public class WalletCashDialog {
    private Dialog dialog = null;
    private View dialogView = null;
    private TextView sureView,titleView;
    private String contentText;
    private String  titleText;
    private TextView contentView;
    public WalletCashDialog(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        dialog = new Dialog(context, R.style.loadingDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        dialogView = mInflater.inflate(R.layout.dialog_wallet_cash, null);
        dialog.setContentView(dialogView);
        initView();
    }



    private void initView() {
        titleView = dialogView.findViewById(R.id.tv_title);
        contentView = dialogView.findViewById(R.id.tv_content);
        sureView = dialogView.findViewById(R.id.btn_sure);
        // The only close path besides dismisss() and release(), because back presses and outside
        // touches are disabled in the constructor.
        sureView.setOnClickListener(v ->  dismisss());
    }

    /**
     * Finds the Activity behind the dialog's context through any wrappers. A null base or a
     * finishing Activity stops the show; any other end context allows it.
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
     * Title and content keep the layout defaults when their stored strings are null or empty.
     */
    private void setText() {

        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }

        if (!TextUtils.isEmpty(contentText)) {
            contentView.setText(contentText);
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

    public WalletCashDialog setContentStr(String contentText) {
        this.contentText = contentText;
        return this;
    }
    /**
     * The argument is stored as the title text, not the content.
     */
    public WalletCashDialog setTitle(String contentText) {
        this.titleText = contentText;
        return this;
    }


    /**
     * Texts are applied first, so calling setTitle or setContentStr while the dialog is already
     * showing and then calling show() again updates the views in place.
     */
    public void show() {
        setText();
        if (dialog != null && !dialog.isShowing() && isActivityRun()) {
            dialog.show();
        }
    }

}
