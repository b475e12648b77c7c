/*
 * Callback for a direct share-link response: onRequest repeats getShareDirectLink with the
 * observer's arguments, and onSuccess casts the held response data to ShareEntity and passes it
 * on.
 */
package com.fenvino.android.api2;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.ShareEntity;

import me.fenvino.android.http.MbaseResponse;

class DirectLinkCallback implements RequestListener {

    final DirectLinkObserver observer;
    final MbaseResponse response;

    DirectLinkCallback(DirectLinkObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        // send the same request again
        observer.socialShareApi.getShareDirectLink(observer.context, observer.businessType, observer.resId, observer.listener);

    }

    @Override
    public void onSuccess() {
        // A null payload or a missing listener means no callback at all, not an error.
        if (response.getData() != null && observer.listener != null) {
            observer.listener.onShareLinkResult((ShareEntity) response.getData());
        }
    }
}
