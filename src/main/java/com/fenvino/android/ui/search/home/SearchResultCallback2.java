/*
 * Links a search response back to the search activity held by SearchRequestObserver: onRequest
 * runs searchKeywords again with the observer's keyword, and onSuccess hands the stored response
 * to notifyFragment.
 */
package com.fenvino.android.ui.search.home;

import com.fenvino.android.callback.RequestListener;

import me.fenvino.android.http.MbaseResponse;

class SearchResultCallback2 implements RequestListener {
    final MbaseResponse response;
    final SearchRequestObserver requestObserver;

    SearchResultCallback2(SearchRequestObserver observer, MbaseResponse response) {
        this.requestObserver = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        requestObserver.activity.searchKeywords(requestObserver.keyword);
    }

    @Override
    public void onSuccess() {
        requestObserver.activity.notifyFragment(response);
    }
}
