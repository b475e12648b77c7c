/*
 * Declares two Retrofit POST calls whose responses both parse into WxAuthEntity. Each sends its
 * params string map as the request body and returns an Observable of MbaseResponse.
 */
package com.fenvino.android.network.api;

import com.fenvino.android.entity.WxAuthEntity;

import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface WechatAuthApi {

    /**
     * 获取微信小程序口令
     */
    @POST("fenvino_account_pay_wechatBullet/v1.0")
    Observable<MbaseResponse<WxAuthEntity>> fenvino_account_pay_wechatBullet(@Body Map<String, String> params);

    /**
     * 绑定小程序隐藏号授权
     */
    @POST("fenvino_account_pay_wechatThirdAccount/v1.0")
    Observable<MbaseResponse<WxAuthEntity>> fenvino_account_pay_wechatThirdAccount(@Body Map<String, String> params);

}
