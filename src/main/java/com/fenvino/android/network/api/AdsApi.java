/*
 * Retrofit declaration of one POST endpoint taking a string map and returning AdEntity data.
 */
package com.fenvino.android.network.api;

import com.fenvino.android.entity.AdEntity;

import io.reactivex.Observable;

import java.util.Map;

import me.fenvino.android.http.MbaseResponse;

public interface AdsApi {

    /**
     * 获取开屏广告
     */
    @retrofit2.http.POST("fenvino_else_openads_getAdsInfo/v1.0")
    Observable<MbaseResponse<AdEntity>> fenvino_else_openads_getAdsInfo(@retrofit2.http.Body Map<String, String> map);

}
