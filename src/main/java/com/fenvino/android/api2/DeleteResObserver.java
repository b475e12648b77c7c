/*
 * Receives the reply to a resource-delete request from DeleteResApi and passes it, with a
 * DeleteResRetryCallback, to TokenManager.dealStatus. The stored resId and resType let that
 * callback repeat the delete, while transport errors go straight to the caller's onError. The
 * reply body type is YCMusicData, but no field of it is read here.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.entity.YCMusicData;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class DeleteResObserver extends MylObserver<YCMusicData, MRequest> {
    final DeleteResApi api;
    final Context context;
    final DeleteResApi.DeleteResCallback callback;
    final String resId;
    final String resType;

    DeleteResObserver(DeleteResApi api, Context context, DeleteResApi.DeleteResCallback callback, String resId, String resType) {
        this.api = api;
        this.context = context;
        this.callback = callback;
        this.resId = resId;
        this.resType = resType;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<YCMusicData> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response,
                context, new DeleteResRetryCallback(this));
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        if (null != callback) {
            // The callback may be null, so failures are reported only when one was supplied.
            callback.onError();
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_interplay_play_delete");
    }
}
