/*
 * Receives the result of one resume-delete request and keeps the id that request was sent for.
 * onNext hands the response to TokenManager.dealStatus with a DeleteCallback, which can resend the
 * delete or remove that id from MyResumeActivity's list.
 */
package com.fenvino.android.ui.resume;

import com.fenvino.android.utils.TokenManager;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class DeleteObserver extends MylObserver<Object, MRequest> {
    final MyResumeActivity activity;
    final String resumeId;

    DeleteObserver(MyResumeActivity myResumeActivity, String id) {
        super();
        this.activity = myResumeActivity;
        this.resumeId = id;
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_applet_appResumeDelete");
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
    public void onNext(MbaseResponse<Object> body) {
        super.onNext(body);
        TokenManager.INSTANCE.dealStatus(body, activity, new DeleteCallback(this));
    }


}
