/*
 * Each method only builds an Observable; as with Retrofit's RxJava adapter, nothing is sent until
 * a caller subscribes. Most bodies are Map<String, String>. Sign-up, publish, update, ticket info
 * and invite take Map<String, Object> so that values can be non-strings. Responses range from
 * untyped Object data to paged ActionListEntity lists, single ActionListBean rows, a typed label
 * list, and seat, ticket, member, message and edit entities.
 */
package com.fenvino.android.network.api;

import com.fenvino.android.entity.ActionDetailEntity;
import com.fenvino.android.entity.ActionEidt;
import com.fenvino.android.entity.ActionLabelEntity;
import com.fenvino.android.entity.ActionListEntity;
import com.fenvino.android.entity.ActionMemberEntity;
import com.fenvino.android.entity.ActionMsgListEntity;
import com.fenvino.android.entity.ActionSeatEntity;
import com.fenvino.android.entity.ActionSignUpEntity;
import com.fenvino.android.entity.ActionSignUpNoticeEntity;
import com.fenvino.android.entity.ActionTicketEntity;
import com.fenvino.android.entity.ActionTicketListEntity;
import com.fenvino.android.entity.ActiveConfigEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MbaseResponse;

/**
 * Each method sends its map as the retrofit2.http.Body argument to the path in its retrofit2.http.POST
 * annotation, and gets the result wrapped in MbaseResponse. The version suffix is part of that
 * path.
 */
public interface ActionApi {

    /**
     * 获取活动列表
     */
    @retrofit2.http.POST("fenvino_service_pass_dynamic_allActivity/v1.0")
    Observable<MbaseResponse<ActionListEntity>> fenvino_service_pass_dynamic_allActivity(@retrofit2.http.Body Map<String, String> map);

    /**
     * Data is untyped Object, so the outcome comes from the MbaseResponse status and desc.
     */
    @retrofit2.http.POST("fenvino_interplay_wantojoin_delete/v1.0")
    Observable<MbaseResponse<Object>> fenvino_interplay_wantojoin_delete(@retrofit2.http.Body Map<String, String> map);

    /**
     * Returns the same ActionListEntity page shape as the other activity list endpoints, so one
     * list adapter can serve all of them.
     */
    @retrofit2.http.POST("fenvino_service_pass_dynamic_joinedActivity/v1.0")
    Observable<MbaseResponse<ActionListEntity>> fenvino_service_pass_dynamic_joinedActivity(@retrofit2.http.Body Map<String, String> map);

    /**
     * 活动关注
     */
    @retrofit2.http.POST("fenvino_service_interplay_wantojoin_add/v1.0")
    Observable<MbaseResponse<Object>> fenvino_service_interplay_wantojoin_add(@retrofit2.http.Body Map<String, String>  map);

    /**
     * 活动参与
     */
    @retrofit2.http.POST("fenvino_service_dynamic_activity_signUp/v1.0")
    Observable<MbaseResponse<ActionSignUpEntity>> fenvino_service_dynamic_activity_signUp(@retrofit2.http.Body Map<String, Object> map);

    /**
     * 活动取消参与
     */
    @retrofit2.http.POST("fenvino_pass_dynamics_quitActivity/v1.0")
    Observable<MbaseResponse<Object>> fenvino_pass_dynamics_quitActivity(@retrofit2.http.Body Map<String, String> map);

    /**
     * Same string-map body and untyped data as the quit endpoint above.
     */
    @retrofit2.http.POST("fenvino_pass_dynamics_joinActivity/v1.0")
    Observable<MbaseResponse<Object>> fenvino_pass_dynamics_joinActivity(@retrofit2.http.Body Map<String, String> map);

    /**
     * Untyped data; success or failure is carried by the response status.
     */
    @retrofit2.http.POST("fenvino_pass_dynamics_dismissActivity/v1.0")
    Observable<MbaseResponse<Object>> fenvino_pass_dynamics_dismissActivity(@retrofit2.http.Body Map<String, String> map);

