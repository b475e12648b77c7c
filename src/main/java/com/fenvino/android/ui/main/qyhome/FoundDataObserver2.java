/*
 * Handles the response to the business-applet list request for QyHomeNewFragment. onNext passes
 * the response to TokenManager.dealStatus with a FoundDataCacheCallback built from this observer.
 * onComplete and onError both end the fragment's refresh and load-more animations, and onError may
 * also switch the state layout to its network-error view.
 */
package com.fenvino.android.ui.main.qyhome;

import com.fenvino.android.entity.HomeCategoryEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

class FoundDataObserver2 extends MylObserver<List<HomeCategoryEntity>, MRequest> {
    final QyHomeNewFragment fragment ;

    final int page ;

    FoundDataObserver2(QyHomeNewFragment fragment,int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        fragment.finishRefreshAndLoadmore();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        fragment.finishRefreshAndLoadmore();
        // The network-error state is shown only when foundList is empty and hasFoundData is false,
        // so an error does not cover items already on screen.
        if (fragment.foundList.size() == 0 && !fragment.hasFoundData) {
            fragment.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);

    }

    @Override
    public void onNext(MbaseResponse<List<HomeCategoryEntity>> response) {
        super.onNext(response);

        TokenManager.INSTANCE.dealStatus(response, fragment.getContext(), false, 0, new FoundDataCacheCallback(this,response), true);
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_pass_applet_businessAppletList");
    }

}
