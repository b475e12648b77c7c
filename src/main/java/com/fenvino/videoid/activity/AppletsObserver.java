/*
 * Receives the applet-list response that PersonalCenterActivity.getData requests, on the main
 * thread. Each response goes to TokenManager.dealStatus with an AppletsRefreshCallback. That
 * callback either calls getData again for the same page or appends the data. Completion or error
 * stops the activity's refresh spinner.
 */
package com.fenvino.videoid.activity;

import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class AppletsObserver extends MylObserver<List<MyAppletsEntity.Applets>, MRequest> {
    /**
     * Package-visible so that AppletsRefreshCallback can reach the activity and the page number
     * through this observer.
     */
    final PersonalCenterActivity activity;
    final int page;

    AppletsObserver(PersonalCenterActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onComplete() {
        activity.refreshLayout.finishRefresh();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.refreshLayout.finishRefresh();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<List<MyAppletsEntity.Applets>> response) {
        TokenManager.INSTANCE.dealStatus(response, activity, new AppletsRefreshCallback(this, response));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_pass_applet_businessApplet");
    }
}
