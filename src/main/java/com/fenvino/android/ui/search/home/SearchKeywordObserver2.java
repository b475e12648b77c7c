/*
 * Receives the app-wide search response for a SearchVideoFragment and the keyword it was made for.
 * onNext passes the response to TokenManager.dealStatus with a SearchKeywordCallback built from
 * this observer, then ends the fragment's load-more; onComplete re-checks whether more pages can
 * load and hides the loading view, while onError ends load-more and hides loading instead.
 */
package com.fenvino.android.ui.search.home;

import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.utils.LogUtils;

class SearchKeywordObserver2 extends MylObserver<SearchEntity, MRequest> {

    final SearchVideoFragment fragment;
    final String keyword;

    SearchKeywordObserver2(SearchVideoFragment fragment, String keyword) {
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
    public void onNext(MbaseResponse<SearchEntity> baseResponse) {
        super.onNext(baseResponse);
        TokenManager.INSTANCE.dealStatus(baseResponse, fragment.getContext(), new SearchKeywordCallback(this, baseResponse));
        // Runs after dealStatus returns, for any response status.
        fragment.finishLoadMore();

        LogUtils.d("size====onnext");
    }

    @Override
    public MRequest onType() {
        // The request name that MylObserver gets from onType.
        return new MRequest("fenvino_service_search_appGlobal");
    }
}
