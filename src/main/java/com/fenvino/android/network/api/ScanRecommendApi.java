/*
 * Declares Retrofit endpoints for scanning a code, a recommended activity, launch popup
 * recommendations and the popup no-show call. Each posts a String map and returns a cold
 * Observable of MbaseResponse.
 */
package com.fenvino.android.network.api;

import com.fenvino.android.entity.LiveRecommedEntity;
import com.fenvino.android.entity.ScanEntity;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 扫描推荐
 */
public interface ScanRecommendApi {

    /**
     * 扫码
     */
    @POST("fenvino_applet_scanCode/v1.0")
    Observable<MbaseResponse<ScanEntity>> fenvino_applet_scanCode(@Body Map<String,String> mapObj);


    /**
     * 推荐活动
     */
    @POST("fenvino_pass_config_app_liveRecommend/v1.0")
    Observable<MbaseResponse<LiveRecommedEntity>> fenvino_pass_config_app_liveRecommend(@Body Map<String,String> mapObj);

    /**
     * 启动app推荐接口
     */
    @POST("fenvino_service_pass_config_popupRecommend/v1.0")
    Observable<MbaseResponse<List<LiveRecommedEntity>>> fenvino_service_pass_config_popupRecommend(@Body Map<String,String> mapObj);

    /**
     * The payload is declared Object, unlike the popup recommendation call above, which parses a
     * list of LiveRecommedEntity.
     */
    @POST("fenvino_pass_config_popupNoShow/v1.0")
    Observable<MbaseResponse<Object>> fenvino_pass_config_popupNoShow(@Body Map<String,String> mapObj);



}
