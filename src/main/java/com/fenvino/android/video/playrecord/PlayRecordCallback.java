/*
 * Lets TokenManager.dealStatus resend a single play report: onRequest calls playCount again with
 * the observer's request, and onSuccess does nothing.
 */
package com.fenvino.android.video.playrecord;

import com.fenvino.android.callback.RequestListener;

class PlayRecordCallback implements RequestListener {

    final PlayRecordObserver observer;

    PlayRecordCallback(PlayRecordObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        observer.reporter.playCount(observer.req);
    }

    @Override
    public void onSuccess() {

    }
}
