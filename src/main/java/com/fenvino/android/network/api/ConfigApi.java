/*
 * Declares Retrofit POST calls for app configuration: the config list, the skin setting in two
 * versions, publishConfig, app_down_add and the agreement text. Every method sends a string map as
 * the request body and returns an Observable carrying the MbaseResponse wrapper, with either a
 * typed payload or an Object payload.
 */
package com.fenvino.android.network.api;

import com.fenvino.android.entity.ConfigEntity;
import com.fenvino.android.entity.PrivacyEntity;
import com.fenvino.android.entity.SkinEntity;
import com.fenvino.android.entity.SyncEduEntity;

import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ConfigApi {

    /**
     * The config list is parsed into ConfigEntity. The two querySkin methods below share one path
     * stem, but v1.0 yields SkinEntity while v2.0 yields an untyped Object payload.
     */
    @POST("fenvino_pass_config_app_configList/v1.0")
    Observable<MbaseResponse<ConfigEntity>> fenvino_pass_config_app_configList(@Body Map<String,String> map);

    // 获取当前皮肤设置
    @POST("fenvino_pass_config_app_querySkin/v1.0")
    Observable<MbaseResponse<SkinEntity>> fenvino_pass_config_app_querySkin(@Body Map<String,String> map);

    // 获取当前皮肤设置
    @POST("fenvino_pass_config_app_querySkin/v2.0")
    Observable<MbaseResponse<Object>> fenvino_pass_config_app_querySkinV2(@Body Map<String,String> map);

    /**
     * The publishConfig result is parsed into SyncEduEntity.
     */
    @POST("fenvino_service_pass_dynamic_publishConfig/v1.0")
    Observable<MbaseResponse<SyncEduEntity>> fenvino_service_pass_dynamic_publishConfig(@Body Map<String,String> map);

    /**
     * The Object payload means this call's returned data is not bound to any entity class.
     */
    @POST("fenvino_pass_else_app_down_add/v1.0")
    Observable<MbaseResponse<Object>> fenvino_pass_else_app_down_add(@Body Map<String,String> map);
     /**
      * The agreement content is parsed into PrivacyEntity and takes the same string-map body as
      * the other calls.
      */
     @POST("fenvino_else_agreement_getAgreementContent/v1.0")
        Observable<MbaseResponse<PrivacyEntity>> fenvino_else_agreement_getAgreementContent(@Body Map<String,String> map);

}
