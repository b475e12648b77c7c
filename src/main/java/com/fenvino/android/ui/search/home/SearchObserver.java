/*
 * An RxJava observer for one search request, holding the fragment and the keyword that were sent.
 * onNext passes the response to TokenManager.dealStatus with a SearchResultCallback. That callback
 * either applies the data or repeats the search. onNext then ends any refresh or load-more
 * spinner. onComplete recomputes load-more, while onError only ends the spinners. Both of them
 * hide loading.
 */
package com.fenvino.android.ui.search.home;

import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class SearchObserver extends MylObserver<SearchEntity, MRequest> {
    final SearchActivityFragment fragment ;
    final  String  keyword;

    SearchObserver(SearchActivityFragment fragment ,String info){
        this.fragment = fragment ;
        this.keyword = info;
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
    public void onNext(MbaseResponse<SearchEntity> object) {
        super.onNext(object);
        TokenManager.INSTANCE.dealStatus(object, fragment.getContext(), new SearchResultCallback(this , object));
        fragment.finishLoadMore();

    }

    @Override
    public MRequest onType() {
        // Names the service of this request for the base observer.
        return new MRequest("fenvino_service_search_appGlobal");
    }
}
