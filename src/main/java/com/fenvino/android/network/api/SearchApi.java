package com.fenvino.android.network.api;

import com.fenvino.android.entity.SearchConfigEntity;
import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.entity.SearchTabEntity;
import com.fenvino.android.entity.searchLableData;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Global search, its tabs and config, search history, and label pages.
 */
public interface SearchApi {
    //全局搜索
    @POST("fenvino_service_search_appGlobal/v2.0")
    Observable<MbaseResponse<SearchEntity>> fenvino_service_search_appGlobal(@Body Map<String,String> map);
    //搜索分类
    @POST("fenvino_search_typeList/v2.0")
    Observable<MbaseResponse<List<SearchTabEntity>>> fenvino_search_typeList(@Body Map<String,Object> map);
    //搜索配置
    @POST("fenvino_service_search_getSearchConfig/v2.0")
    Observable<MbaseResponse<SearchConfigEntity>> fenvino_service_search_getSearchConfig(@Body Map<String,String> map);
    //删除搜索历史
    @POST("fenvino_pass_search_deleteSearchHistory/v1.0")
    Observable<MbaseResponse<Object>> fenvino_pass_search_deleteSearchHistory(@Body Map<String,String> map);
    //标签动态
    @POST("fenvino_service_label_labelDynamicList/v1.0")
    Observable<MbaseResponse<searchLableData>> fenvino_service_label_labelDynamicList(@Body Map<String,String> map);
}
