/*
 * Receives the region-list response on the main thread and passes it, together with a callback
 * bound to this observer, to TokenManager.dealStatus. The callback reads manager and areaCode from
 * here either to deliver the data or to repeat the request.
 */
package com.fenvino.android.api2;

import com.fenvino.android.entity.IndustryRegionEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class IndustryRegionObserver extends MylObserver<IndustryRegionEntity, MRequest> {
    final IndustryRegionManager manager ;
    final String areaCode;
    IndustryRegionObserver(IndustryRegionManager manager,String areaCode){
        this.manager = manager;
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
    public void onNext(MbaseResponse<IndustryRegionEntity> response) {
        super.onNext(response);
        // super.onNext runs first. The response then goes on with the application-wide context
        // instead of a caller's context, so no Context has to be kept.
        TokenManager.INSTANCE.dealStatus(response,BaseApplication.getInstance(),new IndustryRegionCallback(this, response));

    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_public_common_address_industryRegion");
    }
}
