/*
 * Observes the user tribe list request for MyTribeListActivity and forwards each reply, through
 * TokenManager.dealStatus, to a TribeListCallback. On completion it decides load-more itself and
 * ends both indicators, and on error it ends them too.
 */
package com.fenvino.android.ui.tribe;

import com.fenvino.android.entity.TribeListEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

class TribeListObserver extends MylObserver<TribeListEntity, MRequest> {
    final MyTribeListActivity activity;
    final int loadType;

    TribeListObserver(MyTribeListActivity activity, int loadType) {
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        int total = activity.adapter.getData().size();
        // Example with pageSize 15: after one page pageIndex is 2, and 9 rows are under 15, so
        // load-more is disabled.
        if (total < (activity.pageIndex - 1) * activity.pageSize) {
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
        // The network error state appears only when no rows are shown, so earlier rows survive a
        // failed load-more.
        if (activity.adapter != null && activity.adapter.getData().size() == 0) {
            activity.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
        }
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
        TokenManager.INSTANCE.dealStatus(response, activity, new TribeListCallback(this, response));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_external_getUserTribes");
    }
}
