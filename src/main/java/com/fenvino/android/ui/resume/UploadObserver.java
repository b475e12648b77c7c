/*
 * Receives the result of saving an uploaded file's record and keeps every argument of that request
 * so UploadCallback can resend it. onNext passes the response through TokenManager.dealStatus.
 * onComplete and onError both hide the loading indicator that was shown when the file was picked.
 */
package com.fenvino.android.ui.resume;

import com.fenvino.android.utils.TokenManager;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class UploadObserver extends MylObserver<Object, MRequest> {
    final MyResumeActivity activity;
    final String path;
    final String fileType;
    final String channel;
    /**
     * Always empty for uploads started from this screen.
     */
    final String appUserId;

    UploadObserver(MyResumeActivity myResumeActivity, String path, String fileType, String channel, String appUserId) {
        super();
        this.activity = myResumeActivity;
        this.path = path;
        this.fileType = fileType;
        this.channel = channel;
        this.appUserId = appUserId;
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_applet_saveResumeInfoApp");
    }

    @Override
    public void onComplete() {
        super.onComplete();
        activity.hideLoading();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.hideLoading();
    }

    @Override
    public void onNext(MbaseResponse<Object> body) {
        super.onNext(body);
        TokenManager.INSTANCE.dealStatus(body, activity, new UploadCallback(this, body));
    }
}
