/*
 * Receives the search reply for ImFoucsMessageActivity: onNext passes it to
 * TokenManager.dealStatus with a SearchResponseCallback, onComplete switches load-more by the
 * full-page test and stops the refresh animations, and onError only stops the animations.
 */
package com.fenvino.android.ui.im;

import com.fenvino.android.entity.InteractiveEntity;
import com.fenvino.android.utils.TokenManager;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class SearchInteractionObserver extends MylObserver<InteractiveEntity, MRequest> {
    final ImFoucsMessageActivity activity;
    final int loadType;

    SearchInteractionObserver(ImFoucsMessageActivity activity, int loadType) {
        this.activity = activity;
        this.loadType = loadType;
    }
 
    @Override
    public void onComplete() {
        super.onComplete();
        if (activity.messageList.size() < (activity.pageIndex - 1) * activity.pageSize) {
            activity.refreshLayout.setEnableLoadMore(false);
        } else {
            activity.refreshLayout.setEnableLoadMore(true);
        }
        // Unlike the list observer it leaves stateLayout unchanged, so any no-data state set by
        // dealMessageList stays.
        activity.finishSamrt();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // No error state is shown for a failed search; the rows already listed remain.
        activity.finishSamrt();
    }

    @Override
    public void onNext(MbaseResponse<InteractiveEntity> interactiveEntityMbaseData) {
        super.onNext(interactiveEntityMbaseData);
        TokenManager.INSTANCE.dealStatus(interactiveEntityMbaseData, activity, new SearchResponseCallback(this, interactiveEntityMbaseData));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_interplay_message_searchInterplayMessage");
    }
}
