/*
 * RxJava observer for one dynamic-list request, holding the fragment and the load type. onNext
 * passes the response to TokenManager with a SpaceListCallback that fills the list; onComplete
 * decides whether load-more stays enabled, and onError undoes the page step of a failed append.
 */
package com.fenvino.android.ui.main.space;

import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class SpaceListObserver extends MylObserver<SpaceEntity,MRequest> {

    final AccountCollectionVideoFragment fragment;
    final int loadType;

    SpaceListObserver(AccountCollectionVideoFragment fragment,int loadType) {
        this.fragment=fragment;
        this.loadType=loadType;
    }

    @Override
    public void onComplete() {
        // Fewer items than full pages means the last page came back short: 20 loaded and 1 deleted
        // with pageIndex 2 gives 21 < 24, so load-more turns off.
        if (fragment.adapter.getData().size() + fragment.removedCount < fragment.pageIndex * fragment.pageSize) {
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
            // Only a load-more raised pageIndex before the request, so only that case is rolled
            // back.
            fragment.pageIndex--;
        }
        // The error screen replaces the list only when nothing is shown yet.
        if (fragment.adapter.getData().size() == 0) {
            fragment.showNetError();
        }
        fragment.finishLoadMoreAndRefresh();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);

    }

    @Override
    public void onNext(MbaseResponse<SpaceEntity> spaceEntityMbaseResponse) {
        super.onNext(spaceEntityMbaseResponse);
        TokenManager.INSTANCE.dealStatus(spaceEntityMbaseResponse, fragment.getContext(), new SpaceListCallback(this,spaceEntityMbaseResponse ));
    }
    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_space_dynamicList");
    }
}
