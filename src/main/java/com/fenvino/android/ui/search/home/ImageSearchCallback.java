/*
 * Carries one image search response to TokenManager.dealStatus: onRequest runs the search again
 * for the observer's keyword, and onSuccess hands the response data to the fragment.
 */
package com.fenvino.android.ui.search.home;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.SearchEntity;

import me.fenvino.android.http.MbaseResponse;

class ImageSearchCallback implements RequestListener {

    final MbaseResponse<SearchEntity> response;
    final ImageSearchObserver observer;

    ImageSearchCallback(ImageSearchObserver observer, MbaseResponse<SearchEntity> response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.fragment.searchKeywords(observer.keyword);
    }

    @Override
    public void onSuccess() {
        // A pageNum other than 1 means a first page has already loaded, so the rows are appended;
        // a null param or page 1 replaces the list.
        if (null != observer.fragment.searchParam && observer.fragment.searchParam.getPageNum() != 1) {
            observer.fragment.addData(response.getData());
        } else {
            observer.fragment.setData(response.getData());
        }
        return;
    }
}
