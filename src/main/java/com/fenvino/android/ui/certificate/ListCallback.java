/*
 * Callback handed to TokenManager.dealStatus for a list answer: onRequest reissues the list
 * request with the same load type, and onSuccess passes the held response and load type to
 * dealData.
 */
package com.fenvino.android.ui.certificate;

import com.fenvino.android.callback.RequestListener;

import me.fenvino.android.http.MbaseResponse;

class ListCallback implements RequestListener {
    final ListObserver observer;
    final MbaseResponse response;

    ListCallback(ListObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.fragment.getCertificate(observer.loadType);
    }

    @Override
    public void onSuccess() {
        observer.fragment.dealData(response, observer.loadType);
    }
}
