/*
 * A bottom-sheet popup with add, forward and dismiss buttons. The first two notify an optional
 * OnPopItemClickListener, and every button then closes the popup through dismissOrHideSoftInput.
 * onClick reads the listener when the click arrives, so setting it any time before a tap is
 * enough.
 */
package com.fenvino.android.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.fenvino.app.amine.R;

/**
 * 表情底部弹窗
 */
public class EmojiLookBottomPop extends BottomPopupView implements View.OnClickListener {

    private TextView btnAdd,btnZhuafa,btnDismiss;
    private OnPopItemClickListener listener;

    public void setOnPopItemClickListener(OnPopItemClickListener listener){
        this.listener = listener;
    }

    public EmojiLookBottomPop(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_emoji_look_bottom;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        btnAdd = findViewById(R.id.btn_add);
        btnZhuafa = findViewById(R.id.btn_zhuafa);
        btnDismiss = findViewById(R.id.dismiss);

        btnAdd.setOnClickListener(this);
        btnZhuafa.setOnClickListener(this);
        btnDismiss.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        // The listener runs before the popup closes, so its callback executes while the sheet is
        // still showing.
        switch (v.getId()){
            case R.id.btn_add:
                if(listener!=null){
                    listener.onAddClick();
                }
                dismissOrHideSoftInput();
                break;
            case R.id.btn_zhuafa:
                if(listener!=null){
                    listener.onZhuanFaClick();
                }
                dismissOrHideSoftInput();
                break;
            case R.id.dismiss:
                dismissOrHideSoftInput();
                break;
        }
    }

    /**
     * Callbacks for the add and forward buttons; the dismiss button has no callback.
     */
    public interface OnPopItemClickListener{
        void onAddClick();
        void onZhuanFaClick();
    }
}
