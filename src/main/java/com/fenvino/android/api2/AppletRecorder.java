/*
 * Records a use of an applet on the backend without returning any result. addRecord skips blank
 * ids, sends the request on an IO thread and observes it on the main thread with a RecordObserver
 * that holds the context, the id and the callback. Replies go to TokenManager.dealStatus with a
 * listener whose onRequest repeats addRecord with the same arguments. Nothing is reported back to
 * the caller, since RecordCallback declares no methods and the listener's onSuccess is empty.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.network.api.AppletApi;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;

public class AppletRecorder {

    /***
     * 返回结果，暂时没有用。
     */
    public interface RecordCallback {

    }

    /**
     * 小程序记录
     */
    public void addRecord(final Context context,
                           final String appletId,
                           final RecordCallback callback) {

        // An id that isTrimEmpty treats as blank ends the call before any parameters or observer
        // are built, so no request is sent.
        if(StringUtils.isTrimEmpty(appletId)){
            return ;
        }

        Map<String, String> mRequestParams = new HashMap<>();
        // Base parameters come from getBaseData under the addRecord name, and the returned map is
        // the one that gets the appletId and is sent.
        mRequestParams = RetrofitClient.getBaseData(mRequestParams, "fenvino_pass_applet_addRecord");
        mRequestParams.put("appletId", appletId);
        RetrofitClient.getInstance().create(AppletApi.class).fenvino_pass_applet_addRecord(mRequestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RecordObserver(context,appletId,callback));
    }

    class RecordObserver extends MylObserver<Object, MRequest> {

        private Context context;
        private String appletId;
        private RecordCallback callback;
        RecordObserver(Context context, String appletId, RecordCallback callback) {
            this.context = context;
            this.appletId = appletId;
            this.callback = callback;
        }
        @Override
        public void onError(Throwable e) {
            // Failures are only passed to the base observer, and the caller receives no
            // notification of them.
            super.onError(e);
        }

        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onNext(MbaseResponse<Object> value) {
            super.onNext(value);
            TokenManager.INSTANCE.dealStatus(value,context,new RecordRetryCallback());
        }

        class RecordRetryCallback implements RequestListener{

            @Override
            public void onSuccess() {

            }

            @Override
            public void onRequest() {
                // A retry goes through addRecord again, so the blank-id check runs once more and a
                // new RecordObserver is created for the repeated request.
                addRecord(context,appletId,callback);
            }
        }

        @Override
        public MRequest onType() {
            return new MRequest("fenvino_pass_applet_addRecord");
        }

    }

}
