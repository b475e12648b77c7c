/*
 * Finishes a getSSOTickets response after TokenManager.dealStatus. onRequest calls getGtg again
 * with the observer's token, and onSuccess stores the returned tgt and domain.
 */
package com.fenvino.android.api2;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.TgtEntity;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.utils.SpUtils;

class TgtCallback implements RequestListener {
    final TgtObserver observer;
    final MbaseResponse response;
    TgtCallback(TgtObserver observer,MbaseResponse response){
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.manager.getGtg(observer.token);
    }

    @Override
    public void onSuccess() {
        // With null data nothing happens, not even the listener call. Otherwise the cookie is set,
        // the listener gets status "0", and the domain and tgt are saved under the keys domain and
        // domainTgt.
        if (response.getData()!=null){
            TgtManager.setTgtCooikes(((TgtEntity)response.getData()).getTgt(),((TgtEntity)response.getData()).getDomain());
            if (observer.listener!=null)
                observer.listener.onStatus(((TgtEntity)response.getData()),"0");
            SpUtils.getInstance().put("domain",((TgtEntity)response.getData()).getDomain());
            SpUtils.getInstance().put("domainTgt",((TgtEntity)response.getData()).getTgt());
        }

    }
}
