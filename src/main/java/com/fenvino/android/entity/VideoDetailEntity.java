/*
 * Holds one content item's detail as a tree of plain beans with no logic: the outer object wraps a
 * single DynamicInfoBean, which keeps counters, flags, text and ids as Strings, plus the author
 * (UserInfoBean), labels (DynamicLabelInfoListBean), related items (RecommendInfoListBean), a
 * video object, links and images. Every field starts null and is filled only through its setter,
 * so readers must expect null for any part that was never set, including the lists. Getters return
 * the stored list references directly, so a caller that changes a returned list changes the bean's
 * state. No method checks or converts a value; each setter stores exactly what it is given.
 */
package com.fenvino.android.entity;

import java.util.List;

import me.fenvino.android.entity.LinkModel;

public class VideoDetailEntity {

    /**
     * Sole content of this wrapper. It stays null until setDynamicInfo runs, so getDynamicInfo can
     * return null and any chained read through it needs a check first.
     */
    private DynamicInfoBean dynamicInfo;

    public DynamicInfoBean getDynamicInfo() {
        return dynamicInfo;
    }

    public void setDynamicInfo(DynamicInfoBean dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation, which prints "null" for an unset dynamicInfo.
        // DynamicInfoBean has no toString of its own, so its part shows Object's default
        // class-name-and-hash form rather than its field values.
        return "VideoDetailEntity{" +
                "dynamicInfo=" + dynamicInfo +
                '}';
    }

    public static class DynamicInfoBean {

        /**
         * Counts such as browseNum, collectNum, commentNum, likeNum and shareNum are kept as text.
         * A caller doing arithmetic must parse them, and Integer.parseInt throws
         * NumberFormatException on null, empty or non-digit text, for example a null likeNum.
         */
        private String browseNum;
        private String collectNum;
        private String commentNum;
        private String createTime;
        private String dynamicContent;
        private String dynamicId;
        private String dynamicType;
        /**
         * The is-prefixed values are Strings, not booleans, so any yes/no test has to compare
         * text; nothing here fixes a set of allowed values.
         */
        private String isAttention;
        private String isCollect;
        private String isLike;
        private String isReveal;
        private String likeNum;

        private String message;
        private String shareNum;
        private String status;

        /**
         * Typed with MsgLikeEntity.VideoInfo, not the top-level VideoInfo class in this package,
         * so the two are not interchangeable despite sharing a simple name.
         */
        private MsgLikeEntity.VideoInfo videoInfo;
        /**
         * This list and the other lists below are stored by reference as given, with no copy and
         * no empty default.
         */
        private List<LinkModel> links;
        /**
         * UserInfoBean carries its own isAttention, separate from the isAttention field on this
         * bean; setting one leaves the other unchanged.
         */
        private UserInfoBean userInfo;
        private List<DynamicLabelInfoListBean> dynamicLabelInfoList;
        private List<RecommendInfoListBean> recommendInfoList;
        /**
         * ImageBean is nested in MainRecycDataEntity, so this list shares its element type with
         * that class.
         */
        private List<MainRecycDataEntity.ImageBean> imageList;

        public String getBrowseNum() {
            return browseNum;
        }

