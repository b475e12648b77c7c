/*
 * Bottom confirmation sheet for dissolving a group: the dissolve button hands the dialog to the
 * listener and then closes, and cancel only closes. Both buttons are wired in onCreate.
 */
package com.fenvino.android.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.fenvino.app.amine.R;

/**
 * 群解散
 */

public class TribeDissloveDialog extends BottomPopupView implements View.OnClickListener{

    private TextView dissolveButton, cancelButton;

    private  TribeDissolveListener selectListener;


    public TribeDissloveDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dissolve:
                if (selectListener != null) {
                    // Passes the dialog itself so the listener can reach it; dismissal follows
                    // whether or not a listener was set.
                    selectListener.onChecked(this);
                }

                dismiss();
                break;
            case R.id.btn_cancle:
                dismiss();
                break;
            default:break;
        }
    }


    @Override
    protected void onCreate() {
        super.onCreate();

        dissolveButton = findViewById(R.id.btn_dissolve);
        cancelButton = findViewById(R.id.btn_cancle);
        dissolveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }


    /**
     * Read at click time, so it may be set before or after the sheet is shown.
     */
    public void setOnCheckedListener(TribeDissolveListener listener) {
        this.selectListener = listener;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_tribe_dissolve;
    }

    /**
     * Notified only on a dissolve tap, never on cancel.
     */
    public interface TribeDissolveListener {
        void onChecked(TribeDissloveDialog dialog);
    }
}
