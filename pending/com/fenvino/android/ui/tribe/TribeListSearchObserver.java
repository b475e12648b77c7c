package com.fenvino.android.ui.tribe;

import com.fenvino.android.entity.TribeListEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

/**
 * Observes one search request. Type 1 replaces the list and 2 appends to it. requestTime is the
 * stamp taken when the request was sent.
 */
class TribeListSearchObserver extends MylObserver<TribeListEntity, MRequest> {
    final long requestTime;
    final int type;
    final TribeListFragment fragment;

    TribeListSearchObserver(TribeListFragment fragment, long requestTime, int type) {
        this.fragment = fragment;
        this.requestTime = requestTime;
        this.type = type;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Both indicators are finished, since either a refresh or a load-more may have started
        // this request.
        fragment.refreshLayout.finishRefresh();
        fragment.refreshLayout.finishLoadMore();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // On failure, rows already shown are kept; the error view appears only when the list is
        // empty.
        if (fragment.adapter.getData().size() == 0) {
            fragment.showNetError();
        }
        fragment.refreshLayout.finishRefresh();
        fragment.refreshLayout.finishLoadMore();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<TribeListEntity> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, fragment.getContext(), new SearchResponseCallback2(this, response));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_tribe_searchTribe");
    }
}
