/*
 * Receives the result of one tribe-list request made by ImShareTribeMoreActivity.getData and
 * updates that activity's views. The page number tells the callback whether to replace or append
 * rows. onNext delegates the response to TokenManager together with a TribeListCallback.
 * onComplete and onError both stop the refresh and load-more indicators, and onError shows a
 * network-error state.
 */
package com.fenvino.android.ui.im;

import com.fenvino.android.entity.TribeListEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

class TribeListObserver extends MylObserver<TribeListEntity, MRequest> {

    final int page;
    final ImShareTribeMoreActivity activity;

    TribeListObserver(ImShareTribeMoreActivity activity, int page) {
        super();
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Example: after one page pageIndex is 2, so the limit is 20; with 15 tribes loaded,
        // load-more is turned off.
        if (activity.tribeList.size() < ((activity.pageIndex - 1) * activity.pageSize)) {
            activity.refreshLayout.setEnableLoadMore(false);
        } else {
            activity.refreshLayout.setEnableLoadMore(true);
        }
        activity.refreshLayout.finishRefresh();
        activity.refreshLayout.finishLoadMore();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
        activity.refreshLayout.finishRefresh();
        activity.refreshLayout.finishLoadMore();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<TribeListEntity> response) {
        super.onNext(response);
        // The response and a TribeListCallback bound to this observer go to TokenManager, which
        // decides which callback method runs.
        TokenManager.INSTANCE.dealStatus(response, activity, new TribeListCallback(this, response));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_external_getUserTribes");
    }
}
