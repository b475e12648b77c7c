/*
 * Listener for the agreement result: onRequest calls getPrivacy again with the same context and
 * callback, and onSuccess casts the stored response data to PrivacyEntity for the callback.
 */
package com.fenvino.android.api2;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.PrivacyEntity;

import me.fenvino.android.http.MbaseResponse;

class PrivacyRetry implements RequestListener {
    final PrivacyObserver observer;
    final MbaseResponse response;

    PrivacyRetry(PrivacyObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.api.getPrivacy(observer.context,observer.callback);
    }

    @Override
    public void onSuccess() {
        // With a null callback, nothing is delivered and no error is raised.
        if (observer.callback!=null){
            observer.callback.onSuccess((PrivacyEntity) response.getData());
        }
    }
}
