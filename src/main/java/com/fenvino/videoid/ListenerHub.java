/*
 * Holds the callbacks the host app registers and the SDK looks up when a video is deleted, a share
 * item is clicked, a share completes or a recent-dynamic update arrives. Delete and
 * share-item-click listeners are kept in lists: each set call appends, and the getter returns only
 * the most recently added entry still present. The share and recent-dynamic listeners are single
 * slots that each set call replaces. One lazily created shared instance serves all callers.
 */
package com.fenvino.videoid;

import android.util.Log;

import com.fenvino.videoid.listener.RecentDynamicListener;
import com.fenvino.videoid.listener.ShareEventListener;
import com.fenvino.videoid.listener.ShareItemClickListener;
import com.fenvino.videoid.listener.VideoDeleteListener;

import java.util.ArrayList;
import java.util.List;

public class ListenerHub {
    /** VIdeo Id 视频删除 监听器 */
    private List<VideoDeleteListener> deleteVideoListeners;
    /** VIdeo Id 分享监听器 (分享回调) */
    private ShareEventListener shareListener;
    /** VIdeo Id 分享自定义点击监听器 */
    private List<ShareItemClickListener> shareItemClickListeners = new ArrayList<>();

    /** VIdeo Id 最新动态监听器 */
    private RecentDynamicListener recentDynamicListener;

    private static ListenerHub instance;

    /**
     * Builds the shared instance on first use, checking again inside the class lock so threads
     * racing on the first call get one object.
     */
    public static ListenerHub getInstance() {
        if (instance == null) {
            synchronized (ListenerHub.class) {
                if (instance == null) {
                    instance = new ListenerHub();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the last entry: after adding A then B it returns B, and after removing B it returns
     * A again. Null when nothing is registered; any exception also yields null.
     */
    public VideoDeleteListener getOnMylDeleteVideoListener() {
        try {
            if (deleteVideoListeners != null) {
                int zise = deleteVideoListeners.size();
                if (zise > 0) {
                    return deleteVideoListeners.get(zise - 1);
                }
            }
        }catch (Exception e){

        }
        return null;
    }

    public RecentDynamicListener getOnMylRecentDynamicListener() {
        return recentDynamicListener;
    }

    public ShareItemClickListener getOnMylVidShareItemClickListener() {
        try {
            int zise = shareItemClickListeners.size();
            if (zise > 0) {
                return shareItemClickListeners.get(zise - 1);
            }
        }catch (Exception e){

        }
        return null;

    }

    public ShareEventListener getOnMylVideoIdShareListener() {
        return shareListener;
    }


    /**
     * 删除视频回调
     */
    public void removeOnMylDeleteVideoListener(VideoDeleteListener listener) {
        if (deleteVideoListeners != null) {
            // Removes only the first equal entry, so a listener added twice stays registered once.
            deleteVideoListeners.remove(listener);
        }
    }


    /**
     * 自定义分享事件点击事件回调
     */
    public void removeOnMylVidShareItemClickListener(ShareItemClickListener listener) {
        shareItemClickListeners.remove(listener);
    }

    /**
     * 视频删除回调
     */
    public void setOnMylDeleteVideoListener(VideoDeleteListener listener) {
        // The list is created even when the listener is null, but null is never stored; duplicates
        // are allowed.
        if (deleteVideoListeners == null) {
            deleteVideoListeners = new ArrayList<>();
        }
        if (listener != null) {
            deleteVideoListeners.add(listener);
        }
    }

    public void setOnMylRecentDynamicListener(RecentDynamicListener listener) {
        recentDynamicListener = listener;
    }

    /**
     * 自定义分享事件点击事件回调
     */
    public void setOnMylVidShareItemClickListener(ShareItemClickListener listener) {
        // Null is ignored, so the getter never returns a stored null.
        if (listener != null) {
            Log.e("info", "setOnMylVidShareItemClickListener==");
            shareItemClickListeners.add(listener);
        }
    }

    /**
     * 视频分享回调
     */
    public void setOnMylVideoIdShareListener(ShareEventListener listener) {
        shareListener = listener;
    }
}
