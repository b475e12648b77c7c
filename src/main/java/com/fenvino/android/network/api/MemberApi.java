/*
 * Declares two Retrofit POST endpoints for member data: one returns a list of MemberPrice and one
 * returns a single UserMemberEntity. Both take a String map as the body.
 */
package com.fenvino.android.network.api;

import com.fenvino.android.entity.MemberPrice;
import com.fenvino.android.entity.UserMemberEntity;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit.create turns this interface into a proxy that performs each annotated call.
 */
public interface MemberApi {


    @POST("fenvino_public_member_queryMemberList/v1.0")
    Observable<MbaseResponse<List<MemberPrice>>> fenvino_public_member_queryMemberList(@Body Map<String,String> mapObj);


    @POST("fenvino_public_member_queryUserInfo/v1.0")
    Observable<MbaseResponse<UserMemberEntity>> fenvino_public_member_queryUserInfo(@Body Map<String,String> mapObj);
}
