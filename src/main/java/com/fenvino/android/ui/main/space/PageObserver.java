/*
 * Receives the result of one getSpaceData call, where type 1 is the first page and type 2 is
 * load-more, and works on the fragment's fields directly. onNext passes the response to
 * TokenManager.dealStatus with a PageCallback that fills the adapter. onComplete then enables
 * load-more only if the list size plus removedCount reaches page * pageSize, and closes the
 * footer.
 */
package com.fenvino.android.ui.main.space;

import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class PageObserver extends MylObserver<List<SpaceEntity>, MRequest> {
    final AccountImageFragment fragment;
    final int type;

    PageObserver(AccountImageFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onComplete() {
        if (fragment.adapter.getData().size() + fragment.removedCount < fragment.page * fragment.pageSize) {
            fragment.refreshLayout.setEnableLoadMore(false);
        } else {
            fragment.refreshLayout.setEnableLoadMore(true);
        }
        fragment.finishLoadMoreAndRefresh();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // page was raised before a load-more request, so a failed one lowers it again and the same
        // page can be requested next time.
        if (type == 2) {
            fragment.page--;
        }
        // The network-error view appears only when nothing is loaded; otherwise the existing items
        // stay on screen.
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
    public void onNext(MbaseResponse<List<SpaceEntity>> value) {
        super.onNext(value);
        TokenManager.INSTANCE.dealStatus(value, fragment.getContext(), new PageCallback(this,value));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_space_dynamic");
    }
}
