/*
 * Listener given to TokenManager.dealStatus for an invitation reply. Its onRequest repeats
 * dealInvite with the saved tribeId, applyJoinId and option. Its onSuccess toasts the response
 * description and hands the deal status from the body to the caller.
 */
package com.fenvino.android.api2;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.TribeSatuesEntity;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.utils.ToastUtils;

class DealInviteRetryCallback implements RequestListener {
    final DealInviteObserver observer;
    final MbaseResponse response;

    DealInviteRetryCallback(DealInviteObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.api.dealInvite(observer.context, observer.tribeId, observer.applyJoinId, observer.option,
                observer.callback);
    }

    @Override
    public void onSuccess() {
        ToastUtils.showToastText(response.getDesc());
        // A reply without data shows the toast but never calls the callback.
        if (null != response.getData()) {
            if (null != observer.callback) {
                observer.callback.onSuccess(((TribeSatuesEntity) response.getData()).getDealStatus());
            }
        }
    }
}
