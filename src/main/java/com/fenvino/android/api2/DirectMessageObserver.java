/*
 * Receives the direct-message share response on the main thread and keeps the context, share infos
 * and share entity so that DirectMessageCallback can resend them. Each response is passed to
 * TokenManager.dealStatus. There is no listener, so results surface through the contact-list
 * reload in the callback.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.entity.ShareEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class DirectMessageObserver extends MylObserver<Object, MRequest> {

    final SocialShareApi socialShareApi;
    final Context context;
    /**
     * Raw List holding the list given to sendDirectMessagesResult, which is passed back unchanged
     * on a resend.
     */
    final List shareInfos;
    final ShareEntity entity;

    DirectMessageObserver(SocialShareApi socialShareApi, Context context, List shareInfos, ShareEntity entity) {
        this.socialShareApi = socialShareApi;
        this.context = context;
        this.shareInfos = shareInfos;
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
    public void onNext(final MbaseResponse<Object> baseObjectBean) {
        super.onNext(baseObjectBean);
        TokenManager.INSTANCE.dealStatus(baseObjectBean, context, new DirectMessageCallback(this));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_interplay_share_directMsg");
    }
}
