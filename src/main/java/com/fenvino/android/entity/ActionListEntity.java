/*
 * List response holding rows of ActionListBean and a pagingParam string. Each row mixes an
 * activity's poster, place, times and publisher with live-room data, sign-up time, participant
 * avatars, heat, ids, a label name and a path. Every field is optional: any not set stays null,
 * and counts and flags are text, so callers must null-check and parse before use.
 */
package com.fenvino.android.entity;

import java.util.List;

public class ActionListEntity {

    /**
     * Kept as opaque text; this class does not parse it or track which page it belongs to.
     */
    private String pagingParam;
    /**
     * Null until set, so callers should check for both null and an empty list.
     */
    private List<ActionListBean> rows;

    public String getPagingParam() {
        return pagingParam;
    }

    public List<ActionListBean> getRows() {
        return rows;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public void setRows(List<ActionListBean> rows) {
        this.rows = rows;
    }

    /**
     * One row of the list; the getter for each list field returns the stored list itself, so edits
     * through it change the row.
     */
    public static class ActionListBean {

        /**
         * A single ImageEntity, unlike ActionInfo's list of posters.
         */
        private ImageEntity poster;
        private String address;
        private MeInfoEntity.UserInfos userInfo;
        /**
         * post and poster are separate fields with separate accessors, so mapping code must not
         * mix them up.
         */
        private String post;
        private String title;
        private String tribeId;
        private String startTime;
        private String browseNum;
        /**
         * isOfficial and officialIcon are plain text; this class does not tie the icon to the
         * flag.
         */
        private String isOfficial;
        private String officialIcon;
        private String endTime;
        private String activityType;
        /**
         * liveStatus and living are two separate text fields; nothing here keeps them consistent
         * with each other or with liveRoomInfo.
         */
        private String liveStatus;
        private LiveRoomEntity liveRoomInfo;//直播房间信息
        /**
         * Count kept as text; parse it with a null check before doing arithmetic.
         */
        private String num;
        private String joinTime;//报名时间
        private String living;//直播活动标记
        private List<String> avatars;
        private String heat;//活动热度
        /**
         * dynamicId and resId are separate ids kept as text; nothing here ties them to tribeId.
         */
        private String dynamicId;
        private String labelName;
        private String resId;
        /**
         * Plain text; this class neither checks nor resolves it.
         */
        private String path;//跳转路径

        public String getActivityType() {
            return activityType;
        }

        public String getAddress() {
            return address;
        }

        public String getBrowseNum() {
            return browseNum;
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public String getEndTime() {
            return endTime;
        }

        public ImageEntity getPoster() {
            return poster;
        }

        public String getPost() {
            return post;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTitle() {
            return title;
        }

        public String getTribeId() {
            return tribeId;
        }

        public String getNum() {
            return num;
        }

        public String getJoinTime() {
            return joinTime;
        }

        public String getLiving() {
            return living;
        }

        public List<String> getAvatars() {
            return avatars;
        }

        public String getHeat() {
            return heat;
        }

        /**
         * Same MeInfoEntity.UserInfos type as ActionDetailEntity uses, so both can be read by the
         * same code.
         */
        public MeInfoEntity.UserInfos getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(MeInfoEntity.UserInfos userInfo) {
            this.userInfo = userInfo;
        }

        public void setActivityType(String activityType) {
            this.activityType = activityType;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setBrowseNum(String browseNum) {
            this.browseNum = browseNum;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setPoster(ImageEntity poster) {
            this.poster = poster;
        }

        public void setPost(String post) {
            this.post = post;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTribeId(String tribeId) {
            this.tribeId = tribeId;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setJoinTime(String joinTime) {
            this.joinTime = joinTime;
        }

        public void setLiving(String living) {
            this.living = living;
        }

        public void setAvatars(List<String> avatars) {
            this.avatars = avatars;
        }

        public void setHeat(String heat) {
            this.heat = heat;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public String getResId() {
            return resId;
        }

        public void setResId(String resId) {
            this.resId = resId;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public LiveRoomEntity getLiveRoomInfo() {
            return liveRoomInfo;
        }

        public void setLiveRoomInfo(LiveRoomEntity liveRoomInfo) {
            this.liveRoomInfo = liveRoomInfo;
        }

        public String getLiveStatus() {
            return liveStatus;
        }

        public void setLiveStatus(String liveStatus) {
            this.liveStatus = liveStatus;
        }

        public String getIsOfficial() {
            return isOfficial;
        }

        public void setIsOfficial(String isOfficial) {
            this.isOfficial = isOfficial;
        }

        public String getOfficialIcon() {
            return officialIcon;
        }

        public void setOfficialIcon(String officialIcon) {
            this.officialIcon = officialIcon;
        }
    }
}
