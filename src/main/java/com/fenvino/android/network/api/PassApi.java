/*
 * Declares Retrofit POST endpoints for video upload, competition works and voting, the lottery,
 * shipping addresses, orders and banners, under fenvino_pass, fenvino_service and
 * fenvino_public_common prefixes. Each method posts its map as the request body and returns an
 * Observable of MbaseResponse wrapping either a typed payload or Object. Three routes appear at
 * two versions, as separate methods that share the route name plus a numeric suffix, so choosing
 * the method fixes which server version answers.
 */
package com.fenvino.android.network.api;

import com.fenvino.android.entity.BannerEntity;
import com.fenvino.android.entity.YCAddressAdd;
import com.fenvino.android.entity.YCAddressEntity;
import com.fenvino.android.entity.YCLuckydraw;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.entity.YCMusicData;
import com.fenvino.android.entity.YCMusicType;
import com.fenvino.android.entity.YcIdEntity;

import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MbaseResponse;

/**
 * Payload types group the calls. getCompositionList and searchCompositionList both yield
 * YCMusicData at v4.0, while voteComposition yields a single YCMusic. Lottery getInfo yields
 * YCLuckydraw, and consume, getGatherPrize and record yield its nested Prize, alone or as a list.
 * queryAddressList returns a list of YCAddressEntity.YCAddress, whereas queryOrderDetail returns
 * the enclosing YCAddressEntity. Only play_add4, addAddress and updateAddress take Map<String,
 * Object>. deleteAddress, setDefaultAddress and updateOrderAddress take strings, so the caller
 * must convert their values first.
 */
public interface PassApi {

    /**
     * 上传视频
     */
    @retrofit2.http.POST("fenvino_pass_interplay_play_add/v3.0")
    io.reactivex.Observable<MbaseResponse<Object>> fenvino_pass_interplay_play_add(@retrofit2.http.Body Map<String, String> params);
    /**
     * This is the same route as fenvino_pass_interplay_play_add but at v4.0. It accepts Object
     * values where v3.0 accepts only strings. Moving a caller between the two changes the
     * endpoint, not just the parameter type.
     */
    @retrofit2.http.POST("fenvino_pass_interplay_play_add/v4.0")
    io.reactivex.Observable<MbaseResponse<Object>> fenvino_pass_interplay_play_add4(@retrofit2.http.Body Map<String, Object> params);

    /**
     * 作品投票
     */
    @retrofit2.http.POST("fenvino_service_competition_voteComposition/v1.0")
    io.reactivex.Observable<MbaseResponse<YCMusic>> fenvino_service_competition_voteComposition(@retrofit2.http.Body Map<String, String> params);

    /**
     * 获取作品列表
     */
    @retrofit2.http.POST("fenvino_service_competition_getCompositionList/v4.0")
    io.reactivex.Observable<MbaseResponse<YCMusicData>> fenvino_service_competition_getCompositionList(@retrofit2.http.Body Map<String, String> params);

    /**
     * 获取比赛id
     */
    @retrofit2.http.POST("fenvino_pass_channel_competition_getCompetitionId/v1.0")
    io.reactivex.Observable<MbaseResponse<YcIdEntity>> fenvino_pass_channel_competition_getCompetitionId(@retrofit2.http.Body Map<String, String> params);


    // 搜索作品列表
    @retrofit2.http.POST("fenvino_service_competition_searchCompositionList/v4.0")
    io.reactivex.Observable<MbaseResponse<YCMusicData>> fenvino_service_competition_searchCompositionList(@retrofit2.http.Body Map<String, String> params);

    //    获取主题
    @retrofit2.http.POST("fenvino_pass_channel_competition_getMusicTypeList/v1.0")
    io.reactivex.Observable<MbaseResponse<YCMusicType>> fenvino_pass_channel_competition_getMusicTypeList(@retrofit2.http.Body Map<String, String> params);

    //获取当前用户的奖品组的集合
    @retrofit2.http.POST("fenvino_pass_else_lottery_getInfo/v1.0")
    io.reactivex.Observable<MbaseResponse<YCLuckydraw>> fenvino_pass_else_lottery_getInfo(@retrofit2.http.Body Map<String, String> params);

    /**
     * Same route as fenvino_pass_else_lottery_getInfo but at v2.0, with the same string map and
     * the same YCLuckydraw result type. Only the URL differs, so a caller switching between the
     * two reaches a different server version while its parsing code stays unchanged.
     */
    @retrofit2.http.POST("fenvino_pass_else_lottery_getInfo/v2.0")
    io.reactivex.Observable<MbaseResponse<YCLuckydraw>> fenvino_pass_else_lottery_getInfo2(@retrofit2.http.Body Map<String, String> params);

