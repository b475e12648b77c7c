/*
 * Passed to TokenManager.dealStatus together with a search reply, and turns that reply into a list
 * update for the activity.
 */
package com.fenvino.android.ui.im;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.InteractiveEntity;

import me.fenvino.android.http.MbaseResponse;

class SearchListCallback implements RequestListener {

    final SearchListObserver observer;
    final MbaseResponse response;

    SearchListCallback(SearchListObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        // Re-requests through getMessageList, the plain list endpoint, with the observer's mode.
        observer.activity.getMessageList(observer.mode);
    }

    @Override
    public void onSuccess() {
        // Mode 1 replaces the list with this page; mode 2 appends to it.
        if (observer.mode == 1) {
            observer.activity.messageList.clear();
        }
        observer.activity.dealMessageList((InteractiveEntity) response.getData(),  response.getDesc());
    }

}
