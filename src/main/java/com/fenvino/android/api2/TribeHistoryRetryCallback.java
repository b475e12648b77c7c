/*
 * Listener for a history reply. Its onRequest repeats getHistory for the same tribe, cursor and
 * time. Its onSuccess converts each NetMessage row into an ImMessage and attaches the list to the
 * response body before handing that body to the caller.
 */
package com.fenvino.android.api2;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.chat.ImMessageUtils;
import com.fenvino.android.entity.HistoryMsgEntity;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.data.entity.NetMessage;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.http.MbaseResponse;

class TribeHistoryRetryCallback implements RequestListener {
    final TribeHistoryObserver observer;
    final MbaseResponse response;

    TribeHistoryRetryCallback(TribeHistoryObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.api.getHistory(observer.context,  observer.tribeId,observer.pagingParam, observer.latestTime,observer.callback);
    }

    @Override
    public void onSuccess() {
         // No conversion happens when there is no callback, since the callback is the only
         // consumer of the converted list.
         if (null != observer.callback) {
             List<ImMessage> history2MessageList = new ArrayList<>();
             // When rows is null the body still receives an empty list, so callers see zero local
             // messages rather than null.
             if (((HistoryMsgEntity) response.getData()).getRows()!=null){
                 for (NetMessage historyMsg : ((HistoryMsgEntity) response.getData()).getRows() ) {
                     // Each row is parsed with the value of ImMessageUtils.loginName at this moment.
                     history2MessageList.add(com.fenvino.app.im.message.ImMessageUtils.parseNetHistoryMsg(historyMsg,
                             ImMessageUtils.loginName));
                 }
             }
             ((HistoryMsgEntity) response.getData()).setLocalMsgs(history2MessageList);
             observer.callback.onSuccess((HistoryMsgEntity) response.getData());
         }
    }
}
