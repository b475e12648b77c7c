/*
 * Receives the server reply to a report submission and keeps the popup plus every argument of that
 * submission, so the request can be repeated unchanged. onNext hands the response and a
 * ReportSubmitCallback to TokenManager.dealStatus, which may call back its onRequest or onSuccess.
 * onError tells the user and re-enables the submit button.
 */
package com.fenvino.livebroadcast.dialog;

import com.fenvino.android.utils.TokenManager;

import java.util.ArrayList;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.utils.ToastUtils;

class ReportSubmitObserver extends MylObserver<Object, MRequest> {
    final LiveReportPop pop;
    final ArrayList typeIds;
    final ArrayList extraIds;
    final String description;
    final ArrayList materials;

    ReportSubmitObserver(LiveReportPop pop, ArrayList types, ArrayList images, String desc, ArrayList materialTypes) {
        this.pop = pop;
        typeIds = types;
        extraIds = images;
        description = desc;
        materials = materialTypes;
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        ToastUtils.showToastText("提交举报失败，请重试！");
        // Without this the button would stay disabled after a failed request, since commitReport
        // turned it off before sending.
        pop.submitButton.setEnabled(true);
    }

    @Override
    public void onNext(MbaseResponse<Object> response) {
        super.onNext(response);
        //状态码
        TokenManager.INSTANCE.dealStatus(response, pop.getContext(), new ReportSubmitCallback(this, response));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_pass_else_other_queryReportType");
    }
}
