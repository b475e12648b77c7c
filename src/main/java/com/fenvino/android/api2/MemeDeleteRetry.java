/*
 * Listener for the delete result: onRequest repeats delateMeme with the stored context, id and
 * callback, and onSuccess notifies the callback only when it is non-null.
 */
package com.fenvino.android.api2;

import com.fenvino.android.callback.RequestListener;

class MemeDeleteRetry implements RequestListener {
    final MemeDeleteObserver observer;

    MemeDeleteRetry(MemeDeleteObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        observer.api.delateMeme(observer.context,observer.memeId,observer.callback);
    }

    @Override
    public void onSuccess() {
        if (observer.callback!=null){
            observer.callback.onSuccess();
        }
    }
}
