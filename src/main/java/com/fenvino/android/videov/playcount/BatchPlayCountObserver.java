/*
 * Receives the response of the batch play-count request sent by PlayCountReporter.playCount4. It
 * keeps the reporter, listener and both record lists so that each response can go to
 * TokenManager.dealStatus with a BatchPlayCountCallback able to resend the identical request.
 * Stream errors go straight to the listener after the base observer handles them.
 */
package com.fenvino.android.videov.playcount;

import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class BatchPlayCountObserver extends MylObserver<Object, MRequest> {
  final PlayCountReporter reporter;
  final PlayCountReporter.PlayCountListener listener;
  final List playRecords;
  final List unusualRecords;

  BatchPlayCountObserver(PlayCountReporter reporter, PlayCountReporter.PlayCountListener listener, List playRecords, List unusualRecords) {
    this.reporter = reporter;
    this.listener = listener;
    this.playRecords = playRecords;
    this.unusualRecords = unusualRecords;
  }

  @Override
  public void onComplete() {
    super.onComplete();
  }

  @Override
  public void onError(Throwable e) {
    super.onError(e);
    // The listener is optional; when it is null, an error is handled only by the base observer.
    if (listener!=null)
    listener.onError();
  }

  @Override
  public void onSubscribe(Disposable d) {
    super.onSubscribe(d);
  }

  @Override
  public void onNext(MbaseResponse<Object> t) {
    super.onNext(t);
    // A new callback is built per response, and it reads its state back from this observer when it
    // is invoked.
    TokenManager.INSTANCE.dealStatus(t, BaseApplication.getInstance(), new BatchPlayCountCallback(this));
  }

  @Override
  public MRequest onType() {
    return new MRequest("fenvino_pass_interplay_play_add");
  }
}
