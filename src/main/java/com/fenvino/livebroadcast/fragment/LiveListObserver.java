/*
 * Receives the room-list response for LiveBroadcastFragment, passes it through TokenManager with a
 * LiveListCallback, and on completion decides whether load-more stays enabled.
 */
package com.fenvino.livebroadcast.fragment;

import com.fenvino.android.entity.LiveListEntity;
import com.fenvino.android.utils.TokenManager;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class LiveListObserver extends MylObserver<LiveListEntity, MRequest> {
    final LiveBroadcastFragment fragment;
    final int page;

    LiveListObserver(LiveBroadcastFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Load-more stops when the adapter holds fewer rows than full pages would give; for
        // example, after one response pageIndex is 2, so fewer than 15 items disables it.
        if (fragment.audienceAdapter.getData().size() < (fragment.pageIndex - 1) * fragment.pageSize) {
            fragment.refreshLayout.setEnableLoadMore(false);
        } else {
            fragment.refreshLayout.setEnableLoadMore(true);
        }
        fragment.finishSamrt();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // An error only ends the indicators, and load-more keeps its previous state.
        fragment.finishSamrt();
    }

    @Override
    public void onNext(MbaseResponse<LiveListEntity> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, fragment.getActivity(),
                new LiveListCallback(this, response));

    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_live_live_liveList");
    }


}
