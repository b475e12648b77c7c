/*
 * Builds the one feed model, MainRecycDataEntity.DynamicInfoBean, from seven different source bean
 * types and from JSON text. Each object converter allocates a new bean and copies ids, counters,
 * flags, content, links, video info and author info field by field, renaming where a source uses
 * other field names. Nested video and author beans are attached only when the source has them, and
 * whatever a source does not supply keeps the bean's default. The methods are static and share no
 * state. getVideoUrl works on a bean filled by any converter and turns its stored video path into
 * a full URL.
 */
package com.fenvino.videoid.support;

import com.fenvino.android.entity.AtMeEntity;
import com.fenvino.android.entity.CollectionEntity;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.entity.MsgCommentsEntity;
import com.fenvino.android.entity.MsgLikeEntity;
import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.entity.TopicDetailEntity;
import com.fenvino.android.entity.VidShareEntity;
import com.fenvino.android.utils.JsonUtils;

import me.fenvino.android.utils.StringUtils;

/**
 * The object converters call getters on their argument straight away without a null check, so
 * callers must pass a non-null source. Each call returns a new top-level bean.
 */
public class DynamicInfoConverter {

    /**
     * 点赞消息 转化为DynamicInfoBean
     * @param msgLike
     * @return
     */
    public static MainRecycDataEntity.DynamicInfoBean getDynamicInfoBeanMsgLike(MsgLikeEntity.MsgLikeBean msgLike) {
        MainRecycDataEntity.DynamicInfoBean infoEntity = new MainRecycDataEntity.DynamicInfoBean();
        // This source keys the post by resource-style names: resId feeds dynamicId, resContent
        // feeds dynamicContent and resType feeds dynamicType, while counters and flags keep
        // matching names.
        infoEntity.setDynamicId(msgLike.getResId());
        infoEntity.setLikeNum(msgLike.getLikeNum());
        infoEntity.setCollectNum(msgLike.getCollectNum());
        infoEntity.setTotalCommentNum(msgLike.getTotalCommentNum());
        infoEntity.setBrowseNum(msgLike.getBrowseNum());
        infoEntity.setDynamicContent(msgLike.getResContent());
        infoEntity.setShareNum(msgLike.getShareNum());
        infoEntity.setLinks(msgLike.getLinks());
        infoEntity.setIsAttention(msgLike.getIsAttention());
        infoEntity.setIsLike(msgLike.getIsLike());
        infoEntity.setIsCollect(msgLike.getIsCollect());
        infoEntity.setIsReveal(msgLike.getIsReveal());
        infoEntity.setDynamicType(msgLike.getResType());
        // The video bean is created whether or not the source has video info, but it is attached
        // only inside the null check. A like entry without video therefore leaves the result's
        // video info at its default, and getVideoUrl needs that field to be non-null.
        MainRecycDataEntity.DynamicInfoBean.VideoInfoBean videoInfo = new MainRecycDataEntity.DynamicInfoBean.VideoInfoBean();
        if (msgLike.getVideoInfo() != null) {
            videoInfo.setCoverUrl(msgLike.getVideoInfo().getCoverUrl());
            videoInfo.setCoverH(msgLike.getVideoInfo().getCoverH());
            videoInfo.setCoverW(msgLike.getVideoInfo().getCoverW());
            videoInfo.setTime(msgLike.getVideoInfo().getTime());
            videoInfo.setUrl(msgLike.getVideoInfo().getUrl());
            infoEntity.setVideoInfo(videoInfo);
        }
        // Only user id, nickname and head avatar are set on the new UserInfoBean. The source
        // getter is getAccountNickname and the bean setter is setAccountNickName.
        if (msgLike.getDynamicUserInfo() != null) {
            MainRecycDataEntity.DynamicInfoBean.UserInfoBean userInfo = new MainRecycDataEntity.DynamicInfoBean.UserInfoBean();
            userInfo.setUserId(msgLike.getDynamicUserInfo().getUserId());
            userInfo.setAccountNickName(msgLike.getDynamicUserInfo().getAccountNickname());
            userInfo.setHeadAvatar(msgLike.getDynamicUserInfo().getHeadAvatar());
            infoEntity.setUserInfo(userInfo);
        }

        return infoEntity;
    }


