/*
 * Callback handed to ResponseDispatcher for one getShareLink response. It reads the owning dialog
 * and the channel code from the ShareLinkObserver and either starts the matching share or repeats
 * the link request.
 */
package com.fenvino.android.share;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.ShareEntity;

import me.fenvino.android.http.MbaseResponse;

class ShareLinkCallback implements RequestCallback {
    final ShareLinkObserver observer;
    final MbaseResponse response;

    ShareLinkCallback(ShareLinkObserver shareLinkObserver, MbaseResponse mbaseResponse) {
        this.observer = shareLinkObserver;
        this.response = mbaseResponse;
    }

    @Override
    public void onRequest() {
        // Reissues getShareLink with the same channel code, which subscribes a new
        // ShareLinkObserver.
        ShareLinkObserver shareLinkObserver = this.observer;
        shareLinkObserver.shareDialog.getShareLink(shareLinkObserver.thirdPartyType);
    }

    @Override
    public void onSuccess() {
        // A null payload starts nothing, and the share rows are still re-enabled by
        // ShareLinkObserver.onComplete. The entity is stored before sharing so the result
        // listeners can report its share id. A channel code other than "1" or "2" stores the
        // entity without sharing.
        if (this.response.getData() != null) {
            this.observer.shareDialog.shareEntity = (ShareEntity) this.response.getData();
            if ("1".equals(this.observer.thirdPartyType)) {
                this.observer.shareDialog.shareWxMyWay(((ShareEntity) this.response.getData()).getUrl());
            } else if ("2".equals(this.observer.thirdPartyType)) {
                this.observer.shareDialog.shareWxcircleMyWay(((ShareEntity) this.response.getData()).getUrl());
            }
        }
    }
}
