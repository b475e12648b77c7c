/*
 * Callback handed to TokenManager.dealStatus for an activity-list response: onRequest sends the
 * list request again in the same mode, and onSuccess, in mode 1, clears the list before
 * dealMessageList merges the response data and description.
 */
package com.fenvino.android.ui.im;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.ActionMsgListEntity;

import me.fenvino.android.http.MbaseResponse;

class MessageListCallback implements RequestListener {
    final MessageListObserver observer;
    final MbaseResponse<ActionMsgListEntity> t;
    MessageListCallback(MessageListObserver observer, MbaseResponse<ActionMsgListEntity> t) {
        this.observer = observer;
        this.t = t;
    }

    @Override
    public void onRequest() {
        observer.activity.getMessageList(observer.mode);
    }

    @Override
    public void onSuccess() {
        if (observer.mode == 1) {
            observer.activity.messageList.clear();
        }
        observer.activity.dealMessageList(t.getData(),t.getDesc());
    }

}
