/*
 * Completes one reply submission after `TokenManager` has checked its status. `onRequest`
 * resubmits the same text, level and target through `commitComent`. `onSuccess` casts the response
 * data to `CommentRespEntity` and passes it to `dealCommentData`, which builds the local row.
 */
package com.fenvino.android.ui.comment;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.CommentRespEntity;

import me.fenvino.android.http.MbaseResponse;

class CommentAddCallback implements RequestListener {

    final CommentAddObserver observer;
    final MbaseResponse response;

    CommentAddCallback(CommentAddObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override public void onRequest() {
        observer.popup.commitComent(observer.content, observer.level, observer.entity);
    }

    @Override public void onSuccess() {
        observer.popup.dealCommentData(observer.content, observer.level, observer.entity,
                (CommentRespEntity) response.getData());
    }
}
