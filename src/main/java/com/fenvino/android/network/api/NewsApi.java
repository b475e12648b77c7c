package com.fenvino.android.network.api;

import com.fenvino.android.entity.NewsDetailEntity;
import com.fenvino.android.entity.NewsHomeEntity;

import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 新闻模块接口
 */
public interface NewsApi {
    //新闻首页   fenvino_service_channel_newsChannelDynamicList
    @POST("fenvino_service_channel_newsChannelDynamicList/v1.0")
    Observable<MbaseResponse<NewsHomeEntity>> fenvino_service_channel_newsChannelDynamicList(@Body Map<String,String> mapObj);
    //七. 查询新闻详情
    @POST("fenvino_service_pass_dynamic_newsDetail/v1.0")
    Observable<MbaseResponse<NewsDetailEntity>> fenvino_service_pass_dynamic_newsDetail(@Body Map<String,String> mapObj);
}
