/*
 * Carries the result of one space dynamic request back to AccountNewsFragment and records whether
 * it was a first load (1) or a next page (2). onNext passes the response through
 * TokenManager.dealStatus with a ResponseCallback. onComplete turns load-more on or off by the
 * same full-page test the fragment uses before paging. onError undoes the page step and shows a
 * network error on an empty list.
 */
package com.fenvino.android.ui.main.space;

import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

 class SpaceObserver extends MylObserver<SpaceEntity, MRequest> {
    final int loadType;
    final AccountNewsFragment fragment;

    SpaceObserver(AccountNewsFragment fragment, int loadType) {
        this.fragment = fragment;
        this.loadType = loadType;
    }

    @Override
    public void onComplete() {
        // At pageIndex 2, 20 rows plus 0 deleted is less than 24, so load-more is switched off. At
        // 24 rows it stays on.
        if (fragment.adapter.getData().size()+fragment.deletedCount < fragment.pageIndex * fragment.pageSize) {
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
            // Undoes the pageIndex++ made by the load-more listeners, so the same page is asked
            // for again next time.
            fragment.pageIndex--;
        }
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
    public void onNext(MbaseResponse<SpaceEntity> taskListMbaseResponse) {
        super.onNext(taskListMbaseResponse);
        TokenManager.INSTANCE.dealStatus(taskListMbaseResponse, fragment.getContext(), new ResponseCallback(this, taskListMbaseResponse));

    }

    @Override
    public MRequest onType() {
        // The request is tagged with the same service name used to seed the fragment's request
        // map.
        return new MRequest("fenvino_service_space_dynamic");
    }
}
