/*
 * Holds one page of a sectioned feed as plain mutable fields: a top-level Club block, a paging
 * flag, a sort value and a list of FoundBean sections. Each FoundBean has many optional slots.
 * Each slot is a small wrapper whose only state is a rows list of item objects such as
 * VideoEntity, MusicEntity or ActionInfo. No method computes, validates or copies anything: every
 * getter returns the stored reference, every setter replaces it, and fields stay null until set.
 * No call order is required, and every nested class is static, so it can be built without an outer
 * FoundEntity instance.
 */
package com.fenvino.android.entity;

import java.util.List;

import me.fenvino.android.entity.LinkModel;

/**
 * The top level of the page: rows are the sections in the order they were set, while isNext and
 * sortValue are only stored and returned, so any paging decision is made by the caller.
 */
public class FoundEntity {


    private Club club;
    /**
     * isNext is a String, not a boolean, so a caller testing it must compare text and handle null,
     * because the field stays null until setIsNext runs.
     */
    private String isNext;
    /**
     * The list is stored by reference, so adding, removing or sorting through the list returned by
     * getRows changes this entity's state directly.
     */
    private List<FoundBean> rows;
    /**
     * sortValue is kept exactly as set; nothing here parses it or uses it to order rows.
     */
    private String sortValue;


    public Club getClub() {
        return club;
    }

    public void setClub(Club club) {
        this.club = club;
    }

    public String getIsNext() {
        return isNext;
    }

    public void setIsNext(String isNext) {
        this.isNext = isNext;
    }

    public List<FoundBean> getRows() {
        return rows;
    }

    public void setRows(List<FoundBean> rows) {
        this.rows = rows;
    }

    public String getSortValue() {
        return sortValue;
    }

    public void setSortValue(String sortValue) {
        this.sortValue = sortValue;
    }

    /**
     * Inside FoundEntity the simple name Float resolves to this nested class instead of
     * java.lang.Float, so any numeric Float use inside this file must write java.lang.Float in
     * full.
     */
    public static class Float {

        /**
         * isShow is text like the other flags in this file; nothing here maps it to a visible or
         * hidden state.
         */
        private String isShow;
        private String path;
        private String text;
        private String url;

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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Club repeats Float's isShow, path and text fields but names its link clubUrl instead of url,
     * so code that reads one class cannot read the other by the same getter names.
     */
    public static class Club {

        private String clubUrl;
        private String isShow;
        private String path;
        private String text;

        public String getClubUrl() {
            return clubUrl;
        }

        public void setClubUrl(String clubUrl) {
            this.clubUrl = clubUrl;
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
    }

    /**
     * One page section with many optional slots. Plain setters neither clear the other slots nor
     * look at type, so any number of slots can be non-null at once, and nothing here decides which
     * slot a given section uses.
     */
    public static class FoundBean {

        /**
         * activity, endedActivity, progressActivity and startedActivity all use the Actions
         * wrapper, so their rows share the ActionInfo shape and differ only in which slot holds
         * them.
         */
        private Actions activity;
        private Applet applet;
        private Banner banner;

        private Actions endedActivity;
        /**
         * goods and match share the Goods wrapper, so the match slot also carries GoodEntity rows,
         * which hold only goodsPath.
         */
        private Goods goods;
        /**
         * isJump is text, not a boolean, and stays null until setIsJump runs.
         */
        private String isJump;
        private Goods match;
        private Music music;
        private String name;
        private News news;
        private Actions progressActivity;
        /**
         * qiyinActivity uses QiYinActs, whose rows are QiyinActivityBean, a different shape from
         * the ActionInfo rows in the other activity slots.
         */
        private QiYinActs qiyinActivity;
        private Actions startedActivity;
        private Topic topic;
        /**
         * tribe and tribeActivity share the Tribe wrapper, so both slots give TribeEntity rows.
         */
        private Tribe tribe;
        private Tribe tribeActivity;
        /**
         * type is free text; no method here compares it or ties it to the slot that is filled.
         */
        private String type;
        private Video video;
        private Watchs watching;

