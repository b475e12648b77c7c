/*
 * Receives the delete request's answer on the main thread for one certificate id and passes it to
 * TokenManager.dealStatus with a DeleteCallback, which reads this observer's fragment and id.
 * onType names the delete service, the same name deleteCertificate puts into its request
 * parameters. onComplete and onError add nothing beyond the base class.
 */
package com.fenvino.android.ui.certificate;

import com.fenvino.android.utils.TokenManager;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class DeleteObserver extends MylObserver<Object, MRequest> {

    final MyCertificateFragment fragment;
    final String certificateId;

    DeleteObserver(MyCertificateFragment fragment, String certificateId) {
        this.fragment = fragment;
        this.certificateId = certificateId;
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
    public void onNext(MbaseResponse<Object> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, fragment.getContext(), new DeleteCallback(this));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_applet_delCertificate");
    }

}
