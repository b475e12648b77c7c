/*
 * Links a cached-data request to the home fragment. onRequest runs the fragment's fetch again with
 * the observer's page value. onSuccess renders the held response and stores it in the fragment's
 * cache model.
 */
package com.fenvino.android.ui.main.qyhome;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.HomeCategoryEntity;

import java.util.List;

import me.fenvino.android.http.MbaseResponse;

final class FoundDataCacheCallback implements RequestListener {
    final FoundDataObserver2 observer ;
    final MbaseResponse response;

    FoundDataCacheCallback(FoundDataObserver2 observer,MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.fragment.getFoundData(observer.page);
    }

    @Override
    public void onSuccess() {
        if (response != null) {
            if (response.getData() != null) {
                // Only a non-empty list is rendered and saved, so an empty or null response leaves
                // both the screen and the cache as they were.
                if(((List)response.getData()).size()>0){
                    observer.fragment.dealFoundEntity((List<HomeCategoryEntity>) response.getData());
                    if (observer.fragment.cacheModel != null) {
                        observer.fragment.cacheModel.saveRequestChaceData(response);

                    }
                }

            }
        }
    }
}
