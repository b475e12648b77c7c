/*
 * Receives the interaction-list reply for ImFoucsMessageActivity and drives its screen state.
 * onNext passes the response to TokenManager.dealStatus with a ListResponseCallback that fills the
 * list. onComplete turns load-more on or off, stops the refresh animations and hides the state
 * overlay, while onError stops the animations and shows the network-error state.
 */
package com.fenvino.android.ui.im;

import com.fenvino.android.entity.InteractiveEntity;
import com.fenvino.android.utils.TokenManager;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

class InteractionListObserver extends MylObserver<InteractiveEntity, MRequest> {
    final ImFoucsMessageActivity activity;
    /**
     * 1 replaces the list and 2 appends; read by ListResponseCallback.
     */
    final int loadType;

    InteractionListObserver(ImFoucsMessageActivity activity, int loadType) {
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public void onComplete() {
        super.onComplete();

        // Same full-page test as onLoadMore: with pageIndex 2 and 12 rows, 12 < 20, so load-more
        // is turned off.
        if (activity.messageList.size() < (activity.pageIndex - 1) * activity.pageSize) {
            activity.refreshLayout.setEnableLoadMore(false);
        } else {
            activity.refreshLayout.setEnableLoadMore(true);
        }
        activity.finishSamrt();
        //正常状态
         activity.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.finishSamrt();
        activity.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
    }

    @Override
    public void onNext(MbaseResponse<InteractiveEntity> interactiveEntityMbaseData) {
        super.onNext(interactiveEntityMbaseData);
        TokenManager.INSTANCE.dealStatus(interactiveEntityMbaseData, activity, new ListResponseCallback(this, interactiveEntityMbaseData));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_interplay_message_interplayMessageList");
    }
}
