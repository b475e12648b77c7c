/*
 * Listener for a delete reply. Its onRequest reissues deleteRes with the observer's saved id, type
 * and callback. Its onSuccess calls the caller's parameterless onSuccess when a callback exists.
 */
package com.fenvino.android.api2;

import com.fenvino.android.callback.RequestListener;

class DeleteResRetryCallback implements RequestListener {
    final DeleteResObserver observer;

    DeleteResRetryCallback(DeleteResObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        observer.api.deleteRes(observer.context, observer.resId, observer.resType, observer.callback);
    }

    @Override
    public void onSuccess() {
        if (null != observer.callback) {
            observer.callback.onSuccess();
        }
    }
}
