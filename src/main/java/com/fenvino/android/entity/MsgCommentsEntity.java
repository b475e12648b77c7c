package com.fenvino.android.entity;

import java.util.List;

import me.fenvino.android.entity.LinkModel;
import java.io.Serializable;

import me.fenvino.android.entity.LinkModel;

public class MsgCommentsEntity implements Serializable {

    private String pagingParam;
    private List<MsgCommentsBean> rows;

    public String getPagingParam() {
        return pagingParam;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public List<MsgCommentsBean> getRows() {
        return rows;
    }

    public void setRows(List<MsgCommentsBean> rows) {
        this.rows = rows;
    }

    public static class AudioInfo implements Serializable {

        private String audioPath;

        public String getAudioPath() {
            return audioPath;
        }

        public void setAudioPath(String audioPath) {
            this.audioPath = audioPath;
        }

        private String coverPath;

        public String getCoverPath() {
            return coverPath;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        private String lyrics;

        public String getLyrics() {
            return lyrics;
        }

        public void setLyrics(String lyrics) {
            this.lyrics = lyrics;
        }
    }

    public static class CommentInfo implements Serializable {

        private UserInfo userInfo;
        private String content;
        private String status;
        private String createTime;
        private String level;
        private UserInfo toUserInfo;
        private UserInfo fromUserInfo;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public UserInfo getToUserInfo() {
            return toUserInfo;
        }

        public void setToUserInfo(UserInfo toUserInfo) {
            this.toUserInfo = toUserInfo;
        }

        public UserInfo getFromUserInfo() {
            return fromUserInfo;
        }

        public void setFromUserInfo(UserInfo fromUserInfo) {
            this.fromUserInfo = fromUserInfo;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }

    public static class Cover implements Serializable {

        private String coverW;
        private String coverH;
        private String coverPath;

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

        public String getCoverPath() {
            return coverPath;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }
    }

    public static class ImageInfo implements Serializable {

        private String accountNickName;
        private String headAvatar;
        private String userId;
        private String imgW;
        private String imgH;
        private String url;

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

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getImgW() {
            return imgW;
        }

        public void setImgW(String imgW) {
            this.imgW = imgW;
        }

        public String getImgH() {
            return imgH;
        }

        public void setImgH(String imgH) {
            this.imgH = imgH;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        private List<ImageInfo> imgList;

        public List<ImageInfo> getImgList() {
            return imgList;
        }

        public void setImgList(List<ImageInfo> imgList) {
            this.imgList = imgList;
        }
    }

    public static class ImageThing implements Serializable {

        private List<ImageInfo> imgList;

        public List<ImageInfo> getImgList() {
            return imgList;
        }

        public void setImgList(List<ImageInfo> imgList) {
            this.imgList = imgList;
        }
    }

    /** The commented dynamic, as the message lists show and open it. */
    public static class DynamicInfo implements Serializable {

        private String dynamicId;
        private String userId;
        private String accountNickname;
        private String content;
        private List<LinkModel> links;
        private String publishTime;

        public String getDynamicId() {
            return dynamicId;
        }

        public String getUserId() {
            return userId;
        }

        public String getAccountNickname() {
            return accountNickname;
        }

        public String getContent() {
            return content;
        }

        public List<LinkModel> getLinks() {
            return links;
        }

        public String getPublishTime() {
            return publishTime;
        }
    }

    /** The song of a music dynamic; status tells whether it can still be played. */
    public static class MusicInfo implements Serializable {

        private String dynamicId;
        private String songName;
        private String singer;
        private String status;
        private String audioPath;
        private String coverPath;

        public String getDynamicId() {
            return dynamicId;
        }

        public String getSongName() {
            return songName;
        }

        public String getSinger() {
            return singer;
        }

        public String getStatus() {
            return status;
        }

        public String getAudioPath() {
            return audioPath;
        }

        public String getCoverPath() {
            return coverPath;
        }
    }

    public static class MsgCommentsBean implements Serializable {

        private String roomId;
        private String groupId;
        private Cover cover;
        private String pullUrl;
        private String pushUrl;
        private String anchorInfo;
        private String origi_title;
        private String appletType;
        private String appletId;
        private String url;
        private String param;
        private ImageInfo imageInfo;
        private DynamicInfo dynamicInfo;
        private MusicInfo musicInfo;
        private String resType;
        private AudioInfo audioInfo;
        private String resId;
        private String resContent;
        private UserInfo dynamicUserInfo;
        private UserInfo userInfo;
        private String playNum;
        private String dynamicId;
        private String audioPath;
        private String coverPath;
        private String charge;
        private String trialDuration;
        private String action;
        private String musicPath;
        private String singerName;
        private String songName;
        private String tribeId;
        private String setTop;
        private String status;
        private String setNotDisturb;
        private String tribeName;
        private String tribePic;
        private String entity;
        private CommentInfo replayCommentInfo;
        private CommentInfo commentInfo;
        private MusicInfo albumInfo;
        private VideoInfo videoInfo;
        private String likeNum;
        private String collectNum;
        private String totalCommentNum;
        private String browseNum;
        private String shareNum;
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

        public Cover getCover() {
            return cover;
        }

        public void setCover(Cover cover) {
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

        public ImageInfo getImageInfo() {
            return imageInfo;
        }

        public void setImageInfo(ImageInfo imageInfo) {
            this.imageInfo = imageInfo;
        }

        public DynamicInfo getDynamicInfo() {
            return dynamicInfo;
        }

        public void setDynamicInfo(DynamicInfo dynamicInfo) {
            this.dynamicInfo = dynamicInfo;
        }

        public MusicInfo getMusicInfo() {
            return musicInfo;
        }

        public void setMusicInfo(MusicInfo musicInfo) {
            this.musicInfo = musicInfo;
        }

        public String getResType() {
            return resType;
        }

        public void setResType(String resType) {
            this.resType = resType;
        }

        public AudioInfo getAudioInfo() {
            return audioInfo;
        }

        public void setAudioInfo(AudioInfo audioInfo) {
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

        public UserInfo getDynamicUserInfo() {
            return dynamicUserInfo;
        }

        public void setDynamicUserInfo(UserInfo dynamicUserInfo) {
            this.dynamicUserInfo = dynamicUserInfo;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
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

        public CommentInfo getReplayCommentInfo() {
            return replayCommentInfo;
        }

        public void setReplayCommentInfo(CommentInfo replayCommentInfo) {
            this.replayCommentInfo = replayCommentInfo;
        }

        public CommentInfo getCommentInfo() {
            return commentInfo;
        }

        public void setCommentInfo(CommentInfo commentInfo) {
            this.commentInfo = commentInfo;
        }

        public MusicInfo getAlbumInfo() {
            return albumInfo;
        }

        public void setAlbumInfo(MusicInfo albumInfo) {
            this.albumInfo = albumInfo;
        }

        public VideoInfo getVideoInfo() {
            return videoInfo;
        }

        public void setVideoInfo(VideoInfo videoInfo) {
            this.videoInfo = videoInfo;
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

    public static class UserInfo implements Serializable {

        private String userId;
        private String accountNickname;
        private IdentityEntity capacityInfo;
        private String headAvatar;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAccountNickname() {
            return accountNickname;
        }

        public void setAccountNickname(String accountNickname) {
            this.accountNickname = accountNickname;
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

        public void setHeadAvatar(String headAvatar) {
            this.headAvatar = headAvatar;
        }
    }

    public static class VideoInfo implements Serializable {

        private String path;
        private String coverPath;
        private String imgWidth;
        private String imgHeight;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public String getImgWidth() {
            return imgWidth;
        }

        public void setImgWidth(String imgWidth) {
            this.imgWidth = imgWidth;
        }

        public String getImgHeight() {
            return imgHeight;
        }

        public void setImgHeight(String imgHeight) {
            this.imgHeight = imgHeight;
        }
    }
}
