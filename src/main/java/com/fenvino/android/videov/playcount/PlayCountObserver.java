/*
 * Receives the response of a single-resource play-count request from PlayCountReporter.playCount.
 * Each response is passed to TokenManager.dealStatus with a PlayCountCallback that can resend the
 * original request. No caller is told of success or failure beyond the base observer's own
 * handling.
 */
package com.fenvino.android.videov.playcount;

import com.fenvino.android.entity.YCMusicReq;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class PlayCountObserver extends MylObserver<Object, MRequest> {
  final PlayCountReporter reporter;
  final YCMusicReq req;

  PlayCountObserver(PlayCountReporter reporter, YCMusicReq req) {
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
  public void onNext(MbaseResponse<Object> t) {
    super.onNext(t);
    // The callback resends the caller's request object, not the trimmed copy, so a resend runs the
    // percentage check and copy again.
    TokenManager.INSTANCE.dealStatus(t, BaseApplication.getInstance(), new PlayCountCallback(this));
  }

  @Override
  public MRequest onType() {
    return new MRequest("fenvino_pass_interplay_play_add");
  }
}
