/*
 * Carries one music search response to TokenManager.dealStatus: onRequest runs the search again
 * for the observer's keyword, and onSuccess hands the response data to the music fragment.
 */
package com.fenvino.android.ui.search.home;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.SearchEntity;

import me.fenvino.android.http.MbaseResponse;

class MusicSearchCallback implements RequestListener {

    final MbaseResponse<SearchEntity> response;
    final MusicSearchObserver observer;

    MusicSearchCallback(MusicSearchObserver observer, MbaseResponse<SearchEntity> response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.fragment.searchKeywords(observer.keyword);
    }

    @Override
    public void onSuccess() {
        // Page 1 or a missing param replaces the grouped lists; later pages go to addData, which
        // for music only advances the page number.
        if (null != observer.fragment.searchParam && observer.fragment.searchParam.getPageNum() != 1) {
            observer.fragment.addData(response.getData());
        } else {
            observer.fragment.setData(response.getData());
        }
        return;
    }
}
