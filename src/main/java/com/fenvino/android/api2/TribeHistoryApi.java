/*
 * Loads one page of a tribe's message history and stores converted messages locally. getHistory
 * sends the request, and a TribeHistoryObserver delivers the page, whose rows
 * TribeHistoryRetryCallback converts into local messages before the caller's callback runs.
 * add2Local then lets a caller insert such a list through a ChatMessageStore off the calling
 * thread.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.network.api.TribeApi;
import com.fenvino.android.entity.HistoryMsgEntity;
import com.fenvino.app.im.chat.ChatMessageStore;
import com.fenvino.app.im.data.entity.ImMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.ThreadUtils;

public class TribeHistoryApi {
    public interface TribeHistoryCallback {
        void onSuccess(HistoryMsgEntity entity);
    }

    public void getHistory(final Context context, String tribeId, String currentMsgId, String deadline,
                           TribeHistoryCallback callback) {
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_external_queryTribeHistoryMsg");
        map.put("tribeId", tribeId);
        // currentMsgId serves as the paging cursor and deadline as the latest time; each page asks
        // for 20 rows.
        map.put("pagingParam", currentMsgId);
        map.put("pageSize", "20");
        map.put("latestTime", deadline);
        RetrofitClient.getInstance().create(TribeApi.class)
                .fenvino_external_queryTribeHistoryMsg(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TribeHistoryObserver(this, context, callback, tribeId, currentMsgId, deadline ));
    }

    public void add2Local(final ChatMessageStore chatMessageStore, final List<ImMessage> history2MessageList) {
        ThreadUtils.runInBack(() -> {
            // The null check runs on the background thread, so a null store or list simply ends
            // the task without inserting anything.
            if (chatMessageStore == null || history2MessageList==null){
                return;
            }
            for (int i = 0; i < history2MessageList.size(); i++) {
                chatMessageStore.insertMessage(history2MessageList.get(i));
            }
        }, true);
    }
}
