/*
 * Retrofit interface for follow and fan lists, a user's space and profile data. Each method POSTs
 * its map as the request body and returns an RxJava Observable of the result wrapped in
 * MbaseResponse. The version in each path is part of the endpoint name.
 */
package com.fenvino.videoid.api;

import com.fenvino.android.entity.FansListEntity;
import com.fenvino.android.entity.MeInfoEntity;
import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.entity.UserInfo;

import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Follow lists, a user's space and profile, as the short-video screens request them.
 */
public interface RelationApi {

    @POST("fenvino_pass_relation_attentionList/v2.0")
    Observable<MbaseResponse<FansListEntity>> fenvino_pass_relation_attentionList2(@Body Map<String, String> map);

    @POST("fenvino_pass_relation_fansList/v1.0")
    Observable<MbaseResponse<FansListEntity>> fenvino_pass_relation_fansList(@Body Map<String, String> map);

    @POST("fenvino_service_space_dynamicList/v2.0")
    Observable<MbaseResponse<SpaceEntity>> fenvino_service_space_dynamicList2(@Body Map<String, String> map);

    @POST("fenvino_service_space_getInfo/v4.0")
    Observable<MbaseResponse<MeInfoEntity>> fenvino_service_space_getInfo4(@Body Map<String, String> map);

    /**
     * Unlike the other methods, this one takes Object values, and it returns the users in a map
     * with string keys.
     */
    @POST("fenvino_service_account_getUserInfo/v1.0")
    Observable<MbaseResponse<Map<String, UserInfo>>> fenvino_service_account_getUserInfo(@Body Map<String, Object> map);
}
