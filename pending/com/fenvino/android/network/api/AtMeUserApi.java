package com.fenvino.android.network.api;

import com.fenvino.android.entity.AtMeEntity;
import com.fenvino.android.entity.UserEntity;

import java.util.List;
import java.util.Map;

import io.reactivex.z;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.w.a;
import retrofit2.w.m;

/**
 * Endpoints for getBeAtedDynamicList and for searching users by name; every call takes
 * String-valued params.
 */
public interface AtMeUserApi {
     @m("fenvino_service_at_getBeAtedDynamicList/v2.0")
        z<MbaseResponse<AtMeEntity>> fenvino_service_at_getBeAtedDynamicList(@a Map<String,String> map);
      @m("fenvino_service_account_searchUserByName/v1.0")
        z<MbaseResponse<List<UserEntity>>> fenvino_service_account_searchUserByName(@a Map<String,String> map);
    /**
     * This is the v3.0 path of the same list. It parses into the same AtMeEntity as v2.0, so only
     * the method name suffix picks the version.
     */
    @m("fenvino_service_at_getBeAtedDynamicList/v3.0")
    z<MbaseResponse<AtMeEntity>> fenvino_service_at_getBeAtedDynamicList3(@a Map<String,String> map);


}
