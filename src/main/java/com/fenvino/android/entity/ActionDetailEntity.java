/*
 * Data holder for one activity's detail: the nested ActionInfo with the activity's own data,
 * collect, comment, browse, like and share counts, flags such as isLike and isCollect, the
 * mainButton and sideButton values, the publisher's user info and an optional live-room record.
 * Every count and flag is kept as a String, so callers must parse or compare text rather than read
 * numbers or booleans. There is no logic here; each field is read and written only through its
 * plain getter and setter.
 */
package com.fenvino.android.entity;

import java.util.List;

public class ActionDetailEntity {
    /**
     * Reached through getActiviInfo and setActiviInfo, whose names differ from the field's, so
     * code that maps by field name and code that maps by accessor name see different keys.
     */
    private ActionInfo activityInfo;
    /**
     * Counts here are Strings; an unset value stays null, so parse with a null check before doing
     * arithmetic.
     */
    private String collectNum;
    private String commentNum;
    private String createTime;
    /**
     * Flags like this one are Strings, not booleans; which values mean yes or no is set by whoever
     * fills the object.
     */
    private String isLike;
    private String browseNum;
    private String isCollect;
    private String isWantojoin;
    private String likeNum;
    /**
     * mainButton and sideButton are plain text with no checks, and this class gives them no
     * meaning.
     */
    private String mainButton;
    private String shareNum;
    private String sideButton;
    private String isReveal;
    private String isAttention;
    private String isOfficial;
    private String isBoring;
    private String officialIcon;
    /**
     * Uses the UserInfos type declared inside MeInfoEntity, the same type ActionListBean uses, so
     * both can be read the same way.
     */
    private MeInfoEntity.UserInfos userInfo;
    /**
     * Stays null unless set, so callers must check it before reading room data.
     */
    private LiveRoomEntity liveRoomInfo;//直播房间信息

    public LiveRoomEntity getLiveRoomInfo() {
        return liveRoomInfo;
    }

    public void setLiveRoomInfo(LiveRoomEntity liveRoomInfo) {
        this.liveRoomInfo = liveRoomInfo;
    }

    /**
     * Returns the activityInfo field, which is null until set.
     */
    public ActionInfo getActiviInfo() {
        return activityInfo;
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

    public String getIsLike() {
        return isLike;
    }

    public String getBrowseNum() {
        return browseNum;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public String getIsWantojoin() {
        return isWantojoin;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public String getMainButton() {
        return mainButton;
    }

    public String getShareNum() {
        return shareNum;
    }

    public String getSideButton() {
        return sideButton;
    }

    /**
     * Stores into activityInfo despite the different parameter name.
     */
    public void setActiviInfo(ActionInfo activiInfo) {
        this.activityInfo = activiInfo;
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

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public void setIsWantojoin(String isWantojoin) {
        this.isWantojoin = isWantojoin;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public void setMainButton(String mainButton) {
        this.mainButton = mainButton;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public void setSideButton(String sideButton) {
        this.sideButton = sideButton;
    }

    public void setIsReveal(String isReveal) {
        this.isReveal = isReveal;
    }

    public String getIsReveal() {
        return isReveal;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public String getIsOfficial() {
        return isOfficial;
    }

    public void setIsOfficial(String isOfficial) {
        this.isOfficial = isOfficial;
    }

    public String getIsBoring() {
        return isBoring;
    }

    public void setIsBoring(String isBoring) {
        this.isBoring = isBoring;
    }

    public String getOfficialIcon() {
        return officialIcon;
    }

    public void setOfficialIcon(String officialIcon) {
        this.officialIcon = officialIcon;
    }

    public MeInfoEntity.UserInfos getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(MeInfoEntity.UserInfos userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Core data of one activity: place, category, times, status, heat, labels and poster images,
     * plus the isCreater, isJoin and isMember flags, all kept as text except the two lists.
     */
    public static class ActionInfo{
        private String address;
        private String categoryType;
        private String city;
        private String condition;
        private String detail;
        /**
         * Times are Strings whose format is set by whoever fills the object; this class never
         * parses or compares them.
         */
        private String endTime;
        private String heat;
        private String isCreater;
        private String isJoin;
        private String isMember;
        /**
         * Null until set, and null is distinct from an empty list, so callers should handle both.
         */
        private List<String> labels;
        private String region;
        private String type;
        /**
         * Kept as text like the other ids; stays null unless set.
         */
        private String liveId;
        private String province;
        /**
         * A list of ImageEntity here, unlike ActionEidt and ActionListBean, where poster is a
         * single ImageEntity.
         */
        private List<ImageEntity> poster;
        private String startTime;
        private String status;
        private String subscribe;
        private String title;
        /**
         * Tribe id as text; nothing here checks it against any other field.
         */
        private String tribeId;

        public String getAddress() {
            return address;
        }

        public String getCategoryType() {
            return categoryType;
        }

        public String getCity() {
            return city;
        }

        public String getCondition() {
            return condition;
        }

        public String getDetail() {
            return detail;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getHeat() {
            return heat;
        }

        public String getIsCreater() {
            return isCreater;
        }

        public String getIsJoin() {
            return isJoin;
        }

        public String getIsMember() {
            return isMember;
        }

        /**
         * Returns the stored list itself, so changes made through it affect this object.
         */
        public List<String> getLabels() {
            return labels;
        }

        public String getLiveId() {
            return liveId;
        }

        public String getProvince() {
            return province;
        }

        public List<ImageEntity> getPoster() {
            return poster;
        }

        public String getRegion() {
            return region;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getStatus() {
            return status;
        }

        public String getSubscribe() {
            return subscribe;
        }

        public String getTitle() {
            return title;
        }

        public String getTribeId() {
            return tribeId;
        }

        public String getType() {
            return type;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCategoryType(String categoryType) {
            this.categoryType = categoryType;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setHeat(String heat) {
            this.heat = heat;
        }

        public void setIsCreater(String isCreater) {
            this.isCreater = isCreater;
        }

        public void setIsJoin(String isJoin) {
            this.isJoin = isJoin;
        }

        public void setIsMember(String isMember) {
            this.isMember = isMember;
        }

        public void setLabels(List<String> labels) {
            this.labels = labels;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setPoster(List<ImageEntity> poster) {
            this.poster = poster;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSubscribe(String subscribe) {
            this.subscribe = subscribe;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTribeId(String tribeId) {
            this.tribeId = tribeId;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Wraps a list of ImageEntity under the name images; ActionInfo's poster field is a plain list
     * rather than this wrapper.
     */
    public static class Poster{
        private List<ImageEntity> images;

        public List<ImageEntity> getImages() {
            return images;
        }

        public void setImages(List<ImageEntity> images) {
            this.images = images;
        }
    }
}
