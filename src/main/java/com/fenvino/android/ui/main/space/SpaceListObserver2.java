package com.fenvino.android.ui.main.space;

import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

/**
 * Handles one list request for the fragment. loadType (1 replace, 2 append) is passed through to
 * SpaceDataCallback4.
 */
class SpaceListObserver2 extends MylObserver<SpaceEntity, MRequest> {
    final AccountVideoFragment2 fragment;
    final int loadType;

    SpaceListObserver2(AccountVideoFragment2 fragment, int type) {
        this.fragment = fragment;
        this.loadType = type;
    }

    @Override
    public void onComplete() {
        // fewer items than the pages requested means there is nothing more to load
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
            fragment.pageIndex--;
        }

        // The error screen appears only when nothing is on screen. Items that already loaded stay
        // after a failed page.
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
    public void onNext(MbaseResponse<SpaceEntity> value) {
        super.onNext(value);
        // The rows are applied in SpaceDataCallback4, which runs once dealStatus has handled the
        // response status.
        TokenManager.INSTANCE.dealStatus(value, fragment.getContext(), new SpaceDataCallback4(this, value));
    }


    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_space_dynamicList");
    }
}
