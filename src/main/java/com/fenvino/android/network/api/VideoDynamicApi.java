/*
 * Declares one Retrofit POST that sends a string map and returns an Observable of MbaseResponse
 * wrapping a list of VidFindNewEntity.
 */
package com.fenvino.android.network.api;

import com.fenvino.android.entity.VidFindNewEntity;

import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MbaseResponse;

public interface VideoDynamicApi {

    /**
     * 查询视频动态最新消息状态
     */
    @retrofit2.http.POST("fenvino_service_video_dynamic_latestMsg/v1.0")
    io.reactivex.Observable<MbaseResponse<List<VidFindNewEntity>>> fenvino_service_video_dynamic_latestMsg(@retrofit2.http.Body Map<String, String> params);

}
