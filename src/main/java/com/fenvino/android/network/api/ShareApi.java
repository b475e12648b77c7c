/*
 * Declares Retrofit POST calls for the share menu, share recipients, share add, direct share,
 * share start and click events, and a pay order. Each method sends its params map as the request
 * body and returns an Observable of MbaseResponse. The click and pay calls take
 * Map<String,Object>, so they can send non-string values.
 */
package com.fenvino.android.network.api;

import com.fenvino.android.entity.PayOrderEntity;
import com.fenvino.android.entity.ShareEntity;
import com.fenvino.android.entity.ShareMenuEntity;
import com.fenvino.android.entity.SharePersonEntity;
import com.fenvino.android.entity.ShareStartEntity;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ShareApi {

    /**
     * This is the only v2.0 path in this interface; all the other calls use v1.0.
     */
    @POST("fenvino_pass_config_app_shareMenu/v2.0")
    Observable<MbaseResponse<ShareMenuEntity>> fenvino_pass_config_app_shareMenu(@Body Map<String, String> params);
    /**
     * List elements are the nested SharePersonBean type rather than SharePersonEntity itself, so
     * the response is parsed straight into beans.
     */
    @POST("fenvino_service_interplay_share_toList/v1.0")
    Observable<MbaseResponse<List<SharePersonEntity.SharePersonBean>>> fenvino_service_interplay_share_toList(@Body Map<String, String> params);
    @POST("fenvino_service_interplay_share_add/v1.0")
    Observable<MbaseResponse<Object>> fenvino_service_interplay_share_add(@Body Map<String, String> params);

    /**
     * Direct share and click both parse into ShareEntity, while start below uses its own
     * ShareStartEntity.
     */
    @POST("fenvino_service_interplay_share_direct/v1.0")
    Observable<MbaseResponse<ShareEntity>> fenvino_service_interplay_share_direct(@Body Map<String, String> params);

    @POST("fenvino_service_interplay_share_start/v1.0")
    Observable<MbaseResponse<ShareStartEntity>> fenvino_service_interplay_share_start(@Body Map<String, String> params);

    /**
     * The click call takes an Object-valued map, unlike the string-only maps of add, direct and
     * start.
     */
    @POST("fenvino_service_interplay_share_click/v1.0")
    Observable<MbaseResponse<ShareEntity>> fenvino_service_interplay_share_click(@Body Map<String, Object> params);

    /**
     * Returns PayOrderEntity for the order, and its Object-valued map allows non-string fields in
     * the body.
     */
    @POST("fenvino_service_pay_orderWechatPay/v1.0")
    Observable<MbaseResponse<PayOrderEntity>> fenvino_service_pay_orderWechatPay(@Body Map<String, Object> params);
}
