/*
 * Receives replies to the keyword search and passes each one, through TokenManager.dealStatus, to
 * a SearchCallback that carries this observer's load type and request stamp. Both completion and
 * error end the refresh and load-more indicators.
 */
package com.fenvino.android.ui.tribe;

import com.fenvino.android.entity.TribeListEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

class SearchObserver extends MylObserver<TribeListEntity, MRequest> {
    final ShopTribeListActivity activity;
    final long requestTime;
    final int loadType;

    /**
     * requestTime is the activity's lastRequestTime when the request was sent; loadType 1 replaces
     * the list and 2 appends to it.
     */
    SearchObserver(ShopTribeListActivity activity, long requestTime, int loadType) {
        this.activity = activity;
        this.requestTime = requestTime;
        this.loadType = loadType;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        activity.refreshLayout.finishRefresh();
        activity.refreshLayout.finishLoadMore();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // The network error state appears only when the list is empty, so rows that are already
        // loaded stay visible.
        if (activity.adapter.getData().size() == 0) {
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
        TokenManager.INSTANCE.dealStatus(response, activity, new SearchCallback(this, response));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_tribe_searchGridShop");
    }
}
