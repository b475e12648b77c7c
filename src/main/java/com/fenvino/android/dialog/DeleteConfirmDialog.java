/*
 * A confirmation dialog for deletions. The constructor inflates the layout and binds the title,
 * the subtitle and two buttons, and onClick handles both buttons. Callers set the texts and a
 * DeleteConfirmListener before showing it. Only the confirm button reaches the listener, and both
 * buttons close the dialog.
 */
package com.fenvino.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenvino.app.amine.R;

public class DeleteConfirmDialog extends Dialog implements View.OnClickListener {
    private Button sureButton;
    private Button cancelButton;
    private DeleteConfirmListener onButtonClickListener;
    private TextView titleView;
    private TextView subTitleView;

    public DeleteConfirmDialog(@NonNull Context context) {
        this(context, R.style.loadingDialog);
    }

    public DeleteConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_delete_confirm_myl);
        titleView = findViewById(androidx.media.R.id.title);
        subTitleView = findViewById(R.id.title2);
        cancelButton = findViewById(R.id.btn_cancle);
        sureButton = findViewById(R.id.btn_sure);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Cancel only dismisses. Confirm calls onSure first, so the listener runs while the dialog
        // is still showing, and then dismisses. With no listener set, confirm behaves like cancel.
        switch (view.getId()) {
            case R.id.btn_cancle:
                dismiss();
                break;
            case R.id.btn_sure:
                if (onButtonClickListener != null) {
                    onButtonClickListener.onSure();
                }
                dismiss();

                break;
            default:
                break;
        }
    }

    public void setBtnSureText(String txt) {
        if (sureButton != null)
            sureButton.setText(txt);
    }

    public void setOnButtonClickListener(DeleteConfirmListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * Forces the subtitle view to VISIBLE each time text is set, whatever visibility the layout
     * gave it.
     */
    public void setSubTitle(String title) {
        if (subTitleView != null) {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(title);

        }
    }

    /**
     * Overloads Dialog's setTitle with a String parameter, so calls passing a String land here and
     * write to the layout's title view rather than the window title.
     */
    public void setTitle(String title) {
        if (titleView != null)
            titleView.setText(title);
    }

    public interface DeleteConfirmListener {
        void onSure();
    }
}
