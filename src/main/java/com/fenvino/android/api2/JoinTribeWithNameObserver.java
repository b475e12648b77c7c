/*
 * Observes the reply to the versioned join request sent by TribeApi.join2 and passes it to
 * TokenManager.dealStatus with a JoinTribeWithNameRetryCallback bound to that reply. Tribe id and
 * name are stored so a retry calls join2 with both again. Unlike the other tribe observers, it
 * forwards transport errors to the caller.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.entity.TribeInfoEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class JoinTribeWithNameObserver extends MylObserver<TribeInfoEntity, MRequest> {
    final TribeApi api;
    final Context context;
    final TribeApi.TribeCallback callback;
    final String tribeId;
    /**
     * name is needed only for a retry, since join2 passes it to ImMessageUtils.putTribeName rather
     * than sending it.
     */
    final String name;

    JoinTribeWithNameObserver(TribeApi api, Context context, TribeApi.TribeCallback callback, String tribeId, String name) {
        this.api = api;
        this.context = context;
        this.callback = callback;
        this.tribeId = tribeId;
        this.name = name;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<TribeInfoEntity> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response,
                context, new JoinTribeWithNameRetryCallback(this,response));

    }

    /**
     * Failures reach the caller through TribeCallback.onError; the tribe name cached by join2
     * stays in place.
     */
    @Override
    public void onError(Throwable t) {
        super.onError(t);
        callback.onError();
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
