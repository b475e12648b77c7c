/*
 * Handles the response to adding a want-to-join mark. onNext passes the response to
 * TokenManager.dealStatus with a WantJoinRetry and fixed arguments; the first flag and the number
 * differ from the delete path. It then applies its own status check. onError reports transport
 * failures to the callback. The stored resId and wantojoinType let the listener repeat want
 * unchanged.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.utils.StringUtils;

class WantJoinObserver extends MylObserver<Object,MRequest> {
    final Context context;
    final WantJoinApi.WantJoinCallback callback;
    final String resId;
    final WantJoinApi api;
    final String wantojoinType;

    WantJoinObserver(WantJoinApi api, Context context, WantJoinApi.WantJoinCallback callback, String resId, String wantojoinType) {
        this.api = api;
        this.context = context;
        this.callback = callback;
        this.resId = resId;
        this.wantojoinType = wantojoinType;
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_interplay_wantojoin_add");
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (callback!=null){
            callback.onError();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<Object> value) {
        super.onNext(value);
        TokenManager.INSTANCE.dealStatus(value, context, true, 1000, new WantJoinRetry(this), true,false);
        // Only statuses "0" and "2" skip the error call. For example, "1" makes callback.onError
        // run after dealStatus returns, whatever dealStatus did.
        boolean isSuccess = StringUtils.equals("0", value.getStatus()) || StringUtils.equals("2", value.getStatus());
        if (!isSuccess) {
            if (callback!=null){
                callback.onError();
            }
        }
    }
}
