/*
 * Retry and success handler for one found-data response, given to TokenManager.dealStatus by
 * FoundDataObserver. onRequest repeats the request for the observer's page. onSuccess renders a
 * non-empty list, caches it and sets state 4, or sets state 3.
 */
package com.fenvino.android.ui.main.qyhome;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.HomeCategoryEntity;

import java.util.List;

import me.fenvino.android.http.MbaseResponse;

class FoundDataRetryCallback implements RequestListener {

    final FoundDataObserver observer;
    final MbaseResponse response;

    FoundDataRetryCallback(FoundDataObserver observer, MbaseResponse response) {
        this.observer =observer;
        this.response =response;
    }

    @Override
    public void onRequest() {
        observer.fragment.getFoundData(observer.page);
    }

    @Override
    public void onSuccess() {
        // A null response, null data or empty list takes the else branch, so an empty result is
        // neither rendered nor written over the cache.
        if (response != null && response.getData() != null && ((List<HomeCategoryEntity>) response.getData()).size() > 0) {
            List<HomeCategoryEntity> list = (List<HomeCategoryEntity>) response.getData();
            observer.fragment.dealFoundEntity(list);
            if (observer.fragment.cacheModel != null) {
                observer.fragment.cacheModel.saveRequestChaceData(response);
            }
            observer.fragment.stateLayout.setErrorType(4);
        } else {
            observer.fragment.stateLayout.setErrorType(3);
        }
    }
}
