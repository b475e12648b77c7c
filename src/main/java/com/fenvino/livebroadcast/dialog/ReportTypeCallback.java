/*
 * Receives the outcome of TokenManager.dealStatus for the report-category query. onRequest repeats
 * getReportType with the same businessType; onSuccess hides the state layout and passes the
 * response data, cast to ReportTypeEntity, to dealData.
 */
package com.fenvino.livebroadcast.dialog;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.ReportTypeEntity;

import me.fenvino.android.http.MbaseResponse;
import com.fenvino.android.ui.weight.MylStateLayout;

class ReportTypeCallback implements RequestListener {
    final ReportTypeObserver observer;
    final MbaseResponse response;

    ReportTypeCallback(ReportTypeObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.pop.getReportType(observer.businessType);
    }

    @Override
    public void onSuccess() {
        //加载成功
        observer.pop.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
        observer.pop.dealData((ReportTypeEntity) response.getData());
    }
}
