/*
 * Declares the Retrofit POST calls for tribes: tribe info lookup, listing and searching tribes and
 * their resources, join, invite and audit flows, role and member management, and per-user settings
 * such as top, not-disturb and quit. Every method sends its map as the request body and returns an
 * Observable of MbaseResponse. Maps typed Map<String,Object> let callers send non-string values.
 * Several list and search results reuse TribeListEntity, so one parsed shape covers them.
 */
package com.fenvino.android.network.api;

import com.fenvino.android.entity.HistoryMsgEntity;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.entity.MottoEntity;
import com.fenvino.android.entity.TribeChannelEntity;
import com.fenvino.android.entity.TribeInfoEntity;
import com.fenvino.android.entity.TribeListEntity;
import com.fenvino.android.entity.TribeRoleEntity;
import com.fenvino.android.entity.TribeSatuesEntity;
import com.fenvino.android.entity.TribeSetEntity;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TribeApi {
    /**
     * The result is a map from string keys to TribeInfoEntity, so one response can hold several
     * tribes. The Object-valued body allows non-string parameters.
     */
    @POST("fenvino_external_getTribes/v1.0")
    Observable<MbaseResponse<Map<String,TribeInfoEntity>>> fenvino_external_getTribes(@Body Map<String,Object> map);
    /**
     * Returns the nested TribeListBean type rather than the whole TribeListEntity.
     */
    @POST("fenvino_service_tribe_getTribeInfo/v1.0")
    Observable<MbaseResponse<TribeListEntity.TribeListBean>> fenvino_service_tribe_getTribeInfo(@Body Map<String,Object> map);
    /**
     * Resources arrive as List<MainRecycDataEntity>, the same element type that searchTribeRes
     * returns.
     */
    @POST("fenvino_service_getTribeRes/v1.0")
    Observable<MbaseResponse<List<MainRecycDataEntity>>> fenvino_service_getTribeRes(@Body Map<String,String> map);
    /**
     * History messages are parsed into HistoryMsgEntity.
     */
    @POST("fenvino_external_queryTribeHistoryMsg/v1.0")
    Observable<MbaseResponse<HistoryMsgEntity>> fenvino_external_queryTribeHistoryMsg(@Body Map<String,String> map);
    /**
     * Same path and result type as fenvino_service_getTribeRes above. Both methods reach one
     * endpoint; only the method name differs.
     */
    @POST("fenvino_service_getTribeRes/v1.0")
    Observable<MbaseResponse<List<MainRecycDataEntity>>> fenvino_service_getTribeNewsRes(@Body Map<String,String> map);
    /**
     * Version 1.0 of the add path returns an untyped Object payload, while v2.0 below returns
     * TribeInfoEntity; only the v2 method yields a typed tribe after adding.
     */
    @POST("fenvino_external_userAddTribe/v1.0")
    Observable<MbaseResponse<Object>> fenvino_external_userAddTribe(@Body Map<String,String> map);
    @POST("fenvino_external_userAddTribe/v2.0")
    Observable<MbaseResponse<TribeInfoEntity>> fenvino_external_userAddTribe2(@Body Map<String,String> map);//添加群组加群
//获取加群设置
    @POST("fenvino_external_getTribeSetting/v1.0")
    Observable<MbaseResponse<TribeSetEntity>> fenvino_external_getTribeSetting(@Body Map<String,String> map);
//加群申请自动回复
    @POST("fenvino_service_queryTribeCreateSet/v1.0")
    Observable<MbaseResponse<MottoEntity>> fenvino_service_queryTribeCreateSet(@Body Map<String,String> map);
//获取加群受邀用户名称
    @POST("fenvino_service_tribe_getTribeMembers/v1.0")
    Observable<MbaseResponse<List<TribeSetEntity.Member>>> fenvino_service_tribe_getTribeMembers(@Body Map<String,String> map);
    //发送加群请求
    @POST("fenvino_external_auditTribeMemeber/v2.0")
    Observable<MbaseResponse<TribeSatuesEntity>> fenvino_external_auditTribeMemeber2(@Body Map<String, String> map);
//邀请进群
    @POST("fenvino_service_tribe_inviterJoinTribe/v1.0")
    Observable<MbaseResponse<Object>> fenvino_service_tribe_inviterJoinTribe(@Body Map<String,Object> map);
//获取申请进群的回复
    @POST("fenvino_external_dealInvite/v2.0")
    Observable<MbaseResponse<TribeSatuesEntity>> fenvino_external_dealInvite2(@Body Map<String,String> map);
    //移除黑名单
    @POST("fenvino_external_userRemoveTribeRes/v1.0")
    Observable<MbaseResponse<Object>> fenvino_external_userRemoveTribeRes(@Body Map<String,String> map);
    //群聊tab切换
    @POST("fenvino_external_getTribeCategory/v1.0")
    Observable<MbaseResponse<List<TribeChannelEntity>>> fenvino_external_getTribeCategory(@Body Map<String, String> map);
    //用户退群
    @POST("fenvino_external_userQuitTribe/v1.0")
    Observable<MbaseResponse<Object>> fenvino_external_userQuitTribe(@Body Map<String, String> map);
    //群置顶
    @POST("fenvino_external_tribe_setTop/v1.0")
    Observable<MbaseResponse<Object>> fenvino_external_tribe_setTop(@Body Map<String, String> map);
    //群聊获取群信息（包含置顶）
    @POST("fenvino_external_getUserTribes/v1.0")
    Observable<MbaseResponse<TribeListEntity>> fenvino_external_getUserTribes(@Body Map<String, String> map);
    //群内雷达搜索
    @POST("fenvino_service_tribe_searchMyTribe/v1.0")
    Observable<MbaseResponse<TribeListEntity>> fenvino_service_tribe_searchMyTribe(@Body Map<String, String> map);
    /**
     *  系统主页的数据
     */
    @POST("fenvino_service_tribe_gridShopList/v1.0")
    Observable<MbaseResponse<TribeListEntity>> fenvino_service_tribe_gridShopList(@Body Map<String, Object> map);
    /**
     * The grid shop search returns the same TribeListEntity as the grid shop list above, so search
     * results and listings are parsed alike.
     */
    @POST("fenvino_service_tribe_searchGridShop/v1.0")
    Observable<MbaseResponse<TribeListEntity>> fenvino_service_tribe_searchGridShop(@Body Map<String, Object> map);
    /**
     * There are two v2.0 tribe searches on different paths, one under the service tribe stem and
     * one under external. Both parse into TribeListEntity and take Object-valued bodies.
     */
    @POST("fenvino_service_tribe_searchTribe/v2.0")
    Observable<MbaseResponse<TribeListEntity>> fenvino_service_tribe_searchTribe2(@Body Map<String, Object> map);
    @POST("fenvino_external_searchTribes/v2.0")
    Observable<MbaseResponse<TribeListEntity>> fenvino_external_searchTribes2(@Body Map<String, Object> map);

    /**
     * Searching tribe resources returns List<MainRecycDataEntity>, the same type as getTribeRes.
     */
    @POST("fenvino_service_tribe_searchTribeRes/v1.0")
    Observable<MbaseResponse<List<MainRecycDataEntity>>> fenvino_service_tribe_searchTribeRes(@Body Map<String, String> map);

    /**
     * Create takes an Object-valued body, so non-string fields can be sent. It returns an untyped
     * Object payload, so no created tribe entity is parsed.
     */
    @POST("fenvino_external_createTribe/v2.0")
    Observable<MbaseResponse<Object>> fenvino_external_createTribe(@Body Map<String, Object> map);

    /**
     * The audit setting is sent as a string map and returns an untyped payload.
     */
    @POST("fenvino_external_tribe_setAudit/v1.0")
    Observable<MbaseResponse<Object>> fenvino_external_tribe_setAudit(@Body Map<String, String> map);

    /**
     * Admin members are parsed into TribeRoleEntity, and updateUserTribeRole below writes a role
     * back with a string map.
     */
    @POST("fenvino_external_getTribeAdminMembers/v1.0")
    Observable<MbaseResponse<TribeRoleEntity>> fenvino_external_getTribeAdminMembers(@Body Map<String, String> map);

    @POST("fenvino_external_updateUserTribeRole/v1.0")
    Observable<MbaseResponse<Object>> fenvino_external_updateUserTribeRole(@Body Map<String, String> map);

    /**
     * Dismiss returns Object like the other write calls here, so only the MbaseResponse wrapper
     * itself is typed.
     */
    @POST("fenvino_external_tribe_dismiss/v1.0")
    Observable<MbaseResponse<Object>> fenvino_external_tribe_dismiss(@Body Map<String, String> map);

    /**
     * Removing members takes an Object-valued body, unlike the string-only maps of dismiss and
     * setNotDisturb.
     */
    @POST("fenvino_external_tribe_removeMember/v1.0")
    Observable<MbaseResponse<Object>> fenvino_external_tribe_removeMember(@Body Map<String, Object> map);

    /**
     * The not-disturb setting is sent as a string map and returns an untyped payload.
     */
    @POST("fenvino_external_tribe_setNotDisturb/v1.0")
    Observable<MbaseResponse<Object>> fenvino_external_tribe_setNotDisturb(@Body Map<String, String> map);

    /**
     * Topping and untopping tribe resources use separate paths with identical signatures, so the
     * method chosen decides whether the state is set or cleared.
     */
    @POST("fenvino_external_userTopTribeRes/v1.0")
    Observable<MbaseResponse<Object>> fenvino_external_userTopTribeRes(@Body Map<String, String> map);

    @POST("fenvino_external_userUnTopTribeRes/v1.0")
    Observable<MbaseResponse<Object>> fenvino_external_userUnTopTribeRes(@Body Map<String, String> map);

}
