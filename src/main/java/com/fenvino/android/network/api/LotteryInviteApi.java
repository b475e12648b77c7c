package com.fenvino.android.network.api;

import com.fenvino.android.entity.InviteContentEntity;
import com.fenvino.android.entity.LxTaskInfoEntity;
import com.fenvino.android.entity.LxWinRecoderEntity;

import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 抽奖，邀请
 */
public interface LotteryInviteApi {


    /**
     * 获取任务详情
     */
    @POST("fenvino_task_assist_getTaskInfo/v1.0")
    Observable<MbaseResponse<LxTaskInfoEntity>> fenvino_task_assist_getTaskInfo(@Body Map<String,String> mapObj);

    /**
     * 查询中奖记录
     */
    @POST("fenvino_pass_else_lottery_prizeRecord/v1.0")
    Observable<MbaseResponse<LxWinRecoderEntity>> fenvino_pass_else_lottery_prizeRecord(@Body Map<String,String> mapObj);


    /**
     * 上报任务完成进度
     */
    @POST("fenvino_service_task_assist/v1.0")
    Observable<MbaseResponse<Object>> fenvino_service_task_assist(@Body Map<String,String> mapObj);

    /**
     * 中奖领奖
     */
    @POST("fenvino_pass_else_lottery_receivePrize/v1.0")
    Observable<MbaseResponse<Object>> fenvino_pass_else_lottery_receivePrize(@Body Map<String,String> mapObj);


    /**
     * 获取邀请文案
     */
    @POST("fenvino_pass_interplay_invite_getInviteContent/v1.0")
    Observable<MbaseResponse<InviteContentEntity>> fenvino_pass_interplay_invite_getInviteContent(@Body Map<String,String> mapObj);

    /**
     * 校验邀请文案
     */
    @POST("fenvino_pass_interplay_invite_checkContent/v1.0")
    Observable<MbaseResponse<Object>> fenvino_pass_interplay_invite_checkContent(@Body Map<String,String> mapObj);

}
