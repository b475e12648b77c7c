/*
 * Listener handed to TokenManager.dealStatus for an audit reply. Its onRequest repeats the audit
 * call with the observer's saved arguments. Its onSuccess shows the server description and passes
 * the deal status from the response body to the caller.
 */
package com.fenvino.android.api2;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.TribeSatuesEntity;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.utils.ToastUtils;

class AuditTribeMemberRetryCallback implements RequestListener {
    final AuditTribeMemberObserver observer;
    final MbaseResponse response;

    AuditTribeMemberRetryCallback(AuditTribeMemberObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {

        observer.api.auditTribeMemeber(observer.context, observer.tribeId, observer.applyJoinId, observer.auditStatus,
                observer.callback);
    }

    @Override
    public void onSuccess() {
        ToastUtils.showToastText(response.getDesc());
        // Without data in the body nothing reaches the callback, though the toast above is still
        // shown.
        if (null != response.getData()) {
            if (null != observer.callback) {
                observer.callback.onSuccess(((TribeSatuesEntity) response.getData()).getDealStatus());
            }
        }
    }
}
