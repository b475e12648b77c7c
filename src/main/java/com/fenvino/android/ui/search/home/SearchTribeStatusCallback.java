/*
 * Lets the status check act on the tribe fragment: onRequest sends the same keyword search again,
 * and onSuccess hands the response data to setData or addData depending on the page being loaded.
 */
package com.fenvino.android.ui.search.home;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.SearchEntity;

import me.fenvino.android.http.MbaseResponse;

class SearchTribeStatusCallback implements RequestListener {

    final MbaseResponse response;
    final SearchTribeResultObserver observer;


    SearchTribeStatusCallback(SearchTribeResultObserver resultScription, MbaseResponse entityMbaseResponse) {
        this.observer = resultScription;
        this.response = entityMbaseResponse;
    }


    @Override
    public void onRequest() {
        observer.fragment.searchKeywords(observer.keyword);
    }

    @Override
    public void onSuccess() {
        // pageNum 1 means a fresh search (first load, refresh or new keyword), and a null
        // searchParam also goes to setData; once page 1 is shown pageNum is 2, so the next
        // response is appended.
        if (observer.fragment.searchParam != null && observer.fragment.searchParam.getPageNum() != 1)
            observer.fragment.addData((SearchEntity) response.getData());
        else
            observer.fragment.setData((SearchEntity) response.getData());

    }
}
