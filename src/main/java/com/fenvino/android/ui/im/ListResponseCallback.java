/*
 * Applies a list reply to the activity for TokenManager.dealStatus: onSuccess clears messageList
 * on loadType 1 and passes the data and desc to dealMessageList, and onRequest sends
 * getMessageList again with the same loadType.
 */
package com.fenvino.android.ui.im;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.InteractiveEntity;

import me.fenvino.android.http.MbaseResponse;

class ListResponseCallback implements RequestListener {
    final InteractionListObserver  observer;
    final MbaseResponse response;

    ListResponseCallback(InteractionListObserver observer, MbaseResponse response) {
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
        InteractionListObserver listObserver =observer;
        listObserver.activity.getMessageList(listObserver.loadType);
    }
}
