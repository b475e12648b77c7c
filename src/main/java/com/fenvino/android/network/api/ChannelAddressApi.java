/*
 * Declares Retrofit POST endpoints for business channels and region selection. Each method sends
 * its string map as the request body to a versioned path, resolved against the Retrofit base URL,
 * and returns an Observable of MbaseResponse wrapping the parsed payload. getSelectedArea and
 * industryRegion both parse into IndustryRegionEntity. queryAreaApp returns a list of the AppArea
 * type nested in the LocationAreaEntity that getLocateByIp yields.
 */
package com.fenvino.android.network.api;

import com.fenvino.android.entity.IndustryRegionEntity;
import com.fenvino.android.entity.LocationAreaEntity;
import com.fenvino.android.entity.SchoolyardChannelEntity;

import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MbaseResponse;

/**
 * getSelectedArea is the only path here at v2.0; the rest are at v1.0. saveSelected declares
 * Object, so its response carries no typed payload.
 */
public interface ChannelAddressApi {

    /**
     * 获取业务频道列表
     */
    @retrofit2.http.POST("fenvino_channel_getChannelListByBusiness/v1.0")
    io.reactivex.Observable<MbaseResponse<SchoolyardChannelEntity>> fenvino_channel_getChannelListByBusiness(@retrofit2.http.Body Map<String, String> params);

    /**
     * ip定位至省
     */
    @retrofit2.http.POST("fenvino_common_address_getLocateByIp/v1.0")
    io.reactivex.Observable<MbaseResponse<LocationAreaEntity>> fenvino_common_address_getLocateByIp(@retrofit2.http.Body Map<String, String> params);

    /**
     * 获取省级/市级（区级或学校）地区列表  城市筛选
     */
    @retrofit2.http.POST("fenvino_common_address_queryAreaApp/v1.0")
    io.reactivex.Observable<MbaseResponse<List<LocationAreaEntity.AppArea>>> fenvino_common_address_queryAreaApp (@retrofit2.http.Body Map<String, String> params);

    /**
     * 获取已选地区
     */
    @retrofit2.http.POST("fenvino_common_industry_getSelectedArea/v2.0")
    io.reactivex.Observable<MbaseResponse<IndustryRegionEntity>> fenvino_common_industry_getSelectedArea(@retrofit2.http.Body Map<String, String> params);

    /**
     * 查询地区等信息
     */
    @retrofit2.http.POST("fenvino_public_common_address_industryRegion/v1.0")
    io.reactivex.Observable<MbaseResponse<IndustryRegionEntity>> fenvino_public_common_address_industryRegion(@retrofit2.http.Body Map<String, String> params);

    /**
     * 用户地区设置
     */
    @retrofit2.http.POST("fenvino_common_industry_saveSelected/v1.0")
    io.reactivex.Observable<MbaseResponse<Object>> fenvino_common_industry_saveSelected(@retrofit2.http.Body Map<String, String> params);

}
