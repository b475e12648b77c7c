/*
 * Receives the push-report result and, after the base onNext, passes it with the application
 * context and a PushRetry to TokenManager.dealStatus. This path has no caller context and no
 * callback, so the application instance is used. The observer keeps only the api and the push id,
 * which is enough for the listener to repeat pushCount.
 */
package com.fenvino.android.api2;

import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class PushObserver extends MylObserver<Object,MRequest> {

    final PushApi api;
    final String pushId;

    PushObserver(PushApi api, String pushId) {
        this.api = api;
        this.pushId = pushId;
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_external_push_userBrowseMsg");
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<Object> value) {
        super.onNext(value);
        TokenManager.INSTANCE.dealStatus(value, BaseApplication.getInstance(), new PushRetry(this));
    }
}