        public Actions getActivity() {
            return activity;
        }

        public void setActivity(Actions activity) {
            this.activity = activity;
        }

        public Applet getApplet() {
            return applet;
        }

        public void setApplet(Applet applet) {
            this.applet = applet;
        }

        public Banner getBanner() {
            return banner;
        }

        public void setBanner(Banner banner) {
            this.banner = banner;
        }

        public Actions getEndedActivity() {
            return endedActivity;
        }

        public void setEndedActivity(Actions endedActivity) {
            this.endedActivity = endedActivity;
        }

        public Goods getGoods() {
            return goods;
        }

        public void setGoods(Goods goods) {
            this.goods = goods;
        }

        public String getIsJump() {
            return isJump;
        }

        public void setIsJump(String isJump) {
            this.isJump = isJump;
        }

        public Goods getMatch() {
            return match;
        }

        public void setMatch(Goods match) {
            this.match = match;
        }

        public Music getMusic() {
            return music;
        }

        public void setMusic(Music music) {
            this.music = music;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public News getNews() {
            return news;
        }

        public void setNews(News news) {
            this.news = news;
        }

        public Actions getProgressActivity() {
            return progressActivity;
        }

        public void setProgressActivity(Actions progressActivity) {
            this.progressActivity = progressActivity;
        }

        public QiYinActs getQiyinActivity() {
            return qiyinActivity;
        }

        public void setQiyinActivity(QiYinActs qiyinActivity) {
            this.qiyinActivity = qiyinActivity;
        }

        public Actions getStartedActivity() {
            return startedActivity;
        }

        public void setStartedActivity(Actions startedActivity) {
            this.startedActivity = startedActivity;
        }

        public Topic getTopic() {
            return topic;
        }

        public void setTopic(Topic topic) {
            this.topic = topic;
        }

        public Tribe getTribe() {
            return tribe;
        }

        public void setTribe(Tribe tribe) {
            this.tribe = tribe;
        }

        public Tribe getTribeActivity() {
            return tribeActivity;
        }

        public void setTribeActivity(Tribe tribeActivity) {
            this.tribeActivity = tribeActivity;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }


        public Video getVideo() {
            return video;
        }

        public void setVideo(Video video) {
            this.video = video;
        }

        public Watchs getWatching() {
            return watching;
        }

        public void setWatching(Watchs watching) {
            this.watching = watching;
        }
    }

    /**
     * Video and the other wrappers that hold only a rows list have two empty states, a null
     * wrapper slot and a wrapper whose rows is null, and a reader has to check each one.
     */
    public static class Video {
        /**
         * getRows returns this same list object, so a caller that sorts or trims it changes the
         * stored rows.
         */
        private List<VideoEntity> rows;

        public List<VideoEntity> getRows() {
            return rows;
        }

        public void setRows(List<VideoEntity> rows) {
            this.rows = rows;
        }
    }

    public static class Music {
        private List<MusicEntity> rows;

        public List<MusicEntity> getRows() {
            return rows;
        }

        public void setRows(List<MusicEntity> rows) {
            this.rows = rows;
        }
    }

    public static class News {
        private List<NewsEntity> rows;

        public List<NewsEntity> getRows() {
            return rows;
        }

        public void setRows(List<NewsEntity> rows) {
            this.rows = rows;
        }
    }

    public static class Watchs {
        private List<WatchEntity> rows;

        public List<WatchEntity> getRows() {
            return rows;
        }

        public void setRows(List<WatchEntity> rows) {
            this.rows = rows;
        }
    }

    /**
     * Goods is the wrapper type for two FoundBean slots, goods and match.
     */
    public static class Goods {
        private List<GoodEntity> rows;

        public List<GoodEntity> getRows() {
            return rows;
        }

