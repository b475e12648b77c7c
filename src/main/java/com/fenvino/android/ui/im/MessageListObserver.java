/*
 * Receives the activity-list response on the main thread for ImActionMsgActivity and reads and
 * writes that activity's fields directly. onNext passes the response and a MessageListCallback to
 * TokenManager.dealStatus, onError shows the network error state, and onComplete sets whether load
 * more is allowed before stopping both indicators.
 */
package com.fenvino.android.ui.im;

import com.fenvino.android.entity.ActionMsgListEntity;
import com.fenvino.android.utils.TokenManager;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

class MessageListObserver extends MylObserver<ActionMsgListEntity, MRequest> {
    final ImActionMsgActivity activity;
    final int mode;

    MessageListObserver(ImActionMsgActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_message_activityMessgeList");
    }

    @Override
    public void onNext(MbaseResponse<ActionMsgListEntity> t) {
        super.onNext(t);
        TokenManager.INSTANCE.dealStatus(t, activity, new MessageListCallback(this, t));
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.finishSamrt();
        activity.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
    }

    @Override
    public void onComplete() {
        super.onComplete();

        // Load more stays on only if every page so far was full: with pageIndex 3 and 35 rows, 35
        // < 40 turns it off.
        if (activity.messageList.size() < (activity.pageIndex - 1) * activity.pageSize) {
            activity.refreshLayout.setEnableLoadMore(false);
        } else {
            activity.refreshLayout.setEnableLoadMore(true);
        }

        activity.finishSamrt();
    }
}
