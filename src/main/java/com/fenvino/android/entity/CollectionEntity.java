/*
 * Models a collection (favourites) result. It holds a list of CollectionBean rows and a paging
 * string, alongside top-level fields that describe one resource: its content, type, owner, cover,
 * image, video and links. The nested media and user types come from MsgCommentsEntity and
 * MsgLikeEntity, and links use LinkModel, so changes to those types also change the shape of this
 * class. Every field is a mutable reference with no default, so anything not set reads back as
 * null, and all counts and flags are strings.
 */
package com.fenvino.android.entity;

import java.util.List;

import me.fenvino.android.entity.LinkModel;

/**
 * 收藏实体
 */
public class CollectionEntity {

    /**
     * Reuses the cover type declared inside MsgCommentsEntity rather than defining its own.
     */
    private MsgCommentsEntity.Cover cover;
    private String createTime;//创建时间	no
    /**
     * Image details use MsgCommentsEntity.ImageThing, the same type that CollectionBean uses.
     */
    private MsgCommentsEntity.ImageThing imageInfo;//图片信息
    private String isThumb;//是否已经点赞	no
    private List<LinkModel> links;//链接元数据	no
    /**
     * Stored and returned as plain text; nothing in this class derives or reads it.
     */
    private String pagingParam;
    private String resContent;//资源内容	no
    private String resId;//资源Id	no
    private String resType;//资源类型	no
    /**
     * Each row is a CollectionBean. The top-level resource fields are separate and are not filled
     * from these rows.
     */
    private List<CollectionBean> rows;
    private String status;//状态	no
    /**
     * A count held as text, so parse it before doing arithmetic. Integer.parseInt throws
     * NumberFormatException for null or non-numeric values.
     */
    private String thumbNum;//点赞个数	no
    private MsgCommentsEntity.UserInfo userInfo;//发表人信息	no
    /**
     * Video details come from MsgLikeEntity, unlike cover and image, which come from
     * MsgCommentsEntity.
     */
    private MsgLikeEntity.VideoInfo videoInfo;//视频信息

    public MsgCommentsEntity.Cover getCover() {
        return cover;
    }

    public String getCreateTime() {
        return createTime;
    }

    public MsgCommentsEntity.ImageThing getImageInfo() {
        return imageInfo;
    }

    public String getIsThumb() {
        return isThumb;
    }

    public List<LinkModel> getLinks() {
        return links;
    }

    public String getPagingParam() {
        return pagingParam;
    }

    public String getResContent() {
        return resContent;
    }

    public String getResId() {
        return resId;
    }

    public String getResType() {
        return resType;
    }

    /**
     * Returns null, not an empty list, when setRows was never called.
     */
    public List<CollectionBean> getRows() {
        return rows;
    }

    public String getStatus() {
        return status;
    }

    public String getThumbNum() {
        return thumbNum;
    }

    public MsgCommentsEntity.UserInfo getUserInfo() {
        return userInfo;
    }

