/*
 * Callback handed to TokenManager.dealStatus for an upload-registration answer. onRequest resends
 * the same registration with the path, file type, channel and user id held by the observer.
 * onSuccess toasts the server's description, reloads the list from the first page as a
 * pull-to-refresh does, and reports +1 to the count listener if one is set.
 */
package com.fenvino.android.ui.certificate;

import com.fenvino.android.callback.RequestListener;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.utils.ToastUtils;

class UploadCallback implements RequestListener {
   final UploadObserver observer;
    final MbaseResponse response;

    UploadCallback(UploadObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.fragment.uploadCertificate(observer.path, observer.fileType, observer.channel, observer.appUserId);
    }

    @Override
    public void onSuccess() {
        ToastUtils.showToastText(response.getDesc());
        // The cursor is reset before setRequestParam so the reload sends "0".
        observer.fragment.pagingParam = "0";
        observer.fragment.setRequestParam();
        observer.fragment.getCertificate(1);
        if(observer.fragment.countListener !=null){
            observer.fragment.countListener.uplaodCount(1);
        }
    }
}
