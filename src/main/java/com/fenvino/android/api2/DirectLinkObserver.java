/*
 * Receives the direct share-link response on the main thread and keeps the original arguments for
 * a repeat call. Each response goes to TokenManager.dealStatus together with a DirectLinkCallback
 * that holds that same response for later delivery.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.entity.ShareEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class DirectLinkObserver extends MylObserver<ShareEntity, MRequest> {

    final SocialShareApi socialShareApi;
    final Context context;
    final SocialShareApi.ShareLinkListener listener;
    final String businessType;
    final String resId;

    DirectLinkObserver(SocialShareApi socialShareApi, Context context, SocialShareApi.ShareLinkListener listener, String businessType, String resId) {
        this.socialShareApi = socialShareApi;
        this.context = context;
        this.listener = listener;
        this.businessType = businessType;
        this.resId = resId;
    }

    /**
     * Errors get only the base handling; the listener is not told.
     */
    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(final MbaseResponse<ShareEntity> baseObjectBean) {
        super.onNext(baseObjectBean);
        TokenManager.INSTANCE.dealStatus(baseObjectBean, context, new DirectLinkCallback(this,baseObjectBean));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_interplay_share_direct");
    }

    /**
     * Left empty without calling super, so the base class's completion handling is skipped for
     * this request.
     */
    @Override
    public void onComplete() {}
}
