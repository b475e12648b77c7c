/*
 * Handles the agreement response. onNext gives it, with the caller's context, to
 * TokenManager.dealStatus along with a PrivacyRetry built from this observer and the response.
 * onError forwards a transport failure to the callback's onError. The stored api, context and
 * callback let the listener repeat getPrivacy or deliver the PrivacyEntity.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.entity.PrivacyEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class PrivacyObserver extends MylObserver<PrivacyEntity, MRequest> {
    final Context context;
    final PrivacyApi.PrivacyCallback callback;
    final PrivacyApi api;

    PrivacyObserver(PrivacyApi api, Context context, PrivacyApi.PrivacyCallback callback) {
        this.api = api;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable value) {
        super.onError(value);
        if (callback!=null){
            callback.onError();
        }
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_else_agreement_getAgreementContent");
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    /**
     * Empty, so completion is not forwarded to the base observer.
     */
    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(MbaseResponse<PrivacyEntity> value) {
        super.onNext(value);
        TokenManager.INSTANCE.dealStatus(value,this.context, new PrivacyRetry(this,value));
    }
}