        public void setRows(List<GoodEntity> rows) {
            this.rows = rows;
        }

    }
    /**
     * rows has no private modifier. Classes in com.fenvino.android.entity can read or replace it
     * directly and bypass setRows.
     */
    public static class Tribe {
        List<TribeEntity> rows;

        public List<TribeEntity> getRows() {
            return rows;
        }

        public void setRows(List<TribeEntity> rows) {
            this.rows = rows;
        }
    }

    /**
     * Actions is the wrapper type for four FoundBean slots, so a change to its rows type changes
     * all of them.
     */
    public static class Actions {

        private List<ActionInfo> rows;

        public List<ActionInfo> getRows() {
            return rows;
        }

        public void setRows(List<ActionInfo> rows) {
            this.rows = rows;
        }
    }

    /**
     * One activity card in an Actions slot. Every scalar here is a String, so any numeric or
     * boolean use, such as of heatValue, isOfficial or liveStatus, needs parsing by the caller.
     */
    public static class ActionInfo {
        private String accountNickName;
        private String activityId;
        private String coverPath;
        private String headAvatar;
        private String heatValue;
        private String isOfficial;
        /**
         * joinButtonStatus and joinButtonText are set separately, so nothing keeps the label in
         * step with the status.
         */
        private String joinButtonStatus;
        private String joinButtonText;
        /**
         * joinInfo is stored as given, with no copy, no size limit and no null check, and
         * getJoinInfo returns that same list.
         */
        private List<UserInfo.UserBase> joinInfo;
        private String labelName;
        private String liveStatus;
        private String officialIcon;
        private String orgName;
        /**
         * sort is text, so ordering by it with String.compareTo is lexical: "10" comes before "9"
         * because '1' is less than '9', and numeric order needs parsing first.
         */
        private String sort;
        private String title;
        private String type;
        private String userId;

        public String getAccountNickName() {
            return accountNickName;
        }

