/*
 * Listener for the delete result: onRequest calls wantDelete again with the stored context, resId
 * and callback, and onSuccess notifies the callback when it is non-null.
 */
package com.fenvino.android.api2;

import com.fenvino.android.callback.RequestListener;

class WantDeleteRetry implements RequestListener {
    final WantDeleteObserver observer;

    WantDeleteRetry(WantDeleteObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        observer.api.wantDelete(observer.context,observer.resId,observer.callback);
    }

    @Override
    public void onSuccess() {
        if (observer.callback!=null){
            observer.callback.onSuccess();
        }
    }
}
