/*
 * Routes the result of an add-comment response: onRequest sends the same text, level and target
 * through commitComent again, and onSuccess passes the response data, cast to CommentRespEntity,
 * to dealCommentData.
 */
package com.fenvino.videoid.dialog;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.CommentRespEntity;

import me.fenvino.android.http.MbaseResponse;

class CommentAddCallback implements RequestListener {

    final CommentAddObserver observer;
    final MbaseResponse response;

    CommentAddCallback(CommentAddObserver observer,MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        // Resubmits with exactly the arguments the observer was built with.
        observer.activity.commitComent(observer.content, observer.level, observer.entity);
    }

    @Override
    public void onSuccess() {
        // 成功后插入评论 刷新评论列表, 刷新标题评论数
        observer.activity.dealCommentData(observer.content, observer.level, observer.entity, (CommentRespEntity) response.getData());
    }
}
