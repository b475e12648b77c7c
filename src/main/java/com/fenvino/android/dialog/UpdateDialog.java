/*
 * Centered XPopup dialog for an update prompt with content text and confirm and cancel buttons.
 * The library inflates the layout from getImplLayoutId and then calls onCreate, which binds the
 * views and applies the texts stored by the setters. Setters therefore take effect only if they
 * are called before the popup is created. Confirm calls OnSureListener.onSure and then dismisses,
 * while cancel only dismisses.
 */
package com.fenvino.android.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.fenvino.app.amine.R;

public class UpdateDialog extends CenterPopupView implements View.OnClickListener {

    private Button sureButton;
    private Button cancleButton;
    private TextView contentView;

    private String sureStr;
    private String cancleStr;
    private String contentStr;

    private boolean oneButton = false;

    /**
     * Set only by the two-argument constructor. With the one-argument constructor, confirm just
     * dismisses.
     */
    private UpdateDialog.OnSureListener listener;

    @Override
    public void onClick(View view) {
        // Both buttons are routed here and told apart by view id.
        switch (view.getId()) {
            case R.id.btn_sure:
                if(listener!=null)listener.onSure();
                dismiss();
                break;
            case R.id.btn_cancle:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnSureListener{

        void onSure();
    }

    public UpdateDialog(@NonNull Context context) {
        super(context);
    }

    public UpdateDialog(@NonNull Context context, OnSureListener listener) {
        super(context);
        this.listener=listener;
    }

    /**
     * 返回自定义弹窗的布局
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_update;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        sureButton = findViewById(R.id.btn_sure);
        cancleButton = findViewById(R.id.btn_cancle);
        contentView = findViewById(R.id.content);

        sureButton.setOnClickListener(this);
        cancleButton.setOnClickListener(this);

        // Empty strings keep the layout's text. Cancel is hidden only if oneButton was set before
        // onCreate runs.
        if (!TextUtils.isEmpty(sureStr)) {
            sureButton.setText(sureStr);
        }
        if (!TextUtils.isEmpty(cancleStr)) {
            cancleButton.setText(cancleStr);
        }
        if (!TextUtils.isEmpty(contentStr)) {
            contentView.setText(contentStr);
        }
        if (oneButton) {
            cancleButton.setVisibility(View.GONE);
        }
    }

    public UpdateDialog setCancleStr(String cancleStr) {
        this.cancleStr = cancleStr;
        return this;
    }

    public UpdateDialog setContentStr(String contentStr) {
        this.contentStr = contentStr;
        return this;
    }

    public UpdateDialog setOneButton(boolean oneButton) {
        this.oneButton = oneButton;
        return this;
    }

    public UpdateDialog setSureStr(String sureStr) {
        this.sureStr = sureStr;
        return this;
    }
}
