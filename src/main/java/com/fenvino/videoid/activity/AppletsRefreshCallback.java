/*
 * Bridges TokenManager.dealStatus back to the activity. onRequest repeats the applet request for
 * the observer's page, and onSuccess appends the held response to the list.
 */
package com.fenvino.videoid.activity;

import com.fenvino.android.callback.RequestListener;

import me.fenvino.android.http.MbaseResponse;

class AppletsRefreshCallback implements RequestListener {
    final AppletsObserver observer;
    final MbaseResponse response;

    AppletsRefreshCallback(AppletsObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.activity.getData(observer.page);
    }

    @Override
    public void onSuccess() {
        observer.activity.dealData(response);
    }
}
