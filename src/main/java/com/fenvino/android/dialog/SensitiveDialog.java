/*
 * Shows a centered notice with a confirm button, and optionally a cancel button. The text is set
 * beforehand through chainable setters and applied once in `onCreate`. Confirm notifies the
 * optional `SureListener` before closing, and cancel just closes. `showDialog` is a shortcut that
 * shows the notice with its layout's default text and no listener.
 */
package com.fenvino.android.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.fenvino.common.R;

public class SensitiveDialog extends CenterPopupView implements View.OnClickListener {

    private TextView sureView,contentView;
    private String sureText;
    private String contentText;

    private SureListener listener;

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_sensitive_tips;
    }

    public SensitiveDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * The listener here is the only way to react to confirm, since there is no setter for it.
     */
    public SensitiveDialog(@NonNull Context context, SureListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        sureView = (TextView) findViewById(R.id.sure);
        contentView = (TextView) findViewById(R.id.content);
        contentView = (TextView) findViewById(R.id.content);
        sureView.setOnClickListener(this);

        // Null or empty texts keep the layout's defaults. The text is applied only here, so a
        // setter called after `onCreate` has run does not change what is shown.
        if (!TextUtils.isEmpty(sureText)) {
            sureView.setText(sureText);
        }
        if (!TextUtils.isEmpty(contentText)) {
            contentView.setText(contentText);
        }
    }

    /**
     * Returns this dialog so the setters can be chained before the dialog is shown.
     */
    public SensitiveDialog setContentStr(String content) {
        this.contentText = content;
        return this;
    }

    public SensitiveDialog setSureStr(String sure) {
        this.sureText = sure;
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The listener runs before `dismiss`, so it sees the dialog still open.
        if (id == R.id.sure) {
            if (listener != null) {
                listener.onSure();
            }
            dismiss();
        } else if (id == R.id.btn_cancle) {
            dismiss();
        }
    }

    /**
     * Built with the one-argument constructor, so confirm only closes the dialog.
     */
    public static void showDialog(Context context) {
        new XPopup.Builder(context).asCustom(new SensitiveDialog(context)).show();
    }

    public interface SureListener{
        void onSure();
    }
}
