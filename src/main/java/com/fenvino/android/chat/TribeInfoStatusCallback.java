/*
 * Finishes a single-group answer. onRequest repeats getTribeInfoInner for the same group and
 * listener, and onSuccess hands the answer's map to dealTribeInfo.
 */
package com.fenvino.android.chat;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.TribeInfoEntity;

import java.util.Map;

import me.fenvino.android.http.MbaseResponse;

class TribeInfoStatusCallback implements RequestListener {

    final TribeInfoObserver observer;
    final MbaseResponse response;

    TribeInfoStatusCallback(TribeInfoObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.repository.getTribeInfoInner(observer.groupId, observer.listener);
    }

    @Override
    public void onSuccess() {

        // Without data nothing runs: the listener is not called and the cache entry is left as it
        // is.
        if (response.getData() != null) {
            observer.repository.dealTribeInfo(observer.groupId, (Map<String, TribeInfoEntity>) response.getData(), observer.listener);
        }

    }
}
