/*
 * Receives one page of the collected-emoji list for EmojiSingleActivity and hands it to
 * TokenManager.dealStatus with a FaceResultCallback that applies it. Afterwards it updates the
 * activity's load-more switch, error layout and refresh animation, reading the activity's
 * package-private fields directly.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.entity.FaceEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

class FaceObserver extends MylObserver<FaceEntity, MRequest> {
    /**
     * 1 replaces the list, 2 appends; passed on to FaceResultCallback and to any repeated request.
     */
    final int loadType;
    final EmojiSingleActivity activity;

    FaceObserver(EmojiSingleActivity activity, int loadType) {
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        //判断是否没有数据了
        if (activity.emojiList.size() - 1 < (activity.pageIndex - 1) * activity.pageSize) {
            activity.refreshLayout.setEnableLoadMore(false);
        } else {
            activity.refreshLayout.setEnableLoadMore(true);
        }
        activity.finishRefresh();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Any failure shows the network-error state, and tapping it reloads from the first page.
        activity.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
        activity.finishRefresh();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<FaceEntity> entity) {
        super.onNext(entity);
        TokenManager.INSTANCE
                .dealStatus(
                        entity, activity, true, 100, new FaceResultCallback(this, entity));
        // Hides the state overlay once a response arrives, whatever dealStatus does with it.
        activity.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_else_emoji_collectEmojiList");
    }
}
