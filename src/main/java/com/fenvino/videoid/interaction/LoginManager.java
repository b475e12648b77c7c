/*
 * Runs a silent login from stored identifiers. autoLogin reads the saved user id and phone number,
 * and getRsa fetches key material. regiester builds a signed login request, and saveLoginData
 * stores the returned token and user id in AppConfig statics and the SpUtils store. Each step
 * starts the next only on success. The callback is used only after the login request: onSuccess
 * when the reply has data, onFail on a transport error. Missing stored values or a failed key
 * request end with no callback.
 */
package com.fenvino.videoid.interaction;

import android.annotation.SuppressLint;
import android.content.Context;

import com.fenvino.android.network.api.LoginApi;
import com.fenvino.android.entity.LoginRegistereNEITY;
import com.fenvino.android.entity.RasEntity;
import com.fenvino.android.entity.VideoIdLoginEntity;
import com.fenvino.android.utils.RSAUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.AppConfig;

public class LoginManager {

    // 生成签名并加密
    private String getSign(Map<String, Object> map, RasEntity rasEntity) {
        // The base signature comes from the parameter map and the date in the key response. The
        // sort string then picks transforms to apply to it in order.
        String sign = RSAUtils.getSign(map, rasEntity.getDate());
        String sort = rasEntity.getSort();
        // A blank sort leaves the base signature unchanged. Each character selects one transform
        // and any other character is skipped, so sort "10" applies base64 first and reversal
        // second.
        if (!StringUtils.isTrimEmpty(sort)) {
            for (int i = 0; i < sort.length(); i++) {
                LogUtils.d();
                char c = sort.charAt(i);
                if ("0".equals(String.valueOf(c))) {
                    //反转
                    sign = RSAUtils.mylJmReversal(sign);
                } else if ("1".equals(String.valueOf(c))) {
                    //base64
                    sign = RSAUtils.mylJmBase64(sign);
                } else if ("2".equals(String.valueOf(c))) {
                    //前面加，
                    sign = RSAUtils.mylJmPre(sign);
                } else if ("3".equals(String.valueOf(c))) {
                    //后面加，
                    sign = RSAUtils.mylJmEnd(sign);
                }
            }
        }
        return sign;
    }


    /**
     * 保存登录信息
     */
    private void saveLoginData(LoginRegistereNEITY loginRegistereNEITY) {
        // AppConfig gets the raw values, which may be null, while the stored copies below turn
        // empty values into "".
        AppConfig.token = loginRegistereNEITY.getToken();
        AppConfig.userId = loginRegistereNEITY.getUserId();
        if (StringUtils.isEmpty(loginRegistereNEITY.getUserId())) {
            SpUtils.getInstance().put("userId", "");
        } else {
            SpUtils.getInstance().put("userId", loginRegistereNEITY.getUserId());
        }

        if (StringUtils.isEmpty(loginRegistereNEITY.getPhoneNumber())) {
            SpUtils.getInstance().put("PhoneNumber", "");
        } else {
            SpUtils.getInstance().put("PhoneNumber", loginRegistereNEITY.getPhoneNumber());
        }
        // autoLogin reads the "PhoneNumber" key written here, so the two key names must stay the
        // same.
        SpUtils.getInstance().put("IS_LOGIN", true);
        SpUtils.getInstance().put("token", loginRegistereNEITY.getToken());
    }


    /**
     * 自动登录的方法
     */
    public void autoLogin(Context context, LoginCallback callback) {
        VideoIdLoginEntity videoIdLoginEntity = new VideoIdLoginEntity();
        // The init user id is read from a key that saveLoginData never writes, so it has to be
        // stored somewhere else before autoLogin can run.
        String userId = SpUtils.getInstance().getString("VID_INIT_USER_ID");
        if (StringUtils.isEmpty(userId)) {
            //初始化id无值。直接返回
            return;
        }
        String phone = SpUtils.getInstance().getString("PhoneNumber");
        if (StringUtils.isEmpty(phone)) {
            //用户手机号为空。直接返回
            return;
        }

        videoIdLoginEntity.setThirdUserId(userId);
        videoIdLoginEntity.setPhoneNumber(phone);

        // Nickname and avatar are never set on this entity, so the login request sends whatever
        // the entity's defaults are.
        getRsa(context, videoIdLoginEntity, callback);

    }


    //获取rsa
    @SuppressLint("CheckResult")
    public void getRsa(Context context, VideoIdLoginEntity videoIdLoginEntity, LoginCallback callback) {
        Map<String, String> map = new HashMap<>();
        map = RetrofitClient.getBaseData(map, "fenvino_server_gateway_rsa");
        map.put("version", "2.0");
        RetrofitClient.getInstance()
                .create(LoginApi.class)
                .fenvino_server_gateway_rsa(map)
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
                    public void onNext(MbaseResponse<RasEntity> response) {
                        // Only status "0" with non-null data moves on to login; other replies and
                        // errors end the chain without telling the callback.
                        if ("0".equals(response.getStatus())) {
                            if (response.getData() != null) {
                                //regiester
                                regiester(context, videoIdLoginEntity, response.getData(), callback);
                            }
                        }
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_server_gateway_rsa");
                    }
                });

    }


    /**
     * 注册用户的方法
     */
    @SuppressLint("CheckResult")
    public void regiester(Context context, VideoIdLoginEntity videoIdLoginEntity, RasEntity rasEntity, LoginCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // This uses the one-argument getBaseData and adds the request type afterwards, unlike the
        // other requests, which pass the type to getBaseData.
        map = RetrofitClient.getBaseData(map);
        map.put("type", "fenvino_public_account_channels_login");

        // The signature covers only the base parameters and type. The user fields are added after
        // signing, so moving those puts above this line would change the signed content.
        String sign = getSign(map, rasEntity);
        try {
            //公钥加密签名
            map.put("sign", RSAUtils.encryptByPublicKey2(sign, rasEntity.getPublicKey(), 1));
        } catch (Exception e) {
            e.printStackTrace();
        }

        map.put("thirdUserId", videoIdLoginEntity.getThirdUserId());
        map.put("phoneNumber", videoIdLoginEntity.getPhoneNumber());
        map.put("accountNickname", videoIdLoginEntity.getAccountNickname());
        map.put("headAvatar", videoIdLoginEntity.getHeadAvatar());

        RetrofitClient.getInstance()
                .create(LoginApi.class)
                .fenvino_public_account_channels_login(map)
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
                        // Only a transport error reports onFail. A reply with null data calls
                        // neither callback method.
                        if (callback != null) {
                            callback.onFail();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<LoginRegistereNEITY> mbaseResponse) {
                        super.onNext(mbaseResponse);
                        // Login data is saved before onSuccess, so the callback already sees the
                        // new token in AppConfig.
                        if (mbaseResponse.getData() != null) {
                            saveLoginData(mbaseResponse.getData());
                            if (callback != null) {
                                callback.onSuccess(mbaseResponse.getData());
                            }
                        }
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_public_account_channels_login");
                    }
                });
    }



    /**
     * 登录回调接口
     */
    public interface LoginCallback
    {
        void onSuccess(LoginRegistereNEITY loginRegistereNEITY);
        void onFail();
    }

}
