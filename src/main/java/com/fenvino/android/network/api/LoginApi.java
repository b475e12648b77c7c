/*
 * Declares Retrofit endpoints for the account flow: sending a code, logging in by code, channel
 * login, sign-in, cancellation, the RSA public key and its check, token generation, visitor info
 * and login status. Each method posts a map body and returns a cold RxJava Observable of
 * MbaseResponse, so one request is sent per subscription. Three login calls share
 * LoginRegistereNEITY as their payload type. The interface keeps no state, so any order between
 * these calls is left to callers.
 */
package com.fenvino.android.network.api;

import com.fenvino.android.entity.LoginRegistereNEITY;
import com.fenvino.android.entity.RasEntity;
import com.fenvino.android.entity.TokenEntity;
import com.fenvino.android.entity.VistorEntity;

import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 登录注册模块接口
 */
public interface LoginApi {

    /**
     * 发送登录验证码
     */
    @POST("fenvino_public_account_code/v1.0")
    Observable<MbaseResponse<Object>> fenvino_public_account_code(@Body Map<String,String> map);
    /**
     * The payload is declared Object, so only the envelope is typed.
     */
    @POST("fenvino_public_account_app_cancel/v1.0")
    Observable<MbaseResponse<Object>> fenvino_public_account_app_cancel(@Body Map<String,String> map);

    /**
     * 提交验证码
     */
    @POST("fenvino_public_account_login/v1.0")
    Observable<MbaseResponse<LoginRegistereNEITY>> fenvino_public_account_login(@Body Map<String,String> map);


    /**
     * This is the only call here that takes an Object-valued map, so its body can hold non-string
     * values. Its payload type matches the other login calls.
     */
    @POST("fenvino_public_account_channels_login/v1.0")
    Observable<MbaseResponse<LoginRegistereNEITY>> fenvino_public_account_channels_login(@Body Map<String,Object> map);


   /***
    *   获取公钥接口
    */
    @POST("fenvino_server_gateway_rsa/v2.0")
    Observable<MbaseResponse<RasEntity>> fenvino_server_gateway_rsa(@Body Map<String,String> map);

    /**
     *  生成用户加密签名密钥
     */
    @POST("fenvino_public_account_token/v1.0")
    Observable<MbaseResponse<TokenEntity>> fenvino_public_account_token(@Body Map<String,String> map);

    //生成游客访问用户信息接口
    @POST("fenvino_public_account_out/v1.0")
    Observable<MbaseResponse<VistorEntity>> fenvino_public_account_out(@Body Map<String,String> map);

    //fenvino_server_gateway_rsaCheck
    @POST("fenvino_server_gateway_rsaCheck/v1.0")
    Observable<MbaseResponse<String>> fenvino_server_gateway_rsaCheck(@Body Map<String,String> mapObj);

    //登录新接口myyule_public_account_signIn
    @POST("fenvino_public_account_signIn/v1.0")
    Observable<MbaseResponse<LoginRegistereNEITY>> fenvino_public_account_signIn(@Body Map<String,String> mapObj);



    //fenvino_account_loginStatus
    @POST("fenvino_account_loginStatus/v1.0")
    Observable<MbaseResponse<String>> fenvino_account_loginStatus(@Body Map<String,String> mapObj);

}
