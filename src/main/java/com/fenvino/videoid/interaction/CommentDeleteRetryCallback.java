/*
 * Links the token handler back to a comment-delete observer: onRequest resends the delete with the
 * observer's stored arguments, and onSuccess tells the caller.
 */
package com.fenvino.videoid.interaction;

import com.fenvino.android.callback.RequestListener;

/**
 * 删除评论请求回调。
 *
 * <p>处理重新发起删除请求和成功后的回调处理。</p>
 */
class CommentDeleteRetryCallback implements RequestListener {
	final CommentDeleteObserver observer;

	CommentDeleteRetryCallback(CommentDeleteObserver observer) {
		this.observer = observer;
	}

	/**
	 * 重新发起删除请求.
	 */
	@Override
	public void onRequest() {
		// This runs a new deleteComment and creates a new observer, so it can loop again through
		// the token handler.
		observer.repository.deleteComment(observer.context, observer.resId, observer.commentId,
				observer.resType, observer.callback);
	}

	/**
	 * 处理成功后回调成功结果.
	 */
	@Override
	public void onSuccess() {
		if (observer.callback != null) {
			observer.callback.onSuccess();
		}
	}
}
