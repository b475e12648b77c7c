/*
 * Receives the user search response on the main thread, logs it as JSON, and passes it to
 * TokenManager.dealStatus with a SearchUserStatusCallback that shows the data or repeats the
 * search. It keeps the fragment and the request's keyword for that callback. onNext and onError
 * stop the refresh and load-more animations; onComplete re-checks load-more and, like onError,
 * hides the loading indicator.
 */
package com.fenvino.android.ui.search.home;

import com.google.gson.Gson;
import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.utils.LogUtils;

class SearchUserResultObserver extends MylObserver<SearchEntity, MRequest> {

    final SearchUserFragment fragment;
    final String keyword;

    SearchUserResultObserver(SearchUserFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public void onComplete() {
        super.onComplete();

        // Comes after onNext has updated the list and pageNum; an error skips it, keeping the old
        // load-more state.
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
        // Serializes the whole response with Gson on each page for the debug log.
        LogUtils.d("framgt=" + new Gson().toJson(entityMbaseResponse));
        // The list and paging change inside the status callback; the animations below stop
        // whichever branch dealStatus takes.
        TokenManager.INSTANCE.dealStatus(entityMbaseResponse, fragment.getContext(), new SearchUserStatusCallback(this, entityMbaseResponse));

        fragment.finishLoadMore();
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_search_appGlobal");
    }
}
