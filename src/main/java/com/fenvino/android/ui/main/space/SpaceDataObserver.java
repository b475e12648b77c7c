/*
 * Observes one dynamic-list request for AccountActionFragment, created with loadType 1 for the
 * first page or 2 for a further page. onNext passes the response to TokenManager together with a
 * SpaceDataCallback that updates the list. onComplete decides whether load-more stays enabled, and
 * onError rolls back the page counter when a load-more fails.
 */
package com.fenvino.android.ui.main.space;

import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class SpaceDataObserver extends MylObserver<SpaceEntity,MRequest> {

        final AccountActionFragment fragment;
    final int loadType;

    SpaceDataObserver(AccountActionFragment accountActionFragment,int loadType) {
            this.fragment = accountActionFragment;
            this.loadType = loadType;
        }
    @Override
    public void onComplete() {
        //数量足够显示加载更多,否则表明最后一页数据
        if (fragment.dynamicAdapter.getData().size() + fragment.deletedCount < fragment.pageIndex * fragment.pageSize) {
            fragment.refreshLayout.setEnableLoadMore(false);
        } else {
            fragment.refreshLayout.setEnableLoadMore(true);
        }
        fragment.finishLoadMoreAndRefresh();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (loadType == 2) {
            // Undoes the pageIndex increment made by the load-more listener, so the next try asks
            // for the same page.
            fragment.pageIndex--;
        }
        if (fragment.dynamicAdapter.getData().size() == 0) {
            // The error view appears only when nothing is listed, so a failed load-more keeps the
            // items already loaded.
            fragment.showNetError();
        }
        fragment.finishLoadMoreAndRefresh();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<SpaceEntity> value) {
        super.onNext(value);
        TokenManager.INSTANCE.dealStatus(value, fragment.getContext(),
                new SpaceDataCallback(this, value));
    }

    @Override
    public MRequest onType() {
        // Names the same service that AccountActionFragment puts into its request map.
        return new MRequest("fenvino_service_space_dynamicList");
    }
}
