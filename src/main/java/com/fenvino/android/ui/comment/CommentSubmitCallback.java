/*
 * Callback given to TokenManager.dealStatus for one comment submission. onRequest sends the same
 * text again through the popup, and onSuccess passes the response data, cast to CommentRespEntity,
 * to dealCommentData.
 */
package com.fenvino.android.ui.comment;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.CommentRespEntity;

import me.fenvino.android.http.MbaseResponse;

class CommentSubmitCallback implements RequestListener {
    final  MbaseResponse response;
    final CommentRespObserver observer;

    CommentSubmitCallback(CommentRespObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.pop.commitComent(observer.content);
    }

    @Override
    public void onSuccess() {
        observer.pop.dealCommentData(observer.content, (CommentRespEntity)response.getData());
    }
}
