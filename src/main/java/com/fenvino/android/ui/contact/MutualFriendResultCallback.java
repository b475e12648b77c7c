/*
 * Listener handed to TokenManager.dealStatus for one friends-list response. onRequest repeats the
 * request with the observer's page type, and onSuccess passes the held response to
 * MutualFriendActivity.dealData with that type.
 */
package com.fenvino.android.ui.contact;

import com.fenvino.android.callback.RequestListener;

import me.fenvino.android.http.MbaseResponse;

class MutualFriendResultCallback implements RequestListener {

    final MutualFriendObserver observer;
    final MbaseResponse response;

    MutualFriendResultCallback(MutualFriendObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.activity.getData(observer.pageIndex);
    }

    @Override
    public void onSuccess() {
        observer.activity.dealData(observer.pageIndex, response);
    }

}
