package com.fenvino.android.api2;

import com.fenvino.android.callback.RequestListener;

/**
 * Listener for the push report: onRequest repeats pushCount with the stored id, and onSuccess is
 * empty because no callback exists on this path.
 */
class PushRetry implements RequestListener {
    final PushObserver observer;

    PushRetry(PushObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        observer.api.pushCount(observer.pushId);
    }

    @Override
    public void onSuccess() {

    }
}
