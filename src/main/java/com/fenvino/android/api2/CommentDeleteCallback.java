/*
 * Callback handed to TokenManager.dealStatus for a comment-delete response: onRequest repeats the
 * delete with the observer's stored arguments, and onSuccess tells the listener, if there is one.
 */
package com.fenvino.android.api2;

import com.fenvino.android.callback.RequestListener;

class CommentDeleteCallback implements RequestListener {

    final CommentDeleteObserver observer;

    CommentDeleteCallback(CommentDeleteObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        // send the same request again
        observer.commentApi.deleteComment(observer.context, observer.resId, observer.commentId, observer.resType, observer.listener);

    }

    @Override
    public void onSuccess() {
        if (observer.listener != null) {
            observer.listener.onSuccess();
        }
    }
}
