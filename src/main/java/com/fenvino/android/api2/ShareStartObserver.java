/*
 * Receives the share-start response on the main thread and keeps the original arguments for a
 * repeat. Each response goes to TokenManager.dealStatus with a ShareStartCallback that holds it.
 * Error handling is left to the base class, and completion skips the base class.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.entity.ShareStartEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class ShareStartObserver extends MylObserver<ShareStartEntity, MRequest> {

    final SocialShareApi socialShareApi;
    final Context context;
    final SocialShareApi.ShareStartListener listener;
    final String businessType;
    /**
     * The id as the caller passed it, possibly empty; getShareStart substitutes the business type
     * again on a repeat, so the fallback value is not kept here.
     */
    final String resId;

    ShareStartObserver(SocialShareApi socialShareApi, Context context, SocialShareApi.ShareStartListener shareStartListener, String businessType, String resId) {
        this.socialShareApi = socialShareApi;
        this.context = context;
        this.listener = shareStartListener;
        this.businessType = businessType;
        this.resId = resId;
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
    public void onNext(final MbaseResponse<ShareStartEntity> baseObjectBean) {
        super.onNext(baseObjectBean);
        TokenManager.INSTANCE.dealStatus(baseObjectBean, context, new ShareStartCallback(this,baseObjectBean));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_interplay_share_start");
    }

    @Override
    public void onComplete() {}
}
