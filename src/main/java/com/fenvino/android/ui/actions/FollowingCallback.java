package com.fenvino.android.ui.actions;

import com.fenvino.android.callback.RequestListener;

import me.fenvino.android.http.MbaseResponse;

/**
 * Passed to TokenManager.dealStatus. onRequest re-issues getFollowingData with the same load type;
 * onSuccess passes the stored response to dealData.
 */
class FollowingCallback implements RequestListener {
    final FollowingObserver observer;
    final MbaseResponse response;

    FollowingCallback(FollowingObserver followingObserver, MbaseResponse mbaseResponse) {
        this.observer = followingObserver;
        this.response = mbaseResponse;
    }

    @Override
    public void onRequest() {
        observer.activity.getFollowingData(observer.loadType);
    }

    @Override
    public void onSuccess() {
        observer.activity.dealData(response, observer.loadType);
    }
}
