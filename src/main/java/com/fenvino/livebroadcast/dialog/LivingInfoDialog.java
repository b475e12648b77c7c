/*
 * Shows a centred confirm dialog with a message, a confirm button and an optional cancel button.
 * Callers chain the setters before showing it, because onCreate copies the stored texts into the
 * views once and keeps the layout's defaults for empty ones. Each button calls the optional
 * ButtonListener and then dismisses.
 */
package com.fenvino.livebroadcast.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.fenvino.livebroadcast.R;

public class LivingInfoDialog extends CenterPopupView implements View.OnClickListener {
    private Button sureButton;

    private Button cancelButton;

    private TextView contentView;

    private ButtonListener listener;

    private String contentText;
    private String sureText;
    private String cancelText;
    /**
     * When true, onCreate hides the cancel button so only confirm remains.
     */
    private boolean oneButtonOnly = false;


    public LivingInfoDialog(@NonNull Context context) {
        super(context);
    }

    public LivingInfoDialog(@NonNull Context context,ButtonListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.myllb_dialog_living_room_info;
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss; with no listener the click only dismisses.
        if (v.getId() == R.id.btn_sure) {
            if (listener != null) {
                listener.onSure();
            }
            dismiss();
        } else if (v.getId() == R.id.btn_cancle) {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        }

    }


    @Override
    protected void onCreate() {
        super.onCreate();
        sureButton = (Button) findViewById(R.id.btn_sure);
        cancelButton = (Button) findViewById(R.id.btn_cancle);
        contentView = (TextView) findViewById(R.id.content);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Texts are applied only here, so a setter called after the dialog is created does not
        // reach the views.
        if(!TextUtils.isEmpty(sureText)){
            sureButton.setText(sureText);
        }
        if(!TextUtils.isEmpty(cancelText)){
            cancelButton.setText(cancelText);
        }
        if(!TextUtils.isEmpty(contentText)){
            contentView.setText(contentText);
        }

        if(oneButtonOnly){
            cancelButton.setVisibility(View.GONE);
        }
    }

    public LivingInfoDialog setContentStr(String content) {
        this.contentText = content;
        return this;
    }

    public LivingInfoDialog setCancleStr(String content) {
        this.cancelText = content;
        return this;
    }

    public LivingInfoDialog setSureStr(String content) {
        this.sureText = content;
        return this;
    }

    public LivingInfoDialog setOneButton(boolean isTrue){
        this.oneButtonOnly = isTrue;
        return this;
    }

    /**
     * Receives the button clicks; exactly one method runs per click, right before the dialog
     * closes.
     */
    public interface ButtonListener {
        void onSure();

        void onCancel();
    }
}
