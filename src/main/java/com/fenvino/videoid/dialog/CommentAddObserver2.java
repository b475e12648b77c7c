/*
 * Observer of one add-comment request from MylVideoCommentDialog; it keeps the submitted text so
 * the result can be matched to it. Each response goes through TokenManager.dealStatus with a
 * CommentAddCallback2, which either resends the text or hands the returned comment to the dialog.
 * A failed request shows the network-error toast instead.
 */
package com.fenvino.videoid.dialog;

import com.fenvino.android.entity.CommentRespEntity;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.videoid.R;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.utils.ToastUtils;

class CommentAddObserver2 extends MylObserver<CommentRespEntity, MRequest> {


    final MylVideoCommentDialog dialog;
    final String content;

    CommentAddObserver2(MylVideoCommentDialog topicDialog, String content) {
        this.dialog = topicDialog;
        this.content = content;
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);

        ToastUtils.showToastErrorText(dialog.getResources().getString(R.string.com_net_error));
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<CommentRespEntity> value) {
        super.onNext(value);


        // The callback reads this observer's dialog and content fields, so both are final and set
        // in the constructor; true and 1001 are passed to dealStatus as they stand.
        TokenManager.INSTANCE.dealStatus(value, this.dialog.context, true, 1001, new CommentAddCallback2(CommentAddObserver2.this, value));
    }

    @Override
    public MRequest onType() {
        // The service name the base observer requests; CommentAddObserver3 uses the same one.
        return new MRequest("fenvino_service_comment_add");
    }
}
