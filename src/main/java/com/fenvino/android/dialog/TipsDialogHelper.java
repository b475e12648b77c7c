/*
 * Non-cancelable tips dialog with content text and two buttons, configured by chained setters.
 * show first copies the stored texts into the views and then shows the dialog, checking only the
 * dialog's own state. Confirm notifies the TipsDialogListener and then closes the dialog. Cancel
 * only closes it, with no callback.
 */
package com.fenvino.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvino.app.amine.R;

public class TipsDialogHelper {

    private Dialog dialog = null;
    private View view = null;
    private Button sureButton;
    private Button cancleButton;
    private TextView contentView;

    private String sureStr;
    private String cancleStr;
    private String contentStr;

    /**
     * Only confirm is reported, since the interface declares just onSure.
     */
    private TipsDialogListener listener;

    public TipsDialogHelper(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        dialog = new Dialog(context, R.style.loadingDialog);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        view = inflater.inflate(R.layout.dialog_myl_tips, null);
        dialog.setContentView(view);
        initView();
    }

    private void initView() {

        sureButton = view.findViewById(R.id.sure);
        cancleButton = view.findViewById(R.id.cancle);
        contentView = view.findViewById(R.id.content);

        // The listener runs first, then dismisss. If the listener already closed the dialog,
        // dismisss does nothing.
        sureButton.setOnClickListener((view) -> {
            if (listener != null) listener.onSure(view);
            dismisss();
        });

        // Cancel closes the dialog without calling any listener.
        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismisss();
            }
        });
    }

    /**
     * A null or empty string leaves the layout's default text.
     */
    private void setText() {

        if (!TextUtils.isEmpty(sureStr)) {
            sureButton.setText(sureStr);
        }

        if (!TextUtils.isEmpty(contentStr)) {
            contentView.setText(contentStr);
        }

        if (!TextUtils.isEmpty(cancleStr)) {
            cancleButton.setText(cancleStr);
        }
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
     * The reference is dropped only while the dialog is showing, and later calls then see null and
     * do nothing.
     */
    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }


    public TipsDialogHelper setCancleStr(String cancleStr) {
        this.cancleStr = cancleStr;
        return this;
    }

    public TipsDialogHelper setContentStr(String contentStr) {
        this.contentStr = contentStr;
        return this;
    }

    public void setOnClickListener(TipsDialogHelper.TipsDialogListener listener) {
        this.listener = listener;
    }

    public TipsDialogHelper setSureStr(String sureStr) {
        this.sureStr = sureStr;
        return this;
    }


    public void show() {

        // Texts are applied again on each call, so a setter called between two shows takes effect
        // on the next show.
        setText();
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public interface TipsDialogListener {

        void onSure(View v);
    }


}