    //	抽奖
    @retrofit2.http.POST("fenvino_pass_else_lottery_consume/v1.0")
    io.reactivex.Observable<MbaseResponse<YCLuckydraw.Prize>> fenvino_pass_else_lottery_consume(@retrofit2.http.Body Map<String, String> params);

    /**
     * Versioned twin of fenvino_pass_else_lottery_consume at v2.0, with the same string map and
     * YCLuckydraw.Prize result. The two can be swapped in code without any type change, so the
     * compiler will not flag a switch between versions.
     */
    @retrofit2.http.POST("fenvino_pass_else_lottery_consume/v2.0")
    io.reactivex.Observable<MbaseResponse<YCLuckydraw.Prize>> fenvino_pass_else_lottery_consume2(@retrofit2.http.Body Map<String, String> params);

    /* 根据ID获取省市区级联列表
     */
    @retrofit2.http.POST("fenvino_public_common_address_area/v1.0")
    io.reactivex.Observable<MbaseResponse<List<YCAddressAdd>>> fenvino_public_common_address_area(@retrofit2.http.Body Map<String, String> params);

    //	查询抽奖记录
    @retrofit2.http.POST("fenvino_pass_else_lottery_record/v1.0")
    io.reactivex.Observable<MbaseResponse<List<YCLuckydraw.Prize>>> fenvino_pass_else_lottery_record(@retrofit2.http.Body Map<String, String> params);

    //查询用户收货地址列表
    @retrofit2.http.POST("fenvino_pass_else_shop_queryAddressList/v1.0")
    io.reactivex.Observable<MbaseResponse<List<YCAddressEntity.YCAddress>>> fenvino_pass_else_shop_queryAddressList(@retrofit2.http.Body Map<String, String> params);


    //添加用户收货地址
    @retrofit2.http.POST("fenvino_pass_else_shop_addAddress/v1.0")
    io.reactivex.Observable<MbaseResponse<Object>> fenvino_pass_else_shop_addAddress(@retrofit2.http.Body Map<String, Object> params);


    //修改用户收货地址
    @retrofit2.http.POST("fenvino_pass_else_shop_updateAddress/v1.0")
    io.reactivex.Observable<MbaseResponse<Object>> fenvino_pass_else_shop_updateAddress(@retrofit2.http.Body Map<String, Object> params);

    //删除用户收货地址
    @retrofit2.http.POST("fenvino_pass_else_shop_deleteAddress/v1.0")
    io.reactivex.Observable<MbaseResponse<Object>> fenvino_pass_else_shop_deleteAddress(@retrofit2.http.Body Map<String, String> params);

    /**
     * 设置是否默认地址
     */
    @retrofit2.http.POST("fenvino_pass_else_shop_setDefaultAddress/v1.0")
    io.reactivex.Observable<MbaseResponse<Object>> fenvino_pass_else_shop_setDefaultAddress(@retrofit2.http.Body Map<String, String> params);

    //    查询订单详情
    @retrofit2.http.POST("fenvino_pass_else_shop_queryOrderDetail/v1.0")
    io.reactivex.Observable<MbaseResponse<YCAddressEntity>> fenvino_pass_else_shop_queryOrderDetail(@retrofit2.http.Body Map<String, String> params);

    /**
     * 修改订单用户收货地址
     *
     * @param params 请求参数
     */
    @retrofit2.http.POST("fenvino_pass_else_shop_updateOrderAddress/v1.0")
    io.reactivex.Observable<MbaseResponse<Object>> fenvino_pass_else_shop_updateOrderAddress(@retrofit2.http.Body Map<String, String> params);

    /**
     * 获取banner 图
     */
    @retrofit2.http.POST("fenvino_service_pass_config_banner/v2.0")
    io.reactivex.Observable<MbaseResponse<List<BannerEntity>>> fenvino_service_pass_config_banner(@retrofit2.http.Body Map<String, String> params);

    /**
     * 获取集齐礼品
     */
    @retrofit2.http.POST("fenvino_pass_else_lottery_getGatherPrize/v1.0")
    io.reactivex.Observable<MbaseResponse<YCLuckydraw.Prize>> fenvino_pass_else_lottery_getGatherPrize(@retrofit2.http.Body Map<String, String> params);

}