    /**
     * Values not starting with "http" are taken as a storage path and prefixed with the fixed
     * base, and "https" values also pass unchanged. Example: "a/b.mp4" becomes the base followed
     * by "a/b.mp4". A missing or empty url gives "". The bean's video info must be non-null.
     */
    public static String getVideoUrl(MainRecycDataEntity.DynamicInfoBean dynamicInfo) {
        String  videoUrl = dynamicInfo.getVideoInfo().getUrl();
        if(StringUtils.isEmpty(videoUrl)){
            return "";
        }
        if(!videoUrl.startsWith("http")){
            // The base comes from the system property gateway.media.url when it is set, otherwise
            // from the built-in default. It is joined by plain concatenation with no separator
            // added, so a configured base must end with "/" as the default does.
            videoUrl = System.getProperty("gateway.media.url", "https://video.example/v1/AUTH_YOUR_ACCOUNT_ID/")+dynamicInfo.getVideoInfo().getUrl();
        }
        return videoUrl;
    }

    /**
     * 消息评论 转化为DynamicInfoBean
     * @param msgCommentBean
     * @return
     */
    public static MainRecycDataEntity.DynamicInfoBean getDynamicInfoBeanMsgComment(MsgCommentsEntity.MsgCommentsBean msgCommentBean) {
        MainRecycDataEntity.DynamicInfoBean dynamicInfoBean = new MainRecycDataEntity.DynamicInfoBean();
        // Dynamic id, content and links all come from the nested dynamic info. When that is null
        // those three stay unset, while counters and flags are still copied from the outer comment
        // bean.
        if(msgCommentBean.getDynamicInfo() != null){
            dynamicInfoBean.setDynamicId(msgCommentBean.getDynamicInfo().getDynamicId());
        }
        dynamicInfoBean.setLikeNum(msgCommentBean.getLikeNum());
        dynamicInfoBean.setCollectNum(msgCommentBean.getCollectNum());
        dynamicInfoBean.setTotalCommentNum(msgCommentBean.getTotalCommentNum());
        dynamicInfoBean.setBrowseNum(msgCommentBean.getBrowseNum());
        dynamicInfoBean.setShareNum(msgCommentBean.getShareNum());

        if(msgCommentBean.getDynamicInfo() != null) {
            dynamicInfoBean.setDynamicContent(msgCommentBean.getDynamicInfo().getContent());
            dynamicInfoBean.setLinks(msgCommentBean.getDynamicInfo().getLinks());
        }

        dynamicInfoBean.setIsAttention(msgCommentBean.getIsAttention());
        dynamicInfoBean.setIsLike(msgCommentBean.getIsLike());
        dynamicInfoBean.setIsCollect(msgCommentBean.getIsCollect());
        dynamicInfoBean.setIsReveal(msgCommentBean.getIsReveal());
        // The type comes from resType on the outer bean, not from the nested dynamic info.
        dynamicInfoBean.setDynamicType(msgCommentBean.getResType());
        MainRecycDataEntity.DynamicInfoBean.VideoInfoBean videoInfo = new MainRecycDataEntity.DynamicInfoBean.VideoInfoBean();
        if (msgCommentBean.getVideoInfo() != null) {
            // This source names its video fields differently: coverPath becomes coverUrl,
            // imgHeight and imgWidth become coverH and coverW, and path becomes url.
            videoInfo.setCoverUrl(msgCommentBean.getVideoInfo().getCoverPath());
            videoInfo.setCoverH(msgCommentBean.getVideoInfo().getImgHeight());
            videoInfo.setCoverW(msgCommentBean.getVideoInfo().getImgWidth());
            videoInfo.setTime(msgCommentBean.getVideoInfo().getTime());
            videoInfo.setUrl(msgCommentBean.getVideoInfo().getPath());
            dynamicInfoBean.setVideoInfo(videoInfo);
        }
        if (msgCommentBean.getDynamicUserInfo() != null) {
            MainRecycDataEntity.DynamicInfoBean.UserInfoBean userInfo = new MainRecycDataEntity.DynamicInfoBean.UserInfoBean();
            userInfo.setUserId(msgCommentBean.getDynamicUserInfo().getUserId());
            userInfo.setAccountNickName(msgCommentBean.getDynamicUserInfo().getAccountNickname());
            userInfo.setHeadAvatar(msgCommentBean.getDynamicUserInfo().getHeadAvatar());
            dynamicInfoBean.setUserInfo(userInfo);
        }

        return dynamicInfoBean;
    }

