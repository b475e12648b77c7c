/*
 * A bottom popup for the anchor offering share and camera switch entries. onCreate wires both rows
 * to one click handler, which forwards the tap to the listener given to setOnMoreItemClickListener
 * and then closes the popup.
 */
package com.fenvino.livebroadcast.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.fenvino.livebroadcast.R;

/**
 * 主播-更多  分享 摄像头切换
 */
public class LiveAnchorMorePop extends BottomPopupView implements View.OnClickListener {
    private LiveAnchorMoreListener itemClickListener;
    private LinearLayout shareLayout;
    private LinearLayout switchCameraLayout;
    
    public LiveAnchorMorePop(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.myllb_pop_more;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        shareLayout = findViewById(R.id.ll_share);
        switchCameraLayout = findViewById(R.id.ll_switch_camera);
        shareLayout.setOnClickListener(this);
        switchCameraLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch calls the listener before dismissing, and only when a listener is set;
        // without one, taps leave the popup open.
        if (v.getId() == R.id.ll_share){
            if (itemClickListener != null){
                itemClickListener.onShare(v);
                dismiss();
            }
        }else if (v.getId() == R.id.ll_switch_camera){
            if (itemClickListener != null){
                itemClickListener.onSwitchCamera(v);
                dismiss();
            }
        }
    }

    public void setOnMoreItemClickListener(LiveAnchorMoreListener listener){
        itemClickListener = listener;
    }

    /**
     * Callback supplied by the caller, with one method per entry, each receiving the tapped row.
     */
    public interface LiveAnchorMoreListener{
        void onShare(View view);//分享

        void onSwitchCamera(View view);//切换摄像头
    }
}
