package com.fenvino.android.ui.actions;

import com.fenvino.android.callback.RequestListener;

import me.fenvino.android.http.MbaseResponse;

/**
 * Passed to TokenManager.dealStatus. onRequest re-issues getWantToJoinData with the same load type;
 * onSuccess passes the stored response to dealData.
 */
class WantToJoinCallback implements RequestListener {
    final WantToJoinObserver observer;
    final MbaseResponse response;

    WantToJoinCallback(WantToJoinObserver wantToJoinObserver, MbaseResponse mbaseResponse) {
        this.observer = wantToJoinObserver;
        this.response = mbaseResponse;
    }

    @Override
    public void onRequest() {
        observer.activity.getWantToJoinData(observer.loadType);
    }

    @Override
    public void onSuccess() {
        observer.activity.dealData(response, observer.loadType);
    }
}
