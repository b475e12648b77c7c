package com.fenvino.android.api2;

import com.fenvino.android.callback.RequestListener;

/**
 * Listener for the collect result: onRequest repeats addMeme with the stored context, id and
 * callback, and onSuccess notifies the callback when one was supplied.
 */
class MemeCollectRetry implements RequestListener {
    final MemeCollectObserver observer;

    MemeCollectRetry(MemeCollectObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        observer.api.addMeme(observer.context,observer.memeId,observer.callback);
    }

    @Override
    public void onSuccess() {
        if (observer.callback!=null){
            observer.callback.onSuccess();
        }
    }
}
