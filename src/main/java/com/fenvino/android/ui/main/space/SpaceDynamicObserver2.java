/*
 * Handles one request to the space dynamic service for AccountVideoFragment. Its response data is
 * a plain List<SpaceEntity> rather than a paged SpaceEntity, and loadType 2 marks a paging
 * request. onError steps currentPage back only after a failed paging request and shows the
 * network-error view over an empty adapter. onComplete decides on load more, and each of them ends
 * with finishLoadMoreAndRefresh.
 */
package com.fenvino.android.ui.main.space;

import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class SpaceDynamicObserver2 extends MylObserver<List<SpaceEntity>,MRequest> {
    final int loadType;
    final AccountVideoFragment fragment;
    SpaceDynamicObserver2(AccountVideoFragment fragment,int loadType) {
        this.fragment = fragment;
        this.loadType = loadType;
    }

    @Override
    public void onComplete() {
        // For example, 9 shown plus 1 deleted, with currentPage 1 and pageSize 10, gives 10, so
        // load more stays on. With nothing deleted it would be 9 < 10, and load more would turn
        // off.
        if (fragment.adapter.getData().size() + fragment.deletedCount < fragment.currentPage * fragment.pageSize) {
            //当有数据删除的时候，要根据实际显示的数量判断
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
            fragment.currentPage--;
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
    public void onNext(MbaseResponse<List<SpaceEntity>> response) {
        super.onNext(response);

        // The list is updated inside SpaceResponseCallback2, passed to TokenManager.dealStatus
        // together with the response.
        TokenManager.INSTANCE.dealStatus(response, fragment.getContext(),new SpaceResponseCallback2(this,response));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_space_dynamic");
    }
}
