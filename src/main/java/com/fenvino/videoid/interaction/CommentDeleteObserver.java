/*
 * Receives the result of one comment-delete request. It keeps every argument of the original call
 * so that a retry can send the same request again. A transport error shows a toast and does not
 * reach the caller's callback. A response goes to the shared token handler together with a
 * CommentDeleteRetryCallback, which can resend the request or report success.
 */
package com.fenvino.videoid.interaction;

import android.content.Context;

import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.utils.ToastUtils;

/**
 * 删除评论观察者.
 *
 * <p>处理删除评论的网络响应，包括错误处理和成功回调。
 */
class CommentDeleteObserver extends MylObserver<Object, MRequest> {
	/**
	 * These fields are package-visible because CommentDeleteRetryCallback reads all of them to
	 * rebuild the identical deleteComment call.
	 */
	final CommentDeleteRepository repository;
	final Context context;
	final CommentDeleteRepository.CommentDeleteCallback callback;
	final String resId;
	final String resType;
	final String commentId;

	CommentDeleteObserver(CommentDeleteRepository repository, Context context,
						  CommentDeleteRepository.CommentDeleteCallback callback,
						  String resId, String commentId, String resType) {
		this.repository = repository;
		this.context = context;
		this.callback = callback;
		this.resId = resId;
		this.resType = resType;
		this.commentId = commentId;
	}

	/**
	 * 订阅完成时回调.
	 */
	@Override
	public void onComplete() {
		super.onComplete();
	}

	/**
	 * 网络请求错误时回调.
	 */
	@Override
	public void onError(Throwable e) {
		super.onError(e);
		// Only a toast is shown here; the CommentDeleteCallback has no error method, so the caller
		// is not told.
		ToastUtils.showToastErrorText("网络错误,请重试");
	}

	/**
	 * 订阅开始时回调.
	 */
	@Override
	public void onSubscribe(Disposable d) {
		super.onSubscribe(d);
	}

	/**
	 * 收到响应时回调，处理token状态.
	 */
	@Override
	public void onNext(MbaseResponse<Object> response) {
		super.onNext(response);
		// Success is not read from the response here. The outcome is left to the token handler,
		// which gets a fresh retry callback bound to this observer.
		TokenManager.INSTANCE.dealStatus(response, context, new CommentDeleteRetryCallback(this));
	}

	/**
	 * 返回请求类型标识.
	 */
	@Override
	public MRequest onType() {
		// Matches the request-type key that CommentDeleteRepository passes to getBaseData for this
		// request.
		return new MRequest("fenvino_service_comment_delete");
	}
}
