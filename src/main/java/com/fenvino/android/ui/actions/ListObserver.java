/*
 * Receives one activity-list response for an ActionAllListActivity and routes it through
 * TokenManager.dealStatus with a ResponseCallback. On completion or error it resets the refresh
 * layout. loadType is carried along so that a repeated request keeps the same reload or append
 * mode.
 */
package com.fenvino.android.ui.actions;

import com.fenvino.android.entity.ActionListEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

class ListObserver extends MylObserver<ActionListEntity, MRequest> {
    final int loadType;
    final ActionAllListActivity activity;

    ListObserver(ActionAllListActivity activity, int loadType) {
        this.activity = activity;
        this.loadType = loadType;
    }


    @Override
    public void onComplete() {
        super.onComplete();
        // fewer items than the pages loaded so far means there is nothing more to load
        if (activity.actionList.size() < ((activity.pageNum - 1) * activity.pageSize)) {
            // Example: with pageSize 10, pageNum is 2 after the first response, so the limit is
            // 10; 7 items turn load-more off, while 10 leave it on.
            activity.refreshLayout.setEnableLoadMore(false);
        } else {
            activity.refreshLayout.setEnableLoadMore(true);
        }
        activity.finishSamrt();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Any error shows the network-error state, whether or not earlier pages are already on
        // screen.
        activity.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
        activity.finishSamrt();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<ActionListEntity> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, activity, new ResponseCallback(this, response));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_pass_dynamic_activityListApp");
    }
}