    public MsgLikeEntity.VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setCover(MsgCommentsEntity.Cover cover) {
        this.cover = cover;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setImageInfo(MsgCommentsEntity.ImageThing imageInfo) {
        this.imageInfo = imageInfo;
    }

    public void setIsThumb(String isThumb) {
        this.isThumb = isThumb;
    }

    public void setLinks(List<LinkModel> links) {
        this.links = links;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public void setResContent(String resContent) {
        this.resContent = resContent;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    /**
     * Stores the given list reference without copying, so later edits to that list are visible
     * through getRows.
     */
    public void setRows(List<CollectionBean> rows) {
        this.rows = rows;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setThumbNum(String thumbNum) {
        this.thumbNum = thumbNum;
    }

    public void setUserInfo(MsgCommentsEntity.UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setVideoInfo(MsgLikeEntity.VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * One collected item. It repeats most of the top-level fields and adds audio info, several
     * counts (browse, comment, total comment, collect, like, share) and several string flags
     * (collect, attention, reveal, like, thumb).
     */
    public static class CollectionBean {

        /**
         * Audio details, kept alongside the video and image info. A row may carry any of them, and
         * each one that is unset is null.
         */
        private MsgCommentsEntity.AudioInfo audioInfo;
        private MsgCommentsEntity.Cover cover;
        /**
         * Same type as userInfo below but a separate field; the two are set and read
         * independently.
         */
        private MsgCommentsEntity.UserInfo dynamicUserInfo;
        private String browseNum;
        private MsgCommentsEntity.UserInfo userInfo;
        /**
         * Kept apart from commentNum; the class does not relate the two counts.
         */
        private String totalCommentNum;
        private String commentNum;
        private String resContent;
        /**
         * Separate from createTime; nothing here enforces any ordering between the two.
         */
        private String publishTime;
        /**
         * Flag strings like this one are not converted to booleans, and any text value is
         * accepted.
         */
        private String isCollect;
        private String isAttention;
        private String isReveal;
        private String isLike;
        private String status;
        private String thumbNum;
        private String createTime;
        private String collectNum;
        /**
         * Held apart from thumbNum; no code here keeps the two in step.
         */
        private String likeNum;
        private String shareNum;
        /**
         * Plain text with no link to audioInfo, so setting one does not fill the other.
         */
        private String singer;
        private String resId;
        private String resType;
        private String isThumb;
        private MsgLikeEntity.VideoInfo videoInfo;
        private MsgCommentsEntity.ImageThing imageInfo;
        /**
         * LinkModel entries from another package, stored by reference and null when unset.
         */
        private List<LinkModel> links;

        public MsgCommentsEntity.AudioInfo getAudioInfo() {
            return audioInfo;
        }

        public MsgCommentsEntity.Cover getCover() {
            return cover;
        }

        public MsgCommentsEntity.UserInfo getDynamicUserInfo() {
            return dynamicUserInfo;
        }

        public String getBrowseNum() {
            return browseNum;
        }

        public MsgCommentsEntity.UserInfo getUserInfo() {
            return userInfo;
        }

        public String getTotalCommentNum() {
            return totalCommentNum;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public String getResContent() {
            return resContent;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public String getIsAttention() {
            return isAttention;
        }

        public String getIsReveal() {
            return isReveal;
        }

        public String getIsLike() {
            return isLike;
        }

        public String getStatus() {
            return status;
        }

        public String getThumbNum() {
            return thumbNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCollectNum() {
            return collectNum;
        }

        public String getLikeNum() {
            return likeNum;
        }

        public String getShareNum() {
            return shareNum;
        }

        public String getSinger() {
            return singer;
        }

        public String getResId() {
            return resId;
        }

        public String getResType() {
            return resType;
        }

        public String getIsThumb() {
            return isThumb;
        }

        public MsgLikeEntity.VideoInfo getVideoInfo() {
            return videoInfo;
        }

        public MsgCommentsEntity.ImageThing getImageInfo() {
            return imageInfo;
        }

        /**
         * Returns the stored list itself, so edits made by the caller change this row's links.
         */
        public List<LinkModel> getLinks() {
            return links;
        }

        public void setAudioInfo(MsgCommentsEntity.AudioInfo audioInfo) {
            this.audioInfo = audioInfo;
        }

        public void setCover(MsgCommentsEntity.Cover cover) {
            this.cover = cover;
        }

        public void setDynamicUserInfo(MsgCommentsEntity.UserInfo dynamicUserInfo) {
            this.dynamicUserInfo = dynamicUserInfo;
        }

        public void setBrowseNum(String browseNum) {
            this.browseNum = browseNum;
        }

        public void setUserInfo(MsgCommentsEntity.UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public void setTotalCommentNum(String totalCommentNum) {
            this.totalCommentNum = totalCommentNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public void setResContent(String resContent) {
            this.resContent = resContent;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }

        public void setIsReveal(String isReveal) {
            this.isReveal = isReveal;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setThumbNum(String thumbNum) {
            this.thumbNum = thumbNum;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCollectNum(String collectNum) {
            this.collectNum = collectNum;
        }

        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        public void setShareNum(String shareNum) {
            this.shareNum = shareNum;
        }

        public void setSinger(String singer) {
            this.singer = singer;
        }

        public void setResId(String resId) {
            this.resId = resId;
        }

        public void setResType(String resType) {
            this.resType = resType;
        }

        public void setIsThumb(String isThumb) {
            this.isThumb = isThumb;
        }

        public void setVideoInfo(MsgLikeEntity.VideoInfo videoInfo) {
            this.videoInfo = videoInfo;
        }

        public void setImageInfo(MsgCommentsEntity.ImageThing imageInfo) {
            this.imageInfo = imageInfo;
        }

        public void setLinks(List<LinkModel> links) {
            this.links = links;
        }
    }
}
