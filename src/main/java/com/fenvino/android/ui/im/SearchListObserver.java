/*
 * Receives search replies on the main thread and hands each one to TokenManager.dealStatus with a
 * SearchListCallback. After the stream ends, it turns load-more on or off and stops the refresh
 * animations.
 */
package com.fenvino.android.ui.im;

import com.fenvino.android.entity.InteractiveEntity;
import com.fenvino.android.utils.TokenManager;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class SearchListObserver extends MylObserver<InteractiveEntity, MRequest> {

    final InteractiveMessageActivity activity;
    final int mode;

    SearchListObserver(InteractiveMessageActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Load-more stays enabled only while the list fills every page loaded so far: with
        // pageIndex 3 and pageSize 20 the threshold is 40, so 35 rows disable it.
        if (activity.messageList.size() < (activity.pageIndex - 1) * activity.pageSize) {
            activity.refreshLayout.setEnableLoadMore(false);
        } else {
            activity.refreshLayout.setEnableLoadMore(true);
        }
        activity.finishSamrt();
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_interplay_message_searchInterplayMessage");
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        // An error only stops the animations and leaves load-more as it was.
        activity.finishSamrt();
    }

    @Override
    public void onNext(MbaseResponse<InteractiveEntity> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, activity, new SearchListCallback(this, response));
    }

}
