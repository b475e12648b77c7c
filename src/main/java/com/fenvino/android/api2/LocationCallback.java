/*
 * Completes the IP-location request after TokenManager.dealStatus. onRequest repeats
 * getLocationArea with the observer's saved context, area code and listener, and onSuccess passes
 * the payload to that listener.
 */
package com.fenvino.android.api2;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.LocationAreaEntity;

import me.fenvino.android.http.MbaseResponse;

class LocationCallback implements RequestListener {
    final LocationObserver observer;
    final MbaseResponse response;
    LocationCallback(LocationObserver observer,MbaseResponse response){
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.manager.getLocationArea(observer.context, observer.areaCode, observer.listener);
    }

    @Override
    public void onSuccess() {
        // With no listener the payload is discarded; a null payload is still delivered.
        if (observer.listener!=null){
             observer.listener.onLocationData((LocationAreaEntity)response.getData());
        }
    }
}
