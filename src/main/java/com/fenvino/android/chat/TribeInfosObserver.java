/*
 * Receives the answer to a batch group request from AccountRepository.getTribeInfos and passes it
 * to TokenManager.dealStatus with a TribeInfosStatusCallback. The group id list is kept so that
 * callback can send the same batch again.
 */
package com.fenvino.android.chat;

import com.fenvino.android.chat.AccountRepository.TribeInfosCallback;
import com.fenvino.android.entity.TribeInfoEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class TribeInfosObserver extends MylObserver<Map<String, TribeInfoEntity>, MRequest> {

    final AccountRepository repository;
    final TribeInfosCallback callback;
    /**
     * Raw List, passed back unchanged to getTribeInfos.
     */
    final List groupIds;

    TribeInfosObserver(AccountRepository repository, TribeInfosCallback callback,List groupIds) {
        this.repository = repository;
        this.callback = callback;
        this.groupIds = groupIds;
    }

    @Override
    public void onError(Throwable e) {
        // An error only reaches the base observer; the batch callback is never called.
        super.onError(e);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public MRequest onType() {
        // Carries the same type string as the request map's "type".
        return new MRequest("fenvino_external_getTribes");
    }

    @Override
    public void onNext(MbaseResponse<Map<String, TribeInfoEntity>> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response,
                BaseApplication.getInstance(),
                new TribeInfosStatusCallback(this,response));
    }
}
