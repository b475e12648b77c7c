/*
 * Receives the sign-up reply and hands it to TokenManager with a SignUpCallback that decides the
 * next page. It also keeps the activity and the original commit arguments, so the callback can
 * resend the request or navigate. The loading view that commit shows is hidden when the stream
 * ends, either with an error or normally.
 */
package com.fenvino.android.ui.actions;

import com.fenvino.android.entity.ActionSignUpEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class SignUpObserver extends MylObserver<ActionSignUpEntity, MRequest> {
    final ActionSignUpActivity activity;
    /**
     * Null when the form used the server's structure, otherwise the four typed nodes; kept
     * unchanged for a resend.
     */
    final List list;
    final String address;
    SignUpObserver(ActionSignUpActivity activity, List list, String address) {
        this.activity = activity;
        this.list = list;
        this.address = address;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Without this, a failed request would leave the loading view from commit on screen.
        activity.hideLoading();
    }

    @Override
    public void onComplete() {
        super.onComplete();
        activity.hideLoading();
    }

    @Override
    public void onNext(MbaseResponse<ActionSignUpEntity> response) {
        super.onNext(response);
        // The callback is built around this exact response, so onSuccess reads this reply's data.
        TokenManager.INSTANCE.dealStatus(response, activity, false, 0, new SignUpCallback(this, response), false, false);
        // This check runs after dealStatus, and separately from it; a status of "1" shows the
        // reply's desc in the failure dialog.
        if ("1".equals(response.getStatus())) {
            activity.showFailDialog(response.getDesc());
        }
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_dynamic_activity_signUp");
    }
}
