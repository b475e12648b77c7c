/*
 * Callback handed to TokenManager.dealStatus for a search response. onSuccess feeds the search
 * rows and description into dealMessageList, while onRequest calls getMessageList with the
 * observer's mode, which sends the activity-list request.
 */
package com.fenvino.android.ui.im;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.ActionMsgListEntity;

import me.fenvino.android.http.MbaseResponse;

class SearchCallback implements RequestListener {
    final SearchObserver observer;
    final MbaseResponse<ActionMsgListEntity> response;

    SearchCallback(SearchObserver observer, MbaseResponse<ActionMsgListEntity> response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.activity.getMessageList(observer.mode);
    }

    @Override
    public void onSuccess() {
        // Mode 1 empties the list before the search response's rows are added.
        if (observer.mode == 1) {
            observer.activity.messageList.clear();
        }
        observer.activity.dealMessageList(response.getData(), response.getDesc());
    }

}
