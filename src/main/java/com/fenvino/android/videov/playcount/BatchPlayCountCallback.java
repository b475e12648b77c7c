/*
 * Callback handed to TokenManager.dealStatus for a batch report: onRequest resends the same record
 * lists and listener through the reporter, and onSuccess notifies the listener if one was given.
 */
package com.fenvino.android.videov.playcount;

import com.fenvino.android.callback.RequestListener;

class BatchPlayCountCallback implements RequestListener {

  final BatchPlayCountObserver observer;

  BatchPlayCountCallback(BatchPlayCountObserver observer) {
    this.observer = observer;
  }

  @Override
  public void onSuccess() {
    if (observer.listener!=null)
    observer.listener.onSuccess();
  }

  @Override
  public void onRequest() {
    observer.reporter.playCount4(observer.playRecords,observer.unusualRecords,observer.listener);
  }
}
