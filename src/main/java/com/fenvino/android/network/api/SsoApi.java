/*
 * Declares one Retrofit POST that sends a string map for SSO tickets and returns an Observable of
 * MbaseResponse carrying a TgtEntity.
 */
package com.fenvino.android.network.api;

import com.fenvino.android.entity.TgtEntity;

import java.util.Map;

import me.fenvino.android.http.MbaseResponse;

public interface SsoApi {

    /**
     * SSO 登录接口
     */
    @retrofit2.http.POST("fenvino_account_getSSOTickets/v1.0")
    io.reactivex.Observable<MbaseResponse<TgtEntity>> fenvino_account_getSSOTickets(@retrofit2.http.Body Map<String, String> params);
}
