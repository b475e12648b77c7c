package com.fenvino.android.ui.actions;

import com.fenvino.android.callback.RequestListener;

import me.fenvino.android.http.MbaseResponse;

/**
 * Passed to TokenManager.dealStatus. onRequest re-issues getJoinedData with the same load type;
 * onSuccess passes the stored response to dealData.
 */
class JoinedCallback implements RequestListener {
    final JoinedObserver observer;
    final MbaseResponse response;

    JoinedCallback(JoinedObserver joinedObserver, MbaseResponse mbaseResponse) {
        this.observer = joinedObserver;
        this.response = mbaseResponse;
    }

    @Override
    public void onRequest() {
        observer.activity.getJoinedData(observer.loadType);
    }

    @Override
    public void onSuccess() {
        observer.activity.dealData(response, observer.loadType);
    }
}
