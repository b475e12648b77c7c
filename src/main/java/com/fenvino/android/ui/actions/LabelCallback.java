package com.fenvino.android.ui.actions;

import com.fenvino.android.callback.RequestListener;

import me.fenvino.android.http.MbaseResponse;

/**
 * Passed to TokenManager.dealStatus. onRequest re-issues getLabelData with the same load type;
 * onSuccess passes the stored response to dealData.
 */
class LabelCallback implements RequestListener {

    final LabelObserver observer;
    final MbaseResponse response;

    LabelCallback(LabelObserver labelObserver, MbaseResponse mbaseResponse) {
        this.observer = labelObserver;
        this.response = mbaseResponse;
    }

    @Override
    public void onRequest() {
        observer.activity.getLabelData(observer.loadType);
    }

    @Override
    public void onSuccess() {
        observer.activity.dealData(response, observer.loadType);
    }
}
