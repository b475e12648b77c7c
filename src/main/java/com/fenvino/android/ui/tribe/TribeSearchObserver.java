/*
 * Receives the tribe search request on the main thread for TribeSelectListActivity. It hands each
 * response, together with the processType it was created with, to TokenManager.dealStatus through
 * a TribeSearchCallback, and it ends the refresh and load-more spinners on completion or error.
 */
package com.fenvino.android.ui.tribe;

import com.fenvino.android.entity.TribeListEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

class TribeSearchObserver extends MylObserver<TribeListEntity, MRequest> {
    final TribeSelectListActivity activity;
    final int processType;

    TribeSearchObserver(TribeSelectListActivity activity, int processType) {
        this.activity = activity;
        this.processType = processType;
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_tribe_searchMyTribe");
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // The network-error state replaces the list only when no rows are shown.
        if (activity.adapter.getData().size() == 0)
            activity.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
        activity.refreshLayout.finishRefresh();
        activity.refreshLayout.finishLoadMore();
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Load-more stays on while the adapter holds at least (pageNum - 1) × pageSize rows. With
        // pageSize 15, after the first page (pageNum 2) that means 15 rows, so a short page turns
        // it off.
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

        TokenManager.INSTANCE.dealStatus(tribeListEntityMbaseResponse,
                activity,
                new TribeSearchCallback(this, tribeListEntityMbaseResponse));

    }
}
