package com.fenvino.android.network.api;

import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.entity.SpaceRecommendEntity;
import com.fenvino.android.entity.UserInfo;

import java.util.List;
import java.util.Map;

import io.reactivex.z;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.w.a;
import retrofit2.w.m;

public interface SpaceApi {
    /**
     * The v1.0 list declares a single SpaceEntity, while the dynamic v1.0 call below declares a
     * List<SpaceEntity>.
     */
    @m("fenvino_service_space_dynamicList/v1.0")
    z<MbaseResponse<SpaceEntity>> fenvino_service_space_dynamicList(@a Map<String,String> map);
    //获取关注以及推荐数据
    @m("fenvino_service_space_dynamic/v1.0")
    z<MbaseResponse<List<SpaceEntity>>> fenvino_service_space_dynamic(@a Map<String,String> map);
    //圈子自动刷新数据
    @m("fenvino_service_space_dynamic/v2.0")
    z<MbaseResponse<SpaceEntity>> fenvino_service_space_dynamic2(@a Map<String,String> map);
    //获取推荐数据
    @m("fenvino_service_pass_recommend_list/v1.0")
    z<MbaseResponse<List<SpaceRecommendEntity>>> fenvino_service_pass_recommend_list(@a Map<String,String> map);

    /**
     * The payload is a map of UserInfo keyed by string, not a list, and the params map allows
     * non-string values.
     */
    @m("fenvino_service_account_getUserInfo/v1.0")
    z<MbaseResponse<Map<String,UserInfo>>> fenvino_service_account_getUserInfo(@a Map<String,Object> map);

}
