/*
 * Observes one reply-add request started by `commitComent` and keeps the popup, text, level and
 * target entity for later steps. A network error shows the com_net_error toast. A response goes to
 * `TokenManager.dealStatus` together with a `CommentAddCallback`, which either resends the reply
 * or inserts the new row.
 */
package com.fenvino.android.ui.comment;

import com.fenvino.android.entity.CommentRespEntity;
import com.fenvino.android.entity.CommentsEntity;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.utils.ToastUtils;

class CommentAddObserver extends MylObserver<CommentRespEntity, MRequest> {

    /**
     * Package-private fields so that `CommentAddCallback` can read them to retry or to build the
     * row.
     */
    final ComentListMorePop popup;
    final String content;
    final String level;
    final CommentsEntity entity;

    CommentAddObserver(ComentListMorePop popup, String content, String level,
                       CommentsEntity entity) {
        this.popup = popup;
        this.content = content;
        this.level = level;
        this.entity = entity;
    }

    @Override public void onComplete() {
        super.onComplete();
    }

    @Override public void onError(Throwable e) {
        super.onError(e);
        ToastUtils.showToastErrorText(
                popup.popContext.getResources().getString(R.string.com_net_error));
    }

    @Override public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override public void onNext(MbaseResponse<CommentRespEntity> response) {
        super.onNext(response);
        // Passes the raw response on, so `CommentAddCallback.onSuccess` can pull the
        // `CommentRespEntity` out of it.
        TokenManager.INSTANCE.dealStatus(response, popup.popContext, true,
                1002,
                new CommentAddCallback(this, response));
    }

    @Override public MRequest onType() {
        return new MRequest("fenvino_service_comment_add");
    }
}
