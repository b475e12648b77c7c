/*
 * Finishes a batch group answer. onRequest repeats getTribeInfos with the same ids and callback,
 * and onSuccess hands the answer's map to the callback.
 */
package com.fenvino.android.chat;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.TribeInfoEntity;

import java.util.Map;

import me.fenvino.android.http.MbaseResponse;

class TribeInfosStatusCallback implements RequestListener {

    final TribeInfosObserver observer;
    final MbaseResponse response;

    TribeInfosStatusCallback(TribeInfosObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.repository.getTribeInfos(observer.groupIds,observer.callback);
    }

    @Override
    public void onSuccess() {

        // The map goes out as received, keyed by group id, and nothing is cached or stored; with
        // no data or no callback, nothing is called.
        if (response.getData() != null) {
            if (observer.callback != null) {
                Map<String, TribeInfoEntity> tribeInfoEntityMap = (Map<String, TribeInfoEntity>) response.getData();
                observer.callback.onSuccess(tribeInfoEntityMap);
            }
        }

    }
}
