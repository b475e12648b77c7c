/*
 * Listener for the publish-config result: onRequest calls getEduInfo again with the same context
 * and callback, and onSuccess casts the stored response data to SyncEduEntity and passes it on.
 */
package com.fenvino.android.api2;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.SyncEduEntity;

import me.fenvino.android.http.MbaseResponse;

class EduInfoRetry implements RequestListener {
    final EduInfoObserver observer;
    final MbaseResponse response;

    EduInfoRetry(EduInfoObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.api.getEduInfo(observer.context,observer.callback);
    }

    @Override
    public void onSuccess() {
        if (observer.callback!=null){
            // With no callback, the data is dropped silently.
            observer.callback.onSuccess((SyncEduEntity) response.getData());
        }
    }
}