    /**
     * 查询活动的广发信息
     */
    @retrofit2.http.POST("fenvino_pass_dynamic_lectureNotice/v1.0")
    Observable<MbaseResponse<ActionSignUpNoticeEntity>> fenvino_pass_dynamic_lectureNotice(@retrofit2.http.Body Map<String, String> map);

    /**
     * 根据活动分类获取标签
     */
    @retrofit2.http.POST("fenvino_pass_dynamic_queryCategoryLabel/v1.0")
    Observable<MbaseResponse<List<ActionLabelEntity>>> fenvino_pass_dynamic_queryCategoryLabel(@retrofit2.http.Body Map<String, String> map);

    /**
     * 活动查询列表
     */
    @retrofit2.http.POST("fenvino_service_pass_dynamic_activityListApp/v1.0")
    Observable<MbaseResponse<ActionListEntity>> fenvino_service_pass_dynamic_activityListApp(@retrofit2.http.Body Map<String, String> map);

    /**
     * The only endpoint in this interface whose path ends in v2.0; the suffix selects the server
     * version, so changing it changes the contract of ActionDetailEntity.
     */
    @retrofit2.http.POST("fenvino_service_pass_dynamic_activityDetail/v2.0")
    Observable<MbaseResponse<ActionDetailEntity>> fenvino_service_pass_dynamic_activityDetail(@retrofit2.http.Body Map<String, String> map);

    /**
     * 活动发布后加载活动详情
     */
    @retrofit2.http.POST("fenvino_service_dynamic_activity_publishApp/v1.0")
    Observable<MbaseResponse<ActionListEntity.ActionListBean>> fenvino_service_dynamic_activity_publishApp(@retrofit2.http.Body Map<String, Object> map);


    /**
     * 活动更新后加载活动详情
     */
    @retrofit2.http.POST("fenvino_service_dynamic_activity_updateApp/v1.0")
    Observable<MbaseResponse<ActionListEntity.ActionListBean>> fenvino_service_dynamic_activity_updateApp(@retrofit2.http.Body Map<String, Object> map);

    /**
     * 获取活动列表
     */
    @retrofit2.http.POST("fenvino_service_dynamic_queryActivityList/v1.0")
    Observable<MbaseResponse<ActionListEntity>> fenvino_service_dynamic_queryActivityList(@retrofit2.http.Body Map<String, String> map);

    /**
     * Uses the shared ActionListEntity page shape.
     */
    @retrofit2.http.POST("fenvino_service_pass_dynamic_publishedActivity/v1.0")
    Observable<MbaseResponse<ActionListEntity>> fenvino_service_pass_dynamic_publishedActivity(@retrofit2.http.Body Map<String, String> map);

    /**
     * Uses the shared ActionListEntity page shape as well.
     */
    @retrofit2.http.POST("fenvino_service_pass_dynamic_lectureActivity/v1.0")
    Observable<MbaseResponse<ActionListEntity>> fenvino_service_pass_dynamic_lectureActivity(@retrofit2.http.Body Map<String, String> map);


    /**
     * Returns a single ActiveConfigEntity rather than a list.
     */
    @retrofit2.http.POST("fenvino_pass_config_app_activity/v1.0")
    Observable<MbaseResponse<ActiveConfigEntity>> fenvino_pass_config_app_activity(@retrofit2.http.Body Map<String, String> map);

    /**
     * 根据活动标签名称查询活动资源
     */
    @retrofit2.http.POST("fenvino_service_pass_dynamic_labelActivityList/v1.0")
    Observable<MbaseResponse<ActionListEntity>> fenvino_service_pass_dynamic_labelActivityList(@retrofit2.http.Body Map<String, String> map);



    /**
     * 获取抢票列表
     */
    @retrofit2.http.POST("fenvino_service_pass_dynamic_activityTicketList/v1.0")
    Observable<MbaseResponse<ActionTicketListEntity>> fenvino_service_pass_dynamic_activityTicketList(@retrofit2.http.Body Map<String, String> map);

