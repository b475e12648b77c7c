/*
 * Handles the response to one liked-items list request for MsgLikeMeFragment. onNext passes the
 * response to TokenManager.dealStatus together with a LikeListCallback built from this observer.
 * onComplete and onError, the two RxJava terminal events, adjust load more or the page counter and
 * end the refresh animation.
 */
package com.fenvino.android.ui.main.me;

import com.fenvino.android.entity.MsgLikeEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class LikeListObserver2 extends MylObserver<MsgLikeEntity, MRequest> {
    final MsgLikeMeFragment fragment;
    final int type;

    LikeListObserver2(MsgLikeMeFragment fragment, int type) {
        super();
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_thumb_toThumbedResInfoList");
    }

    @Override
    public void onComplete() {
        // For example, pageNum 3 and pageSize 10 with 27 items gives 27 < 30, so load more is
        // switched off.
        if (fragment.likeList.size() < fragment.pageNum * fragment.pageSize) {
            fragment.refreshLayout.setEnableLoadMore(false);
        } else {
            fragment.refreshLayout.setEnableLoadMore(true);
        }
        fragment.finishLoadMoreAndRefresh();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (fragment.likeList.size() == 0) {
            fragment.showNetError();
        }
        // A failed request of any type other than 1 steps pageNum back by one.
        if (type != 1) {
            fragment.pageNum--;
        }
        fragment.finishLoadMoreAndRefresh();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<MsgLikeEntity> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, fragment.getContext(), new LikeListCallback(this, response));
    }
}
