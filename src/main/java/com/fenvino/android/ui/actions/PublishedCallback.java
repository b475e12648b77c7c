package com.fenvino.android.ui.actions;

import com.fenvino.android.callback.RequestListener;

import me.fenvino.android.http.MbaseResponse;

/**
 * Passed to TokenManager.dealStatus. onRequest re-issues getPublishedData with the same load type;
 * onSuccess passes the stored response to dealData.
 */
class PublishedCallback implements RequestListener {
    final PublishedObserver observer;
    final MbaseResponse response;

    PublishedCallback(PublishedObserver publishedObserver, MbaseResponse mbaseResponse) {
        this.observer = publishedObserver;
        this.response = mbaseResponse;
    }

    @Override
    public void onRequest() {
        observer.activity.getPublishedData(observer.loadType);
    }

    @Override
    public void onSuccess() {
        observer.activity.dealData(response, observer.loadType);
    }
}
