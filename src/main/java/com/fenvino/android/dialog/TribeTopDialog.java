/*
 * Offers a choice of durations as a row of radio buttons, built from a list of TopBean, inside a
 * non-cancelable dialog without background dimming. The constructor stores the context and list
 * first, because initView, which it calls next, uses both to build one RadioButton per bean and
 * pre-check index 0. Pressing sure reports the checked bean's getTopTime string to the Listener
 * and does not close the dialog. Cancel notifies the listener and dismisses. Texts are applied and
 * the Activity is checked when show() runs.
 */
package com.fenvino.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvino.android.ui.weight.FlowRadioGroup;
import com.fenvino.android.utils.DensityUtils;
import com.fenvino.app.amine.R;

import java.util.List;

import me.fenvino.android.http.MbaseResponse;

public class TribeTopDialog {
    private Dialog dialog = null;
    private View dialogView = null;
    private TextView sureView, cancleView, contentView;
    private String sureText, cancleText, contentText;
    private boolean oneButton;
    private FlowRadioGroup radioGroup;
    private Listener clickListener;
    private Context context;

    /**
     * topBeans and context must be assigned before initView, which reads them through addRadion.
     */
    public TribeTopDialog(Context  context,List<MbaseResponse.TopBean>topBeans) {
        this.context = context;
        this.topBeans = topBeans;
        LayoutInflater mInflater = LayoutInflater.from(context);
        dialog = new Dialog(context, R.style.dialog_no_marsk);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A dim amount of 0 keeps the content behind the dialog undimmed.
        params.dimAmount = 0f;
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialogView = mInflater.inflate(R.layout.dialog_tribe_top, null);
        dialog.setContentView(dialogView);
        initView();
    }

    private  List<MbaseResponse.TopBean> topBeans;
    /**
     * Converts the 55dp by 40dp button size to pixels once, then uses it for every button. A null
     * list adds nothing and skips the initial check.
     */
    private void addRadion(List<MbaseResponse.TopBean> topBeans){
        if (topBeans != null) {
            int width= DensityUtils.dp2px(context,55f);
            int height=DensityUtils.dp2px(context,40f);
            for (MbaseResponse.TopBean bean : topBeans) {
                 // Each bean becomes one white 14sp RadioButton labelled with getTopDesc, in list
                 // order. Child position i therefore matches topBeans.get(i), which the sure
                 // handler relies on.
                 RadioButton   radioButton = new RadioButton(context);
                radioButton.setLayoutParams(new RadioGroup.LayoutParams(width, height));
                radioButton.setTextColor(Color.WHITE);
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                radioButton.setText(bean.getTopDesc() );
                radioButton.setPadding((int) context.getResources().getDimension(R.dimen.dp_4),0,0,0);
                radioButton.setButtonDrawable(R.drawable.selector_blue_gray_check);
                radioGroup.addView(radioButton);
            }
            // Runs after every button is added, so for a non-empty list position 0 exists when it
            // is checked.
            radioGroup.setChecked(0);
        }

    }

    private void initView() {
        sureView = dialogView.findViewById(R.id.sure);
        cancleView = dialogView.findViewById(R.id.cancle);
        contentView = dialogView.findViewById(R.id.content);
        radioGroup = dialogView.findViewById(R.id.radioGroup);
        addRadion(topBeans);
        // With no listener, or a null or empty list, tapping sure does nothing and the dialog
        // stays open.
        sureView.setOnClickListener(v -> {
            if (clickListener != null) {
                if (topBeans == null || topBeans.isEmpty()) {
                    return;
                }
                // An index outside the list falls back to the first bean. For example, with 3
                // beans and a reported index of -1 or 3, index becomes 0 and
                // topBeans.get(0).getTopTime() is passed as time.
                int index= radioGroup.getCheckedRadioButtonIndex();
                if(index<0 || index >= topBeans.size()){
                    index=0;
                }
                clickListener.onSure(v, TribeTopDialog.this,topBeans.get(index).getTopTime());
            }
        });

        cancleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onCancle(v);
                }
                dismisss();
            }
        });
    }

    /**
     * Finds the Activity behind the dialog's context through its wrappers. A missing base or a
     * finishing Activity gives false, and any other end context gives true.
     */
    private boolean isActivityRun() {
        if (dialog != null) {
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context == null) return false;
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing()) {
                    return true;
                }
            } else {
                return true;
            }
        }
        return false;
    }
    private long parst(String str){
        if("3天".equals(str.trim())){
            return   System.currentTimeMillis()+1000l*60*60*72;
        }else if("5天".equals(str.trim())) {
            return System.currentTimeMillis()+1000l*60*60*120;
        }
        else if("15天".equals(str.trim())) {
            return System.currentTimeMillis()+1000l*60*60*360;
        }else if("30天".equals(str.trim())){
            // int arithmetic: the product wraps around
            return System.currentTimeMillis()+1000*60*60*720;
        }
        return 0;
    }
    /**
     * Strings are applied only when non-empty. The cancel control is hidden when oneButton is set,
     * and stays hidden afterwards.
     */
    private void setText() {
        if (!TextUtils.isEmpty(sureText)) {
            sureView.setText(sureText);
        }

        if (!TextUtils.isEmpty(cancleText)) {
            cancleView.setText(cancleText);
        }

        if (!TextUtils.isEmpty(contentText)) {
            contentView.setText(contentText);
        }

        if (oneButton) {
            cancleView.setVisibility(View.GONE);
        }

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
     * Only a showing dialog is dismissed and cleared; a hidden one keeps its reference.
     */
    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public TribeTopDialog setCancleStr(String cancleText) {
        this.cancleText = cancleText;
        return this;
    }
    public TribeTopDialog setContentStr(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public void setOnClickListener(Listener listener) {
        clickListener = listener;
    }

    public TribeTopDialog setOneButton(boolean oneButton) {
        this.oneButton = oneButton;
        return this;
    }

    public TribeTopDialog setSureStr(String sureText) {
        this.sureText = sureText;
        return this;
    }

    /**
     * The texts are applied first, then the dialog is shown only if it exists, is not already
     * showing, and isActivityRun() allows it.
     */
    public void show() {
        setText();
        if (dialog != null && !dialog.isShowing() && isActivityRun()) {
            dialog.show();
        }
    }

    public interface Listener {
        void onSure(View v, TribeTopDialog dialog,String time);

        void onCancle(View v);
    }
}
