/*
 * Observes one interactive-message list request for InteractiveMessageActivity and keeps the mode
 * that MessageListCallback2 reads. A response goes on through TokenManager. onComplete sets
 * load-more, ends the refresh and hides the state layout. onError ends the refresh and shows the
 * network error state.
 */
package com.fenvino.android.ui.im;

import com.fenvino.android.entity.InteractiveEntity;
import com.fenvino.android.utils.TokenManager;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

class MessageListObserver2 extends MylObserver<InteractiveEntity, MRequest> {

    final InteractiveMessageActivity activity;
    final int mode;

    MessageListObserver2(InteractiveMessageActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Load more stays on unless messageList holds fewer than (pageIndex - 1) * pageSize
        // entries: with pageIndex 3 and pageSize 10, 19 entries turn it off and 20 keep it on.
        if (activity.messageList.size() < (activity.pageIndex - 1) * activity.pageSize) {
            activity.refreshLayout.setEnableLoadMore(false);
        } else {
            activity.refreshLayout.setEnableLoadMore(true);
        }
        activity.finishSamrt();
        // Hides the state layout on every completion, even when the list is empty.
        activity.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_interplay_message_interplayMessageList");
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        activity.finishSamrt();
        activity.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
    }

    @Override
    public void onNext(MbaseResponse<InteractiveEntity> response){
        super.onNext(response);
        // The response status goes through TokenManager, which is handed a MessageListCallback2 for
        // this response.
        TokenManager.INSTANCE.dealStatus(response, activity, new MessageListCallback2(this, response));
    }

}
