/*
 * Receives the applet save response for MyAppletsActivity, holding the activity and the id list
 * that was sent. Completion and error both hide the activity's loading indicator, and each
 * response goes to TokenManager with a SaveAppletsCallback that can resend the same list or
 * announce the save.
 */
package com.fenvino.android.ui.main.me;

import com.fenvino.android.utils.TokenManager;

import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class SaveAppletsObserver extends MylObserver<Object, MRequest> {
    final MyAppletsActivity activity;
    /**
     * Kept so a repeated request sends exactly the ids of the first attempt.
     */
    final List list;

    SaveAppletsObserver(MyAppletsActivity myAppletsActivity, List list) {
        this.activity = myAppletsActivity;
        this.list = list;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        this.activity.hideLoading();
    }

    @Override
    public void onError(Throwable th) {
        super.onError(th);
        this.activity.hideLoading();
    }

    @Override
    public void onNext(MbaseResponse<Object> mbaseResponse) {
        super.onNext(mbaseResponse);
        TokenManager.INSTANCE.dealStatus(mbaseResponse, this.activity, true, 100, new SaveAppletsCallback(SaveAppletsObserver.this));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_pass_applet_centerList");
    }
}
