/*
 * Links the token handler back to a latest-message observer. onRequest sends getNewFind again, and
 * onSuccess caches the captured response and reports its first entry, or reports onError when
 * there is none.
 */
package com.fenvino.videoid.interaction;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.VidFindNewEntity;

import java.util.List;

import me.fenvino.android.http.MbaseResponse;

/**
 * 最新消息请求回调。
 *
 * <p>处理重新发起请求、缓存保存和结果回调。</p>
 */
class LatestMsgRetryCallback implements RequestListener {
	final LatestMsgObserver observer;
	final MbaseResponse response;

	LatestMsgRetryCallback(LatestMsgObserver observer, MbaseResponse response) {
		this.observer = observer;
		this.response = response;
	}

	/**
	 * 重新发起请求.
	 */
	@Override
	public void onRequest() {
		//重试
		observer.repository.getNewFind(observer.context);
	}

	/**
	 * 请求成功后保存缓存并回调结果.
	 */
	@Override
	public void onSuccess() {
		//请求成功
		if (observer.repository.loader != null) {
			// The cache write comes first; the loader itself skips responses whose data is null.
			observer.repository.loader.saveRequestChaceData(response);
		}
		if (observer.repository.callback != null) {
			// The raw response type forces the casts. A null response, null data or an empty list
			// all become onError; otherwise element 0 is delivered.
			if (response == null || response.getData() == null || ((List<VidFindNewEntity>) response.getData()).size() <= 0) {
				observer.repository.callback.onError();
			} else {
				observer.repository.callback.onSuccess(((List<VidFindNewEntity>) response.getData()).get(0));
			}

		}
	}
}