    /**
     * 个人空间 转化为DynamicInfoBean
     * @param spaceBean
     * @return
     */
    public static MainRecycDataEntity.DynamicInfoBean getDynamicInfoBeanSpace(SpaceEntity.SpaceBean spaceBean) {
        MainRecycDataEntity.DynamicInfoBean dynamicInfoBean = new MainRecycDataEntity.DynamicInfoBean();
        dynamicInfoBean.setDynamicId(spaceBean.getDynamicId());
        // Every counter and both the like and collect flags live under interplay, so a null
        // interplay leaves all of them unset. browseNum is filled from playNum, and commentNum
        // feeds totalCommentNum.
        if(spaceBean.getInterplay() != null) {
            dynamicInfoBean.setLikeNum(spaceBean.getInterplay().getLikeNum());
            dynamicInfoBean.setCollectNum(spaceBean.getInterplay().getCollectNum());
            dynamicInfoBean.setTotalCommentNum(spaceBean.getInterplay().getCommentNum());
            dynamicInfoBean.setShareNum(spaceBean.getInterplay().getShareNum());
            dynamicInfoBean.setIsLike(spaceBean.getInterplay().getIsLike());
            dynamicInfoBean.setIsCollect(spaceBean.getInterplay().getIsCollect());
            dynamicInfoBean.setBrowseNum(spaceBean.getInterplay().getPlayNum());
        }
        // Unlike the like, comment, collection, mention and topic converters, this one copies no
        // isReveal, so that flag keeps the bean's default.
        dynamicInfoBean.setIsAttention(spaceBean.getIsAttention());
        dynamicInfoBean.setDynamicContent(spaceBean.getDynamicContent());
        dynamicInfoBean.setLinks(spaceBean.getLinks());

        dynamicInfoBean.setDynamicType(spaceBean.getDynamicType());

        MainRecycDataEntity.DynamicInfoBean.VideoInfoBean videoInfo = new MainRecycDataEntity.DynamicInfoBean.VideoInfoBean();
        if (spaceBean.getVideoInfo() != null) {
            videoInfo.setCoverUrl(spaceBean.getVideoInfo().getCoverUrl());
            videoInfo.setCoverH(spaceBean.getVideoInfo().getCoverH());
            videoInfo.setCoverW(spaceBean.getVideoInfo().getCoverW());
            videoInfo.setTime(spaceBean.getVideoInfo().getTime());
            videoInfo.setUrl(spaceBean.getVideoInfo().getUrl());
            dynamicInfoBean.setVideoInfo(videoInfo);
        }
        if (spaceBean.getUserInfo() != null) {
            MainRecycDataEntity.DynamicInfoBean.UserInfoBean userInfo = new MainRecycDataEntity.DynamicInfoBean.UserInfoBean();
            userInfo.setUserId(spaceBean.getUserInfo().getUserId());
            userInfo.setAccountNickName(spaceBean.getUserInfo().getAccountNickname());
            userInfo.setHeadAvatar(spaceBean.getUserInfo().getHeadAvatar());
            dynamicInfoBean.setUserInfo(userInfo);
        }

        return dynamicInfoBean;
    }

    /**
     * 我的收藏 转化为DynamicInfoBean
     * @param collectionBean
     * @return
     */
    public static MainRecycDataEntity.DynamicInfoBean getDynamicInfoBeanCollection(CollectionEntity.CollectionBean collectionBean) {
        MainRecycDataEntity.DynamicInfoBean dynamicInfoBean = new MainRecycDataEntity.DynamicInfoBean();
        dynamicInfoBean.setDynamicId(collectionBean.getResId());
        // The like count is read from thumbNum, which is this source's name for it. The remaining
        // counters map by matching names.
        dynamicInfoBean.setLikeNum(collectionBean.getThumbNum());
        dynamicInfoBean.setCollectNum(collectionBean.getCollectNum());
        dynamicInfoBean.setTotalCommentNum(collectionBean.getTotalCommentNum());
        dynamicInfoBean.setBrowseNum(collectionBean.getBrowseNum());
        dynamicInfoBean.setShareNum(collectionBean.getShareNum());
        dynamicInfoBean.setDynamicContent(collectionBean.getResContent());

        dynamicInfoBean.setLinks(collectionBean.getLinks());

        dynamicInfoBean.setIsAttention(collectionBean.getIsAttention());
        dynamicInfoBean.setIsLike(collectionBean.getIsLike());
        dynamicInfoBean.setIsCollect(collectionBean.getIsCollect());
        dynamicInfoBean.setIsReveal(collectionBean.getIsReveal());
        dynamicInfoBean.setDynamicType(collectionBean.getResType());

        MainRecycDataEntity.DynamicInfoBean.VideoInfoBean videoInfo = new MainRecycDataEntity.DynamicInfoBean.VideoInfoBean();
        if (collectionBean.getVideoInfo() != null) {
            videoInfo.setCoverUrl(collectionBean.getVideoInfo().getCoverUrl());
            videoInfo.setCoverH(collectionBean.getVideoInfo().getCoverH());
            videoInfo.setCoverW(collectionBean.getVideoInfo().getCoverW());
            videoInfo.setTime(collectionBean.getVideoInfo().getTime());
            videoInfo.setUrl(collectionBean.getVideoInfo().getUrl());
            dynamicInfoBean.setVideoInfo(videoInfo);
        }
        // Author info here comes from getUserInfo rather than getDynamicUserInfo, and it is
        // rebuilt from the same three fields into a new UserInfoBean.
        if (collectionBean.getUserInfo() != null) {
            MainRecycDataEntity.DynamicInfoBean.UserInfoBean userInfo = new MainRecycDataEntity.DynamicInfoBean.UserInfoBean();
            userInfo.setUserId(collectionBean.getUserInfo().getUserId());
            userInfo.setAccountNickName(collectionBean.getUserInfo().getAccountNickname());
            userInfo.setHeadAvatar(collectionBean.getUserInfo().getHeadAvatar());
            dynamicInfoBean.setUserInfo(userInfo);
        }
        return dynamicInfoBean;
    }

