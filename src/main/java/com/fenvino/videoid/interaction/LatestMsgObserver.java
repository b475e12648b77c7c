/*
 * Observes one request for the latest dynamic message and reports through the repository's shared
 * callback. Transport errors call onError. Each response goes to the token handler with a
 * LatestMsgRetryCallback holding that response, and a status other than "0" also reports onError
 * right away.
 */
package com.fenvino.videoid.interaction;

import android.content.Context;

import com.fenvino.android.entity.VidFindNewEntity;
import com.fenvino.android.utils.TokenManager;

import java.util.List;

import io.reactivex.disposables.Disposable;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

/**
 * 最新消息请求观察者.
 *
 * <p>处理获取最新消息的网络响应，包括错误处理和token处理。</p>
 */
class LatestMsgObserver extends MylObserver<List<VidFindNewEntity>, MRequest> {
	final LatestMsgRepository repository;
	final Context context;

	LatestMsgObserver(LatestMsgRepository repository, Context context) {
		this.repository = repository;
		this.context = context;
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
		// The callback belongs to the repository and is reset on every getNewFindData call, so the
		// caller that registered most recently receives this error.
		if (repository.callback != null) {
			repository.callback.onError();
		}
	}

	/**
	 * 订阅开始时回调.
	 */
	@Override
	public void onSubscribe(Disposable d) {
		super.onSubscribe(d);
	}

	/**
	 * 收到响应时回调，处理token状态和成功回调.
	 */
	@Override
	public void onNext(MbaseResponse<List<VidFindNewEntity>> response) {
		super.onNext(response);
		// The retry callback captures this response so that its onSuccess can cache it and take
		// its first item.
		TokenManager.INSTANCE.dealStatus(response, context, false, 0,
				new LatestMsgRetryCallback(this, response), true, false);

		// This check does not depend on what the token handler did, so a status of "1" reaches
		// onError here whatever happens inside dealStatus.
		if (!"0".equals(response.getStatus())) {
			if (repository.callback != null) {
				repository.callback.onError();
			}
		}
	}

	/**
	 * 返回请求类型标识.
	 */
	@Override
	public MRequest onType() {
		return new MRequest("fenvino_service_video_dynamic_latestMsg");
	}
}
