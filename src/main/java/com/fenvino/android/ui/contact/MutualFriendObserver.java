/*
 * Receives one friends-list response for MutualFriendActivity and keeps the page type (1 refresh,
 * 2 load-more) it was built with. onNext hands the response to TokenManager.dealStatus with a
 * MutualFriendResultCallback, which routes back to the activity's getData or dealData. onError
 * puts the state layout into its network-error state and stops the refresh indicators; onComplete
 * switches the state layout to its hidden state.
 */
package com.fenvino.android.ui.contact;

import com.fenvino.android.entity.MutualFriendEntity;
import com.fenvino.android.utils.TokenManager;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

class MutualFriendObserver extends MylObserver<MutualFriendEntity, MRequest> {

    final MutualFriendActivity activity;
    final int pageIndex;

    MutualFriendObserver(MutualFriendActivity fragment, int pageIndex) {
        this.activity = fragment;
        this.pageIndex = pageIndex;
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_account_queryContacts");
    }

    @Override
    public void onComplete() {
        super.onComplete();
        activity.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
        activity.finishRefreshAndLoad();
    }

    @Override
    public void onNext(MbaseResponse<MutualFriendEntity> mbaseData) {
        super.onNext(mbaseData);
        TokenManager.INSTANCE.dealStatus(mbaseData, activity, new MutualFriendResultCallback(this, mbaseData));
    }

}
