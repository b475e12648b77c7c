/*
 * Used by UploadObserver after a save request. onRequest resends the save with the values the
 * observer kept, and onSuccess shows the server's desc, then reloads the list from page 1 so the
 * new resume appears.
 */
package com.fenvino.android.ui.resume;

import com.fenvino.android.callback.RequestListener;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.utils.ToastUtils;

class UploadCallback implements RequestListener {
    final UploadObserver observer;
    final MbaseResponse body;

    UploadCallback(UploadObserver uploadObserver, MbaseResponse body) {
        this.observer = uploadObserver;
        this.body = body;
    }

    @Override
    public void onRequest() {
        //重新发起请求
        observer.activity.uploadCertificate(observer.path, observer.fileType, observer.channel, observer.appUserId);
    }

    @Override
    public void onSuccess() {
        ToastUtils.showToastText(body.getDesc());
        observer.activity.lastId = "0";
        observer.activity.setRequestParam();
        observer.activity.getCertificate(1);
    }
}
