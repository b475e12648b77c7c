/*
 * Holds a page of entries as mutable fields with getters and setters and no other logic: the outer
 * object carries pagingParam, sortValue, a creation time, an Interplay block, a DynamicInfo entry
 * and a list of SpaceBean rows. Each SpaceBean row nests its own Interplay plus optional music,
 * image, video, album, activity, user and link data borrowed from other entity classes. Nothing is
 * validated or derived, and every reference field starts null, so readers must null-check nested
 * objects and lists before use. Counts and flags such as likeNum or isLike are Strings, so callers
 * parse or compare them as text.
 */
package com.fenvino.android.entity;

import me.fenvino.android.entity.LinkModel;

public class SpaceEntity {
    /**
     * hideIcon starts false and is independent of the rows: setting it on the page object changes
     * no SpaceBean, since each row keeps its own hideIcon flag.
     */
    private boolean hideIcon = false;
    /**
     * The page-level interplay is a separate reference from each SpaceBean.interplay, and nothing
     * here keeps them in step.
     */
    private Interplay interplay;
    private DynamicInfo dynamicInfo;
    private String createTime;
    private String sortValue;
    /**
     * pagingParam and sortValue are opaque Strings to this class; it never builds or checks them,
     * so whatever was last set is returned unchanged.
     */
    private String pagingParam;
    /**
     * getRows and setRows pass the same list reference in and out, so edits a caller makes to the
     * returned list are visible to every other holder of this object; it stays null until setRows
     * is called.
     */
    private java.util.List<SpaceBean> rows;

    public String getCreateTime() {
        return createTime;
    }

    public DynamicInfo getDynamicInfo() {
        return dynamicInfo;
    }

    public Interplay getInterplay() {
        return interplay;
    }

    public String getPagingParam() {
        return pagingParam;
    }

    public java.util.List<SpaceBean> getRows() {
        return rows;
    }

    public String getSortValue() {
        return sortValue;
    }


    public boolean isHideIcon() {
        return hideIcon;
    }

