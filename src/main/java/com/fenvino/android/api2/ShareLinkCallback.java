/*
 * Callback for a share-click response: onRequest repeats getShareLink with all stored arguments,
 * including the intent entity, and onSuccess passes the held response data to the listener as a
 * ShareEntity.
 */
package com.fenvino.android.api2;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.ShareEntity;

import me.fenvino.android.http.MbaseResponse;

class ShareLinkCallback implements RequestListener {

    final ShareLinkObserver observer;
    final MbaseResponse response;

    ShareLinkCallback(ShareLinkObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        // send the same request again
        observer.socialShareApi.getShareLink(observer.context, observer.sharePartyType, observer.menuId, observer.shareId, observer.entity, observer.listener);

    }

    @Override
    public void onSuccess() {
        // No callback happens when the response carries no data or no listener was given.
        if (response.getData() != null && observer.listener != null) {
            observer.listener.onShareLinkResult((ShareEntity) response.getData());
        }
    }
}
