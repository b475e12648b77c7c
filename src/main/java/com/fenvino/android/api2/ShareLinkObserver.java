/*
 * Receives the share-click response on the main thread and keeps the platform type, menu id, share
 * id and intent entity so that ShareLinkCallback can rebuild the identical request. Each response
 * is handed to TokenManager.dealStatus with a callback holding that response. Errors get only the
 * base handling, and completion skips it.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.entity.ShareEntity;
import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class ShareLinkObserver extends MylObserver<ShareEntity, MRequest> {

    final SocialShareApi socialShareApi;
    final Context context;
    final SocialShareApi.ShareLinkListener listener;
    final String sharePartyType;
    final String menuId;
    final String shareId;
    /**
     * Kept whole rather than as derived values because getShareLink recomputes the business type,
     * the resource id and, for share type "11", the share parameters from it on every repeat.
     */
    final ShareIntentEntity entity;

    ShareLinkObserver(SocialShareApi socialShareApi, Context context, SocialShareApi.ShareLinkListener listener, String sharePartyType, String menuId, String shareId, ShareIntentEntity entity) {
        this.socialShareApi = socialShareApi;
        this.context = context;
        this.listener = listener;
        this.sharePartyType = sharePartyType;
        this.menuId = menuId;
        this.shareId = shareId;
        this.entity = entity;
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
    public void onNext(final MbaseResponse<ShareEntity> baseObjectBean) {
        super.onNext(baseObjectBean);
        TokenManager.INSTANCE.dealStatus(baseObjectBean, context, new ShareLinkCallback(this,baseObjectBean));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_interplay_share_click");
    }

    @Override
    public void onComplete() {}
}
