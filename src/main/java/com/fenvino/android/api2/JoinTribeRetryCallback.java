/*
 * Listener for a plain join reply. Its onRequest calls TribeApi.join again with the same tribe and
 * callback. Its onSuccess reports the fixed status "0", because the join reply carries no parsed
 * body.
 */
package com.fenvino.android.api2;

import com.fenvino.android.callback.RequestListener;

class JoinTribeRetryCallback implements RequestListener {
    final JoinTribeObserver observer;

    JoinTribeRetryCallback(JoinTribeObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        observer.api.join(observer.context, observer.tribeId, observer.callback);
    }

    @Override
    public void onSuccess() {
        if (null != observer.callback) {
            observer.callback.onSuccess("0");
        }
    }
}
