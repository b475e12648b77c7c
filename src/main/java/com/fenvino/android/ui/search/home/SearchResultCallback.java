/*
 * A callback handed to TokenManager with one search response. onRequest repeats the search with
 * the same keyword, and onSuccess hands the data to the fragment.
 */
package com.fenvino.android.ui.search.home;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.SearchEntity;

import me.fenvino.android.http.MbaseResponse;

class SearchResultCallback implements RequestListener {
    final MbaseResponse response;
    final SearchObserver observer;
    SearchResultCallback(SearchObserver observer , MbaseResponse<SearchEntity> response){
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.fragment.searchKeywords(observer.keyword);
    }

    @Override
    public void onSuccess() {
        // A param still on page 1, or no param at all, means a first page, so the list is
        // replaced. Any later page is appended.
        if (observer.fragment.searchParam != null &&
                observer.fragment.searchParam.getPageNum() != 1) {
            observer.fragment.addData((SearchEntity) response.getData());
        } else {
            observer.fragment.setData((SearchEntity) response.getData());
        }
    }
}
