/*
 * Carries one interactive-message response and its observer into the RequestListener calls.
 * onRequest calls getMessageList again with the observer's mode; onSuccess hands the data and desc
 * to dealMessageList.
 */
package com.fenvino.android.ui.im;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.InteractiveEntity;

import me.fenvino.android.http.MbaseResponse;

class MessageListCallback2 implements RequestListener {

    final MessageListObserver2 observer;
    final MbaseResponse response;

    MessageListCallback2(MessageListObserver2 observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.activity.getMessageList(observer.mode);
    }

    @Override
    public void onSuccess() {
        // Mode 1 empties messageList first, so the new page replaces it; any other mode keeps the
        // entries already there.
        if (observer.mode == 1) {
            observer.activity.messageList.clear();
        }
        observer.activity.dealMessageList((InteractiveEntity) response.getData(), response.getDesc());
    }

}
