/*
 * Wraps a plain Dialog for the membership-success message. The constructor builds a non-cancelable
 * dialog from dialog_vip_open_success, setContent fills its text, and the confirm button calls the
 * OnSureListener and then closes the dialog. show() opens it only when it is not already showing
 * and isActivityRun allows it.
 */
package com.fenvino.android.ui.main.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenvino.app.amine.R;

import me.fenvino.android.utils.LogUtils;

public class VipOpenSuccessDialog {
    private Dialog dialog=null;
    private View contentView=null;
    private TextView confirmButton;
    private TextView contentText;
    private OnSureListener listener;
    public VipOpenSuccessDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        dialog=new Dialog(context, R.style.VipDialog);
        // Back press and outside touches are both blocked, so the confirm button is the only way
        // the user can close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        contentView = inflater.inflate(R.layout.dialog_vip_open_success, null);
        dialog.setContentView(contentView);
        initView();

    }

    private void initView(){
        confirmButton =contentView.findViewById(R.id.tv_sure);
        confirmButton.setOnClickListener(v -> {
            if(listener!=null) {
                listener.onSure(v,this);
            }
            // This runs after the listener; when the listener has already dismissed the dialog,
            // the isShowing check makes it a no-op.
            dismisss();
        });
        contentText=contentView.findViewById(R.id.tv_content);


    }

    /**
     * Unwraps ContextWrapper layers until it reaches an Activity or a context that is not a
     * wrapper. A finishing Activity or a null base context blocks showing, while a context with no
     * Activity beneath it still allows it.
     */
    private boolean isActivityRun(){
        if (dialog != null) {
            Context con=dialog.getContext();
            while (con instanceof ContextWrapper && !(con instanceof Activity)) {
                con = ((ContextWrapper) con).getBaseContext();
            }
           if(con==null){
               return false;
           }
            if (con instanceof Activity) {
                if (!((Activity) con).isFinishing()) {
                    LogUtils.e( "isActivityRun ="+true);
                    return true;
                }
                LogUtils.e( "isActivityRun ="+false);
                return false;
            }else{

                LogUtils.e( "isActivityRun no activity ="+false);
                return true;
            }

        }
        return false;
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

    /**
     * When the dialog was showing, release dismisses it and drops the reference; after that, show
     * and dismisss do nothing and isShowing returns false.
     */
    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
    /**
     * Relies on contentText, which initView in the constructor has already looked up.
     */
    public void setContent(String content){
        this.contentText.setText(content);
    }
    public void setOnClickListener(OnSureListener listener){
        this.listener=listener;
    }
    public void show() {
        if (dialog != null && !dialog.isShowing() && isActivityRun()) {
            dialog.show();
        }
    }
    public interface OnSureListener {
        void onSure(View view, VipOpenSuccessDialog dialog);
    }
}
