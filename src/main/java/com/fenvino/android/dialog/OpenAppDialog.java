/*
 * Asks the user whether to open another app, in a dialog that cannot be cancelled and whose window
 * width is set from a dimension resource. The caller sets appUrl and the title via setContentStr,
 * registers an OnSureListener and calls show(). The open button saves the "remember" checkbox
 * state and passes appUrl to the listener without dismissing. The reject button only dismisses.
 * When checked, the choice is stored in SpUtils under the MD5 of appUrl.
 */
package com.fenvino.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fenvino.app.amine.R;

import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;

public class OpenAppDialog {

    private Dialog dialog = null;
    private View rootView = null;

    public OpenAppDialog(Context context) {
        LayoutInflater cancleLayoutInflater = LayoutInflater.from(context);
        dialog = new Dialog(context, R.style.loadingDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // The attributes are read before setContentView but written back only after the width is
        // changed.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        rootView = cancleLayoutInflater.inflate(R.layout.pop_want_open_app, null);
        dialog.setContentView(rootView);
        // 设置宽度
        params.width = (int)context.getResources().getDimension(R.dimen.dp_253);
        dialog.getWindow().setAttributes(params);
        initView();
    }

    /**
     * Returns true for any non-Activity context. Returns false only when the context is null or is
     * (or wraps) an Activity that is finishing, so show() skips a finishing Activity.
     */
    private boolean isActivityRun() {
        if (dialog != null) {
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context == null) {
                return false;
            }
            if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                return true;
            }
        }
        return false;
    }

    private TextView openButton;
    private TextView rejectButton;
    private TextView titleView;
    /**
     * Shown in titleView, not in a content view.
     */
    private String contentStr;
    private OnSureListener listener;
    private CheckBox checkBox;
    /**
     * Mirrors the checkbox state; saveCheck reads it when open is tapped.
     */
    private boolean checked;


    private String appUrl;//跳转的app的链接地址



    private void initView() {
        openButton = rootView.findViewById(R.id.btn_open);
        rejectButton = rootView.findViewById(R.id.btn_reject);
        checkBox = rootView.findViewById(R.id.check_box);
        titleView = rootView.findViewById(R.id.tv_title);
        // saveCheck runs before the listener, so the preference is already written when the
        // listener acts. The dialog stays open unless the listener dismisses it.
        openButton.setOnClickListener(v -> {
            saveCheck();
            if (listener != null) {
                listener.onSure(v, this,appUrl);
            }
        });
        rejectButton.setOnClickListener(v -> {
            dismisss();
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checked=isChecked;
            }
        });


    }






    /**
     * Writes true under the MD5 of appUrl only when the box is checked; an unchecked box writes
     * nothing. appUrl should be set before open is tapped, since it is the key source.
     */
    private void saveCheck(){
        if(checked){
            String key =StringUtils.md5(appUrl);
            SpUtils.getInstance().put(key,checked);
        }
    }

    /**
     * An empty title string leaves the layout default.
     */
    private void setText() {
        if (!TextUtils.isEmpty(contentStr)) {
            titleView.setText(contentStr);
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Used both as the preference key source and as the listener argument.
     */
    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public OpenAppDialog setContentStr(String str) {
        contentStr = str;
        return this;
    }



    public void setOnClickListener(OnSureListener l) {
        listener = l;
    }

    /**
     * The title is applied before the visibility checks, on every call.
     */
    public void show() {
        setText();
        if (dialog != null && !dialog.isShowing() && isActivityRun()) {
            dialog.show();
        }
    }


    public void dismisss() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * The dialog is set to null only if it was showing, after which show() does nothing.
     */
    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }


    public interface OnSureListener {
        void onSure(View v, OpenAppDialog d,String appUrl);
    }

}
