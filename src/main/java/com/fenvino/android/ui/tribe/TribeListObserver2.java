/*
 * Observes the user-tribes request for a TribeSelectListActivity and writes straight into its
 * state layout, refresh layout and adapter. Data reaches the list through onNext and its callback;
 * onError shows the network-error state, onComplete sets load-more, and both end the refresh and
 * load-more animations.
 */
package com.fenvino.android.ui.tribe;

import com.fenvino.android.entity.TribeListEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

/**
 * Handles the plain tribe list. processType is passed on to TribeListCallback2 to choose between
 * replacing (1) and appending.
 */
class TribeListObserver2 extends MylObserver<TribeListEntity, MRequest> {
    final TribeSelectListActivity activity;
    final int processType;

    TribeListObserver2(TribeSelectListActivity activity, int processType) {
        this.activity = activity;
        this.processType = processType;
    }

    @Override
    public MRequest onType() {
        // The request name that MylObserver gets from onType.
        return new MRequest("fenvino_external_getUserTribes");
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Both animations are finished so the layout does not stay refreshing or loading after a
        // failure.
        activity.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
        activity.refreshLayout.finishRefresh();
        activity.refreshLayout.finishLoadMore();
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Load-more stays on only while the adapter holds at least (pageNum - 1) * pageSize rows;
        // e.g. with pageSize 20 and pageNum 2 it turns off below 20 rows.
        if (activity.adapter.getData().size() < (activity.pageNum - 1) * activity.pageSize) {
            activity.refreshLayout.setEnableLoadMore(false);
        } else {
            activity.refreshLayout.setEnableLoadMore(true);
        }
        activity.refreshLayout.finishRefresh();
        activity.refreshLayout.finishLoadMore();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<TribeListEntity> tribeListEntityMbaseResponse) {
        super.onNext(tribeListEntityMbaseResponse);
        // TribeListCallback2 receives the response. Its onRequest reloads and its onSuccess applies
        // the data.
        TokenManager.INSTANCE.dealStatus(
                tribeListEntityMbaseResponse,
                activity,
                new TribeListCallback2(this, tribeListEntityMbaseResponse));
    }
}