    /**
     * Seat lookup and the seat commit below share the ActionSeatEntity response type, so the
     * commit hands back a seat state in the same form.
     */
    @retrofit2.http.POST("fenvino_service_pass_dynamic_activitySeat/v1.0")
    Observable<MbaseResponse<ActionSeatEntity>> fenvino_service_pass_dynamic_activitySeat(@retrofit2.http.Body Map<String, String> map);

    /**
     * 抢票座位提交报名
     */
    @retrofit2.http.POST("fenvino_pass_dynamic_activitySeatCommit/v1.0")
    Observable<MbaseResponse<ActionSeatEntity>> fenvino_pass_dynamic_activitySeatCommit(@retrofit2.http.Body Map<String, String> map);
    /**
     * Takes a Map<String, Object> body, unlike the seat endpoints beside it, and returns a single
     * ActionTicketEntity.
     */
    @retrofit2.http.POST("fenvino_service_dynamic_activity_ticketInfo/v1.0")
    Observable<MbaseResponse<ActionTicketEntity>> fenvino_service_dynamic_activity_ticketInfo(@retrofit2.http.Body Map<String, Object> map);


    /**
     * 查询用户当前关注的梦聊列表
     */
    @retrofit2.http.POST("fenvino_service_relation_attentionUserActivity/v1.0")
    Observable<MbaseResponse<ActionListEntity>> fenvino_service_relation_attentionUserActivity(@retrofit2.http.Body Map<String, String> map);

    /**
     * The Object-valued body allows non-string entries such as lists; the response data is
     * untyped.
     */
    @retrofit2.http.POST("fenvino_service_dynamic_activity_invite/v1.0")
    Observable<MbaseResponse<Object>> fenvino_service_dynamic_activity_invite(@retrofit2.http.Body Map<String, Object> map);

    /**
     * 获取梦聊成员列表
     */
    @retrofit2.http.POST("fenvino_service_dynamic_queryActivityUser/v1.0")
    Observable<MbaseResponse<ActionMemberEntity>> fenvino_service_dynamic_queryActivityUser(@retrofit2.http.Body Map<String, String> map);

    /**
     * 搜索梦聊成员列表
     */
    @retrofit2.http.POST("fenvino_service_dynamic_searchActivityUser/v1.0")
    Observable<MbaseResponse<ActionMemberEntity>> fenvino_service_dynamic_searchActivityUser(@retrofit2.http.Body Map<String, String> map);

    /**
     * 梦聊消息
     */
    @retrofit2.http.POST("fenvino_service_message_activityMessgeList/v1.0")
    Observable<MbaseResponse<ActionMsgListEntity>> fenvino_service_message_activityMessgeList(@retrofit2.http.Body Map<String, String> map);

    /**
     * 搜索梦聊消息: rows of the same shape as the list's
     */
    @retrofit2.http.POST("fenvino_service_interplay_message_searchInterplayMessage/v1.0")
    Observable<MbaseResponse<ActionMsgListEntity>> fenvino_service_interplay_message_searchInterplayMessage(@retrofit2.http.Body Map<String, String> map);


    /**
     * Another ActionListEntity page, readable with the same handling as the activity lists above.
     */
    @retrofit2.http.POST("fenvino_service_interplay_wantojoin_activityList/v1.0")
    Observable<MbaseResponse<ActionListEntity>> fenvino_service_interplay_wantojoin_activityList(@retrofit2.http.Body Map<String, String> map);

    /**
     * 编辑梦聊
     */
    @retrofit2.http.POST("fenvino_service_pass_dynamic_activityUpdateInfo/v1.0")
    Observable<MbaseResponse<ActionEidt>> fenvino_service_pass_dynamic_activityUpdateInfo(@retrofit2.http.Body Map<String, String> map);
}
