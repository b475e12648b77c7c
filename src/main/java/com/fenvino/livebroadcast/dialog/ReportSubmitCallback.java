/*
 * Receives the outcome of TokenManager.dealStatus for a report submission. onRequest resends the
 * identical report through LiveReportPop.uploadReport using the arguments stored on the observer;
 * onSuccess shows the server's description text and closes the popup.
 */
package com.fenvino.livebroadcast.dialog;

import com.fenvino.android.callback.RequestListener;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.utils.ToastUtils;

class ReportSubmitCallback implements RequestListener {
    final ReportSubmitObserver observer;
    final MbaseResponse response;

    ReportSubmitCallback(ReportSubmitObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.pop.uploadReport(observer.typeIds, observer.extraIds, observer.description, observer.materials);
    }

    @Override
    public void onSuccess() {
        ToastUtils.showToastText(response.getDesc());
        observer.pop.dismiss();
    }
}
