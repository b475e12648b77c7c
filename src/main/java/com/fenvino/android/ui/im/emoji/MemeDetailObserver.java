/*
 * Receives the pack detail response for MemeDetailActivity on the main thread and drives its
 * refresh and state views: an error ends the refresh and shows the network error state, while each
 * response goes to TokenManager.dealStatus with a MemeDetailCallback that updates the screen.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

class MemeDetailObserver extends MylObserver<EmojiEntity, MRequest> {

    final MemeDetailActivity activity;
    final String memeId;

    MemeDetailObserver(MemeDetailActivity activity, String memeId) {
        this.activity = activity;
        this.memeId = memeId;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Ends the pull-to-refresh animation on completion. The error path also ends it and shows
        // the error state.
        activity.refreshLayout.finishRefresh();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.refreshLayout.finishRefresh();
        activity.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<EmojiEntity> response) {
        super.onNext(response);
        // The callback keeps this observer and the response, so a repeated request reuses the same
        // activity and memeId.
        TokenManager.INSTANCE.dealStatus(response, activity, new MemeDetailCallback(this, response));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_else_emoji_queryMemeEmojis");
    }
}
