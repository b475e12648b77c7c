/*
 * Bridges TokenManager.dealStatus back to the batch report: onRequest resends the same two lists
 * through playCount4, and onSuccess forwards to the listener when one is set.
 */
package com.fenvino.android.video.playrecord;

import com.fenvino.android.callback.RequestListener;

class BatchPlayRecordCallback  implements RequestListener {

    final BatchPlayRecordObserver observer;

    BatchPlayRecordCallback(BatchPlayRecordObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        observer.reporter.playCount4(observer.resList, observer.unusualList, observer.listener);
    }

    @Override
    public void onSuccess() {
        if(observer.listener!=null) {
            observer.listener.onSuccess();
        }
    }
}
