/*
 * Plain Dialog that asks the user to accept the membership protocol before charging. It is built
 * non-cancelable from dialog_vip_read_protocol. The confirm button is reported through onSure and
 * the close icon through onCancle, and the dialog closes itself after either callback. show()
 * opens it only when it is not already showing and isActivityRun allows it.
 */
package com.fenvino.android.ui.main.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvino.app.amine.R;

import me.fenvino.android.utils.LogUtils;

public class VipProtocolDialog {
    private Dialog dialog=null;
    private View contentView=null;
    private TextView confirmButton;
    private ImageView cancelButton;
    private ProtocolDialogListener listener;
    public VipProtocolDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        dialog=new Dialog(context, R.style.VipDialog);
        dialog.setCanceledOnTouchOutside(false);
        // With back press and outside touches disabled, the two buttons are the only ways the user
        // can leave, and each one notifies the listener.
        dialog.setCancelable(false);

        contentView = inflater.inflate(R.layout.dialog_vip_read_protocol, null);
        dialog.setContentView(contentView);
        initView();

    }

    private void initView(){
        confirmButton =contentView.findViewById(R.id.tv_sure);
        cancelButton= (ImageView) contentView.findViewById(R.id.iv_cancel);
        // The listener runs before the dismiss. VipOpenDialog's onSure ticks its agreement box and
        // starts the order while this dialog is still open.
        confirmButton.setOnClickListener(v -> {
            if(listener!=null) {
                listener.onSure(v,this);
            }
            dismisss();
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null) {
                    listener.onCancle(v);
                }
                dismisss();
            }
        });


    }

    /**
     * A ContextThemeWrapper around an Activity, for example, unwraps to that Activity and yields
     * true unless it is finishing. A context that is neither a wrapper nor an Activity also yields
     * true, and a null base context yields false.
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
     * Dismisses and drops the reference only while the dialog is showing; afterwards show and
     * dismisss do nothing.
     */
    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void setOnClickListener(ProtocolDialogListener listener){
        this.listener=listener;
    }
    public void show() {
        if (dialog != null && !dialog.isShowing() && isActivityRun()) {
            dialog.show();
        }
    }
    /**
     * Both callbacks fire before the dialog closes itself; with no listener set, either button
     * just closes the dialog.
     */
    public interface ProtocolDialogListener {
        void onSure(View view, VipProtocolDialog dialog);

        void onCancle(View view);
    }
}
