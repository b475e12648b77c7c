/*
 * Handles one dynamicList request for AccountCollectionImageFragment, where loadType 2 marks a
 * paging request. onNext passes the response to TokenManager.dealStatus with a
 * SpaceResponseCallback built from this observer. onError and onComplete, the two RxJava terminal
 * events, adjust pageIndex or load more and end the refresh animation.
 */
package com.fenvino.android.ui.main.space;

import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class SpaceDataObserver2 extends MylObserver<SpaceEntity, MRequest> {
    final int loadType;
    final AccountCollectionImageFragment fragment;

    SpaceDataObserver2(AccountCollectionImageFragment fragment, int loadType) {
        this.loadType=loadType;
        this.fragment = fragment;
    }

    @Override
    public void onNext(MbaseResponse<SpaceEntity> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, fragment.getContext(), new SpaceResponseCallback(this, response));

    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }
    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (loadType == 2) {
            fragment.pageIndex--;
        }
        if (fragment.adapter.getData().size() == 0) {
            fragment.showNetError();
        }
        fragment.finishLoadMoreAndRefresh();
    }
    @Override
    public void onComplete() {
        // removedCount adds back items removed from the adapter, so deletions do not end paging
        // early. For example, 18 shown plus 2 removed, against pageIndex 1 and pageSize 20, gives
        // 20. That is not below 20, so load more stays on.
        if (fragment.adapter.getData().size() + fragment.removedCount < fragment.pageIndex * fragment.pageSize) {
            fragment.refreshLayout.setEnableLoadMore(false);
        } else {
            fragment.refreshLayout.setEnableLoadMore(true);
        }
        fragment.finishLoadMoreAndRefresh();
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_space_dynamicList");
    }
}
