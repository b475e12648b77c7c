/*
 * Used by TokenManager.dealStatus for a delete response. onRequest sends the same delete again for
 * the observer's resume id, and onSuccess removes that resume's row from the list.
 */
package com.fenvino.android.ui.resume;

import com.fenvino.android.callback.RequestListener;

class DeleteCallback implements RequestListener {
    final DeleteObserver observer;

    DeleteCallback(DeleteObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        //重新发起请求
        observer.activity.deleteCertificate(observer.resumeId);
    }

    @Override
    public void onSuccess() {
        observer.activity.notifyDelete(observer.resumeId);
    }
}
