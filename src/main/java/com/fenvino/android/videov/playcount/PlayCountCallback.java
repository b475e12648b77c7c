/*
 * Callback handed to TokenManager.dealStatus for a single play-count report: onRequest resends the
 * stored request through the reporter, and success needs no further action.
 */
package com.fenvino.android.videov.playcount;

import com.fenvino.android.callback.RequestListener;

class PlayCountCallback implements RequestListener {

  final PlayCountObserver observer;

  PlayCountCallback(PlayCountObserver observer) {
    this.observer = observer;
  }

  @Override
  public void onSuccess() {

  }

  @Override
  public void onRequest() {
    observer.reporter.playCount(observer.req);
  }
}
