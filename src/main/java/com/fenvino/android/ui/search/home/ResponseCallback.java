/*
 * Routes the result of one search request back into the fragment held by its
 * SearchKeywordObserver. onRequest sends the search again with that observer's saved keyword, and
 * onSuccess gives the response data to the fragment.
 */
package com.fenvino.android.ui.search.home;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.SearchEntity;

import me.fenvino.android.http.MbaseResponse;

class ResponseCallback implements RequestListener {
    final SearchKeywordObserver observer;
    final MbaseResponse response;

    ResponseCallback(SearchKeywordObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.fragment.searchKeywords(observer.keyword);
    }

    @Override
    public void onSuccess() {
        // With no param or on page 1 the search is fresh, so the data replaces every section. Any
        // later page is appended instead.
        if (observer.fragment.searchParam == null
                || observer.fragment.searchParam.getPageNum() == 1) {
            observer.fragment.setData((SearchEntity) response.getData());
        } else {
            observer.fragment.addData((SearchEntity) response.getData());
        }
    }
}
