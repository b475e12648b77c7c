/*
 * Declares one Retrofit POST endpoint that takes a String map and returns an Observable of
 * MbaseResponse with an Object payload.
 */
package com.fenvino.android.network.api;

import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PushApi {

    /**
     * 通知消息管理
     */
    @POST("fenvino_external_push_userBrowseMsg/v1.0")
    Observable<MbaseResponse<Object>> fenvino_external_push_userBrowseMsg(@Body Map<String,String> mapObj);
}
