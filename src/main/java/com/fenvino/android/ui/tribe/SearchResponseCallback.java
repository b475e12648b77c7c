/*
 * Carries a search response back to the activity: onRequest repeats the search with the observer's
 * keyword, and onSuccess passes the response to notifyFragment only when its data is non-null.
 */
package com.fenvino.android.ui.tribe;

import com.fenvino.android.callback.RequestListener;

import me.fenvino.android.http.MbaseResponse;

class SearchResponseCallback implements RequestListener {
    final SearchObserver2 observer;
    final MbaseResponse response;

    SearchResponseCallback(SearchObserver2 observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.activity.searchKeywords(observer.keyword);
    }

    @Override
    public void onSuccess() {
        if(response.getData()!=null){
            observer.activity.notifyFragment(response);
        }
    }
}
