/*
 * Observes the reply to the plain join request made by TribeApi.join; the body is read as Object
 * and never inspected. The reply goes to TokenManager.dealStatus with a JoinTribeRetryCallback,
 * which either repeats join with the stored tribeId or reports success.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

/**
 * 加入聊天室的请求监听
 */
class JoinTribeObserver extends MylObserver<Object, MRequest> {
    final TribeApi api;
    final Context context;
    final TribeApi.TribeCallback callback;
    final String tribeId;

    JoinTribeObserver(TribeApi api, Context context, TribeApi.TribeCallback callback, String tribeId) {
        this.api = api;
        this.context = context;
        this.callback = callback;
        this.tribeId = tribeId;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<Object> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response,
                context, new JoinTribeRetryCallback(this));

    }

    @Override
    public void onError(Throwable t) {
        // Failures are not forwarded, so TribeCallback.onError is never called for this request,
        // unlike the join2 path.
        super.onError(t);
    }

    @Override
    public void onComplete() {
        super.onComplete();

    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_external_userAddTribe");
    }
}
