/*
 * Receives the search response on the main thread for ImActionMsgActivity. onNext passes it with a
 * SearchCallback to TokenManager.dealStatus, and onComplete decides from the list size whether
 * load more stays enabled, then stops the refresh and load-more indicators.
 */
package com.fenvino.android.ui.im;

import com.fenvino.android.entity.ActionMsgListEntity;
import com.fenvino.android.utils.TokenManager;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class SearchObserver extends MylObserver<ActionMsgListEntity, MRequest> {
    final ImActionMsgActivity activity;
    final int mode;

    SearchObserver(ImActionMsgActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_interplay_message_searchInterplayMessage");
    }

    @Override
    public void onNext(MbaseResponse<ActionMsgListEntity> t) {
        super.onNext(t);
        TokenManager.INSTANCE.dealStatus(t, activity, new SearchCallback(this, t));
    }

    @Override
    public void onError(Throwable e) {
        // On error only the indicators are stopped; the state layout keeps whatever it showed
        // before.
        super.onError(e);
        activity.finishSamrt();
    }

    @Override
    public void onComplete() {
        super.onComplete();

        // Uses the same full-page test as the list observer: 20 rows after one page (pageIndex 2)
        // keep load more on.
        if (activity.messageList.size() < (activity.pageIndex - 1) * activity.pageSize) {
            activity.refreshLayout.setEnableLoadMore(false);
        } else {
            activity.refreshLayout.setEnableLoadMore(true);
        }

        activity.finishSamrt();
    }
}
