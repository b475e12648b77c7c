/*
 * Retrofit interface for the recommended video feed: a single POST that sends the map as the
 * request body and returns an RxJava Observable of a list of dynamic items wrapped in
 * MbaseResponse.
 */
package com.fenvino.videoid.api;

import com.fenvino.android.entity.MainRecycDataEntity;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The recommended short-video feed.
 */
public interface RecommendService {

    @POST("fenvino_service_video_recommend_resList/v1.0")
    Observable<MbaseResponse<List<MainRecycDataEntity.DynamicInfoBean>>> fenvino_service_video_recommend_resList(@Body Map<String, String> map);
}
