/*
 * Holds one page of results: a paging string plus a list of MsgLikeBean rows. Each row is a flat
 * set of string fields and nested info objects; most of those objects are typed by classes nested
 * in MsgCommentsEntity, and VideoInfo, declared here, serves for both the cover and the video. The
 * classes only store and hand back references: no method validates, parses, copies or converts a
 * value. Every field is a reference type, so each getter returns null until its setter has run.
 * All three classes implement Serializable, so writing a row with java.io serialization succeeds
 * only if each non-null nested object, including the MsgCommentsEntity types and LinkModel, is
 * Serializable too.
 */
package com.fenvino.android.entity;

import java.util.List;
import java.io.Serializable;

import me.fenvino.android.entity.LinkModel;

/**
 * Outer page wrapper. Its two fields are independent, so a page may carry rows with a null
 * pagingParam, or a paging string with null rows.
 */
public class MsgLikeEntity implements Serializable {

    /**
     * Kept as an opaque string; nothing here reads or builds it, so its format is whatever the
     * setter was given.
     */
    private String pagingParam;
    /**
     * Null until setRows runs, and an empty list is a different state from null, so callers that
     * iterate must check for null first.
     */
    private List<MsgLikeBean> rows;

    public String getPagingParam() {
        return pagingParam;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public List<MsgLikeBean> getRows() {
        return rows;
    }

    /**
     * Stores the caller's list reference without copying, so later adds or removes on that list
     * show through getRows, and every caller gets the same list object back.
     */
    public void setRows(List<MsgLikeBean> rows) {
        this.rows = rows;
    }

    /**
     * One row. No constructor or method here requires any of its many fields to be set, so each
     * may be null.
     */
    public static class MsgLikeBean implements Serializable {

        private String roomId;
        private String groupId;
        /**
         * Same VideoInfo type as videoInfo below, but a separate field: setting one never changes
         * the other.
         */
        private VideoInfo cover;
        private String pullUrl;
        private String pushUrl;
        /**
         * A plain string, not a UserInfo object like the user fields further down, so any
         * structure inside it is not parsed here.
         */
        private String anchorInfo;
        private String origi_title;
        private String appletType;
        private String appletId;
        private String url;
        private String param;
        /**
         * The nested info types come from MsgCommentsEntity, so changing those classes changes the
         * shape of these rows as well.
         */
        private MsgCommentsEntity.ImageInfo imageInfo;
        private MsgCommentsEntity.DynamicInfo dynamicInfo;
        private MsgCommentsEntity.MusicInfo musicInfo;
        /**
         * Held as text, and nothing in this class checks it against the info objects, so a row may
         * carry a resType with any mix of imageInfo, musicInfo, audioInfo or videoInfo set or
         * null.
         */
        private String resType;
        private MsgCommentsEntity.AudioInfo audioInfo;
        private String resId;
        private String resContent;
        /**
         * Three fields share the UserInfo type: dynamicUserInfo, userInfo and thumbUserInfo each
         * hold their own reference, and the class never fills one from another.
         */
        private MsgCommentsEntity.UserInfo dynamicUserInfo;
        private MsgCommentsEntity.UserInfo userInfo;
        /**
         * Counts such as playNum are strings, so a caller doing arithmetic must parse them;
         * Integer.parseInt throws NumberFormatException on null or on text like "abc".
         */
        private String playNum;
        private String dynamicId;
        private String audioPath;
        private String coverPath;
        /**
         * charge and trialDuration are strings too, so any numeric comparison against them needs
         * an explicit parse that handles null.
         */
        private String charge;
        private String trialDuration;
        private String action;
        private String musicPath;
        private String singerName;
        private String songName;
        private String tribeId;
        /**
         * setTop, status and setNotDisturb are text flags. Their getters are getSetTop and
         * getSetNotDisturb, following the get-plus-field-name pattern even though the field name
         * already starts with set.
         */
        private String setTop;
        private String status;
        private String setNotDisturb;
        private String tribeName;
        private String tribePic;
        private String entity;
        private VideoInfo videoInfo;
        private MsgCommentsEntity.UserInfo thumbUserInfo;
        /**
         * Stored as received text, with no date parsing or time zone handling here, so sorting by
         * it compares strings unless a caller parses it first.
         */
        private String createTime;
        private MsgCommentsEntity.CommentInfo commentInfo;
        /**
         * LinkModel is imported from me.fenvino.android.entity, a different root package from this
         * class's com.fenvino.android.entity.
         */
        private List<LinkModel> links;
        /**
         * Typed MusicInfo, the same class as musicInfo, yet stored in its own field.
         */
        private MsgCommentsEntity.MusicInfo albumInfo;
        /**
         * likeNum through shareNum are string counters. As with playNum, adding one to a count
         * means parsing it: "41" gives 41, plus 1, then setLikeNum stores "42" back.
         */
        private String likeNum;
        private String collectNum;
        private String totalCommentNum;
        private String browseNum;
        private String shareNum;
        /**
         * isAttention, isLike, isCollect and isReveal are strings rather than booleans and start
         * null. Calling equals on a literal rather than on the field returns false for null
         * instead of throwing NullPointerException.
         */
        private String isAttention;
        private String isLike;
        private String isCollect;
        private String isReveal;

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public VideoInfo getCover() {
            return cover;
        }

        /**
         * Stores the reference as given, so later changes to that VideoInfo object are visible
         * through getCover.
         */
        public void setCover(VideoInfo cover) {
            this.cover = cover;
        }

        public String getPullUrl() {
            return pullUrl;
        }

        public void setPullUrl(String pullUrl) {
            this.pullUrl = pullUrl;
        }

        public String getPushUrl() {
            return pushUrl;
        }

        public void setPushUrl(String pushUrl) {
            this.pushUrl = pushUrl;
        }

        public String getAnchorInfo() {
            return anchorInfo;
        }

        public void setAnchorInfo(String anchorInfo) {
            this.anchorInfo = anchorInfo;
        }

        public String getOrigi_title() {
            return origi_title;
        }

        public void setOrigi_title(String origi_title) {
            this.origi_title = origi_title;
        }

        public String getAppletType() {
            return appletType;
        }

        public void setAppletType(String appletType) {
            this.appletType = appletType;
        }

        public String getAppletId() {
            return appletId;
        }

        public void setAppletId(String appletId) {
            this.appletId = appletId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public MsgCommentsEntity.ImageInfo getImageInfo() {
            return imageInfo;
        }

        public void setImageInfo(MsgCommentsEntity.ImageInfo imageInfo) {
            this.imageInfo = imageInfo;
        }

        public MsgCommentsEntity.DynamicInfo getDynamicInfo() {
            return dynamicInfo;
        }

        public void setDynamicInfo(MsgCommentsEntity.DynamicInfo dynamicInfo) {
            this.dynamicInfo = dynamicInfo;
        }

        public MsgCommentsEntity.MusicInfo getMusicInfo() {
            return musicInfo;
        }

        public void setMusicInfo(MsgCommentsEntity.MusicInfo musicInfo) {
            this.musicInfo = musicInfo;
        }

        public String getResType() {
            return resType;
        }

        public void setResType(String resType) {
            this.resType = resType;
        }

        public MsgCommentsEntity.AudioInfo getAudioInfo() {
            return audioInfo;
        }

        public void setAudioInfo(MsgCommentsEntity.AudioInfo audioInfo) {
            this.audioInfo = audioInfo;
        }

        public String getResId() {
            return resId;
        }

        public void setResId(String resId) {
            this.resId = resId;
        }

        public String getResContent() {
            return resContent;
        }

        public void setResContent(String resContent) {
            this.resContent = resContent;
        }

        public MsgCommentsEntity.UserInfo getDynamicUserInfo() {
            return dynamicUserInfo;
        }

        public void setDynamicUserInfo(MsgCommentsEntity.UserInfo dynamicUserInfo) {
            this.dynamicUserInfo = dynamicUserInfo;
        }

        public MsgCommentsEntity.UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(MsgCommentsEntity.UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public String getPlayNum() {
            return playNum;
        }

        public void setPlayNum(String playNum) {
            this.playNum = playNum;
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public String getAudioPath() {
            return audioPath;
        }

        public void setAudioPath(String audioPath) {
            this.audioPath = audioPath;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public String getCharge() {
            return charge;
        }

        public void setCharge(String charge) {
            this.charge = charge;
        }

        public String getTrialDuration() {
            return trialDuration;
        }

        public void setTrialDuration(String trialDuration) {
            this.trialDuration = trialDuration;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getMusicPath() {
            return musicPath;
        }

        public void setMusicPath(String musicPath) {
            this.musicPath = musicPath;
        }

        public String getSingerName() {
            return singerName;
        }

        public void setSingerName(String singerName) {
            this.singerName = singerName;
        }

        public String getSongName() {
            return songName;
        }

        public void setSongName(String songName) {
            this.songName = songName;
        }

        public String getTribeId() {
            return tribeId;
        }

        public void setTribeId(String tribeId) {
            this.tribeId = tribeId;
        }

        public String getSetTop() {
            return setTop;
        }

        public void setSetTop(String setTop) {
            this.setTop = setTop;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getSetNotDisturb() {
            return setNotDisturb;
        }

        public void setSetNotDisturb(String setNotDisturb) {
            this.setNotDisturb = setNotDisturb;
        }

        public String getTribeName() {
            return tribeName;
        }

        public void setTribeName(String tribeName) {
            this.tribeName = tribeName;
        }

        public String getTribePic() {
            return tribePic;
        }

        public void setTribePic(String tribePic) {
            this.tribePic = tribePic;
        }

        public String getEntity() {
            return entity;
        }

        public void setEntity(String entity) {
            this.entity = entity;
        }

        public VideoInfo getVideoInfo() {
            return videoInfo;
        }

        public void setVideoInfo(VideoInfo videoInfo) {
            this.videoInfo = videoInfo;
        }

        public MsgCommentsEntity.UserInfo getThumbUserInfo() {
            return thumbUserInfo;
        }

        public void setThumbUserInfo(MsgCommentsEntity.UserInfo thumbUserInfo) {
            this.thumbUserInfo = thumbUserInfo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public MsgCommentsEntity.CommentInfo getCommentInfo() {
            return commentInfo;
        }

        public void setCommentInfo(MsgCommentsEntity.CommentInfo commentInfo) {
            this.commentInfo = commentInfo;
        }

        public List<LinkModel> getLinks() {
            return links;
        }

        /**
         * Like setRows, keeps the caller's list without copying it.
         */
        public void setLinks(List<LinkModel> links) {
            this.links = links;
        }

        public MsgCommentsEntity.MusicInfo getAlbumInfo() {
            return albumInfo;
        }

        public void setAlbumInfo(MsgCommentsEntity.MusicInfo albumInfo) {
            this.albumInfo = albumInfo;
        }

        public String getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        public String getCollectNum() {
            return collectNum;
        }

        public void setCollectNum(String collectNum) {
            this.collectNum = collectNum;
        }

        public String getTotalCommentNum() {
            return totalCommentNum;
        }

        public void setTotalCommentNum(String totalCommentNum) {
            this.totalCommentNum = totalCommentNum;
        }

        public String getBrowseNum() {
            return browseNum;
        }

        public void setBrowseNum(String browseNum) {
            this.browseNum = browseNum;
        }

        public String getShareNum() {
            return shareNum;
        }

        public void setShareNum(String shareNum) {
            this.shareNum = shareNum;
        }

        public String getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }

        public String getIsLike() {
            return isLike;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }

        public String getIsReveal() {
            return isReveal;
        }

        public void setIsReveal(String isReveal) {
            this.isReveal = isReveal;
        }
    }

    /**
     * Shared by cover and videoInfo: five strings with plain getters and setters and no checks.
     */
    public static class VideoInfo implements Serializable {

        /**
         * time is text; nothing here converts it to a duration or a number.
         */
        private String time;
        private String url;
        private String coverUrl;
        /**
         * coverW and coverH are strings, so to get an aspect ratio a caller parses both: "720" and
         * "1280" give 720f / 1280f = 0.5625. The caller must also guard against null or a zero
         * height before dividing.
         */
        private String coverW;
        private String coverH;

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

        public String getCoverH() {
            return coverH;
        }

        public void setCoverH(String coverH) {
            this.coverH = coverH;
        }
    }
}
