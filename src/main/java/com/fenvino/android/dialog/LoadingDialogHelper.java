/*
 * Wraps one non-cancelable Dialog that shows a progress layout on a transparent, undimmed window.
 * The constructor builds and configures everything. After that, show, dismisss and release only
 * change visibility, and each checks for null and the current showing state first, so calling one
 * twice does nothing extra.
 */
package com.fenvino.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenvino.common.R;

public class LoadingDialogHelper {

    private Dialog dialog = null;
    private View view = null;

    public LoadingDialogHelper(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        dialog = new Dialog(context, R.style.loadingDialog);

        Window window = dialog.getWindow();
        // Clearing FLAG_DIM_BEHIND keeps the screen behind the progress view at full brightness.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Neither outside touches nor the back key close it, so only dismisss or release can end
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        view = inflater.inflate(R.layout.mylcom_dialog_progress, null);
        dialog.setContentView(view);
    }

    public void dismisss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            return;
        }

    }

    public Dialog getDialog() {
        return dialog;
    }

    public boolean isShowing() {
        if (dialog != null) return dialog.isShowing();
        return false;
    }

    /**
     * The reference is dropped only when the dialog is showing. After that, show and dismisss do
     * nothing and isShowing returns false, because every method first checks for null.
     */
    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
