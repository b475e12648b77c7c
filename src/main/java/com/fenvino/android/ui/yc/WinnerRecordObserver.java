/*
 * Observes the lottery-record request for YcWinnerRecoderActivity. It passes each response through
 * TokenManager.dealStatus together with a WinnerRecordCallback, and it ends the refresh and
 * load-more animations on completion or error. type is 1 when the result should replace the list
 * and 2 when it should extend it.
 */
package com.fenvino.android.ui.yc;

import com.fenvino.android.entity.YCLuckydraw;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

class WinnerRecordObserver extends MylObserver<List<YCLuckydraw.Prize>, MRequest> {

    final YcWinnerRecoderActivity activity;
    final int type;

    WinnerRecordObserver(YcWinnerRecoderActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        //数据没了
        if(activity.prizes.size() < (activity.page -1)* activity.pageSize){
            activity.refreshLayout.setEnableLoadMore(false);
        }else {
            activity.refreshLayout.setEnableLoadMore(true);
        }

        // Completion and error both call finishSamrt, so either outcome stops the header and
        // footer animations.
        activity.finishSamrt();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // A failed request switches the activity to its network-error state, and tapping that
        // state retries through the activity's listener.
        activity.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR_YC);
        activity.finishSamrt();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }


    @Override
    public void onNext(MbaseResponse<List<YCLuckydraw.Prize>> result) {
        super.onNext(result);
        TokenManager.INSTANCE.dealStatus(result, activity, new WinnerRecordCallback(this, result));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_pass_else_lottery_record");
    }
}
