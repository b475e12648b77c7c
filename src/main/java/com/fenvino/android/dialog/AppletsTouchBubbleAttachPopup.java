/*
 * Shows a bubble popup with two text buttons inflated from pop_my_applets_touch. onCreate styles
 * the bubble container and registers this class as the click listener for both buttons. onClick
 * maps the delete button to code 1 and the sort button to code 0, forwards that code to the
 * listener set through setOnButtonViewClickListener if there is one, then dismisses the popup. The
 * listener field is read only when a click happens, so it can be set or replaced at any point
 * before that.
 */
package com.fenvino.android.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.fenvino.app.amine.R;

/**
 * 功能描述:带删除、排序按钮的气泡弹窗
 * */
public class AppletsTouchBubbleAttachPopup extends BubbleAttachPopupView implements View.OnClickListener {

    private TextView deleteView;
    private TextView sortView;
    private OnPopButtonClickListener buttonClickListener;

    @Override
    public void onClick(View v) {
        // A click on a view with any other id matches neither case, so the popup stays open.
        switch (v.getId()){
            case R.id.tv_delete:
                if (buttonClickListener != null){
                    buttonClickListener.onPopButtonClick(1);
                }
                // Dismissal happens whether or not a listener is registered.
                dismiss();
                break;
            case R.id.tv_sort:
                if (buttonClickListener != null){
                    buttonClickListener.onPopButtonClick(0);
                }
                dismiss();
                break;
        }
    }

    public interface OnPopButtonClickListener{
        /**
         * @param buttonType 0:为排序；1:为删除
         * */
        void onPopButtonClick(int buttonType);
    }

    public AppletsTouchBubbleAttachPopup(@NonNull Context context) {
        super(context);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_my_applets_touch;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        bubbleContainer.setBubblePadding(0);
        bubbleContainer.setShadowColor(Color.parseColor("#F4F4F4"));
        deleteView = findViewById(R.id.tv_delete);
        sortView = findViewById(R.id.tv_sort);
        deleteView.setOnClickListener(this);
        sortView.setOnClickListener(this);
    }

    public void setOnButtonViewClickListener(OnPopButtonClickListener listener){
        buttonClickListener = listener;
    }


}