        public String getCollectNum() {
            return collectNum;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDynamicContent() {
            return dynamicContent;
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public String getDynamicType() {
            return dynamicType;
        }

        public String getIsAttention() {
            return isAttention;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public String getIsLike() {
            return isLike;
        }

        public String getIsReveal() {
            return isReveal;
        }

        public String getLikeNum() {
            return likeNum;
        }

        public String getMessage() {
            return message;
        }

        public String getShareNum() {
            return shareNum;
        }

        public String getStatus() {
            return status;
        }

        public MsgLikeEntity.VideoInfo getVideoInfo() {
            return videoInfo;
        }

        public List<LinkModel> getLinks() {
            return links;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public List<DynamicLabelInfoListBean> getDynamicLabelInfoList() {
            return dynamicLabelInfoList;
        }

        public List<RecommendInfoListBean> getRecommendInfoList() {
            return recommendInfoList;
        }

        public void setBrowseNum(String browseNum) {
            this.browseNum = browseNum;
        }

        public void setCollectNum(String collectNum) {
            this.collectNum = collectNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDynamicContent(String dynamicContent) {
            this.dynamicContent = dynamicContent;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public void setDynamicType(String dynamicType) {
            this.dynamicType = dynamicType;
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }

        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        public void setIsReveal(String isReveal) {
            this.isReveal = isReveal;
        }

        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setShareNum(String shareNum) {
            this.shareNum = shareNum;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setVideoInfo(MsgLikeEntity.VideoInfo videoInfo) {
            this.videoInfo = videoInfo;
        }

        public void setLinks(List<LinkModel> links) {
            this.links = links;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public void setDynamicLabelInfoList(List<DynamicLabelInfoListBean> dynamicLabelInfoList) {
            this.dynamicLabelInfoList = dynamicLabelInfoList;
        }

        public void setRecommendInfoList(List<RecommendInfoListBean> recommendInfoList) {
            this.recommendInfoList = recommendInfoList;
        }

        public List<MainRecycDataEntity.ImageBean> getImageList() {
            return imageList;
        }

        public void setImageList(List<MainRecycDataEntity.ImageBean> imageList) {
            this.imageList = imageList;
        }

        /**
         * Author data for the item. All its fields are Strings except capacityInfo, an
         * IdentityEntity object that is null unless set.
         */
        public static class UserInfoBean {

            private String accountNickName;
            private IdentityEntity capacityInfo;
            private String headAvatar;
            private String isAttention;
            private String orgId;
            private String orgName;
            private String userId;

            public String getAccountNickName() {
                return accountNickName;
            }

            public IdentityEntity getCapacityInfo() {
                return capacityInfo;
            }

            public void setCapacityInfo(IdentityEntity capacityInfo) {
                this.capacityInfo = capacityInfo;
            }

            public String getHeadAvatar() {
                return headAvatar;
            }

            public String getIsAttention() {
                return isAttention;
            }

            public String getOrgId() {
                return orgId;
            }

            public String getOrgName() {
                return orgName;
            }

            public String getUserId() {
                return userId;
            }

            public void setAccountNickName(String accountNickName) {
                this.accountNickName = accountNickName;
            }

            public void setHeadAvatar(String headAvatar) {
                this.headAvatar = headAvatar;
            }

            public void setIsAttention(String isAttention) {
                this.isAttention = isAttention;
            }

            public void setOrgId(String orgId) {
                this.orgId = orgId;
            }

            public void setOrgName(String orgName) {
                this.orgName = orgName;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }
        }

        /**
         * One label entry as an id and name pair. Nothing enforces that either value is present or
         * that ids are unique within dynamicLabelInfoList.
         */
        public static class DynamicLabelInfoListBean {
            private String labelId;
            private String labelName;

            public String getLabelId() {
                return labelId;
            }

            public String getLabelName() {
                return labelName;
            }

            public void setLabelId(String labelId) {
                this.labelId = labelId;
            }

            public void setLabelName(String labelName) {
                this.labelName = labelName;
            }
        }

        /**
         * Summary of another item listed alongside this one. It reuses dynamicId and dynamicType
         * in the same String form as the parent bean.
         */
        public static class RecommendInfoListBean {
            private String content;
            /**
             * coverW and coverH are text, so a layout that needs an aspect ratio must parse both.
             * With a width of 720 and a height of 1280 the ratio is 720 / 1280 = 0.5625. A null
             * value makes parsing throw, and a zero coverH turns that division into a division by
             * zero.
             */
            private String coverH;
            private String coverUrl;
            private String coverW;
            private String dynamicId;
            private String dynamicType;
            private String time;
            private String url;
            private String userId;

            public String getContent() {
                return content;
            }

            public String getCoverH() {
                return coverH;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public String getCoverW() {
                return coverW;
            }

            public String getDynamicId() {
                return dynamicId;
            }

            public String getDynamicType() {
                return dynamicType;
            }

            public String getTime() {
                return time;
            }

            public String getUrl() {
                return url;
            }

            public String getUserId() {
                return userId;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCoverH(String coverH) {
                this.coverH = coverH;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public void setCoverW(String coverW) {
                this.coverW = coverW;
            }

            public void setDynamicId(String dynamicId) {
                this.dynamicId = dynamicId;
            }

            public void setDynamicType(String dynamicType) {
                this.dynamicType = dynamicType;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }
        }
    }
}
