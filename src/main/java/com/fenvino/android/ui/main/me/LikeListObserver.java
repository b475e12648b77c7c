/*
 * Receives the like-list response for one getLike call and updates the owning DynamicLikeFragment
 * through its package-private fields. type records whether the call was a refresh (1) or a
 * load-more. onNext passes the response to TokenManager.dealStatus with a LikeResultCallback,
 * onComplete sets whether load-more stays enabled, and onError shows the error state and undoes
 * the page step.
 */
package com.fenvino.android.ui.main.me;

import com.fenvino.android.entity.MsgLikeEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class LikeListObserver extends MylObserver<MsgLikeEntity, MRequest> {

    final int type;
    final DynamicLikeFragment fragment;

    LikeListObserver(DynamicLikeFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onComplete() {
        // Fewer rows than page * pageSize means the last page was short; with page 2, pageSize 10
        // and 17 rows, 17 < 20 turns load-more off.
        if (fragment.likeList.size() < fragment.page * fragment.pageSize) {
            fragment.refreshLayout.setEnableLoadMore(false);
        } else {
            fragment.refreshLayout.setEnableLoadMore(true);
        }
        fragment.finishSmart();

    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // The error view only replaces an empty list; existing rows stay visible.
        if (fragment.likeList.size() == 0) {
            fragment.showNetError();
        }
        // Undoes the page++ made in onLoadMore, so the next load-more retries the same page
        // number.
        if (type != 1) {
            fragment.page--;
        }
        fragment.finishSmart();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<MsgLikeEntity> msgCommentsEntityMbaseResponse) {
        super.onNext(msgCommentsEntityMbaseResponse);
        TokenManager.INSTANCE.dealStatus(msgCommentsEntityMbaseResponse, fragment.getContext(), new LikeResultCallback(this, msgCommentsEntityMbaseResponse));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_thumb_thumbResInfoList");
    }
}
