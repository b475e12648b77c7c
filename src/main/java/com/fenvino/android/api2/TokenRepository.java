/*
 * Sends two requests built on the current AppConfig.token. getToken exchanges it for a new token
 * and stores the result, and loginStatus asks the server for the session's login state. Both are
 * observed on the main thread and report through the same TokenListener, whose onSuccess carries a
 * status string rather than data.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.entity.TokenEntity;
import com.fenvino.android.network.api.LoginApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.SpUtils;

public class TokenRepository {
    /**
     * On status "0" with data, the new token replaces AppConfig.token, RetrofitClient.setNewToken
     * is called after that assignment, and the token is persisted under "token".
     */
    public void getToken( TokenListener tokenListener) {
        Map<String, String> baseMap = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_public_account_token");
        // AppConfig.token is read at call time, so the value from the last login or refresh is
        // sent.
        baseMap.put("token", AppConfig.token);
        RetrofitClient.getInstance().create(LoginApi.class)
                .fenvino_public_account_token(baseMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<TokenEntity, MRequest>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An observer error reaches the caller as onError and leaves
                        // AppConfig.token unchanged.
                        super.onError(e);
                        if (tokenListener != null) {
                            tokenListener.onError();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<TokenEntity> response) {
                        super.onNext(response);
                        boolean isSuccess = "0".equals(response.getStatus());
                        if (isSuccess) {
                            if (response.getData() != null) {
                                AppConfig.token = response.getData().getToken();
                                RetrofitClient.setNewToken();
                                SpUtils.getInstance().put("token", response.getData().getToken());

                            }
                            // Status "0" reports "0" even when data is null and the token was not
                            // replaced; any other status reports onError.
                            if (tokenListener != null) {
                                tokenListener.onSuccess("0");
                            }
                        } else {
                            if (tokenListener != null) {
                                tokenListener.onError();
                            }
                        }


                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_public_account_token");
                    }
                });
    }

    /**
     * 获取服务端登录状态
     */
    public void loginStatus(Context context, TokenListener loginStatusListener) {
        Map<String, String> baseMap = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_account_loginStatus");
        // Like getToken, sends whatever token AppConfig holds at the moment of the call.
        baseMap.put("token", AppConfig.token);
        RetrofitClient.getInstance().create(LoginApi.class)
                .fenvino_account_loginStatus(baseMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<String, MRequest>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (loginStatusListener != null) {
                            loginStatusListener.onError();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<String> response) {
                        super.onNext(response);
                        boolean isSuccess = "0".equals(response.getStatus());
                        if (isSuccess) {
                            if (loginStatusListener != null) {
                                // Status "0" forwards the response's loginStatus field. Any other
                                // status is reported as onSuccess("4"), so server-side failures
                                // arrive as a status value and only observer errors arrive through
                                // onError.
                                loginStatusListener.onSuccess(response.getLoginStatus());
                            }
                        } else {
                            if (loginStatusListener != null) {
                                loginStatusListener.onSuccess("4");
                            }
                        }


                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_account_loginStatus");
                    }
                });
    }

    /**
     * Shared by both requests: getToken passes only "0" to onSuccess, while loginStatus passes the
     * server's value or "4".
     */
    public interface TokenListener {
        void onSuccess(String tokenStatus);

        void onError();

    }
}
