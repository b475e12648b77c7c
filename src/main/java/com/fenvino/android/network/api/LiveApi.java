package com.fenvino.android.network.api;

import com.fenvino.android.entity.LiveLikeIcon;
import com.fenvino.android.entity.LiveListEntity;
import com.fenvino.android.entity.LiveOnlineEntity;
import com.fenvino.android.entity.LivePushFlag;
import com.fenvino.android.entity.LiveRoomEntity;
import com.fenvino.android.entity.LivingRoomInfo;
import com.fenvino.android.entity.ReportTypeEntity;

import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MbaseResponse;

/**
 * createAndOpenLive, openLive, closeLive, joinLiveRoom, getLiveRoomInfo and cancalPauseLive all
 * parse into LiveRoomEntity, so one handler can serve them. pauseLive, exitLiveRoom and both
 * reservation calls declare Object and carry no typed payload. queryIcon returns a list of
 * LiveLikeIcon. Only addReportInfo takes Map<String, Object>. The two report calls use a
 * fenvino_pass_else_other path rather than the live service path.
 */
public interface LiveApi {

    /**
     * 获取直播列表
     */
    @retrofit2.http.POST("fenvino_service_live_live_liveList/v1.0")
    io.reactivex.Observable<MbaseResponse<LiveListEntity>> fenvino_service_live_live_liveList(@retrofit2.http.Body Map<String, String> params);

    /**
     * 创建并开启直播
     */
    @retrofit2.http.POST("fenvino_service_live_live_createAndOpenLive/v1.0")
    io.reactivex.Observable<MbaseResponse<LiveRoomEntity>> fenvino_service_live_live_createAndOpenLive(@retrofit2.http.Body Map<String, String> params);

    /**
     * 开启直播
     */
    @retrofit2.http.POST("fenvino_service_live_live_openLive/v1.0")
    io.reactivex.Observable<MbaseResponse<LiveRoomEntity>> fenvino_service_live_live_openLive(@retrofit2.http.Body Map<String, String> params);

    /**
     * 关闭直播
     */
    @retrofit2.http.POST("fenvino_service_live_live_closeLive/v1.0")
    io.reactivex.Observable<MbaseResponse<LiveRoomEntity>> fenvino_service_live_live_closeLive(@retrofit2.http.Body Map<String, String> params);

    /**
     * 直播暂停
     */
    @retrofit2.http.POST("fenvino_service_live_live_pauseLive/v1.0")
    io.reactivex.Observable<MbaseResponse<Object>> fenvino_service_live_live_pauseLive(@retrofit2.http.Body Map<String, String> params);

    /**
     * 进入房间观看直播
     */
    @retrofit2.http.POST("fenvino_service_live_live_joinLiveRoom/v1.0")
    io.reactivex.Observable<MbaseResponse<LiveRoomEntity>> fenvino_service_live_live_joinLiveRoom(@retrofit2.http.Body Map<String, String> params);

    /**
     * 退出直播间
     */
    @retrofit2.http.POST("fenvino_service_live_live_exitLiveRoom/v1.0")
    io.reactivex.Observable<MbaseResponse<Object>> fenvino_service_live_live_exitLiveRoom(@retrofit2.http.Body Map<String, String> params);

    /**
     * 查询房间信息
     */
    @retrofit2.http.POST("fenvino_service_live_live_getLiveRoomInfo/v1.0")
    io.reactivex.Observable<MbaseResponse<LiveRoomEntity>> fenvino_service_live_live_getLiveRoomInfo(@retrofit2.http.Body Map<String, String> params);

    /**
     * 查询在线用户列表接口
     */
    @retrofit2.http.POST("fenvino_service_live_audience_onlineUserList/v1.0")
    io.reactivex.Observable<MbaseResponse<LiveOnlineEntity>> fenvino_service_live_audience_onlineUserList(@retrofit2.http.Body Map<String, String> params);

    /**
     * 添加订阅
     */
    @retrofit2.http.POST("fenvino_service_live_reservation_add/v1.0")
    io.reactivex.Observable<MbaseResponse<Object>> fenvino_service_live_reservation_add(@retrofit2.http.Body Map<String, String> params);

    /**
     * 取消订阅
     */
    @retrofit2.http.POST("fenvino_service_live_reservation_cancel/v1.0")
    io.reactivex.Observable<MbaseResponse<Object>> fenvino_service_live_reservation_cancel(@retrofit2.http.Body Map<String, String> params);

    /**
     * 查询点赞图标
     */
    @retrofit2.http.POST("fenvino_service_live_thumb_queryIcon/v1.0")
    io.reactivex.Observable<MbaseResponse<List<LiveLikeIcon>>> fenvino_service_live_thumb_queryIcon(@retrofit2.http.Body Map<String, String> params);

    /**
     * 查询当前你是直播主播否有直播或者暂停
     */
    @retrofit2.http.POST("fenvino_service_live_live_getUserLivingRoomInfo/v1.0")
    io.reactivex.Observable<MbaseResponse<LivingRoomInfo>> fenvino_service_live_live_getUserLivingRoomInfo(@retrofit2.http.Body Map<String, String> params);

    /**
     * 查询是否可以直播
     */
    @retrofit2.http.POST("fenvino_service_live_live_getUseAppPushFlag/v1.0")
    io.reactivex.Observable<MbaseResponse<LivePushFlag>> fenvino_service_live_live_getUseAppPushFlag(@retrofit2.http.Body Map<String, String> params);

    /**
     * 取消暂停
     */
    @retrofit2.http.POST("fenvino_service_live_live_cancalPauseLive/v1.0")
    io.reactivex.Observable<MbaseResponse<LiveRoomEntity>> fenvino_service_live_live_cancalPauseLive(@retrofit2.http.Body Map<String, String> params);

    /**
     * 查询举报类型
     */
    @retrofit2.http.POST("fenvino_pass_else_other_queryReportType/v1.0")
    io.reactivex.Observable<MbaseResponse<ReportTypeEntity>> fenvino_pass_else_other_queryReportType(@retrofit2.http.Body Map<String, String> params);

    /**
     * 提交举报理由
     */
    @retrofit2.http.POST("fenvino_pass_else_other_addReportInfo/v1.0")
    io.reactivex.Observable<MbaseResponse<Object>> fenvino_pass_else_other_addReportInfo(@retrofit2.http.Body Map<String, Object> params);


}
