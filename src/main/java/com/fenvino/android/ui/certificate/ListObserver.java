/*
 * Receives a list page on the main thread for a request made by getCertificate with load type 1
 * (refresh) or 2 (load more). onNext passes the response to TokenManager.dealStatus with a
 * ListCallback and then hides the loading view. onError stops both refresh animations and shows
 * the network error only when the list is empty.
 */
package com.fenvino.android.ui.certificate;

import com.fenvino.android.entity.CertificateEntity;
import com.fenvino.android.utils.TokenManager;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class ListObserver extends MylObserver<CertificateEntity, MRequest> {
    final MyCertificateFragment fragment;
    final int loadType;

    ListObserver(MyCertificateFragment fragment, int loadType) {
        this.fragment = fragment;
        this.loadType = loadType;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Load-more stays on only while the list holds at least (pageNo - 1) * pageSize items;
        // after the first page dealData has raised pageNo to 2, so with pageSize 10 a page of 7
        // rows gives 7 < 10 and disables it.
        if (fragment.certificates.size() < (fragment.pageNo - 1) * fragment.pageSize) {
            fragment.refreshLayout.setEnableLoadMore(false);
        } else {
            fragment.refreshLayout.setEnableLoadMore(true);
        }
        fragment.finishSamrt();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        fragment.finishSamrt();
        if (fragment.certificates.size() == 0) {
            fragment.showNetError();
        }
    }

    @Override
    public void onNext(MbaseResponse<CertificateEntity> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, fragment.getContext(), new ListCallback(this, response));
        fragment.hideLoading();

    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_account_queryContacts");
    }


}
