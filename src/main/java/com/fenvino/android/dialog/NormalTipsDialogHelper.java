/*
 * Builds a non-cancelable confirm dialog with a title, content text, a confirm button and a cancel
 * button, configured through chained setters before show. The setters only store values. show
 * copies them into the views through setText, then shows the dialog only when its context does not
 * resolve to a finishing Activity. Each button click calls the NormalDialogListener first and then
 * dismisses the dialog.
 */
package com.fenvino.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvino.common.R;

import me.fenvino.android.utils.LogUtils;

public class NormalTipsDialogHelper {

    private Dialog dialog = null;
    private View view = null;
    private Button sureButton;
    private Button cancleButton;
    private TextView contentView;
    private TextView titleView;

    private String sureStr;
    private String cancleStr;
    private String contentStr;
    private String titleStr;

    /**
     * When true, setText hides the cancel button. setText never sets it visible again, so hiding
     * it stays in effect for this instance.
     */
    private boolean oneButton = false;

    private NormalDialogListener listener;

    public NormalTipsDialogHelper(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        dialog = new Dialog(context, R.style.loadingDialog);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        view = inflater.inflate(R.layout.mylcom_dialog_normal_tips, null);
        dialog.setContentView(view);
        initView();
    }

    private void initView() {

        sureButton = view.findViewById(R.id.btn_sure);
        cancleButton = view.findViewById(R.id.btn_cancle);
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.content);

        // The listener receives this helper, so it can close or release the dialog itself. The
        // dismisss call that follows does nothing if the dialog is already closed.
        sureButton.setOnClickListener((view) -> {
            if (listener != null) listener.onSure(view, NormalTipsDialogHelper.this);
            dismisss();
        });

        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onCancle(view);
                dismisss();
            }
        });
    }

    /**
     * Unwraps ContextWrapper layers, such as the theme wrapper the Dialog builds for its style,
     * until it reaches an Activity or a context that is not a wrapper. It returns false when the
     * dialog or the base context is null, or when the Activity is finishing. It returns true for a
     * live Activity and also when no Activity is found.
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
            if(!(context instanceof Activity)){
                LogUtils.e("isActivityRun no activity =false");
                return true;
            }
            if (!((Activity) context).isFinishing()) {
                LogUtils.e("isActivityRun =true");
                return true;
            }
            LogUtils.e("isActivityRun =false");
        }
        return false;
    }

    /**
     * A null or empty string leaves the layout's default text in place, so each setter overrides
     * only the view it targets.
     */
    private void setText() {

        if (!TextUtils.isEmpty(sureStr)) {
            sureButton.setText(sureStr);
        }

        if (!TextUtils.isEmpty(cancleStr)) {
            cancleButton.setText(cancleStr);
        }

        if (!TextUtils.isEmpty(titleStr)) {
            titleView.setText(titleStr);
        }

        if (!TextUtils.isEmpty(contentStr)) {
            contentView.setText(contentStr);
        }

        if (oneButton) {
            cancleButton.setVisibility(View.GONE);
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

    public void release() {
        // The reference is cleared only when the dialog is showing. A dialog that is not showing
        // stays available to show.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public NormalTipsDialogHelper setCancleStr(String cancleStr) {
        this.cancleStr = cancleStr;
        return this;
    }

    public NormalTipsDialogHelper setContentStr(String contentStr) {
        this.contentStr = contentStr;
        return this;
    }

    public NormalTipsDialogHelper setOneButton(boolean oneButton) {
        this.oneButton = oneButton;
        return this;
    }

    public void setOnClickListener(NormalDialogListener listener) {
        this.listener = listener;
    }

    public NormalTipsDialogHelper setSureStr(String sureStr) {
        this.sureStr = sureStr;
        return this;
    }

    public NormalTipsDialogHelper setTitleStr(String titleStr) {
        this.titleStr = titleStr;
        return this;
    }

    public void show() {

        // Texts are applied on every call, even when the dialog is then not shown because the
        // Activity is finishing.
        setText();
        if (dialog != null && !dialog.isShowing() && isActivityRun()) {
            dialog.show();
        }
    }


    /**
     * onSure receives the helper so the caller can act on the dialog. onCancle receives only the
     * clicked view.
     */
    public interface NormalDialogListener {

        void onSure(View v, NormalTipsDialogHelper dialogHelper);

        void onCancle(View v);

    }
}
