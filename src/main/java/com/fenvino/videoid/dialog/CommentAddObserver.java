/*
 * Observes one add-comment request and keeps the popup, text, level and target it was sent with. A
 * failed call shows the network error string as a toast. A response goes to
 * TokenManager.dealStatus with a CommentAddCallback, which either resubmits or hands the data to
 * the popup.
 */
package com.fenvino.videoid.dialog;

import com.fenvino.android.entity.CommentRespEntity;
import com.fenvino.android.entity.CommentsEntity;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.videoid.R;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.utils.ToastUtils;

/**
 * Description: for add comment
 */
class CommentAddObserver extends MylObserver<CommentRespEntity, MRequest> {
    /**
     * The popup that started the request; its context supplies resources for the error toast and
     * the context for dealStatus.
     */
    final ComentListMorePop activity;
    final String content;
    final String level;
    final CommentsEntity entity;

    CommentAddObserver(ComentListMorePop activity, String content, String level, CommentsEntity entity) {
        this.activity = activity;
        this.content = content;
        this.level = level;
        this.entity = entity;
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        ToastUtils.showToastErrorText(activity.context.getResources().getString(R.string.com_net_error));
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<CommentRespEntity> mResponse) {
        super.onNext(mResponse);
        // Passes true and 1002 through to dealStatus together with the callback.
        TokenManager.INSTANCE.dealStatus(mResponse, activity.context, true, 1002,
                new CommentAddCallback(this, mResponse));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_comment_add");
    }

}
