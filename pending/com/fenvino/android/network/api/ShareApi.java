package com.fenvino.android.network.api;

import com.fenvino.android.entity.PayOrderEntity;
import com.fenvino.android.entity.ShareEntity;
import com.fenvino.android.entity.ShareMenuEntity;
import com.fenvino.android.entity.SharePersonEntity;
import com.fenvino.android.entity.ShareStartEntity;

import java.util.List;
import java.util.Map;

import io.reactivex.z;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.w.a;
import retrofit2.w.m;

/**
 * Share menu, share flow and order payment endpoints. Params are String-valued except for the
 * click and pay calls.
 */
public interface ShareApi {

    @m("fenvino_pass_config_app_shareMenu/v2.0")
    z<MbaseResponse<ShareMenuEntity>> fenvino_pass_config_app_shareMenu(@a Map<String, String> params);
    @m("fenvino_service_interplay_share_toList/v1.0")
    z<MbaseResponse<List<SharePersonEntity.SharePersonBean>>> fenvino_service_interplay_share_toList(@a Map<String, String> params);
    /**
     * Only the response wrapper is typed here; the payload is declared as Object.
     */
    @m("fenvino_service_interplay_share_add/v1.0")
    z<MbaseResponse<Object>> fenvino_service_interplay_share_add(@a Map<String, String> params);

    @m("fenvino_service_interplay_share_direct/v1.0")
    z<MbaseResponse<ShareEntity>> fenvino_service_interplay_share_direct(@a Map<String, String> params);

    @m("fenvino_service_interplay_share_start/v1.0")
    z<MbaseResponse<ShareStartEntity>> fenvino_service_interplay_share_start(@a Map<String, String> params);

    /**
     * Takes Map<String, Object>, so values need not be turned into strings first, unlike the share
     * calls above.
     */
    @m("fenvino_service_interplay_share_click/v1.0")
    z<MbaseResponse<ShareEntity>> fenvino_service_interplay_share_click(@a Map<String, Object> params);

    @m("fenvino_service_pay_orderWechatPay/v1.0")
    z<MbaseResponse<PayOrderEntity>> fenvino_service_pay_orderWechatPay(@a Map<String, Object> params);
}
