/*
 * Receives the response of the batch play report sent by playCount4 and keeps the reporter, both
 * lists and the listener so the request can be rebuilt. Each response goes to
 * TokenManager.dealStatus with a BatchPlayRecordCallback, which reads these package-private
 * fields. Transport errors reach the listener through onError.
 */
package com.fenvino.android.video.playrecord;

import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class BatchPlayRecordObserver extends MylObserver<Object, MRequest> {

    final PlayRecordReporter reporter;
    final List resList;
    final List unusualList;
    final PlayRecordReporter.PlayRecordListener listener;

    BatchPlayRecordObserver(PlayRecordReporter reporter,
                            PlayRecordReporter.PlayRecordListener listener, List list, List list2) {
        this.reporter = reporter;
        this.listener = listener;
        this.resList = list;
        this.unusualList = list2;
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        // The listener is optional; with none set, an error ends here after the base class has
        // handled it.
        super.onError(e);
        if(listener!=null) {
            listener.onError();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<Object> value) {
        super.onNext(value);
        TokenManager
                .INSTANCE.dealStatus(value, BaseApplication.getInstance(), new BatchPlayRecordCallback(this));

    }

    @Override
    public MRequest onType() {
        // Same request type string as the single-record report.
        return new MRequest("fenvino_pass_interplay_play_add");
    }
}
