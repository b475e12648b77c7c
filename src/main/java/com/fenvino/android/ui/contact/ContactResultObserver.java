/*
 * Receives one contact-list response for ContactFragment and keeps the page type (1 refresh, 2
 * load-more) it was created with. onNext hands the response to TokenManager.dealStatus with a
 * ContactResultCallback, which routes back to the fragment's getData or dealData. onError shows
 * the network error and stops the refresh indicators; onComplete hides the loading view.
 */
package com.fenvino.android.ui.contact;

import com.fenvino.android.entity.ContactResultEntity;
import com.fenvino.android.utils.TokenManager;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class ContactResultObserver extends MylObserver<ContactResultEntity, MRequest> {

    final ContactFragment fragment;
    final int pageIndex;

    ContactResultObserver(ContactFragment fragment, int pageIndex) {
        this.fragment = fragment;
        this.pageIndex = pageIndex;
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_account_queryContacts");
    }

    @Override
    public void onComplete() {
        super.onComplete();
        fragment.hideLoading();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        fragment.showNetError();
        fragment.finishRefreshAndLoad();
    }

    @Override
    public void onNext(MbaseResponse<ContactResultEntity> mbaseData) {
        super.onNext(mbaseData);
        TokenManager.INSTANCE.dealStatus(mbaseData, fragment.getContext(), new ContactResultCallback(this, mbaseData));
    }

}
