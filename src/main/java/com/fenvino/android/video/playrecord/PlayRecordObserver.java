/*
 * Receives the response of a single play report sent by playCount and passes it to
 * TokenManager.dealStatus with a PlayRecordCallback. It keeps the reporter and the caller's
 * request so that callback can call playCount again with the same input. No listener is notified
 * on success or error.
 */
package com.fenvino.android.video.playrecord;

import com.fenvino.android.entity.YCMusicReq;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class PlayRecordObserver extends MylObserver<Object, MRequest> {

    final PlayRecordReporter reporter;
    /**
     * The caller's object, after playCount may have reset its percentage to "0".
     */
    final YCMusicReq req;

    PlayRecordObserver(PlayRecordReporter reporter, YCMusicReq req) {
        this.reporter = reporter;
        this.req = req;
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
    public void onNext(MbaseResponse<Object> value) {
        super.onNext(value);
        TokenManager
                .INSTANCE.dealStatus(value, BaseApplication.getInstance(), new PlayRecordCallback(this));

    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_pass_interplay_play_add");
    }
}
