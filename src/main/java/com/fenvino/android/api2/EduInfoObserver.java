/*
 * Receives the publish-config response and passes it, with the caller's context, to
 * TokenManager.dealStatus together with an EduInfoRetry built from this observer and the response.
 * The observer keeps the api, the context and the callback that the listener needs to send the
 * request again or to deliver the data.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.entity.SyncEduEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class EduInfoObserver extends MylObserver<SyncEduEntity, MRequest> {

    final Context context;
    final EduInfoApi.EduInfoCallback callback;
    final EduInfoApi api;

    EduInfoObserver(EduInfoApi api, Context context, EduInfoApi.EduInfoCallback callback) {
        this.api = api;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_pass_school_queryEduInfo");
    }

    /**
     * Left empty, so completion is not forwarded to the base observer, unlike the other overridden
     * callbacks here.
     */
    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable value) {
        super.onError(value);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<SyncEduEntity> value) {
        super.onNext(value);
        TokenManager.INSTANCE.dealStatus(value,this.context, new EduInfoRetry(this,value));
    }
}
