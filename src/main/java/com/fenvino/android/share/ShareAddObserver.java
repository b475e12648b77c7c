/*
 * Observes the response to the share-result report that ShareDialog.shareWxResult sends, and holds
 * the dialog, share id, success flag and failure message that report was built from. The lifecycle
 * callbacks only defer to MylObserver. onNext hands the response to TokenManager.dealStatus with a
 * ShareRetryCallback, which reads these stored fields to send the same report again.
 */
package com.fenvino.android.share;

import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class ShareAddObserver extends MylObserver<Object, MRequest> {
    final ShareDialog dialog;
    final String shareId;
    final boolean succeeded;
    final String failureMessage;

    ShareAddObserver(ShareDialog dialog, String shareId, boolean succeeded, String failureMessage) {
        this.dialog = dialog;
        this.shareId = shareId;
        this.succeeded = succeeded;
        this.failureMessage = failureMessage;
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
    public void onNext(MbaseResponse<Object> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, dialog.getContext(), new ShareRetryCallback(this));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_interplay_share_add");
    }
}
