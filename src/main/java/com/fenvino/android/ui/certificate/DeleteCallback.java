/*
 * Callback handed to TokenManager.dealStatus for a delete answer: onRequest resends the delete for
 * the same id, and onSuccess removes that row and reports -1 to the count listener if one is set.
 */
package com.fenvino.android.ui.certificate;

import com.fenvino.android.callback.RequestListener;

class DeleteCallback implements RequestListener {

    final DeleteObserver observer;

    DeleteCallback(DeleteObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        observer.fragment.deleteCertificate(observer.certificateId);
    }

    @Override
    public void onSuccess() {
        this.observer.fragment.notifyDelete(observer.certificateId);
        if(observer.fragment.countListener !=null){
            observer.fragment.countListener.uplaodCount(-1);
        }
    }
}
