/*
 * Declares two Retrofit POST calls: completing a browse task, which returns TodayTaskBrowseEntity,
 * and reading the user level, which returns LevelEntity. Both send a string map as the body and
 * return an Observable.
 */
package com.fenvino.android.network.api;

import com.fenvino.android.entity.LevelEntity;
import com.fenvino.android.entity.TodayTaskBrowseEntity;

import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TaskApi {

    @POST("fenvino_task_browse_completeTask/v1.0")
    Observable<MbaseResponse<TodayTaskBrowseEntity>> fenvino_task_browse_completeTask(@Body Map<String,String> map);

    @POST("fenvino_task_experience_getUserLevel/v1.0")
    Observable<MbaseResponse<LevelEntity>> fenvino_task_experience_getUserLevel(@Body Map<String,String> map);

}
