/*
 * Handles one dynamicList request for AccountMusicFragment, where pageType 2 marks a paging
 * request. SpaceDataCallback3 reads pageType and fragment through this observer. onError steps
 * currentPage back after a failed paging request and shows the network-error view only over an
 * empty adapter. onComplete turns load more on or off, and each terminal event ends the refresh
 * animation.
 */
package com.fenvino.android.ui.main.space;

import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class SpaceDataObserver4 extends MylObserver<SpaceEntity, MRequest> {
    final AccountMusicFragment fragment;
    final int pageType;
    SpaceDataObserver4(AccountMusicFragment fragment, int pageType) {
        this.fragment = fragment;
        this.pageType = pageType;
    }

    @Override
    public void onComplete() {
        // deletedCount keeps local deletions from ending paging early. For example, 28 shown plus
        // 2 deleted, with currentPage 3 and pageSize 10, gives 30, so load more stays on.
        if ((fragment.adapter.getData().size()+fragment.deletedCount) < fragment.currentPage * fragment.pageSize) {
            fragment.refreshLayout.setEnableLoadMore(false);
        } else {
            fragment.refreshLayout.setEnableLoadMore(true);
        }
        fragment.finishLoadMoreAndRefresh();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (pageType == 2) {
            fragment.currentPage--;
        }
        if (fragment.adapter.getData().size() == 0) fragment.showNetError();
        fragment.finishLoadMoreAndRefresh();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<SpaceEntity> tMyRequest) {
        super.onNext(tMyRequest);
        // Rows are applied only through SpaceDataCallback3, after TokenManager has handled the
        // response status.
        TokenManager.INSTANCE.dealStatus(tMyRequest, fragment.getContext(), new SpaceDataCallback3(this, tMyRequest));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_space_dynamicList");
    }
}