        public String getActivityId() {
            return activityId;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public String getHeadAvatar() {
            return headAvatar;
        }

        public String getHeatValue() {
            return heatValue;
        }

        public String getIsOfficial() {
            return isOfficial;
        }

        public String getJoinButtonStatus() {
            return joinButtonStatus;
        }

        public String getJoinButtonText() {
            return joinButtonText;
        }

        public List<UserInfo.UserBase> getJoinInfo() {
            return joinInfo;
        }

        public String getLabelName() {
            return labelName;
        }

        public String getLiveStatus() {
            return liveStatus;
        }

        public String getOfficialIcon() {
            return officialIcon;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getSort() {
            return sort;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUserId() {
            return userId;
        }

        public void setAccountNickName(String accountNickName) {
            this.accountNickName = accountNickName;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public void setHeadAvatar(String headAvatar) {
            this.headAvatar = headAvatar;
        }

        public void setHeatValue(String heatValue) {
            this.heatValue = heatValue;
        }

        public void setIsOfficial(String isOfficial) {
            this.isOfficial = isOfficial;
        }

        public void setJoinButtonStatus(String joinButtonStatus) {
            this.joinButtonStatus = joinButtonStatus;
        }

        public void setJoinButtonText(String joinButtonText) {
            this.joinButtonText = joinButtonText;
        }

        public void setJoinInfo(List<UserInfo.UserBase> joinInfo) {
            this.joinInfo = joinInfo;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public void setLiveStatus(String liveStatus) {
            this.liveStatus = liveStatus;
        }

        public void setOfficialIcon(String officialIcon) {
            this.officialIcon = officialIcon;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * QiYinActs wraps only a rows list, like Actions, but its rows are QiyinActivityBean, not
     * ActionInfo.
     */
    public static class QiYinActs {

        private List<QiyinActivityBean> rows;

        public List<QiyinActivityBean> getRows() {
            return rows;
        }

        public void setRows(List<QiyinActivityBean> rows) {
            this.rows = rows;
        }
    }

    /**
     * One entry in a qiyinActivity slot: startTime is raw text with no date parsing here, and
     * banner is an ImageEntity object rather than a path string like url.
     */
    public static class QiyinActivityBean {
        private String activityType;
        private ImageEntity banner;
        private String dynamicId;
        private String startTime;
        private String title;
        private String url;

        public String getActivityType() {
            return activityType;
        }

        public void setActivityType(String activityType) {
            this.activityType = activityType;
        }

        public ImageEntity getBanner() {
            return banner;
        }

        public void setBanner(ImageEntity banner) {
            this.banner = banner;
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * rows reuses MyAppletsEntity.Applets, so any change to that type also changes the shape of
     * this section's items.
     */
    public static class Applet {
        private List<MyAppletsEntity.Applets> rows;

        public List<MyAppletsEntity.Applets> getRows() {
            return rows;
        }

        public void setRows(List<MyAppletsEntity.Applets> rows) {
            this.rows = rows;
        }
    }

    /**
     * Topic holds TopicEntity rows and nothing else.
     */
    public static class Topic {
        private List<TopicEntity> rows;

        public List<TopicEntity> getRows() {
            return rows;
        }

        public void setRows(List<TopicEntity> rows) {
            this.rows = rows;
        }

    }

    /**
     * Banner holds BannerEntity rows; WatchEntity also depends on BannerEntity through its nested
     * ActionBean.
     */
    public static class Banner {
        private List<BannerEntity> rows;

        public List<BannerEntity> getRows() {
            return rows;
        }

        public void setRows(List<BannerEntity> rows) {
            this.rows = rows;
        }
    }

    /**
     * One video item. coverW and coverH are text, so a caller sizing a cover must parse both, and
     * Integer.parseInt throws NumberFormatException on null or on text that is not digits.
     */
    public static class VideoEntity {

        private String coverH;
        private String coverUrl;
        private String coverW;
        private String dynamicContent;
        /**
         * dynamicId is also a field of MusicEntity, NewsEntity and QiyinActivityBean, so each item
         * type keeps its own copy of it as a String.
         */
        private String dynamicId;
        /**
         * links holds LinkModel from me.fenvino.android.entity, a different package root from this
         * file's com.fenvino.android.entity.
         */
        private List<LinkModel> links;
        /**
         * time is kept exactly as set, with no format or time zone applied here.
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

        public String getDynamicContent() {
            return dynamicContent;
        }

        public void setDynamicContent(String dynamicContent) {
            this.dynamicContent = dynamicContent;
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public List<LinkModel> getLinks() {
            return links;
        }

        public void setLinks(List<LinkModel> links) {
            this.links = links;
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
     * One tribe item. It has the same coverH, coverUrl and coverW text fields as VideoEntity, plus
     * goodsPath, the same field name as GoodEntity's only field.
     */
    public static class TribeEntity {

        private String coverH;
        private String coverUrl;
        private String coverW;
        private String goodsPath;
        /**
         * isJoin and isMember are separate text fields, so nothing here keeps them consistent with
         * each other.
         */
        private String isJoin;
        private String isMember;
        /**
         * toAllTribePage is text set on each item, not on the Tribe wrapper, so items in one list
         * can hold different values.
         */
        private String toAllTribePage;
        private String tribeClass;
        private String tribeId;
        private String tribeName;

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

        public String getGoodsPath() {
            return goodsPath;
        }

        public void setGoodsPath(String goodsPath) {
            this.goodsPath = goodsPath;
        }

        public String getIsJoin() {
            return isJoin;
        }

        public void setIsJoin(String isJoin) {
            this.isJoin = isJoin;
        }

        public String getIsMember() {
            return isMember;
        }

        public void setIsMember(String isMember) {
            this.isMember = isMember;
        }

        public String getToAllTribePage() {
            return toAllTribePage;
        }

        public void setToAllTribePage(String toAllTribePage) {
            this.toAllTribePage = toAllTribePage;
        }

        public String getTribeClass() {
            return tribeClass;
        }

        public void setTribeClass(String tribeClass) {
            this.tribeClass = tribeClass;
        }

        public String getTribeId() {
            return tribeId;
        }

        public void setTribeId(String tribeId) {
            this.tribeId = tribeId;
        }

        public String getTribeName() {
            return tribeName;
        }

        public void setTribeName(String tribeName) {
            this.tribeName = tribeName;
        }
    }

    /**
     * One music item; every field is a String, including playNum.
     */
    public static class MusicEntity {

        private String accountNickName;
        private String audioPath;
        private String coverPath;
        private String dynamicId;
        private String lyrics;
        private String orgName;
        /**
         * playNum is text, so counting a play, such as turning "99" into 100, means parsing,
         * adding and calling setPlayNum with the new text; nothing here updates it.
         */
        private String playNum;
        private String songName;
        private String userId;

        public String getAccountNickName() {
            return accountNickName;
        }

        public void setAccountNickName(String accountNickName) {
            this.accountNickName = accountNickName;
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

        public String getDynamicId() {
            return dynamicId;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public String getLyrics() {
            return lyrics;
        }

        public void setLyrics(String lyrics) {
            this.lyrics = lyrics;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getPlayNum() {
            return playNum;
        }

        public void setPlayNum(String playNum) {
            this.playNum = playNum;
        }

        public String getSongName() {
            return songName;
        }

        public void setSongName(String songName) {
            this.songName = songName;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * One news item. capacityInfo is its only non-String field, and it stays null until
     * setCapacityInfo runs.
     */
    public static class NewsEntity {

        private String accountNickName;
        /**
         * browseNum is text like playNum, so any arithmetic on it needs parsing first.
         */
        private String browseNum;
        private IdentityEntity capacityInfo;
        private String dynamicId;
        private String headAvatar;
        private String imgName;
        private String path;
        private String title;
        private String userId;

        public String getAccountNickName() {
            return accountNickName;
        }

        public void setAccountNickName(String accountNickName) {
            this.accountNickName = accountNickName;
        }

        public String getBrowseNum() {
            return browseNum;
        }

        public void setBrowseNum(String browseNum) {
            this.browseNum = browseNum;
        }

        public IdentityEntity getCapacityInfo() {
            return capacityInfo;
        }

        public void setCapacityInfo(IdentityEntity capacityInfo) {
            this.capacityInfo = capacityInfo;
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public String getHeadAvatar() {
            return headAvatar;
        }

        public void setHeadAvatar(String headAvatar) {
            this.headAvatar = headAvatar;
        }

        public String getImgName() {
            return imgName;
        }

        public void setImgName(String imgName) {
            this.imgName = imgName;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * One item in a watching slot. action reuses BannerEntity.ActionBean, and actionType is a
     * separate String beside it; they are set independently, and nothing here checks that they
     * agree.
     */
    public static class WatchEntity {

        private BannerEntity.ActionBean action;
        private String actionType;
        private String imagePath;
        /**
         * resId and site are only stored and returned; nothing here resolves them.
         */
        private String resId;
        private String site;
        private String title;

        public BannerEntity.ActionBean getAction() {
            return action;
        }

        public void setAction(BannerEntity.ActionBean action) {
            this.action = action;
        }

        public String getActionType() {
            return actionType;
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getResId() {
            return resId;
        }

        public void setResId(String resId) {
            this.resId = resId;
        }

        public String getSite() {
            return site;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Holds only goodsPath; both the goods and match slots of FoundBean end up as lists of this
     * class.
     */
    public static class GoodEntity {

        private String goodsPath;

        public String getGoodsPath() {
            return goodsPath;
        }

        public void setGoodsPath(String goodsPath) {
            this.goodsPath = goodsPath;
        }
    }

}
