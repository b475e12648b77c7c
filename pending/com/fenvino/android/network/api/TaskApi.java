package com.fenvino.android.network.api;

import com.fenvino.android.entity.LevelEntity;
import com.fenvino.android.entity.TodayTaskBrowseEntity;

import java.util.Map;

import io.reactivex.z;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.w.a;
import retrofit2.w.m;

/**
 * Task and level endpoints, each taking String-valued params.
 */
public interface TaskApi {

    /**
     * Completing a browse task answers with a TodayTaskBrowseEntity rather than an untyped
     * payload.
     */
    @m("fenvino_task_browse_completeTask/v1.0")
    z<MbaseResponse<TodayTaskBrowseEntity>> fenvino_task_browse_completeTask(@a Map<String,String> map);

    @m("fenvino_task_experience_getUserLevel/v1.0")
    z<MbaseResponse<LevelEntity>> fenvino_task_experience_getUserLevel(@a Map<String,String> map);

}
