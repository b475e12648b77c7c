/*
 * Listener handed to TokenManager.dealStatus for one contact response. onRequest sends the same
 * request again with the observer's page type, and onSuccess passes the held response to
 * ContactFragment.dealData with that type.
 */
package com.fenvino.android.ui.contact;

import com.fenvino.android.callback.RequestListener;

import me.fenvino.android.http.MbaseResponse;

class ContactResultCallback implements RequestListener {

    final ContactResultObserver observer;
    final MbaseResponse response;

    ContactResultCallback(ContactResultObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.fragment.getData(observer.pageIndex);
    }

    @Override
    public void onSuccess() {
        observer.fragment.dealData(observer.pageIndex, response);
    }

}
