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

import io.reactivex.z;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.w.a;
import retrofit2.w.m;

/**
 * Tribe endpoints. Suffix 2 on a method name marks a v2.0 path.
 */
public interface TribeApi {
    /**
     * The result is a map of TribeInfoEntity keyed by string, and params accept non-string values.
     */
    @m("fenvino_external_getTribes/v1.0")
    z<MbaseResponse<Map<String,TribeInfoEntity>>> fenvino_external_getTribes(@a Map<String,Object> map);
    @m("fenvino_service_tribe_getTribeInfo/v1.0")
    z<MbaseResponse<TribeListEntity.TribeListBean>> fenvino_service_tribe_getTribeInfo(@a Map<String,Object> map);
    @m("fenvino_service_getTribeRes/v1.0")
    z<MbaseResponse<List<MainRecycDataEntity>>> fenvino_service_getTribeRes(@a Map<String,String> map);
    @m("fenvino_external_queryTribeHistoryMsg/v1.0")
    z<MbaseResponse<HistoryMsgEntity>> fenvino_external_queryTribeHistoryMsg(@a Map<String,String> map);
    /**
     * Same path and result type as fenvino_service_getTribeRes above. Both methods reach one
     * endpoint; only the method name differs.
     */
    @m("fenvino_service_getTribeRes/v1.0")
    z<MbaseResponse<List<MainRecycDataEntity>>> fenvino_service_getTribeNewsRes(@a Map<String,String> map);
    @m("fenvino_external_userAddTribe/v1.0")
    z<MbaseResponse<Object>> fenvino_external_userAddTribe(@a Map<String,String> map);
    /**
     * The v2.0 add returns a TribeInfoEntity, where v1.0 declares only Object.
     */
    @m("fenvino_external_userAddTribe/v2.0")
    z<MbaseResponse<TribeInfoEntity>> fenvino_external_userAddTribe2(@a Map<String,String> map);//添加群组加群
//获取加群设置
    @m("fenvino_external_getTribeSetting/v1.0")
    z<MbaseResponse<TribeSetEntity>> fenvino_external_getTribeSetting(@a Map<String,String> map);
//加群申请自动回复
    @m("fenvino_service_queryTribeCreateSet/v1.0")
    z<MbaseResponse<MottoEntity>> fenvino_service_queryTribeCreateSet(@a Map<String,String> map);
//获取加群受邀用户名称
    @m("fenvino_service_tribe_getTribeMembers/v1.0")
    z<MbaseResponse<List<TribeSetEntity.Member>>> fenvino_service_tribe_getTribeMembers(@a Map<String,String> map);
    //发送加群请求
    @m("fenvino_external_auditTribeMemeber/v2.0")
    z<MbaseResponse<TribeSatuesEntity>> fenvino_external_auditTribeMemeber2(@a Map<String, String> map);
//邀请进群
    @m("fenvino_service_tribe_inviterJoinTribe/v1.0")
    z<MbaseResponse<Object>> fenvino_service_tribe_inviterJoinTribe(@a Map<String,Object> map);
//获取申请进群的回复
    @m("fenvino_external_dealInvite/v2.0")
    z<MbaseResponse<TribeSatuesEntity>> fenvino_external_dealInvite2(@a Map<String,String> map);
    //移除黑名单
    @m("fenvino_external_userRemoveTribeRes/v1.0")
    z<MbaseResponse<Object>> fenvino_external_userRemoveTribeRes(@a Map<String,String> map);
    //群聊tab切换
    @m("fenvino_external_getTribeCategory/v1.0")
    z<MbaseResponse<List<TribeChannelEntity>>> fenvino_external_getTribeCategory(@a Map<String, String> map);
    //用户退群
    @m("fenvino_external_userQuitTribe/v1.0")
    z<MbaseResponse<Object>> fenvino_external_userQuitTribe(@a Map<String, String> map);
    //群置顶
    @m("fenvino_external_tribe_setTop/v1.0")
    z<MbaseResponse<Object>> fenvino_external_tribe_setTop(@a Map<String, String> map);
    //群聊获取群信息（包含置顶）
    @m("fenvino_external_getUserTribes/v1.0")
    z<MbaseResponse<TribeListEntity>> fenvino_external_getUserTribes(@a Map<String, String> map);
    //群内雷达搜索
    @m("fenvino_service_tribe_searchMyTribe/v1.0")
    z<MbaseResponse<TribeListEntity>> fenvino_service_tribe_searchMyTribe(@a Map<String, String> map);
    /**
     *  系统主页的数据
     */
    @m("fenvino_service_tribe_gridShopList/v1.0")
    z<MbaseResponse<TribeListEntity>> fenvino_service_tribe_gridShopList(@a Map<String, Object> map);
    /**
     * Grid shop search shares the TribeListEntity result with the tribe searches below and takes
     * Object-valued params.
     */
    @m("fenvino_service_tribe_searchGridShop/v1.0")
    z<MbaseResponse<TribeListEntity>> fenvino_service_tribe_searchGridShop(@a Map<String, Object> map);
    @m("fenvino_service_tribe_searchTribe/v2.0")
    z<MbaseResponse<TribeListEntity>> fenvino_service_tribe_searchTribe2(@a Map<String, Object> map);
    @m("fenvino_external_searchTribes/v2.0")
    z<MbaseResponse<TribeListEntity>> fenvino_external_searchTribes2(@a Map<String, Object> map);

    /**
     * Tribe resource search returns the same List<MainRecycDataEntity> type as getTribeRes.
     */
    @m("fenvino_service_tribe_searchTribeRes/v1.0")
    z<MbaseResponse<List<MainRecycDataEntity>>> fenvino_service_tribe_searchTribeRes(@a Map<String, String> map);

    /**
     * This reaches the v2.0 path even though the method name has no 2 suffix.
     */
    @m("fenvino_external_createTribe/v2.0")
    z<MbaseResponse<Object>> fenvino_external_createTribe(@a Map<String, Object> map);

    @m("fenvino_external_tribe_setAudit/v1.0")
    z<MbaseResponse<Object>> fenvino_external_tribe_setAudit(@a Map<String, String> map);

    /**
     * Admin members come back in a TribeRoleEntity, not a member list.
     */
    @m("fenvino_external_getTribeAdminMembers/v1.0")
    z<MbaseResponse<TribeRoleEntity>> fenvino_external_getTribeAdminMembers(@a Map<String, String> map);

    @m("fenvino_external_updateUserTribeRole/v1.0")
    z<MbaseResponse<Object>> fenvino_external_updateUserTribeRole(@a Map<String, String> map);

    @m("fenvino_external_tribe_dismiss/v1.0")
    z<MbaseResponse<Object>> fenvino_external_tribe_dismiss(@a Map<String, String> map);

    /**
     * Member removal takes Object-valued params, unlike the other admin calls.
     */
    @m("fenvino_external_tribe_removeMember/v1.0")
    z<MbaseResponse<Object>> fenvino_external_tribe_removeMember(@a Map<String, Object> map);

    @m("fenvino_external_tribe_setNotDisturb/v1.0")
    z<MbaseResponse<Object>> fenvino_external_tribe_setNotDisturb(@a Map<String, String> map);

    /**
     * Top and untop are separate endpoints, and each declares an Object payload.
     */
    @m("fenvino_external_userTopTribeRes/v1.0")
    z<MbaseResponse<Object>> fenvino_external_userTopTribeRes(@a Map<String, String> map);

    @m("fenvino_external_userUnTopTribeRes/v1.0")
    z<MbaseResponse<Object>> fenvino_external_userUnTopTribeRes(@a Map<String, String> map);

}
