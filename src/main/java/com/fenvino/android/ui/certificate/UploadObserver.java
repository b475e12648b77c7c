/*
 * Receives the answer to registering an uploaded file with the backend, on the main thread, and
 * keeps the request's arguments so UploadCallback can resend it unchanged. onNext passes the
 * response to TokenManager.dealStatus with an UploadCallback. onComplete and onError both hide the
 * loading progress that uploadFile(Intent) showed before the file upload began.
 */
package com.fenvino.android.ui.certificate;

import com.fenvino.android.utils.TokenManager;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class UploadObserver extends MylObserver<Object, MRequest> {
     final MyCertificateFragment fragment;
     final String path;
     final String fileType;
     final String channel;
     final String appUserId;

    UploadObserver(MyCertificateFragment fragment, String path, String fileType, String channel, String appUserId) {
        this.fragment = fragment;
        this.path = path;
        this.fileType = fileType;
        this.channel = channel;
        this.appUserId = appUserId;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        fragment.hideLoadingProgress();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        fragment.hideLoadingProgress();
    }

    @Override
    public void onNext(MbaseResponse<Object> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, fragment.getContext(), new UploadCallback(this,response));
    }

    @Override
    public MRequest onType() {
        // Names the same service that uploadCertificate puts into its request parameters.
        return new MRequest("fenvino_applet_uploadCertificate");
    }



}
