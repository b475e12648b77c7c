/*
 * Receives the getLikeList response on the main thread. It passes the response to
 * TokenManager.dealStatus together with a LikeListCallback bound to this observer and that
 * response. The repository and context are package-visible so the callback can repeat the fetch or
 * save into the repository's request object. The other overrides only defer to MylObserver.
 */
package com.fenvino.livebroadcast.follow;

import android.content.Context;

import com.fenvino.android.entity.LiveLikeIcon;
import com.fenvino.android.utils.TokenManager;

import java.util.List;

import io.reactivex.disposables.Disposable;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

/**
 * 点赞图片接收事件
 */
class LikeListObserver extends MylObserver<List<LiveLikeIcon>, MRequest> {
    final LikeIconRepository repository;
    final Context context;

    LikeListObserver(LikeIconRepository repository, Context context) {
        this.repository = repository;
        this.context = context;
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<List<LiveLikeIcon>> listMbaseResponse) {
        super.onNext(listMbaseResponse);
        TokenManager.INSTANCE.dealStatus(listMbaseResponse, context, new LikeListCallback(this, listMbaseResponse));
    }

    @Override
    public MRequest onType() {
        // Uses the same service name as the parameters built in getLikeList.
        return new MRequest("fenvino_service_live_thumb_queryIcon");
    }
}
