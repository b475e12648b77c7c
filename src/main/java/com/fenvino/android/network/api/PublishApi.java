/*
 * Declares Retrofit endpoints for publishing dynamics, fetching channel and label options, video
 * configuration and company info. The v1.0 publish call sends a String-valued map, while the v2.0
 * and image publish calls take Object-valued maps that can carry non-string fields. The two label
 * queries parse into MResponse rather than MbaseResponse, so their envelope handling differs from
 * the rest. Each call is a cold Observable that sends its request once per subscription.
 */
package com.fenvino.android.network.api;

import com.fenvino.android.entity.ChannelEditUserEntity;
import com.fenvino.android.entity.CompanyInfo;
import com.fenvino.android.entity.RecoderEntity;
import com.fenvino.android.entity.lableentity;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MResponse;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PublishApi {

    /**
     * 新增动态
     */
    @POST("fenvino_service_app_publish/v1.0")
    Observable<MbaseResponse<Object>> fenvino_service_app_publish(@Body Map<String,String> mapObj);

    /**
     * 视频新增动态
     */
    @POST("fenvino_service_app_publish/v2.0")
    Observable<MbaseResponse<Object>> fenvino_service_app_publish2(@Body Map<String,Object> mapObj);

    /**
     * 图片新增动态
     */
    @POST("fenvino_service_dynamic_image_publish/v1.0")
    Observable<MbaseResponse<Object>> fenvino_service_dynamic_image_publish(@Body Map<String,Object> mapObj);

    /**
     * 获取下拉框频道标签接口
     */
    @POST("fenvino_pass_channel_queryAbelChannelList/v1.0")
    Observable<MResponse<List<ChannelEditUserEntity>>> fenvino_pass_channel_queryAbelChannelList(@Body Map<String,String> mapObj);

    /**
     * 查询下拉框二级标签
     */
    @POST("fenvino_pass_channel_queryAbelLabelList/v1.0")
    Observable<MResponse<List<lableentity>>> fenvino_pass_channel_queryAbelLabelList(@Body Map<String,String> mapObj);

    /**
     * Goes back to the MbaseResponse envelope, with a single RecoderEntity payload.
     */
    @POST("fenvino_pass_dynamics_searchVideoConf/v1.0")
    Observable<MbaseResponse<RecoderEntity>> fenvino_pass_dynamics_searchVideoConf(@Body Map<String,String> mapObj);

    /**
     * 获取所有公司信息
     */
    @POST("fenvino_public_account_queryUserEnterPrise/v1.0")
    Observable<MbaseResponse<List<CompanyInfo>>> queryUserEnterPrise(@Body Map<String,Object> mapObj);

}
