/*
 * Declares two Retrofit POST calls that send device details as string maps and get back a raw
 * MbaseResponse with no payload type.
 */
package com.fenvino.android.network.api;

import java.util.Map;

import me.fenvino.android.http.MbaseResponse;

public interface DeviceApi {

    @retrofit2.http.POST("fenvino_public_account_addDevice/v1.0")
    io.reactivex.Observable<MbaseResponse> fenvino_public_account_addDevice(@retrofit2.http.Body Map<String, String> params);

    @retrofit2.http.POST("fenvino_public_account_reportDeviceInfo/v1.0")
    io.reactivex.Observable<MbaseResponse> fenvino_public_account_reportDeviceInfo(@retrofit2.http.Body Map<String, String> params);

}
