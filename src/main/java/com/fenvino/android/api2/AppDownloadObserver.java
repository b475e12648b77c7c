/*
 * Receives the result of the app-download report and passes it, with the application context and
 * an AppDownloadRetry, to TokenManager.dealStatus. The observer keeps the api and the download
 * type so that listener can repeat exactly the same request.
 */
package com.fenvino.android.api2;

import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class AppDownloadObserver extends MylObserver<Object,MRequest> {

    final AppDownloadApi api;
    final String downType;

    AppDownloadObserver(AppDownloadApi api,String downType) {
        this.api = api;
        this.downType = downType;
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_pass_else_app_down_add");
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
        // The application context is used because this observer holds no context of its own.
        // super.onNext runs first, so the base observer sees the response before it is handed on.
        TokenManager.INSTANCE.dealStatus(value, BaseApplication.getInstance(), new AppDownloadRetry(this));
    }
}
