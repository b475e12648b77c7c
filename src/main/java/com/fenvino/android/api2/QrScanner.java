/*
 * Sends scanned QR content to the backend and returns the parsed ScanEntity to a caller. qrScan
 * puts the content under the param key, issues the request on an IO thread and observes it on the
 * main thread with a ScanObserver. The observer passes each reply to TokenManager.dealStatus with
 * a ScanResultCallback that holds the same reply. That listener's onSuccess forwards non-null data
 * to the caller, while its onRequest does nothing, so no repeat request is ever built here.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.ScanEntity;
import com.fenvino.android.network.api.ScanRecommendApi;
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

public class QrScanner {


    public interface ScanCallback{
        void onSuccess(ScanEntity entity);
        void onError();
    }

    public void qrScan(final Context context,
                         final String content, final ScanCallback callback){
        Map<String, String> mRequestParams = new HashMap<>();
        mRequestParams = RetrofitClient.getBaseData(mRequestParams, "fenvino_applet_scanCode");

        mRequestParams.put("param", content);
        RetrofitClient.getInstance().create(ScanRecommendApi.class).fenvino_applet_scanCode(mRequestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ScanObserver(context,callback));
    }


    class ScanObserver extends MylObserver<ScanEntity, MRequest> {

        private Context context;
        private ScanCallback callback;
        ScanObserver(Context context, ScanCallback callback) {
            super();
            this.context = context;
            this.callback = callback;
        }




        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (this.callback != null) {
                this.callback.onError();
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);

        }

        @Override
        public void onNext(MbaseResponse<ScanEntity> mbaseResponse) {
            super.onNext(mbaseResponse);

            // The longer dealStatus overload is used, with the arguments false, 0, true and false.
            // The listener wraps this same response so that its onSuccess reads the data directly.
            TokenManager.INSTANCE.dealStatus(mbaseResponse, this.context, false, 0, new ScanResultCallback(mbaseResponse), true, false);

            // any status other than "0" or "2" is reported as an error
            if (!StringUtils.equals("0", mbaseResponse.getStatus())) {
                // Example: status "1" fails both equality checks and triggers onError. Status "0"
                // stops at the first check and "2" at the second, so this method reports nothing
                // for either.
                if (!StringUtils.equals("2", mbaseResponse.getStatus())) {
                    if (this.callback != null) {
                        this.callback.onError();
                    }
                }
            }
        }

        @Override
        public MRequest onType() {
            return new MRequest("fenvino_applet_scanCode");
        }



        private class ScanResultCallback implements RequestListener{

            private MbaseResponse mbaseResponse;
            ScanResultCallback(MbaseResponse mbaseResponse) {
                this.mbaseResponse = mbaseResponse;
            }

            @Override
            public void onRequest() {

            }

            @Override
            public void onSuccess() {
                // A reply with null data makes this listener call neither onSuccess nor onError.
                if (this.mbaseResponse.getData() != null) {
                    if (ScanObserver.this.callback != null) {
                        ScanObserver.this.callback.onSuccess((ScanEntity) this.mbaseResponse.getData());
                    }
                }
            }

        }

    }


}
