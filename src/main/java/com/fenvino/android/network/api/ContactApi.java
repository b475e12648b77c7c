/*
 * Declares Retrofit POST calls that query, add, update, delete and upload contacts. The two query
 * methods take string maps and return typed entities. The five write calls take Map<String,Object>
 * bodies, so non-string values can be placed in the request, and they return a raw MbaseResponse.
 */
package com.fenvino.android.network.api;

import com.fenvino.android.entity.AddressBookEntity;
import com.fenvino.android.entity.ContactResultEntity;

import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ContactApi {

    /**
     * The two query paths return different shapes: ContactResultEntity from the account path at
     * v1.0, and AddressBookEntity from the school path at v2.0.
     */
    @POST("fenvino_service_account_queryContacts/v1.0")
    Observable<MbaseResponse<ContactResultEntity>> fenvino_service_account_queryContacts(@Body Map<String,String> map);
     @POST("fenvino_service_school_queryContact/v2.0")
    Observable<MbaseResponse<AddressBookEntity>> fenvino_service_school_queryContact(@Body Map<String,String> map);
    /**
     * The raw MbaseResponse leaves the payload type unstated, so callers get no compile-time type
     * for the returned data; this holds for all five write calls.
     */
    @POST("fenvino_public_account_addContacts/v1.0")
    Observable<MbaseResponse> fenvino_public_account_addContacts(@Body Map<String,Object> map);
    @POST("fenvino_public_account_updateContacts/v1.0")
    Observable<MbaseResponse> fenvino_public_account_updateContacts(@Body Map<String,Object> map);
    @POST("fenvino_public_account_delContacts/v1.0")
    Observable<MbaseResponse> fenvino_public_account_delContacts(@Body Map<String,Object> map);
    @POST("fenvino_public_account_uploadContacts/v1.0")
    Observable<MbaseResponse> fenvino_public_account_uploadContacts(@Body Map<String,Object> map);
    /**
     * Has the same body and result types as uploadContacts; only the path differs.
     */
    @POST("fenvino_public_account_uploadContactsByFile/v1.0")
    Observable<MbaseResponse> fenvino_public_account_uploadContactsByFile(@Body Map<String,Object> map);
}
