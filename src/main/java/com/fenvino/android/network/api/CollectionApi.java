/*
 * Retrofit service interface: each method POSTs its map as the request body to the relative path
 * in its annotation. The RxJava Observable it returns emits the MbaseResponse wrapper parsed into
 * the given entity type, and the request is made only when that Observable is subscribed. Several
 * versions of one endpoint sit side by side, so a caller picks the server version by picking the
 * method. Body values are typed String, so numbers and flags must go in as their string form.
 */
package com.fenvino.android.network.api;

import com.fenvino.android.entity.ChannelEntity;
import com.fenvino.android.entity.CheckNickNameEntity;
import com.fenvino.android.entity.CollectionEntity;
import com.fenvino.android.entity.CopyrightEntity;
import com.fenvino.android.entity.FansListEntity;
import com.fenvino.android.entity.MeInfoEntity;
import com.fenvino.android.entity.MsgCommentsEntity;
import com.fenvino.android.entity.MsgLikeEntity;
import com.fenvino.android.entity.MutualFriendEntity;
import com.fenvino.android.entity.UpdateEntity;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Collections, comments and likes of the user, the space header, fans and the account's profile
 * fields. Suffix N on a method name marks a vN.0 path.
 */
public interface CollectionApi {
    //收藏列表
    @POST("fenvino_service_collection_collectResInfoList/v4.0")
    Observable<MbaseResponse<CollectionEntity>> fenvino_service_collection_collectResInfoList4(@Body Map<String,String> map);
    /**
     * v6.0 of the collection list takes the same map and parses into the same CollectionEntity as
     * the v4.0 method above. Only the path differs, so the keys the body needs are set by the
     * server for each version.
     */
    @POST("fenvino_service_collection_collectResInfoList/v6.0")
    Observable<MbaseResponse<CollectionEntity>> fenvino_service_collection_collectResInfoList6(@Body Map<String,String> map);
    //收藏我的
    @POST("fenvino_service_collection_messageList/v1.0")
    Observable<MbaseResponse<CollectionEntity>> fenvino_service_collection_messageList(@Body Map<String,String> map);
    //收藏分类
    @POST("fenvino_interplay_config_getResTypeConfigList/v1.0")
    Observable<MbaseResponse<List<ChannelEntity>>> fenvino_interplay_config_getResTypeConfigList(@Body Map<String,String> map);
    //我的评论
    @POST("fenvino_service_comment_dynamicList/v1.0")
    Observable<MbaseResponse<MsgCommentsEntity>> fenvino_service_comment_dynamicList(@Body Map<String,String> map);
    /**
     * v7.0 of the user's own comments, parsed into the same MsgCommentsEntity as v1.0.
     */
    @POST("fenvino_service_comment_dynamicList/v7.0")
    Observable<MbaseResponse<MsgCommentsEntity>> fenvino_service_comment_dynamicList7(@Body Map<String,String> map);
    //评论我的
    @POST("fenvino_service_comment_messageList/v1.0")
    Observable<MbaseResponse<MsgCommentsEntity>> fenvino_service_comment_messageList(@Body Map<String,String> map);
    /**
     * v7.0 of comments received, with the same body and result types as the v1.0 method above.
     */
    @POST("fenvino_service_comment_messageList/v7.0")
    Observable<MbaseResponse<MsgCommentsEntity>> fenvino_service_comment_messageList7(@Body Map<String,String> map);
    //我的点赞
    @POST("fenvino_service_thumb_thumbResInfoList/v1.0")
    Observable<MbaseResponse<MsgLikeEntity>> fenvino_service_thumb_thumbResInfoList(@Body Map<String,String> map);
    /**
     * v7.0 of the user's likes; the result type is MsgLikeEntity, as for v1.0.
     */
    @POST("fenvino_service_thumb_thumbResInfoList/v7.0")
    Observable<MbaseResponse<MsgLikeEntity>> fenvino_service_thumb_thumbResInfoList7(@Body Map<String,String> map);
    //点赞我的
    @POST("fenvino_service_thumb_toThumbedResInfoList/v1.0")
    Observable<MbaseResponse<MsgLikeEntity>> fenvino_service_thumb_toThumbedResInfoList(@Body Map<String,String> map);
    /**
     * v7.0 of likes received; callers switch version only by choosing the method.
     */
    @POST("fenvino_service_thumb_toThumbedResInfoList/v7.0")
    Observable<MbaseResponse<MsgLikeEntity>> fenvino_service_thumb_toThumbedResInfoList7(@Body Map<String,String> map);
    //空间信息
    @POST("fenvino_service_space_getInfo/v1.0")
    Observable<MbaseResponse<MeInfoEntity>> fenvino_service_space_getInfo(@Body Map<String,String> map);
    /**
     * v2.0 and v3.0 of the space info keep the MeInfoEntity result, so any change in server fields
     * between versions has to fit that one entity class.
     */
    @POST("fenvino_service_space_getInfo/v2.0")
    Observable<MbaseResponse<MeInfoEntity>> fenvino_service_space_getInfo2(@Body Map<String,String> map);
    @POST("fenvino_service_space_getInfo/v3.0")
    Observable<MbaseResponse<MeInfoEntity>> fenvino_service_space_getInfo3(@Body Map<String,String> map);
    //粉丝列表
    @POST("fenvino_pass_relation_fansList/v1.0")
    Observable<MbaseResponse<FansListEntity>> fenvino_pass_relation_fansList(@Body Map<String,String> map);
    //关注列表
    @POST("fenvino_pass_relation_attentionList/v2.0")
    Observable<MbaseResponse<FansListEntity>> fenvino_pass_relation_attentionList2(@Body Map<String,String> map);
    //共同好友
    @POST("fenvino_relation_friendsList/v1.0")
    Observable<MbaseResponse<MutualFriendEntity>> fenvino_relation_friendsList(@Body Map<String,String> map);
    //修改头像
    @POST("fenvino_public_account_setAvatar/v1.0")
    Observable<MbaseResponse<Object>> fenvino_public_account_setAvatar(@Body Map<String,String> map);
    //修改昵称
    @POST("fenvino_public_account_nickname/v1.0")
    Observable<MbaseResponse<Object>> fenvino_public_account_nickname(@Body Map<String,String> map);
    //昵称校验
    @POST("fenvino_public_account_checkNickname/v1.0")
    Observable<MbaseResponse<CheckNickNameEntity>> fenvino_public_account_checkNickname(@Body Map<String,String> map);
    //版权协议
    @POST("fenvino_else_other_getCopyrightAgreementConfig/v1.0")
    Observable<MbaseResponse<CopyrightEntity>> fenvino_else_other_getCopyrightAgreementConfig(@Body Map<String,String> map);
    //版本更新
    @POST("fenvino_pass_else_upgrade_getLatestClientInfo/v1.0")
    Observable<MbaseResponse<UpdateEntity>> fenvino_pass_else_upgrade_getLatestClientInfo(@Body Map<String,String> map);
}
