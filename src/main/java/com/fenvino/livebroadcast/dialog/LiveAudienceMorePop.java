/*
 * A bottom popup for the audience offering share and report entries. onCreate wires both rows to
 * one click handler, which forwards the tap to the listener given to setOnMoreItemClickListener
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
 * 观众-更多  分享 举报
 */
public class LiveAudienceMorePop extends BottomPopupView implements View.OnClickListener {
    private LiveAudienceMoreListener itemClickListener;
    private LinearLayout shareLayout;
    private LinearLayout reportLayout;

    public LiveAudienceMorePop(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.myllb_pop_audience_more;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        shareLayout = findViewById(R.id.ll_share);
        reportLayout = findViewById(R.id.ll_report);
        shareLayout.setOnClickListener(this);
        reportLayout.setOnClickListener(this);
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
        }else if (v.getId() == R.id.ll_report){
            if (itemClickListener != null){
                itemClickListener.onReport(v);
                dismiss();
            }
        }
    }

    public void setOnMoreItemClickListener(LiveAudienceMoreListener listener){
        itemClickListener = listener;
    }

    /**
     * Callback supplied by the caller, with one method per entry, each receiving the tapped row.
     */
    public interface LiveAudienceMoreListener{
        void onShare(View view);//分享

        void onReport(View view);//举报
    }
}
