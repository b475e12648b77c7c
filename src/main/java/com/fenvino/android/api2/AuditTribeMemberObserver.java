/*
 * Observes the reply to the tribe-member audit request built by TribeApi.auditTribeMemeber and
 * passes it, together with a fresh AuditTribeMemberRetryCallback, to TokenManager.dealStatus. The
 * stored api, context, callback and arguments let that retry callback either reissue the identical
 * call or report the result.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.entity.TribeSatuesEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class AuditTribeMemberObserver extends MylObserver<TribeSatuesEntity, MRequest> {
    /**
     * These fields are read by AuditTribeMemberRetryCallback, so a retry repeats the exact
     * tribeId, applyJoinId and auditStatus of this request.
     */
    final TribeApi api;
    final Context context;
    final TribeApi.TribeCallback callback;
    final String tribeId;
    final String applyJoinId;
    final String auditStatus;

    AuditTribeMemberObserver(TribeApi api, Context context, TribeApi.TribeCallback callback, String tribeId, String applyJoinId, String auditStatus) {
        this.api = api;
        this.context = context;
        this.callback = callback;
        this.tribeId = tribeId;
        this.applyJoinId = applyJoinId;
        this.auditStatus = auditStatus;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<TribeSatuesEntity> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response,
                context, new AuditTribeMemberRetryCallback(this,response));
    }

    @Override
    public void onError(Throwable t) {
        // Transport errors are not forwarded to the TribeCallback, so the caller receives no
        // notice of a failed audit.
        super.onError(t);
    }

    @Override
    public void onComplete() {
        super.onComplete();

    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_external_auditTribeMemeber");
    }
}
