/*
 * A non-cancelable progress dialog whose content is the inflated upload-progress layout, with no
 * texts or callbacks. The caller shows and dismisses it directly.
 */
package com.fenvino.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fenvino.common.R;

public class UploadProgressDialog {
    private Dialog dialog = null;
    private View dialogView = null;

    public UploadProgressDialog(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        dialog = new Dialog(context, R.style.loadingDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialogView = mInflater.inflate(R.layout.dialog_upload_progress, null);
        dialog.setContentView(dialogView);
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

    /**
     * Only checks that the Dialog exists and is hidden; unlike the other dialogs it does not look
     * at the owning Activity before showing.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

    }
}
