/*
 * Declares Retrofit endpoints for channels, feed lists, follow relations, comments, collections,
 * thumbs, dynamics, visitors and the home page. Every method posts its map as the request body to
 * a path relative to the Retrofit base URL and returns an RxJava Observable of MbaseResponse,
 * whose type argument fixes how the payload is parsed. The Observable is cold, so no request is
 * sent until a caller subscribes, and each new subscription sends it again. Only
 * fenvino_public_account_visitor takes an Object-valued map, so its body can hold non-string
 * values. The interface keeps no state and enforces no call order, and the four interplay methods
 * marked @Deprecated draw compiler warnings at call sites.
 */
package com.fenvino.android.network.api;

import com.fenvino.android.entity.ChannelEditUserEntity;
import com.fenvino.android.entity.ChannelEntity;
import com.fenvino.android.entity.CommentLikeEntity;
import com.fenvino.android.entity.CommentRespEntity;
import com.fenvino.android.entity.CommentsEntity;
import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.entity.HomeCategoryEntity;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.entity.MainRecycEntity;
import com.fenvino.android.entity.SelectChannelEntity;
import com.fenvino.android.entity.VideoDetailEntity;
import com.fenvino.android.entity.VistorEntity;
import com.fenvino.android.entity.mainPartentity;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 频道 话题模块以及点赞、评论、收藏、关注等接口
 */
public interface ChannelInteractApi {

    /**
     * 根据Business查询频道
     */
    @POST("fenvino_channel_findChannelsByBusiness/v1.0")
    Observable<MbaseResponse<List<ChannelEntity>>> fenvino_channel_findChannelsByBusiness(@Body Map<String,String> params);

    /**
     * 查询自己选中频道
     */
    @POST("fenvino_pass_channel_editUserChannel/v1.0")
    Observable<MbaseResponse<List<ChannelEditUserEntity>>> fenvino_pass_channel_editUserChannel(@Body Map<String,String> params);

    /**
     * 编辑用户兴趣标签
     */
    @POST("fenvino_pass_channel_editUserInestChannel/v1.0")
    Observable<MbaseResponse<Object>> fenvino_pass_channel_editUserInestChannel(@Body Map<String,String> params);

    /**
     * 查询用户频道
     */
    @POST("fenvino_pass_channel_userChannelList/v1.0")
    Observable<MbaseResponse<mainPartentity>> fenvino_pass_channel_userChannelList(@Body Map<String,String> params);

    /**
     * 查询频道列表
     */
    @POST("fenvino_pass_channel_queryChannelList/v1.0")
    Observable<MbaseResponse<SelectChannelEntity>> fenvino_pass_channel_queryChannelList(@Body Map<String,String> mapObj);

    /**
     * Posts to version v2.0 of the resList path and expects the payload to be a list of
     * MainRecycDataEntity. The relative path has no leading slash, so Retrofit appends it to the
     * base URL's path. For example, a base ending in /a/ yields
     * /a/fenvino_service_app_resList/v2.0. Retrofit rejects a base URL whose path does not end in
     * a slash.
     */
    @POST("fenvino_service_app_resList/v2.0")
    Observable<MbaseResponse<List<MainRecycDataEntity>>> fenvino_service_app_resList(@Body Map<String,String> params);


    /**
     * Uses the same path at v3.0 and takes the same String map, but it declares a single
     * MainRecycEntity payload instead of a list. Choosing this method over the one above changes
     * both the server version and the shape the converter parses, so the caller's handling must
     * match the method it picks.
     */
    @POST("fenvino_service_app_resList/v3.0")
    Observable<MbaseResponse<MainRecycEntity>> fenvino_service_app_resList3(@Body Map<String,String> params);


    /* 新增关注/粉丝 */
    @POST("fenvino_pass_relation_add/v1.0")
    Observable<MbaseResponse<Object>> fenvino_pass_relation_add(@Body Map<String,String> maps);


    /* 删除关注/粉丝 */
    @POST("fenvino_pass_relation_del/v1.0")
    Observable<MbaseResponse<Object>> fenvino_pass_relation_del(@Body Map<String,String> maps);


    //"二.新增评论"
    @POST("fenvino_service_comment_add/v2.0")
    Observable<MbaseResponse<CommentRespEntity>> fenvino_service_comment_add(@Body Map<String,String> maps);

    //"三.获取评论列表"
    @POST("fenvino_service_comment_commentList/v1.0")
    Observable<MbaseResponse<List<CommentsEntity>>> fenvino_service_comment_commentList(@Body Map<String,String> maps);

