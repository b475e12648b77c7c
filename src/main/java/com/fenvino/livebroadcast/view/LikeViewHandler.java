/*
 * Runs on the main looper. On a message with what == 1 it calls resetLikeCount on its LikeView,
 * which it holds only weakly, so a queued message for a view that has been collected does nothing.
 */
package com.fenvino.livebroadcast.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/*************************************************************************
 * +Description: 直播互动点赞数叠加处理
 */
public class LikeViewHandler extends Handler {
    private final WeakReference<LikeView> likeView;

    public LikeViewHandler(LikeView likeView) {
        super(Looper.getMainLooper());
        this.likeView = new WeakReference<>(likeView);
    }

    @Override
    public void handleMessage(Message msg) {
        LikeView view = likeView.get();
        switch (msg.what) {
            case 1:
               if(view != null){
                   view.resetLikeCount();
               }
                break;
            default:
                break;
        }
    }
}
