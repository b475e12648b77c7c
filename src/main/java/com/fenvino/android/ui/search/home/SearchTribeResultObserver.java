/*
 * Receives the tribe search response on the main thread and passes it to TokenManager.dealStatus
 * with a SearchTribeStatusCallback, which shows the data or repeats the search. It keeps the
 * fragment and the request's keyword for that callback. onNext and onError stop the refresh and
 * load-more animations, while onComplete and onError hide the loading indicator.
 */
package com.fenvino.android.ui.search.home;

import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class SearchTribeResultObserver extends MylObserver<SearchEntity, MRequest> {

    final SearchTribeFragment fragment;
    final String keyword;

    SearchTribeResultObserver(SearchTribeFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public void onComplete() {
        super.onComplete();

        // Runs after onNext has updated the list and pageNum; an error skips this, so load-more
        // keeps its earlier state.
        fragment.checkEnableLoadMore();
        fragment.hideLoading();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        fragment.finishLoadMore();
        fragment.hideLoading();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<SearchEntity> entityMbaseResponse) {
        super.onNext(entityMbaseResponse);
        // The fragment is updated inside the status callback, not here; the animations below are
        // stopped whichever branch dealStatus takes.
        TokenManager.INSTANCE.dealStatus(entityMbaseResponse,fragment.getContext(),  new SearchTribeStatusCallback(this, entityMbaseResponse));

        fragment.finishLoadMore();
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_search_appGlobal");
    }
}
