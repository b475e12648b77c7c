/*
 * Receives the reply to one global search request from searchKeywords and passes it back to the
 * fragment. onNext gives the response and a ResponseCallback to TokenManager.dealStatus, then
 * stops the refresh and load-more animations. On completion it rechecks load-more and hides
 * loading, and on error it stops the animations and hides loading.
 */
package com.fenvino.android.ui.search.home;

import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class SearchKeywordObserver extends MylObserver<SearchEntity, MRequest> {
    final SearchAllFragment fragment;
    final String keyword;

    SearchKeywordObserver(SearchAllFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        fragment.checkEnableLoadMore();
        fragment.hideLoading();
    }


    @Override
    public void onError(Throwable t) {
        super.onError(t);
        fragment.finishLoadMore();
        fragment.hideLoading();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);

    }

    @Override
    public void onNext(MbaseResponse<SearchEntity> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, fragment.getContext(), new ResponseCallback(this, response));
        fragment.finishLoadMore();
    }

    @Override
    public MRequest onType() {
        // The request tag names the same service as the map built in searchKeywords.
        return new MRequest("fenvino_service_search_appGlobal");
    }
}
