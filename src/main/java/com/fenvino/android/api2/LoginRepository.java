/*
 * Logs in through a two-request chain and then stores the session. autoLogin reads a saved
 * third-party user id and phone number. getRsa fetches a RasEntity that holds a date, a sort
 * string and a public key. regiester signs the request parameters, transforms the signature
 * according to sort, encrypts it with the public key and sends the login. A login response with
 * data goes to LoginListener and is then written to AppConfig and SpUtils by saveLoginData; when
 * autoLogin or getRsa stop early, the listener hears nothing.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.entity.LoginRegistereNEITY;
import com.fenvino.android.entity.RasEntity;
import com.fenvino.android.entity.VideoIdLoginEntity;
import com.fenvino.android.network.api.LoginApi;
import com.fenvino.android.utils.RSAUtils;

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
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;

public class LoginRepository {
    /**
     * Signs the map with RSAUtils.getSign and the entity's date, then applies one transformation
     * per character of sort, in order. '0' applies mylJmReversal, '1' mylJmBase64, '2' mylJmPre,
     * '3' mylJmEnd, and any other character does nothing. For sort "201" the result is
     * mylJmBase64(mylJmReversal(mylJmPre(sign))); a blank sort returns the signature unchanged.
     */
    private String getSign(Map<String, Object> map, RasEntity rasEntity) {
        String signToBase64 = RSAUtils
                .getSign(map, rasEntity.getDate());
        //先做sign的混淆：
        String sort = rasEntity.getSort();
        if (!StringUtils.isTrimEmpty(sort)) {
            for (int i = 0; i < sort.length(); i++) {
                LogUtils.trace();
                char c = sort.charAt(i);
                if ("0".equals(String.valueOf(c))) {
                    signToBase64 = RSAUtils
                            .mylJmReversal(signToBase64);
                } else if ("1".equals(String.valueOf(c))) {
                    signToBase64 = RSAUtils.mylJmBase64(signToBase64);

                } else if ("2".equals(String.valueOf(c))) {
                    signToBase64 = RSAUtils.mylJmPre(signToBase64);
                } else if ("3".equals(String.valueOf(c))) {
                    signToBase64 = RSAUtils.mylJmEnd(signToBase64);

                }
            }
        }
        return signToBase64;
    }

    /**
     * 保存登录结果
     *
     * @param result
     */
    private void saveLoginData(LoginRegistereNEITY result) {
        // Token and user id go into AppConfig exactly as received; TokenRepository reads
        // AppConfig.token for its requests, and the SpUtils copies below persist them.
        AppConfig.token = result.getToken();
        AppConfig.userId = result.getUserId();
        // An empty user id or phone number is stored as an empty string, so both keys are written
        // on every save.
        if (StringUtils.isEmpty(result.getUserId())) {
            SpUtils.getInstance().put("userId", "");
        } else {
            SpUtils.getInstance().put("userId", result.getUserId());
        }

        if (StringUtils.isEmpty(result.getPhoneNumber())) {
            SpUtils.getInstance().put("PhoneNumber", "");
        } else {
            SpUtils.getInstance().put("PhoneNumber", result.getPhoneNumber());
        }

        // IS_LOGIN is set to true on every save; this method never clears it.
        SpUtils.getInstance().put("IS_LOGIN", true);
        SpUtils.getInstance().put("token", result.getToken());
    }

    /**
     * 用本地保存的账号自动登录
     */
    public void autoLogin(Context context, LoginListener listener) {
        VideoIdLoginEntity videoIdLoginEntity = new VideoIdLoginEntity();
        // Both values must already be stored. If either is empty, the method returns without
        // calling the listener.
        String thirdUserId = SpUtils.getInstance().getString("VID_INIT_USER_ID");
        if (StringUtils.isEmpty(thirdUserId)) {
            return;
        }
        String phoneNumber = SpUtils.getInstance().getString("PhoneNumber");
        if (StringUtils.isEmpty(phoneNumber)) {
            return;
        }
        videoIdLoginEntity.setThirdUserId(thirdUserId);
        videoIdLoginEntity.setPhoneNumber(phoneNumber);
        getRsa(context, videoIdLoginEntity, listener);
    }

    /**
     * Requests version 2.0 of the RSA data. Only a response with status "0" and non-null data
     * continues to regiester; any other response ends the chain without notifying the listener.
     */
    public void getRsa(Context context, VideoIdLoginEntity entity, LoginListener listener) {
        Map<String, String> baseMap = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_server_gateway_rsa");
        baseMap.put("version", "2.0");
        RetrofitClient.getInstance().create(LoginApi.class)
                .fenvino_server_gateway_rsa(baseMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<RasEntity, MRequest>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<RasEntity> responseModel) {
                        if (!"0".equals(responseModel.getStatus())) {
                            return;
                        }
                        RasEntity rasEntity = responseModel.getData();
                        if (null == rasEntity) {
                            return;
                        }
                        // Passes the caller's entity and listener on unchanged, together with the
                        // received RSA data.
                        regiester(context, entity, rasEntity, listener);
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_server_gateway_rsa");
                    }
                });

    }

    public void regiester(Context context, VideoIdLoginEntity entity, RasEntity rasEntity, LoginListener loginListener) {
        // The sign is computed here over the base data plus the type only. thirdUserId,
        // phoneNumber, nickname and avatar are added after signing and are not part of it.
        Map<String, Object> baseMap = RetrofitClient.getBaseData(new HashMap<>());
        baseMap.put("type", "fenvino_public_account_channels_login");
        String signToBase64 = getSign(baseMap, rasEntity);
        // If encryption throws, the stack trace is printed and the request is sent without a sign
        // entry.
        try {
            String sign = RSAUtils.encryptByPublicKey2(signToBase64, rasEntity.getPublicKey(), 1);
            baseMap.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }


        baseMap.put("thirdUserId", entity.getThirdUserId());
        baseMap.put("phoneNumber", entity.getPhoneNumber());
        baseMap.put("accountNickname", entity.getAccountNickname());
        baseMap.put("headAvatar", entity.getHeadAvatar());
        RetrofitClient.getInstance().create(LoginApi.class)
                .fenvino_public_account_channels_login(baseMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<LoginRegistereNEITY, MRequest>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Observer errors are the only path to onFail; a response with null data
                        // calls neither listener method.
                        if (loginListener != null) {
                            loginListener.onFail();
                        }

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<LoginRegistereNEITY> loginRegistereNEITYMbaseResponse) {
                        super.onNext(loginRegistereNEITYMbaseResponse);

                        if (loginRegistereNEITYMbaseResponse.getData() != null) {
                            // The listener runs before saveLoginData, so during onSuccess
                            // AppConfig and the stored values still hold the previous session.
                            if (loginListener != null) {
                                loginListener.onSuccess(loginRegistereNEITYMbaseResponse.getData());
                            }
                            saveLoginData(loginRegistereNEITYMbaseResponse.getData());

                        }
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_public_account_channels_login");
                    }
                });
    }


    public interface LoginListener {
        void onSuccess(LoginRegistereNEITY loginResKey);

        void onFail();

    }
}
