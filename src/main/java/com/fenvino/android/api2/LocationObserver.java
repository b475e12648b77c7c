/*
 * Receives the IP-location response on the main thread and hands it, together with a
 * LocationCallback, to TokenManager.dealStatus. It keeps the manager, context, listener and area
 * code so that the callback can repeat the request with identical arguments.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.entity.LocationAreaEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class LocationObserver extends MylObserver<LocationAreaEntity, MRequest> {
    final IndustryRegionManager manager ;
    final Context context;
    final IndustryRegionManager.LocationListener listener;
    final String areaCode;

    LocationObserver(IndustryRegionManager manager, Context context, IndustryRegionManager.LocationListener listener,String areaCode){
        this.manager = manager;
        this.context = context;
        this.listener = listener;
        this.areaCode = areaCode;
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<LocationAreaEntity> response) {
        super.onNext(response);
        // Unlike the region observers, this uses the caller's context and the longer dealStatus
        // overload. Its extra arguments are fixed at false, 0, false, false, and the callback
        // holds both this observer and the response.
        TokenManager.INSTANCE.dealStatus(response,context,false,0,new LocationCallback(this, response),false,false);

    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_common_address_getLocateByIp");
    }
}