    /**
     * @我的 转为DynamicInfoBean
     * @param atMeBean
     * @return
     */
    public static MainRecycDataEntity.DynamicInfoBean getDynamicInfoBeanAtme(AtMeEntity.AtMeBean atMeBean) {
        MainRecycDataEntity.DynamicInfoBean dynamicInfoBean = new MainRecycDataEntity.DynamicInfoBean();
        // Like the like-message converter, this one maps resId, resContent and resType onto
        // dynamicId, dynamicContent and dynamicType.
        dynamicInfoBean.setDynamicId(atMeBean.getResId());
        dynamicInfoBean.setLikeNum(atMeBean.getLikeNum());
        dynamicInfoBean.setCollectNum(atMeBean.getCollectNum());
        dynamicInfoBean.setTotalCommentNum(atMeBean.getTotalCommentNum());
        dynamicInfoBean.setBrowseNum(atMeBean.getBrowseNum());
        dynamicInfoBean.setShareNum(atMeBean.getShareNum());
        dynamicInfoBean.setDynamicContent(atMeBean.getResContent());

        dynamicInfoBean.setLinks(atMeBean.getLinks());

        dynamicInfoBean.setIsAttention(atMeBean.getIsAttention());
        dynamicInfoBean.setIsLike(atMeBean.getIsLike());
        dynamicInfoBean.setIsCollect(atMeBean.getIsCollect());
        dynamicInfoBean.setIsReveal(atMeBean.getIsReveal());
        dynamicInfoBean.setDynamicType(atMeBean.getResType());

        MainRecycDataEntity.DynamicInfoBean.VideoInfoBean videoInfo = new MainRecycDataEntity.DynamicInfoBean.VideoInfoBean();
        if (atMeBean.getVideoInfo() != null) {
            // The video fields are renamed as in the comment converter, except that time is filled
            // from duration instead of time.
            videoInfo.setCoverUrl(atMeBean.getVideoInfo().getCoverPath());
            videoInfo.setCoverH(atMeBean.getVideoInfo().getImgHeight());
            videoInfo.setCoverW(atMeBean.getVideoInfo().getImgWidth());
            videoInfo.setTime(atMeBean.getVideoInfo().getDuration());
            videoInfo.setUrl(atMeBean.getVideoInfo().getPath());

            dynamicInfoBean.setVideoInfo(videoInfo);
        }
        if (atMeBean.getDynamicUserInfo() != null) {
            MainRecycDataEntity.DynamicInfoBean.UserInfoBean userInfo = new MainRecycDataEntity.DynamicInfoBean.UserInfoBean();
            userInfo.setUserId(atMeBean.getDynamicUserInfo().getUserId());
            userInfo.setAccountNickName(atMeBean.getDynamicUserInfo().getAccountNickname());
            userInfo.setHeadAvatar(atMeBean.getDynamicUserInfo().getHeadAvatar());
            dynamicInfoBean.setUserInfo(userInfo);
        }
        return dynamicInfoBean;
    }

