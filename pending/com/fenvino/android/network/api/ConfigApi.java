package com.fenvino.android.network.api;

import com.fenvino.android.entity.ConfigEntity;
import com.fenvino.android.entity.PrivacyEntity;
import com.fenvino.android.entity.SkinEntity;
import com.fenvino.android.entity.SyncEduEntity;

import java.util.Map;

import io.reactivex.z;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.w.a;
import retrofit2.w.m;

/**
 * Config, skin, publish-config, download-record and agreement endpoints. The v2.0 skin query
 * declares Object, not SkinEntity, so its result stays untyped.
 */
public interface ConfigApi {

    /**
     * One ConfigEntity per response, not a list.
     */
    @m("fenvino_pass_config_app_configList/v1.0")
    z<MbaseResponse<ConfigEntity>> fenvino_pass_config_app_configList(@a Map<String,String> map);

    // 获取当前皮肤设置
    @m("fenvino_pass_config_app_querySkin/v1.0")
    z<MbaseResponse<SkinEntity>> fenvino_pass_config_app_querySkin(@a Map<String,String> map);

    // 获取当前皮肤设置
    @m("fenvino_pass_config_app_querySkin/v2.0")
    z<MbaseResponse<Object>> fenvino_pass_config_app_querySkinV2(@a Map<String,String> map);

    @m("fenvino_service_pass_dynamic_publishConfig/v1.0")
    z<MbaseResponse<SyncEduEntity>> fenvino_service_pass_dynamic_publishConfig(@a Map<String,String> map);

    /**
     * Declares an Object payload; only the wrapper is typed.
     */
    @m("fenvino_pass_else_app_down_add/v1.0")
    z<MbaseResponse<Object>> fenvino_pass_else_app_down_add(@a Map<String,String> map);
     @m("fenvino_else_agreement_getAgreementContent/v1.0")
        z<MbaseResponse<PrivacyEntity>> fenvino_else_agreement_getAgreementContent(@a Map<String,String> map);

}
