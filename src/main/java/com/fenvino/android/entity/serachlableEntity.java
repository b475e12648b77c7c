/*
 * Describes one item of label search results: serachlableEntity only wraps a DynamicInfoBean,
 * which carries the post content, counters, interaction flags and nested user, video, comment and
 * link data. All nested holders are static classes with plain getters and setters, and every value
 * is stored exactly as set with no parsing. Only createTime has a non-null default; every other
 * field, including each list, reads as null until its setter runs. Lists are held by reference, so
 * changes a caller makes to a list after setting it show through the getter.
 */
package com.fenvino.android.entity;

import java.util.List;

import me.fenvino.android.entity.LinkModel;

/**
 * Thin wrapper whose only state is dynamicInfo. getDynamicInfo returns null until setDynamicInfo
 * is called, so callers must check for null before reading nested fields.
 */
public class serachlableEntity {

    private DynamicInfoBean dynamicInfo;


    public DynamicInfoBean getDynamicInfo() {
        return dynamicInfo;
    }

    public void setDynamicInfo(DynamicInfoBean dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
    }

    public static class DynamicInfoBean {

        private String dynamicContent;
        /**
         * Counters such as collectNum, commentNum and likeNum are Strings, so callers must parse
         * them before doing arithmetic.
         */
        private String collectNum;
        private String commentNum;
        /**
         * Starts as "0" rather than null, so getCreateTime returns "0" for an item whose time was
         * never set. setCreateTime(null) still stores null.
         */
        private String createTime = "0";
        private String dynamicId;
        private String dynamicType;
        /**
         * The flags isAttention, isCollect, isLike and isReveal are raw Strings with no boolean
         * helper, so their meaning depends on the text the caller compares against.
         */
        private String isAttention;
        private String isCollect;
        private String isLike;
        private String isReveal;
        private String likeNum;
        /**
         * Kept separately from commentNum. The two counters are never synchronised here, so each
         * must be set on its own.
         */
        private String totalCommentNum;
        /**
         * Both nested holders stay null until set, so a read such as getUserInfo().getUserId()
         * needs a null check first.
         */
        private UserInfoBean userInfo;
        private VideoInfoBean videoInfo;
        /**
         * Comment entries for the item. The list may be null, and its size is not tied to
         * commentNum or totalCommentNum.
         */
        private List<CommentBean> comment;
        /**
         * Link entries use LinkModel from the me.fenvino.android.entity package, not this package.
         */
        private List<LinkModel> links;

        public String getDynamicContent() {
            return dynamicContent;
        }

        public void setDynamicContent(String dynamicContent) {
            this.dynamicContent = dynamicContent;
        }

        public String getCollectNum() {
            return collectNum;
        }

        public void setCollectNum(String collectNum) {
            this.collectNum = collectNum;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public String getDynamicType() {
            return dynamicType;
        }

        public void setDynamicType(String dynamicType) {
            this.dynamicType = dynamicType;
        }

        public String getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }

        public String getIsLike() {
            return isLike;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        public String getIsReveal() {
            return isReveal;
        }

        public void setIsReveal(String isReveal) {
            this.isReveal = isReveal;
        }

        public String getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        public String getTotalCommentNum() {
            return totalCommentNum;
        }

        public void setTotalCommentNum(String totalCommentNum) {
            this.totalCommentNum = totalCommentNum;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public VideoInfoBean getVideoInfo() {
            return videoInfo;
        }

        public void setVideoInfo(VideoInfoBean videoInfo) {
            this.videoInfo = videoInfo;
        }

        public List<CommentBean> getComment() {
            return comment;
        }

        public void setComment(List<CommentBean> comment) {
            this.comment = comment;
        }

        /**
         * Returns the stored list itself, so edits made through the result change this bean's
         * links.
         */
        public List<LinkModel> getLinks() {

            return links;
        }

        public void setLinks(List<LinkModel> links) {
            this.links = links;
        }

        /**
         * Author of the item, with name, avatar, organisation name and ids, all as plain Strings.
         */
        public static class UserInfoBean {

            private String accountNickName;
            private String headAvatar;
            private String orgName;
            /**
             * userId and orgId are separate identifiers, and orgName is not derived from orgId
             * here.
             */
            private String userId;
            private String orgId;

            public String getAccountNickName() {
                return accountNickName;
            }

            public void setAccountNickName(String accountNickName) {
                this.accountNickName = accountNickName;
            }

            public String getHeadAvatar() {
                return headAvatar;
            }

            public void setHeadAvatar(String headAvatar) {
                this.headAvatar = headAvatar;
            }

            public String getOrgName() {
                return orgName;
            }

            public void setOrgName(String orgName) {
                this.orgName = orgName;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getOrgId() {
                return orgId;
            }

            public void setOrgId(String orgId) {
                this.orgId = orgId;
            }
        }

        /**
         * Video details. coverH and coverW are Strings, so a layout that needs pixel sizes must
         * parse them and handle null or non-numeric text.
         */
        public static class VideoInfoBean {

            private String coverH;
            private String coverUrl;
            private String coverW;
            /**
             * Stored as given; no unit or format is applied here.
             */
            private String time;
            private String url;

            public String getCoverH() {
                return coverH;
            }

            public void setCoverH(String coverH) {
                this.coverH = coverH;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public String getCoverW() {
                return coverW;
            }

            public void setCoverW(String coverW) {
                this.coverW = coverW;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * One comment row. resId and userId are plain Strings, and nothing here checks them
         * against the owning dynamicId.
         */
        public static class CommentBean {

            private String commentId;
            private String content;
            private String nickName;
            private String resId;
            private String userId;

            public String getCommentId() {
                return commentId;
            }

            public void setCommentId(String commentId) {
                this.commentId = commentId;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getResId() {
                return resId;
            }

            public void setResId(String resId) {
                this.resId = resId;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }
        }
    }
}