    /**
     * 话题详情转化为DynamicInfoBean
     * @param dynamicInfo
     * @return
     */
    public static MainRecycDataEntity.DynamicInfoBean getDynamicInfoBeanTopic(TopicDetailEntity.DynamicInfo dynamicInfo) {
        MainRecycDataEntity.DynamicInfoBean dynamicInfoBean = new MainRecycDataEntity.DynamicInfoBean();
        // The topic source already uses the bean's own field names, so every scalar field maps one
        // to one.
        dynamicInfoBean.setDynamicId(dynamicInfo.getDynamicId());
        dynamicInfoBean.setLikeNum(dynamicInfo.getLikeNum());
        dynamicInfoBean.setCollectNum(dynamicInfo.getCollectNum());
        dynamicInfoBean.setTotalCommentNum(dynamicInfo.getTotalCommentNum());
        dynamicInfoBean.setBrowseNum(dynamicInfo.getBrowseNum());
        dynamicInfoBean.setShareNum(dynamicInfo.getShareNum());
        dynamicInfoBean.setDynamicContent(dynamicInfo.getDynamicContent());

        dynamicInfoBean.setLinks(dynamicInfo.getLinks());

        dynamicInfoBean.setIsAttention(dynamicInfo.getIsAttention());
        dynamicInfoBean.setIsLike(dynamicInfo.getIsLike());
        dynamicInfoBean.setIsCollect(dynamicInfo.getIsCollect());
        dynamicInfoBean.setIsReveal(dynamicInfo.getIsReveal());
        dynamicInfoBean.setDynamicType(dynamicInfo.getDynamicType());

        MainRecycDataEntity.DynamicInfoBean.VideoInfoBean videoInfo = new MainRecycDataEntity.DynamicInfoBean.VideoInfoBean();
        if (dynamicInfo.getVideoInfo() != null) {
            videoInfo.setCoverUrl(dynamicInfo.getVideoInfo().getCoverUrl());
            videoInfo.setCoverH(dynamicInfo.getVideoInfo().getCoverH());
            videoInfo.setCoverW(dynamicInfo.getVideoInfo().getCoverW());
            videoInfo.setTime(dynamicInfo.getVideoInfo().getTime());
            videoInfo.setUrl(dynamicInfo.getVideoInfo().getUrl());
            dynamicInfoBean.setVideoInfo(videoInfo);
        }
        // The source returns a user info object that setUserInfo accepts directly, so it is passed
        // as is instead of being copied into a new UserInfoBean. The result and the source then
        // hold the same author object.
        if (dynamicInfo.getUserInfo() != null) {
            dynamicInfoBean.setUserInfo(dynamicInfo.getUserInfo());
        }
        return dynamicInfoBean;
    }


    /**
     * Parsing is delegated to JsonUtils.fromJson with the bean class. How empty or malformed text
     * turns out depends on that utility.
     */
    public static MainRecycDataEntity.DynamicInfoBean getDynamicInfoBeanByString(String info) {
        MainRecycDataEntity.DynamicInfoBean dynamicInfoBean = JsonUtils.fromJson(info, MainRecycDataEntity.DynamicInfoBean.class);
        return dynamicInfoBean;
    }

    public static MainRecycDataEntity.DynamicInfoBean getDynamicInfoBeanByShareEntity(VidShareEntity vidShareEntity) {
        MainRecycDataEntity.DynamicInfoBean dynamicInfoBean = new MainRecycDataEntity.DynamicInfoBean();
        // Here video info is attached unconditionally, even when the share entity's fields are
        // empty, so getVideoUrl can always read it on this result.
        MainRecycDataEntity.DynamicInfoBean.VideoInfoBean videoInfo = new MainRecycDataEntity.DynamicInfoBean.VideoInfoBean();
        videoInfo.setCoverUrl(vidShareEntity.getCoverUrl());
        videoInfo.setUrl(vidShareEntity.getVideoUrl());
        videoInfo.setCoverH(vidShareEntity.getHeight());
        videoInfo.setCoverW(vidShareEntity.getWidth());
        dynamicInfoBean.setVideoInfo(videoInfo);
        dynamicInfoBean.setDynamicId(vidShareEntity.getDynamicId());
        // Only the nickname is set on the author. User id, avatar, counters, flags, content,
        // links, type and video time all stay at their defaults.
        MainRecycDataEntity.DynamicInfoBean.UserInfoBean userInfoBean = new MainRecycDataEntity.DynamicInfoBean.UserInfoBean();
        userInfoBean.setAccountNickName(vidShareEntity.getNickName());
        dynamicInfoBean.setUserInfo(userInfoBean);
        // Of the converters in this class, only this one sets shareId.
        dynamicInfoBean.setShareId(vidShareEntity.getShareId());

        return dynamicInfoBean;

    }

}
