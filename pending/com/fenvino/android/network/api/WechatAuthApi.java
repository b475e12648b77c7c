package com.fenvino.android.network.api;

import com.fenvino.android.entity.WxAuthEntity;

import java.util.Map;

import io.reactivex.z;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.w.a;
import retrofit2.w.m;

/**
 * Both calls take String-valued params and parse into the same WxAuthEntity.
 */
public interface WechatAuthApi {

    /**
     * 获取微信小程序口令
     */
    @m("fenvino_account_pay_wechatBullet/v1.0")
    z<MbaseResponse<WxAuthEntity>> fenvino_account_pay_wechatBullet(@a Map<String, String> params);

    /**
     * 绑定小程序隐藏号授权
     */
    @m("fenvino_account_pay_wechatThirdAccount/v1.0")
    z<MbaseResponse<WxAuthEntity>> fenvino_account_pay_wechatThirdAccount(@a Map<String, String> params);

}
