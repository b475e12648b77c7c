/*
 * Drives paging of the dynamicList for AccountCollectionMusicFragment. loadType 1 makes the
 * callback replace the list, and any other value makes it append. onError undoes the page step of
 * a failed paging request and shows the network-error view only over an empty adapter, while
 * onComplete decides whether load more stays on. Both RxJava terminal events end with
 * finishLoadMoreAndRefresh, since only one of them arrives per request.
 */
package com.fenvino.android.ui.main.space;

import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

/**
 * Receives one dynamicList response and routes it to SpaceDataCallback2, which reads loadType and
 * fragment.
 */
class SpaceDataObserver3 extends MylObserver<SpaceEntity, MRequest> {

    final int loadType;
    final AccountCollectionMusicFragment fragment;

    SpaceDataObserver3(AccountCollectionMusicFragment fragment, int loadType) {

        this.fragment = fragment;
        this.loadType = loadType;
    }


    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_space_dynamicList");
    }

    @Override
    public void onNext(MbaseResponse<SpaceEntity> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, fragment.getContext(), new SpaceDataCallback2(this, response));
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (loadType == 2) {
            fragment.pageNumber--;
        }
        if (fragment.adapter.getData().size() == 0) {
            fragment.showNetError();
        }
        fragment.finishLoadMoreAndRefresh();

    }

    @Override
    public void onComplete() {
        // Adding removedCount counts items deleted locally. For example, 15 shown plus 5 removed,
        // with pageNumber 1 and pageSize 20, gives 20, which is not below 20.
        if (fragment.adapter.getData().size() + fragment.removedCount < fragment.pageNumber * fragment.pageSize) {
            //不能加载
            fragment.refreshLayout.setEnableLoadMore(false);
        } else {
            //可加载
            fragment.refreshLayout.setEnableLoadMore(true);
        }
        fragment.finishLoadMoreAndRefresh();
    }
}
