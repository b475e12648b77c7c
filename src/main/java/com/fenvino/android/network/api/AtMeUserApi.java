/*
 * Declares Retrofit POST endpoints for the getBeAtedDynamicList list and for a user search by
 * name. Each method sends its string map as the request body and returns an RxJava Observable of
 * the service's MbaseResponse wrapper.
 */
package com.fenvino.android.network.api;

import com.fenvino.android.entity.AtMeEntity;
import com.fenvino.android.entity.UserEntity;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AtMeUserApi {
     @POST("fenvino_service_at_getBeAtedDynamicList/v2.0")
        Observable<MbaseResponse<AtMeEntity>> fenvino_service_at_getBeAtedDynamicList(@Body Map<String,String> map);
      /**
       * The user search returns a List<UserEntity>, while both versions of the list call parse
       * into a single AtMeEntity.
       */
      @POST("fenvino_service_account_searchUserByName/v1.0")
        Observable<MbaseResponse<List<UserEntity>>> fenvino_service_account_searchUserByName(@Body Map<String,String> map);
    /**
     * Calls version 3.0 of the same path as the first method and has the same result type; the
     * suffix 3 keeps the two Java method names distinct.
     */
    @POST("fenvino_service_at_getBeAtedDynamicList/v3.0")
    Observable<MbaseResponse<AtMeEntity>> fenvino_service_at_getBeAtedDynamicList3(@Body Map<String,String> map);


}
