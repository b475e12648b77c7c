/*
 * Receives one page of tribe history requested by TribeHistoryApi.getHistory and gives it to
 * TokenManager.dealStatus along with a TribeHistoryRetryCallback tied to this reply. The tribe id,
 * paging cursor and latest time are kept so a retry fetches the same page again. Transport errors
 * are not forwarded, and TribeHistoryCallback has no error method, so the caller is not told about
 * failures.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.entity.HistoryMsgEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class TribeHistoryObserver extends MylObserver<HistoryMsgEntity, MRequest> {
    final TribeHistoryApi api;
    final Context context;
    final TribeHistoryApi.TribeHistoryCallback callback;
    final String tribeId;
    /**
     * These hold the values sent as pagingParam and latestTime, under the names used in the
     * request map.
     */
    final String pagingParam;
    final String latestTime;

    TribeHistoryObserver(TribeHistoryApi api, Context context, TribeHistoryApi.TribeHistoryCallback callback, String tribeId, String pagingParam, String latestTime) {
        this.api = api;
        this.context = context;
        this.callback = callback;
        this.tribeId = tribeId;
        this.pagingParam = pagingParam;
        this.latestTime = latestTime;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<HistoryMsgEntity> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response,
                context, new TribeHistoryRetryCallback(this,response));

    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
    }

    @Override
    public void onComplete() {
        super.onComplete();

    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_external_queryTribeHistoryMsg");
    }
}
