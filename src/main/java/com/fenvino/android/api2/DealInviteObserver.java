/*
 * Observes the reply to an invitation-handling request from TribeApi.dealInvite and forwards it to
 * TokenManager.dealStatus, with a new DealInviteRetryCallback bound to this response. It keeps the
 * original context, callback and arguments so the retry callback can repeat the exact call or
 * report the deal status.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.entity.TribeSatuesEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

/**
 * 处理聊天室的邀请
 */
class DealInviteObserver extends MylObserver<TribeSatuesEntity, MRequest> {
    /**
     * tribeId is not sent by dealInvite; it is stored only so a repeated call receives the same
     * arguments.
     */
    final TribeApi api;
    final Context context;
    final TribeApi.TribeCallback callback;
    final String tribeId;
    final String applyJoinId;
    final String option;

    DealInviteObserver(TribeApi api, Context context, TribeApi.TribeCallback callback, String tribeId, String applyJoinId, String option) {
        this.api = api;
        this.context = context;
        this.callback = callback;
        this.tribeId = tribeId;
        this.applyJoinId = applyJoinId;
        this.option = option;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<TribeSatuesEntity> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response,
                context, new DealInviteRetryCallback(this,response));
    }

    @Override
    public void onError(Throwable t) {
        // Errors are not passed to the TribeCallback, so the caller gets no signal on failure.
        super.onError(t);
    }

    @Override
    public void onComplete() {
        super.onComplete();

    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_external_dealInvite");
    }
}
