package com.fenvino.android.entity;

import java.util.List;
import java.io.Serializable;

public class BannerEntity implements Serializable {

    private String roomId;
    private String groupId;
    private String cover;
    private String pullUrl;
    private String pushUrl;
    private String anchorInfo;
    private String origi_title;
    private String appletType;
    private String appletId;
    private String url;
    private String param;
    private String imageInfo;
    private String dynamicInfo;
    private String musicInfo;
    private String resType;
    private String audioInfo;
    private String resId;
    private String resContent;
    private String dynamicUserInfo;
    private String userInfo;
    private String playNum;
    private String dynamicId;
    private String audioPath;
    private String coverPath;
    private String charge;
    private String trialDuration;
    private ActionBean action;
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
    private Image image;
    private String typeIdent;
    private String audioName;
    private String author;
    private String actionType;
    private String title;
    private String data;
    private String imagePath;
    private String stringExtra;
    private String isShow;
    private String path;
    private String text;
    private String clubUrl;
    private List<FoundEntity.FoundBean> rows;
    private String club;
    private String res;
    private List<BannerEntity> bannerList;
    private String bannerRound;
    private String adapter;
    private String indicatorSelectedColor;
    private String onBannerListener;
    private String holder;
    private String indicator;
    private String listener;
    private String goods;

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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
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

    public String getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(String imageInfo) {
        this.imageInfo = imageInfo;
    }

    public String getDynamicInfo() {
        return dynamicInfo;
    }

    public void setDynamicInfo(String dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
    }

    public String getMusicInfo() {
        return musicInfo;
    }

    public void setMusicInfo(String musicInfo) {
        this.musicInfo = musicInfo;
    }

    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public String getAudioInfo() {
        return audioInfo;
    }

    public void setAudioInfo(String audioInfo) {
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

    public String getDynamicUserInfo() {
        return dynamicUserInfo;
    }

    public void setDynamicUserInfo(String dynamicUserInfo) {
        this.dynamicUserInfo = dynamicUserInfo;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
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

    public ActionBean getAction() {
        return action;
    }

    public void setAction(ActionBean action) {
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

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public String getTypeIdent() {
        return typeIdent;
    }

    public void setTypeIdent(String typeIdent) {
        this.typeIdent = typeIdent;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getStringExtra() {
        return stringExtra;
    }

    public void setStringExtra(String stringExtra) {
        this.stringExtra = stringExtra;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getClubUrl() {
        return clubUrl;
    }

    public void setClubUrl(String clubUrl) {
        this.clubUrl = clubUrl;
    }

    public List<FoundEntity.FoundBean> getRows() {
        return rows;
    }

    public void setRows(List<FoundEntity.FoundBean> rows) {
        this.rows = rows;
    }

    public String getClub() {
        return club;
    }

    public void setClub(String club) {
        this.club = club;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public List<BannerEntity> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerEntity> bannerList) {
        this.bannerList = bannerList;
    }

    public String getBannerRound() {
        return bannerRound;
    }

    public void setBannerRound(String bannerRound) {
        this.bannerRound = bannerRound;
    }

    public String getAdapter() {
        return adapter;
    }

    public void setAdapter(String adapter) {
        this.adapter = adapter;
    }

    public String getIndicatorSelectedColor() {
        return indicatorSelectedColor;
    }

    public void setIndicatorSelectedColor(String indicatorSelectedColor) {
        this.indicatorSelectedColor = indicatorSelectedColor;
    }

    public String getOnBannerListener() {
        return onBannerListener;
    }

    public void setOnBannerListener(String onBannerListener) {
        this.onBannerListener = onBannerListener;
    }

    public String getHolder() {
        return holder;
    }

    public void setHolder(String holder) {
        this.holder = holder;
    }

    public String getIndicator() {
        return indicator;
    }

    public void setIndicator(String indicator) {
        this.indicator = indicator;
    }

    public String getListener() {
        return listener;
    }

    public void setListener(String listener) {
        this.listener = listener;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public static class ActionBean implements Serializable {
        private String param;
        private String path;
        private String coverPath;

        /** The song's audio, for a music banner. */
        public String getPath() {
            return path;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }
    }

    /**
     * The banner's picture, as the YC home banner reads it.
     */
    public static class Image implements Serializable {
        private String imagePath;

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
    }
}
