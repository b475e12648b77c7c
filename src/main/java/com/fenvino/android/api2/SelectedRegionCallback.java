/*
 * Handles the selected-area response after TokenManager.dealStatus. onRequest calls getRegion
 * again with the saved area code. onSuccess gives the region data to the manager's listener, the
 * static cachedRegion and the manager's cacheModel, in that order.
 */
package com.fenvino.android.api2;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.IndustryRegionEntity;

import me.fenvino.android.http.MbaseResponse;

class SelectedRegionCallback implements RequestListener {
    final SelectedRegionObserver observer;
    final MbaseResponse response;

    SelectedRegionCallback(SelectedRegionObserver observer,MbaseResponse response){
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.manager.getRegion(observer.areaCode);
    }

    @Override
    public void onSuccess() {
        if (observer.manager.regionListener!=null)
            observer.manager.regionListener.onChannelResult((IndustryRegionEntity)response.getData());
        // Only non-null data replaces cachedRegion.
        if (response.getData()!=null){
            IndustryRegionManager.cachedRegion = (IndustryRegionEntity)response.getData();
        }
        observer.manager.cacheModel.saveRequestChaceData(response);
    }
}
