/*
 * Receives the getLink response for ShareDialog2 on the main thread and passes it to
 * ResponseDispatcher together with a ShareLinkCallback. It re-enables both share rows when the
 * stream completes or fails.
 */
package com.fenvino.android.share;

import com.fenvino.android.entity.ShareEntity;
import com.fenvino.android.helper.ResponseDispatcher;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class ShareLinkObserver extends MylObserver<ShareEntity, MRequest> {
    final ShareDialog2 shareDialog;
    /**
     * The channel code given to getShareLink, kept so ShareLinkCallback can pick the share target
     * or repeat the request with the same code.
     */
    final String thirdPartyType;

    ShareLinkObserver(ShareDialog2 shareDialog2, String thirdPartyType2) {
        this.shareDialog = shareDialog2;
        this.thirdPartyType = thirdPartyType2;
    }

    @Override
    public void onComplete() {
        // Both rows are re-enabled, although the click handler disabled only the tapped one. This
        // touches views safely because getShareLink observes on AndroidSchedulers.mainThread().
        this.shareDialog.shareWxView.setEnabled(true);
        this.shareDialog.shareWxCircleView.setEnabled(true);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        this.shareDialog.shareWxView.setEnabled(true);
        this.shareDialog.shareWxCircleView.setEnabled(true);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<ShareEntity> response) {
        super.onNext(response);
        // super.onNext runs first; the dispatcher then receives the response, the dialog's context
        // and a callback bound to this observer and this response.
        ResponseDispatcher.INSTANCE.dealStatus(response, this.shareDialog.getContext(), new ShareLinkCallback(this, response));
    }

    @Override
    public MRequest onType() {
        // Names the getLink request type, matching the type field set in getShareLink.
        return new MRequest("fenvino_service_interplay_share_getLink");
    }
}
