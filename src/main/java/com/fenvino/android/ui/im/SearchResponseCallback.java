/*
 * Applies a search reply for TokenManager.dealStatus: onSuccess clears messageList on loadType 1
 * and adds the reply through dealMessageList, and onRequest sends the request again through
 * getMessageList with the same loadType.
 */
package com.fenvino.android.ui.im;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.InteractiveEntity;

import me.fenvino.android.http.MbaseResponse;

class SearchResponseCallback implements RequestListener {
    final SearchInteractionObserver observer;
    final MbaseResponse response;

    SearchResponseCallback(SearchInteractionObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onSuccess() {
        if (observer.loadType == 1) {
            observer.activity.messageList.clear();

        }
        observer.activity.dealMessageList((InteractiveEntity) response.getData(), response.getDesc());
    }

    @Override
    public void onRequest() {
        observer.activity.getMessageList(observer.loadType);
    }
}
