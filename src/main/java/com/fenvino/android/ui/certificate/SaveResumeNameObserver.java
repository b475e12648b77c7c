/*
 * Receives the resume-rename response on the main thread and passes it to TokenManager.dealStatus
 * together with a SaveResumeNameCallback. It keeps the activity and the suffixed name so that
 * callback can repeat the request or finish the screen. Completion and errors get only the
 * MylObserver base handling.
 */
package com.fenvino.android.ui.certificate;

import com.fenvino.android.utils.TokenManager;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class SaveResumeNameObserver extends MylObserver<Object, MRequest> {
    final CertificateRenameActivity activity;
    final String name;
    SaveResumeNameObserver(CertificateRenameActivity activity,String str) {
        this.activity = activity;
        this.name = str;
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_applet_appResumeRename");
    }

    @Override
    public void onNext(MbaseResponse<Object> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, this.activity, new SaveResumeNameCallback(this,response));
    }
}
