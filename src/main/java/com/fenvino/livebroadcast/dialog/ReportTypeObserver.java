/*
 * Receives the report-category reply for LiveReportPop, keeping the popup and its businessType so
 * the query can be repeated. onNext passes the response with a ReportTypeCallback to
 * TokenManager.dealStatus.
 */
package com.fenvino.livebroadcast.dialog;

import com.fenvino.android.entity.ReportTypeEntity;
import com.fenvino.android.utils.TokenManager;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

class ReportTypeObserver extends MylObserver<ReportTypeEntity, MRequest> {
    final LiveReportPop pop;
    final String businessType;

    ReportTypeObserver(LiveReportPop pop, String businessType) {
        this.pop = pop;
        this.businessType = businessType;
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // The network-error view is what the popup's state layout click handler answers with a
        // fresh query, after first checking the network.
        pop.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
    }

    @Override
    public void onNext(MbaseResponse<ReportTypeEntity> response) {
        super.onNext(response);
        //状态码
        TokenManager.INSTANCE.dealStatus(response, pop.getContext(), new ReportTypeCallback(this, response));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_pass_else_other_queryReportType");
    }
}
