/*
 * Handles the response to getPublishedData, which subscribes it on the main thread with a load
 * type. onNext hands the response and a PublishedCallback to TokenManager.dealStatus; that
 * callback repeats getPublishedData or delivers the response to dealData. onComplete calls
 * dealOnCompelete, and onError shows the network-error state and ends both spinners.
 */
package com.fenvino.android.ui.actions;

import com.fenvino.android.entity.ActionListEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

class PublishedObserver extends MylObserver<ActionListEntity, MRequest> {

    final ActionAboutMeActivity activity;
    /**
     * 1 replaces the list and 2 appends; it is kept so a repeated request and dealData use the
     * same mode.
     */
    final int loadType;

    PublishedObserver(ActionAboutMeActivity activity, int loadType) {
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        activity.dealOnCompelete();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
        // onError does not run dealOnCompelete, so the load-more setting is left unchanged.
        activity.finishSamrt();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<ActionListEntity> mbaseResponse) {
        super.onNext(mbaseResponse);
        TokenManager.INSTANCE.dealStatus(mbaseResponse, activity, new PublishedCallback(this, mbaseResponse));
    }

    @Override
    public MRequest onType() {
        return new MRequest(activity.requestType);
    }
}
