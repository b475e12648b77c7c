/*
 * Declares Retrofit POST calls for space dynamics, recommendations and user info. Each call sends
 * its map as the request body and returns an Observable of MbaseResponse. The dynamic path returns
 * a List<SpaceEntity> in v1.0 but a single SpaceEntity in v2.0, so callers must match the method
 * to the shape they expect.
 */
package com.fenvino.android.network.api;

import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.entity.SpaceRecommendEntity;
import com.fenvino.android.entity.UserInfo;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SpaceApi {
    /**
     * The dynamicList path parses into one SpaceEntity rather than a list.
     */
    @POST("fenvino_service_space_dynamicList/v1.0")
    Observable<MbaseResponse<SpaceEntity>> fenvino_service_space_dynamicList(@Body Map<String,String> map);
    //获取关注以及推荐数据
    @POST("fenvino_service_space_dynamic/v1.0")
    Observable<MbaseResponse<List<SpaceEntity>>> fenvino_service_space_dynamic(@Body Map<String,String> map);
    //圈子自动刷新数据
    @POST("fenvino_service_space_dynamic/v2.0")
    Observable<MbaseResponse<SpaceEntity>> fenvino_service_space_dynamic2(@Body Map<String,String> map);
    //获取推荐数据
    @POST("fenvino_service_pass_recommend_list/v1.0")
    Observable<MbaseResponse<List<SpaceRecommendEntity>>> fenvino_service_pass_recommend_list(@Body Map<String,String> map);

    /**
     * The result is a map from string keys to UserInfo. The Object-valued body allows non-string
     * parameters, unlike the other calls here.
     */
    @POST("fenvino_service_account_getUserInfo/v1.0")
    Observable<MbaseResponse<Map<String,UserInfo>>> fenvino_service_account_getUserInfo(@Body Map<String,Object> map);

}
