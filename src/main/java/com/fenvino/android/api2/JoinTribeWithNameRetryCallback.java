/*
 * Listener for a versioned join reply. Its onRequest calls join2 again with the saved tribe id and
 * name. Its onSuccess passes the join status read from the TribeInfoEntity body to the caller.
 */
package com.fenvino.android.api2;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.TribeInfoEntity;

import me.fenvino.android.http.MbaseResponse;

class JoinTribeWithNameRetryCallback implements RequestListener {
    final JoinTribeWithNameObserver observer;
    final MbaseResponse response;

    JoinTribeWithNameRetryCallback(JoinTribeWithNameObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
         observer.api.join2(observer.context, observer.tribeId, observer.name, observer.callback);
    }

    @Override
    public void onSuccess() {
        if (null != observer.callback) {
            // The status passed on is the server's joinStatus, not the fixed "0" used by the plain
            // join path.
            observer.callback.onSuccess(((TribeInfoEntity) response.getData()).getJoinStatus());
        }
    }
}
