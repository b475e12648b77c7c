/*
 * Bridges a search request's lifecycle back to the search fragment held by the observer: a request
 * callback reruns the search for the observer's keyword, and a success callback hands the
 * response's SearchEntity to the fragment.
 */
package com.fenvino.android.ui.search.home;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.SearchEntity;

import me.fenvino.android.http.MbaseResponse;

class SearchKeywordCallback implements RequestListener {

    final SearchKeywordObserver2 observer;
    final MbaseResponse response;

    SearchKeywordCallback(SearchKeywordObserver2 observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        // Calls the fragment's search again with the keyword the observer was built with.
        observer.fragment.searchKeywords(observer.keyword);
    }

    @Override
    public void onSuccess() {
        // A missing search param or page number 1 replaces the list through setData; any other
        // page number, such as 3, appends through addData.
        if (observer.fragment.searchParam != null && observer.fragment.searchParam.getPageNum() != 1) {
            observer.fragment.addData((SearchEntity) response.getData());
        } else {
            observer.fragment.setData((SearchEntity) response.getData());
        }
    }
}
