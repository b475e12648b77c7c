/*
 * Retry hook for ShareAddObserver: when TokenManager asks for a repeat, onRequest resends the
 * share-result report through the observer's dialog with the original share id, outcome and
 * message.
 */
package com.fenvino.android.share;

import com.fenvino.android.callback.RequestListener;

class ShareRetryCallback implements RequestListener {
    final ShareAddObserver observer;

    ShareRetryCallback(ShareAddObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onRequest() {
        final ShareDialog shareDialog = observer.dialog;
        shareDialog.shareWxResult(observer.shareId, observer.succeeded, observer.failureMessage);
    }
}
