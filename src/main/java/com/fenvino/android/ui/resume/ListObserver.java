/*
 * Receives one page of resumes for MyResumeActivity and drives its refresh layout and state view.
 * onNext passes the response through TokenManager.dealStatus with a ListCallback. onComplete
 * decides whether more pages may load and ends the refresh animations, and onError ends them too.
 */
package com.fenvino.android.ui.resume;

import com.fenvino.android.entity.ResumeEntity;
import com.fenvino.android.utils.TokenManager;

import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

class ListObserver extends MylObserver<List<ResumeEntity>, MRequest> {
    final MyResumeActivity activity;
    final int loadType;

    ListObserver(MyResumeActivity myResumeActivity, int loadType) {
        super();
        this.activity = myResumeActivity;
        this.loadType = loadType;
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_applet_appResumeList");
    }

    @Override
    public void onComplete() {
        super.onComplete();

        // After dealData has advanced pageNum, (pageNum - 1) * pageSize is the count that full
        // pages would reach. For example, after page 1 pageNum is 2, so 7 items (7 < 10) turns
        // load-more off, while 10 leaves it on.
        if (activity.resumes.size() < (activity.pageNum - 1) * (activity.pageSize)) {
            activity.refreshLayout.setEnableLoadMore(false);
        } else {
            activity.refreshLayout.setEnableLoadMore(true);
        }
        activity.finishSamrt();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.finishSamrt();
        // Only an empty list switches to the network-error view; rows already shown stay visible.
        if (activity.resumes.size() == 0) {
            activity.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
        }
    }

    @Override
    public void onNext(MbaseResponse<List<ResumeEntity>> body) {
        super.onNext(body);
        TokenManager.INSTANCE.dealStatus(body, activity, new ListCallback(this, body));
        // Loading and state overlays are hidden after dealStatus returns, whatever it chose to do.
        activity.hideLoading();
        activity.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);

    }
}
