package com.fenvino.android.network.api;

import com.fenvino.android.entity.AddressBookEntity;
import com.fenvino.android.entity.ContactResultEntity;

import java.util.Map;

import io.reactivex.z;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.w.a;
import retrofit2.w.m;

public interface ContactApi {

    /**
     * This hits the account service. The v2.0 contact query below hits the school service and
     * parses into AddressBookEntity.
     */
    @m("fenvino_service_account_queryContacts/v1.0")
    z<MbaseResponse<ContactResultEntity>> fenvino_service_account_queryContacts(@a Map<String,String> map);
     @m("fenvino_service_school_queryContact/v2.0")
    z<MbaseResponse<AddressBookEntity>> fenvino_service_school_queryContact(@a Map<String,String> map);
    /**
     * The add, update, delete and upload calls use raw MbaseResponse with no type argument, so any
     * payload is untyped. Their params are Object-valued.
     */
    @m("fenvino_public_account_addContacts/v1.0")
    z<MbaseResponse> fenvino_public_account_addContacts(@a Map<String,Object> map);
    @m("fenvino_public_account_updateContacts/v1.0")
    z<MbaseResponse> fenvino_public_account_updateContacts(@a Map<String,Object> map);
    @m("fenvino_public_account_delContacts/v1.0")
    z<MbaseResponse> fenvino_public_account_delContacts(@a Map<String,Object> map);
    @m("fenvino_public_account_uploadContacts/v1.0")
    z<MbaseResponse> fenvino_public_account_uploadContacts(@a Map<String,Object> map);
    @m("fenvino_public_account_uploadContactsByFile/v1.0")
    z<MbaseResponse> fenvino_public_account_uploadContactsByFile(@a Map<String,Object> map);
}
