/*
 * The same add-comment observer as CommentAddObserver2, but for MylVideoCommentDialog2 and with
 * the dealStatus listener written inline. onRequest resubmits the stored content through
 * commitComent. onSuccess passes the content and the response data to dealCommentData. A failed
 * request shows the network-error toast, with its text taken from the dialog's resources.
 */
package com.fenvino.videoid.dialog;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.CommentRespEntity;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.videoid.R;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.utils.ToastUtils;

class CommentAddObserver3 extends MylObserver<CommentRespEntity, MRequest> {

    final MylVideoCommentDialog2 dialog;
    final String content;

    CommentAddObserver3(MylVideoCommentDialog2 dialog, String content) {
        this.dialog = dialog;
        this.content = content;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<CommentRespEntity> response) {
        super.onNext(response);
        // The anonymous listener captures this response parameter and the content field, so a
        // later onSuccess still works on this exact response.
        TokenManager.INSTANCE.dealStatus(response, dialog.context, true, 1001, new RequestListener() {
            @Override
            public void onRequest() {
                //重新发起
                dialog.commitComent(content);
            }

            @Override
            public void onSuccess() {
                // The response is already typed as CommentRespEntity here, so no cast is needed,
                // unlike in CommentAddCallback2.
                dialog.dealCommentData(content, response.getData());
            }
        });
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        ToastUtils.showToastErrorText(dialog.getResources().getString(R.string.com_net_error));
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_comment_add");
    }
}