    public void setHideIcon(boolean hideIcon) {
        this.hideIcon = hideIcon;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDynamicInfo(DynamicInfo dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
    }

    public void setInterplay(Interplay interplay) {
        this.interplay = interplay;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public void setRows(java.util.List<SpaceBean> rows) {
        this.rows = rows;
    }

    public void setSortValue(String sortValue) {
        this.sortValue = sortValue;
    }



    /**
     * A single row, with identifiers, text and references to several optional sub-objects, any of
     * which may be null; dynamicType is a plain String and nothing here ties its value to which
     * sub-objects are set.
     */
    public static class SpaceBean {
        private String createTime;
        private String userId;
        private String dynamicType;
        private String dynamicId;
        private String dynamicTitle;
        private String status;
        private MusicBean musicInfo;
        private Interplay interplay;
        /**
         * isAttention is text rather than a boolean, so its states are whatever String was stored,
         * and null means it was never set.
         */
        private String isAttention;
        private String dynamicContent;
        private PublishImageEntity imageInfo;
        private MsgCommentsEntity.UserInfo userInfo;
        private MusicAlbumEntity.MusicAlbumBean albumInfo;
        private ActionListEntity.ActionListBean activityInfo;
        /**
         * links is stored by reference like rows; getLinks returns that same list or null.
         */
        private java.util.List<LinkModel> links;
        /**
         * hideIcon and playing both start false and are plain per-row state; a caller that sets
         * playing on one row must clear it on the others itself, because no setter here reaches
         * another row.
         */
        private boolean hideIcon = false;
        private MsgLikeEntity.VideoInfo videoInfo;
        private boolean playing;

        public ActionListEntity.ActionListBean getActivityInfo() {
            return activityInfo;
        }

        public void setActivityInfo(ActionListEntity.ActionListBean activityInfo) {
            this.activityInfo = activityInfo;
        }

        public MusicAlbumEntity.MusicAlbumBean getAlbumInfo() {
            return albumInfo;
        }

        public void setAlbumInfo(MusicAlbumEntity.MusicAlbumBean albumInfo) {
            this.albumInfo = albumInfo;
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

        public String getDynamicTitle() {
            return dynamicTitle;
        }

        public String getDynamicType() {
            return dynamicType;
        }

        public PublishImageEntity getImageInfo() {
            return imageInfo;
        }

        public Interplay getInterplay() {
            return interplay;
        }

        public String getIsAttention() {
            return isAttention;
        }

        public java.util.List<LinkModel> getLinks() {
            return links;
        }

        public MusicBean getMusicInfo() {
            return musicInfo;
        }

        public String getStatus() {
            return status;
        }

        public String getUserId() {
            return userId;
        }

        public MsgCommentsEntity.UserInfo getUserInfo() {
            return userInfo;
        }

        public boolean isHideIcon() {
            return hideIcon;
        }

        public void setHideIcon(boolean hideIcon) {
            this.hideIcon = hideIcon;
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

        public void setDynamicTitle(String dynamicTitle) {
            this.dynamicTitle = dynamicTitle;
        }

        public void setDynamicType(String dynamicType) {
            this.dynamicType = dynamicType;
        }

        public void setImageInfo(PublishImageEntity imageInfo) {
            this.imageInfo = imageInfo;
        }

        public void setInterplay(Interplay interplay) {
            this.interplay = interplay;
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }

        public void setLinks(java.util.List<LinkModel> links) {
            this.links = links;
        }

        public void setMusicInfo(MusicBean musicInfo) {
            this.musicInfo = musicInfo;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserInfo(MsgCommentsEntity.UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public MsgLikeEntity.VideoInfo getVideoInfo() {
            return videoInfo;
        }

        public void setVideoInfo(MsgLikeEntity.VideoInfo videoInfo) {
            this.videoInfo = videoInfo;
        }

        public boolean isPlaying() {
            return playing;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }
    }

    /**
     * Interaction counters and like/collect flags, all Strings: raising a count means parsing it,
     * e.g. likeNum "12" becomes 13 through Integer.parseInt and is stored back as "13" with
     * setLikeNum; a null or non-numeric value makes parseInt throw.
     */
    public static class Interplay {
        private String shareNum;
        /**
         * isLike and isCollect are text flags; this class attaches no meaning to any value and
         * offers no boolean view of them.
         */
        private String isLike;
        private String playNum;
        private String collectNum;
        private String isCollect;
        private String commentNum;
        private String likeNum;

        public String getCollectNum() {
            return collectNum;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public String getIsLike() {
            return isLike;
        }

        public String getLikeNum() {
            return likeNum;
        }

        public String getPlayNum() {
            return playNum;
        }

        public String getShareNum() {
            return shareNum;
        }

        public void setCollectNum(String collectNum) {
            this.collectNum = collectNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        public void setPlayNum(String playNum) {
            this.playNum = playNum;
        }

        public void setShareNum(String shareNum) {
            this.shareNum = shareNum;
        }
    }

    /**
     * DynamicInfo repeats Interplay's counters inline next to content, image, video and links
     * instead of nesting an Interplay, so counts for this entry must be changed through its own
     * setters; changing an Interplay object elsewhere does not reach these fields.
     */
    public static class DynamicInfo {
        private String shareNum;
        private String isLike;
        private String collectNum;
        private String isCollect;
        private String commentNum;
        private String createTime;
        private String dynamicId;
        private String dynamicType;
        private String likeNum;
        private String dynamicContent;
        private PublishImageEntity imageInfo;
        private MsgLikeEntity.VideoInfo videoInfo;
        /**
         * This links list is a separate reference from any SpaceBean.links; setting one leaves the
         * other untouched.
         */
        private java.util.List<LinkModel> links;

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

        public PublishImageEntity getImageInfo() {
            return imageInfo;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public String getIsLike() {
            return isLike;
        }

        public String getLikeNum() {
            return likeNum;
        }

        public java.util.List<LinkModel> getLinks() {
            return links;
        }

        public String getShareNum() {
            return shareNum;
        }

        public MsgLikeEntity.VideoInfo getVideoInfo() {
            return videoInfo;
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

        public void setImageInfo(PublishImageEntity imageInfo) {
            this.imageInfo = imageInfo;
        }

        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        public void setLinks(java.util.List<LinkModel> links) {
            this.links = links;
        }

        public void setShareNum(String shareNum) {
            this.shareNum = shareNum;
        }

        public void setVideoInfo(MsgLikeEntity.VideoInfo videoInfo) {
            this.videoInfo = videoInfo;
        }
    }


}
