/*
 * Callback for a share-start response: onRequest repeats getShareStart with the stored business
 * type and resource id, and onSuccess passes the held data to the listener as a ShareStartEntity.
 */
package com.fenvino.android.api2;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.ShareStartEntity;

import me.fenvino.android.http.MbaseResponse;

class ShareStartCallback implements RequestListener {

    final ShareStartObserver observer;
    final MbaseResponse response;

    ShareStartCallback(ShareStartObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        // send the same request again
        observer.socialShareApi.getShareStart(observer.context, observer.businessType, observer.resId, observer.listener);

    }

    @Override
    public void onSuccess() {
        // Delivery is skipped, without an error, when the data or the listener is null.
        if (response.getData() != null && observer.listener != null) {
            observer.listener.onShareLinkResult((ShareStartEntity) response.getData());
        }
    }
}
