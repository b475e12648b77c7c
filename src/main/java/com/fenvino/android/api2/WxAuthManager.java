/*
 * Runs two WeChat account calls against the backend and reports a single string to an
 * OpenIdCallback. wxAuthed sends a request with only the base parameters and returns the entity's
 * getIsHave value. wxOpedId sends an authorization code and returns getOpenId. Each call is issued
 * on an IO thread and observed on the main thread. Its observer passes the reply and a listener to
 * TokenManager.dealStatus and then checks the status string that dealStatus returns. The
 * listener's onSuccess unpacks the data, and its onRequest repeats the original call with the
 * captured arguments.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.WxAuthEntity;
import com.fenvino.android.network.api.WechatAuthApi;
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

public class WxAuthManager {

    /**
     * 微信授权结果
     */
    public interface OpenIdCallback{
        /**
         * Both requests report through this interface, so the string is the isHave value for
         * wxAuthed and the openId for wxOpedId.
         */
        void onSuccess(String openId);
        void onError();
    }

    /**
     *  获取微信授权
     */
    public void wxAuthed(final Context context,
                           final OpenIdCallback callback) {
        Map<String, String> mRequestParams = new HashMap<>();
        // No extra keys are added, so the request carries only what getBaseData returns for the
        // wechatBullet name.
        mRequestParams =  RetrofitClient.getBaseData(mRequestParams, "fenvino_account_pay_wechatBullet");
        RetrofitClient.getInstance().create(WechatAuthApi.class).fenvino_account_pay_wechatBullet(mRequestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WxAuthObserver(context,callback));
    }

    class WxAuthObserver extends MylObserver<WxAuthEntity, MRequest> {
        private Context context;
        private OpenIdCallback callback;

        WxAuthObserver(Context context, OpenIdCallback callback) {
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
            // Network or parsing failures end here. A reply that does arrive is handled by onNext
            // instead.
            if (callback != null) {
                callback.onError();
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
        }



        @Override
        public void onNext(MbaseResponse<WxAuthEntity> mbaseResponse) {
            super.onNext(mbaseResponse);
            // The check below uses the status string returned by dealStatus, not the raw response
            // status. Example: a returned "0" or "2" sends nothing from here and leaves reporting
            // to the listener, while "1" calls onError.
            String status = TokenManager.INSTANCE.dealStatus(mbaseResponse,context, new WxAuthRetryCallback(mbaseResponse));
            // A reply that neither succeeds nor retries ends the check, so the caller hears onError.
            if (!"0".equals(status) && !"2".equals(status) && callback != null) {
                callback.onError();
            }
        }

        class WxAuthRetryCallback implements RequestListener{
            MbaseResponse response;
            WxAuthRetryCallback(MbaseResponse response){
                // The reply is kept so that onSuccess can later read its data.
                this.response = response;
            }
            @Override
            public void onSuccess() {
                // Null data is reported as an error.
                if (callback != null && response.getData() != null) {
                    // The cast relies on the observer being typed for WxAuthEntity, and only the
                    // isHave value is passed on to the caller.
                    callback.onSuccess(((WxAuthEntity) response.getData()).getIsHave());
                } else if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onRequest() {
                // A retry reruns wxAuthed from the start with a new observer, and the same
                // callback receives whatever that request reports.
                wxAuthed(context,callback);
            }
        }

        @Override
        public MRequest onType() {
            return new MRequest("fenvino_account_pay_wechatBullet");
        }
    }



    /**
     * 获取微信数据
     */
    public void wxOpedId(final Context context,
                            final String code,
                           final OpenIdCallback callback) {
        Map<String, String> mRequestParams = new HashMap<>();
        mRequestParams = RetrofitClient.getBaseData(mRequestParams, "fenvino_account_pay_wechatThirdAccount");
        // The authorization code is the only key added to the base parameters for this request.
        mRequestParams.put("code", code);
        RetrofitClient.getInstance().create(WechatAuthApi.class).fenvino_account_pay_wechatThirdAccount(mRequestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OpenIdObserver(context,callback,code));
    }


    class OpenIdObserver extends MylObserver<WxAuthEntity, MRequest> {
        private Context context;
        private OpenIdCallback callback;
        /**
         * The code is stored only so that OpenIdRetryCallback.onRequest can rebuild the identical
         * request.
         */
        private String code;
        OpenIdObserver(Context context, OpenIdCallback callback, String code) {
            super();
            this.context = context;
            this.callback = callback;
            this.code = code;
        }


        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (callback != null) {
                callback.onError();
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
        }



        @Override
        public void onNext(MbaseResponse<WxAuthEntity> mbaseResponse) {
            super.onNext(mbaseResponse);
            // Uses the same status rule as WxAuthObserver. For example, a returned "2" leaves
            // reporting to the listener, while any value other than "0" or "2" calls onError here.
            String status = TokenManager.INSTANCE.dealStatus(mbaseResponse,context, new OpenIdRetryCallback(mbaseResponse));
            if (!"0".equals(status) && !"2".equals(status) && callback != null) {
                callback.onError();
            }
        }


        class OpenIdRetryCallback implements RequestListener{
            MbaseResponse response;
            OpenIdRetryCallback(MbaseResponse response){
                this.response = response;
            }
            @Override
            public void onSuccess() {
                // Same rule as the other listener: missing data is reported as an error.
                if (callback != null && response.getData() != null) {
                    // Only the openId of the WxAuthEntity is returned, unlike the isHave value
                    // that wxAuthed yields.
                    callback.onSuccess(((WxAuthEntity) response.getData()).getOpenId());
                } else if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onRequest() {
                // The retry resends the same captured code through wxOpedId, which creates a new
                // OpenIdObserver for the repeated request.
                wxOpedId(context,code,callback);
            }
        }

        @Override
        public MRequest onType() {
            return new MRequest("fenvino_account_pay_wechatThirdAccount");
        }

    }
}
