/*
 * Receives the online-user-list response for OnLineAudiencePop. onNext passes the response through
 * TokenManager.dealStatus with an OnLineResultCallback. onComplete and onError then set whether
 * load-more is allowed and stop the popup's refresh animations.
 */
package com.fenvino.livebroadcast.dialog;

import com.fenvino.android.entity.LiveOnlineEntity;
import com.fenvino.android.utils.TokenManager;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

class OnLineListObserver extends MylObserver<LiveOnlineEntity, MRequest> {
    final OnLineAudiencePop pop;

    final int page;

    OnLineListObserver(OnLineAudiencePop pop, int page) {
        this.pop = pop;
        this.page = page;
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_live_audience_onlineUserList");
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Load-more stays enabled while the list holds at least (pageNum - 1) * pageSize rows. For
        // example, pageNum 3, pageSize 15 and 28 rows means a page came back short, so it is
        // turned off.
        if (pop.audienceAdapter.getData().size() < (pop.pageNum - 1) * pop.pageSize) {
            pop.refreshLayout.setEnableLoadMore(false);
        } else {
            pop.refreshLayout.setEnableLoadMore(true);
        }
        pop.finishSamrt();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // The list is kept; the state layout changes and the load-more animation ends.
        pop.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
        // Applies the same row-count threshold as onComplete.
        pop.refreshLayout.setEnableLoadMore(pop.audienceAdapter.getData().size() >= (pop.pageNum - 1) * pop.pageSize);
        pop.finishSamrt();
    }

    @Override
    public void onNext(MbaseResponse<LiveOnlineEntity> mbaseResponse) {
        super.onNext(mbaseResponse);
        // TokenManager.dealStatus decides whether the callback applies the data (onSuccess) or
        // re-issues the same page (onRequest).
        TokenManager.INSTANCE.dealStatus(mbaseResponse, pop.getContext(), new OnLineResultCallback(this, mbaseResponse));
    }
}