    /**
     * Declares the payload as Object, so no entity class is mapped for the response and reading
     * the data would need a cast.
     */
    @POST("fenvino_service_comment_delete/v1.0")
    Observable<MbaseResponse<Object>> fenvino_service_comment_delete(@Body Map<String,String> maps);

    //"五.点赞用户列表"
    @POST("fenvino_service_thumb_userList/v1.0")
    Observable<MbaseResponse<List<CommentLikeEntity>>> fenvino_service_thumb_userList(@Body Map<String,String> maps);

    //"六.回复列表"
    @POST("fenvino_service_comment_replayList/v1.0")
    Observable<MbaseResponse<List<CommentsEntity>>> fenvino_service_comment_replayList(@Body Map<String,String> maps);

    //"一.新增收藏"
    @POST("fenvino_service_collection_add/v1.0")
    Observable<MbaseResponse<Object>> fenvino_service_collection_add(@Body Map<String,String> maps);
    //"四.删除收藏"
    @POST("fenvino_service_collection_delete/v1.0")
    Observable<MbaseResponse<Object>> fenvino_service_collection_delete(@Body Map<String,String> maps);

    //"二.删除点赞"
    @POST("fenvino_service_thumb_delete/v1.0")
    Observable<MbaseResponse<Object>> fenvino_service_thumb_delete(@Body Map<String,String> maps);

    //"一.新增点赞"
    @POST("fenvino_service_thumb_add/v1.0")
    Observable<MbaseResponse<Object>> fenvino_service_thumb_add(@Body Map<String,String> maps);

    //"一.添加收藏"
    @Deprecated
    @POST("fenvino_pass_interplay_collection_add/v1.0")
    Observable<MbaseResponse<Object>> fenvino_pass_interplay_collection_add(@Body Map<String,String> maps);


    //"一.添加点赞"
    @Deprecated
    @POST("fenvino_pass_interplay_thumb_add/v1.0")
    Observable<MbaseResponse<Object>> fenvino_pass_interplay_thumb_add(@Body Map<String,String> maps);


    //"一.取消收藏"
    @Deprecated
    @POST("fenvino_pass_interplay_collection_delete/v1.0")
    Observable<MbaseResponse<Object>> fenvino_pass_interplay_collection_delete(@Body Map<String,String> maps);

    // "一.取消点赞"
    @Deprecated
    @POST("fenvino_pass_interplay_thumb_delete/v1.0")
    Observable<MbaseResponse<Object>> fenvino_pass_interplay_thumb_delete(@Body Map<String,String> maps);



    //二.动态详情
    @POST("fenvino_service_pass_dynamic_detail/v1.0")
    Observable<MbaseResponse<List<VideoDetailEntity>>> fenvino_service_pass_dynamic_detail(@Body Map<String,String> maps);

    //三.删除动态
    @POST("fenvino_service_pass_dynamic_delete/v1.0")
    Observable<MbaseResponse> fenvino_service_pass_dynamic_delete(@Body Map<String,String> maps);


    //四.频道推荐语分页列表
    @POST("fenvino_service_pass_applet_businessAppletList/v1.0")
    Observable<MbaseResponse<List<HomeCategoryEntity>>> fenvino_service_pass_applet_businessAppletList(@Body Map<String,String> maps);

    //五.转发资源信息
    @POST("fenvino_service_pass_dynamic_forward/v1.0")
    Observable<MbaseResponse> fenvino_service_pass_dynamic_forward(@Body Map<String,String> maps);

    //六.获取用户访客列表

    @POST("fenvino_public_account_visitor/v3.0")
    Observable<MbaseResponse<VistorEntity>> fenvino_public_account_visitor(@Body Map<String,Object> maps);


    //八.首页动态（第二版）
    @POST("fenvino_service_page_queryHomePage/v2.0")
    Observable<MbaseResponse<FoundEntity>> fenvino_service_page_queryHomePage(@Body Map<String,String> maps);


    //八.首页动态（第三版）
    @POST("fenvino_service_page_queryHomePage/v3.0")
    Observable<MbaseResponse<FoundEntity>> fenvino_service_page_queryHomePage3(@Body Map<String,String> maps);

    //加载图片详情 fenvino_service_pass_dynamic_imageDetail
    @POST("fenvino_service_pass_dynamic_imageDetail/v1.0")
    Observable<MbaseResponse<List<VideoDetailEntity>>> fenvino_service_pass_dynamic_imageDetail(@Body Map<String,String> maps);

}
