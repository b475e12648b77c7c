/*
 * A bottom popup with a single comment entry that hands the tap to the listener set through
 * setOnInteractionItemClickListener and then closes.
 */
package com.fenvino.livebroadcast.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.fenvino.livebroadcast.R;

/**
 * 互动交互  评论
 */
public class InteractionPop extends BottomPopupView implements View.OnClickListener {
    private InteractionItemListener itemClickListener;
    private LinearLayout commentLayout;

    public InteractionPop(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.myllb_pop_interaction;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        commentLayout = findViewById(R.id.ll_comment);
        commentLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The popup dismisses only when a listener is set; with none the tap does nothing and the
        // popup stays open.
        if (v.getId() == R.id.ll_comment){
            if (itemClickListener != null){
                itemClickListener.onComment(v);
                dismiss();
            }
        }
    }

    public void setOnInteractionItemClickListener(InteractionItemListener listener){
        itemClickListener = listener;
    }

    /**
     * Implemented by the caller to react to the comment entry; receives the tapped view.
     */
    public interface InteractionItemListener{
        void onComment(View view);
    }
}
