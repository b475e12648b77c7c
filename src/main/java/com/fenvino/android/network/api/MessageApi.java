package com.fenvino.android.network.api;

import com.fenvino.android.entity.InteractiveEntity;
import com.fenvino.android.entity.TribeInfoEntity;
import com.fenvino.android.entity.UserEntity;

import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MbaseResponse;

/**
 * reportTerminalInfo uses a fenvino_public_account path, unlike the other calls. The share call and
 * the two interplay message calls take Map<String, Object>; the others take strings.
 * interplayMessageList and searchInterplayMessage parse into the same InteractiveEntity.
 */
public interface MessageApi {

    /**
     * 获取信息及权限
     */
    @retrofit2.http.POST("fenvino_service_message_getInfoAndPermission/v1.0")
    io.reactivex.Observable<MbaseResponse<TribeInfoEntity>> fenvino_service_message_getInfoAndPermission(@retrofit2.http.Body Map<String, String> params);

    // 上报终端信息
    @retrofit2.http.POST("fenvino_public_account_reportTerminalInfo/v1.0")
    io.reactivex.Observable<MbaseResponse<Object>> fenvino_public_account_reportTerminalInfo(@retrofit2.http.Body Map<String, String> params);

    /* 直接分享消息
     */
    @retrofit2.http.POST("fenvino_service_interplay_share_directMsg/v1.0")
    io.reactivex.Observable<MbaseResponse<Object>> fenvino_service_interplay_share_directMsg(@retrofit2.http.Body Map<String, Object> params);

    /* 查询消息列表
     */
    @retrofit2.http.POST("fenvino_service_interplay_message_interplayMessageList/v1.0")
    io.reactivex.Observable<MbaseResponse<InteractiveEntity>> fenvino_service_interplay_message_interplayMessageList(@retrofit2.http.Body Map<String, Object> params);

    /* 搜索消息
     */
    @retrofit2.http.POST("fenvino_service_interplay_message_searchInterplayMessage/v1.0")
    io.reactivex.Observable<MbaseResponse<InteractiveEntity>> fenvino_service_interplay_message_searchInterplayMessage(@retrofit2.http.Body Map<String, Object> params);

    /**
     * 拉取互相关注的用户列表
     */
    @retrofit2.http.POST("fenvino_service_relation_mutualAttentionUserList/v1.0")
    io.reactivex.Observable<MbaseResponse<List<UserEntity>>> fenvino_service_relation_mutualAttentionUserList(@retrofit2.http.Body Map<String, String> params);
}
