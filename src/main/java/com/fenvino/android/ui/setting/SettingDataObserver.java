/*
 * Observer for one settings-list request of a given type, created by SettingActivity.getData. Each
 * response is passed, with a new SettingDataCallback, to TokenManager.dealStatus. Completion and
 * errors both end the pull-to-refresh animation, so it stops either way.
 */
package com.fenvino.android.ui.setting;

import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class SettingDataObserver extends MylObserver<List<MyAppletsEntity.Applets>, MRequest> {

    final SettingActivity activity;
    final int type;

    SettingDataObserver(SettingActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onComplete() {
        activity.binding.smartRefresh.finishRefresh();
    }

    @Override
    public void onError(Throwable e) {
        // Calls super first, then stops the refresh indicator; no toast is shown here.
        super.onError(e);
        activity.binding.smartRefresh.finishRefresh();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(final MbaseResponse<List<MyAppletsEntity.Applets>> response) {

        TokenManager.INSTANCE.dealStatus(response, activity, new SettingDataCallback(this, response));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_pass_applet_businessApplet");
    }


}
