/*
 * Receives the result of one InterplayLikeFragment like-list request and updates that fragment's
 * fields and views directly. A new instance is made for each request and keeps its page mode.
 * Responses go through dealStatus to a LikeResultCallback, and both the completion and error paths
 * end the refresh and load-more animations.
 */
package com.fenvino.videoid.fragment;

import com.fenvino.android.entity.MsgLikeEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

//点赞列表监听
class LikeListObserver extends MylObserver<MsgLikeEntity, MRequest> {
    final InterplayLikeFragment fragment;
    final int page;

    LikeListObserver(InterplayLikeFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_thumb_thumbResInfoList");
    }

    @Override
    public void onComplete() {
        //全部的动态数据小于了总共的数据量，关闭这个加载更多方法
        if (fragment.likeBeans.size() < (fragment.pageNum - 1) * fragment.pageSize) {
            fragment.refreshLayout.setEnableLoadMore(false);
        } else {
            fragment.refreshLayout.setEnableLoadMore(true);
        }
        fragment.finishSmart();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // The error state is shown only when no rows are listed; rows already shown stay visible.
        if (fragment.likeBeans.size() == 0) {
            fragment.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
        }
        fragment.finishSmart();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<MsgLikeEntity> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, fragment.getContext(), new LikeResultCallback(this, response) );
    }
}
