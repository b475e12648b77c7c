/*
 * Receives the comment-delete response on the main thread and keeps every argument of the original
 * call so that CommentDeleteCallback can repeat it. Each response is passed to
 * TokenManager.dealStatus with a new callback, while a stream error shows a retry toast instead.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.utils.ToastUtils;

class CommentDeleteObserver extends MylObserver<Object, MRequest> {

    /**
     * Read by CommentDeleteCallback to issue the identical deleteComment call again.
     */
    final CommentApi commentApi;
    final Context context;
    final CommentApi.CommentDeleteListener listener;
    final String resId;
    final String commentId;
    final String resType;

    CommentDeleteObserver(CommentApi commentApi, Context context, CommentApi.CommentDeleteListener listener, String resId, String commentId, String resType) {
        this.commentApi = commentApi;
        this.context = context;
        this.listener = listener;
        this.resId = resId;
        this.commentId = commentId;
        this.resType = resType;
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // The toast follows the base handling for any error the stream reports; the listener is
        // not told of the failure.
        ToastUtils.showToastErrorText("网络错误,请重试");
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(final MbaseResponse<Object> baseObjectBean) {
        super.onNext(baseObjectBean);
        TokenManager.INSTANCE.dealStatus(baseObjectBean, context, new CommentDeleteCallback(this));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_comment_delete");
    }
}
