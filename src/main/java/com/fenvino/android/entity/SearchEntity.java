/*
 * Holds one page of search results as plain fields: a paging token, a total, a view type, the
 * result rows and the sort options offered with them. Every value is kept exactly as set, and most
 * are strings, so counts, flags and times must be parsed by the caller. No accessor converts or
 * checks anything, except Rows.isCharge, which turns the charge string into a boolean. Rows is the
 * widest type and can nest UserInfo, DynamicInfo, VideoInfo and Cover objects, plus IdentityEntity
 * and ImageEntity values from this same package. SortEntity is also the element type that
 * SearchParam and SearchTabEntity hold, and SearchParam.setSortEntities may set its checked flag.
 */
package com.fenvino.android.entity;

import java.util.List;
import java.util.Map;

public class SearchEntity {
    /**
     * Kept as given; unlike SearchParam.getPagingParam, this getter applies no "0" fallback, so it
     * can return null or a blank string.
     */
    private String pagingParam;
    /**
     * Null until set; getRows returns this same list, so adding or removing through the returned
     * reference changes this object.
     */
    private List<Rows> rows;
    /**
     * A string rather than a number, so a caller must parse it before any arithmetic and handle
     * null or non-numeric text first.
     */
    private String total;
    private String viewType;

    public String getPagingParam() {
        return pagingParam;
    }

    public List<Rows> getRows() {
        return rows;
    }

    public String getTotal() {
        return total;
    }

    public String getViewType() {
        return viewType;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public void setRows(List<Rows> rows) {
        this.rows = rows;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    /**
     * Same element type as SearchTabEntity.sortList and SearchParam.sortEntities, so a list taken
     * from here can be passed to SearchParam.setSortEntities, which may mark its first element
     * checked.
     */
    private List<SortEntity> sortList;

    /**
     * Returns the stored list itself, so a checked flag changed through it is seen by every holder
     * of the same list.
     */
    public List<SortEntity> getSortList() {
        return sortList;
    }

    public void setSortList(List<SortEntity> sortList) {
        this.sortList = sortList;
    }

    /**
     * One sort choice made of a description string, a sort key and a checked flag.
     * SearchParam.getSortType returns the sortType of the first checked entry in its list, or of
     * the first entry when none is checked.
     */
    public static class SortEntity {
        private String sortDesc;
        private String sortType;
        /**
         * Starts false for each new instance; nothing here keeps only one entry checked, so
         * several can be true at once, and SearchParam.getSortType then takes the earliest one in
         * list order.
         */
        private boolean checked;

        public String getSortDesc() {
            return sortDesc;
        }

        public String getSortType() {
            return sortType;
        }

        public void setSortDesc(String sortDesc) {
            this.sortDesc = sortDesc;
        }

        public void setSortType(String sortType) {
            this.sortType = sortType;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * Plain assignment; clearing the flag on the other entries of the same list is left to the
         * caller.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * One search hit with a wide set of optional fields, each stored as given, so any of them may
     * be null. Flags such as isAttention, isMember, isOfficial, isReveal and isThumb are strings
     * with no boolean helper; only charge has one, isCharge.
     */
    public static class Rows {
        private String accountNickName;
        private String address;
        private String albumId;
        private String albumName;
        private String appletId;
        private String appletType;
        private String audioPath;
        /**
         * The list reference is kept as set, and getAvatarUrls hands back that same list.
         */
        private List<String> avatarUrls;
        /**
         * Same IdentityEntity type as UserInfo.capacityInfo; the two are separate fields, and
         * neither is filled from the other.
         */
        private IdentityEntity capacityInfo;
        /**
         * Raw string read by isCharge; getCharge still returns it unchanged, so callers can see
         * values other than "1".
         */
        private String charge;
        private Cover cover;
        private String coverPath;
        private String createTime;
        private String desc;
        private String dynamicId;
        /**
         * dynamicId and dynamicType exist both on Rows and inside DynamicInfo, and no code here
         * keeps the two copies in step.
         */
        private DynamicInfo dynamicInfo;
        private String dynamicType;
        private String endTime;
        private String fansCount;
        private String headAvatar;
        private String heat;
        private String icon;
        private String isAttention;
        private String isMember;
        private String isOfficial;
        private String isReveal;
        private String isThumb;
        private String labelName;
        private String memberNum;
        private String officialIcon;
        private String orgName;
        /**
         * The origi_ fields are separate from desc, singer, songName, title and tribeName; nothing
         * here copies values between the two sets.
         */
        private String origi_desc;
        private String origi_singer;
        private String origi_songName;
        private String origi_title;
        private String origi_tribeName;
        /**
         * getPalyNum and setPalyNum take their names from this field, so renaming it changes the
         * accessor names that callers use.
         */
        private String palyNum;
        /**
         * Untyped map stored by reference; values come out as Object, and whoever reads them must
         * cast each one to the expected type.
         */
        private Map<String, Object> param;
        /**
         * An ImageEntity object; posterType is a separate string, and nothing here ties the two
         * together.
         */
        private ImageEntity poster;
        private String posterType;
        private String singer;
        private String songName;
        private String startTime;
        private String thumbNum;
        private String title;
        private String totalCommentNum;
        private String trialDuration;
        private String tribeClass;
        private String tribeDesc;
        private String tribeId;
        private String tribeName;
        private String tribePic;
        private String type;
        private String url;
        private String used;
        private String userId;
        /**
         * UserInfo repeats accountNickName, headAvatar, orgName, userId and capacityInfo, which
         * Rows also has; the nested copy and the row's own fields are set independently.
         */
        private UserInfo userInfo;
        /**
         * May be null; VideoInfo and Cover are distinct types even though both carry coverUrl,
         * coverW and coverH.
         */
        private VideoInfo videoInfo;

        public String getAccountNickName() {
            return accountNickName;
        }

        public String getAddress() {
            return address;
        }

        public String getAlbumId() {
            return albumId;
        }

        public String getAlbumName() {
            return albumName;
        }

        public String getAppletId() {
            return appletId;
        }

        public String getAppletType() {
            return appletType;
        }

        public String getAudioPath() {
            return audioPath;
        }

        public List<String> getAvatarUrls() {
            return avatarUrls;
        }

        public IdentityEntity getCapacityInfo() {
            return capacityInfo;
        }

        public String getCharge() {
            return charge;
        }

        public Cover getCover() {
            return cover;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDesc() {
            return desc;
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public DynamicInfo getDynamicInfo() {
            return dynamicInfo;
        }

        public String getDynamicType() {
            return dynamicType;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getFansCount() {
            return fansCount;
        }

        public String getHeadAvatar() {
            return headAvatar;
        }

        public String getHeat() {
            return heat;
        }

        public String getIcon() {
            return icon;
        }

        public String getIsAttention() {
            return isAttention;
        }

        public String getIsMember() {
            return isMember;
        }

        public String getIsOfficial() {
            return isOfficial;
        }

        public String getIsReveal() {
            return isReveal;
        }

        public String getIsThumb() {
            return isThumb;
        }

        public String getLabelName() {
            return labelName;
        }

        public String getMemberNum() {
            return memberNum;
        }

        public String getOfficialIcon() {
            return officialIcon;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getOrigi_desc() {
            return origi_desc;
        }

        public String getOrigi_singer() {
            return origi_singer;
        }

        public String getOrigi_songName() {
            return origi_songName;
        }

        public String getOrigi_title() {
            return origi_title;
        }

        public String getOrigi_tribeName() {
            return origi_tribeName;
        }

        public String getPalyNum() {
            return palyNum;
        }

        public Map<String, Object> getParam() {
            return param;
        }

        public ImageEntity getPoster() {
            return poster;
        }

        public String getPosterType() {
            return posterType;
        }

        public String getSinger() {
            return singer;
        }

        public String getSongName() {
            return songName;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getThumbNum() {
            return thumbNum;
        }

        public String getTitle() {
            return title;
        }

        public String getTotalCommentNum() {
            return totalCommentNum;
        }

        public String getTrialDuration() {
            return trialDuration;
        }

        public String getTribeClass() {
            return tribeClass;
        }

        public String getTribeDesc() {
            return tribeDesc;
        }

        public String getTribeId() {
            return tribeId;
        }

        public String getTribeName() {
            return tribeName;
        }

        public String getTribePic() {
            return tribePic;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getUsed() {
            return used;
        }

        public String getUserId() {
            return userId;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public VideoInfo getVideoInfo() {
            return videoInfo;
        }

        /**
         * True only for the exact string "1"; null, "0", " 1" and "true" all give false. Calling
         * equals on the literal means a null charge gives false instead of throwing.
         */
        public boolean isCharge() {
            return "1".equals(charge);
        }

        public void setAccountNickName(String accountNickName) {
            this.accountNickName = accountNickName;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }

        public void setAlbumName(String albumName) {
            this.albumName = albumName;
        }

        public void setAppletId(String appletId) {
            this.appletId = appletId;
        }

        public void setAppletType(String appletType) {
            this.appletType = appletType;
        }

        public void setAudioPath(String audioPath) {
            this.audioPath = audioPath;
        }

        public void setAvatarUrls(List<String> avatarUrls) {
            this.avatarUrls = avatarUrls;
        }

        public void setCapacityInfo(IdentityEntity capacityInfo) {
            this.capacityInfo = capacityInfo;
        }

        public void setCharge(String charge) {
            this.charge = charge;
        }

        public void setCover(Cover cover) {
            this.cover = cover;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public void setDynamicInfo(DynamicInfo dynamicInfo) {
            this.dynamicInfo = dynamicInfo;
        }

        public void setDynamicType(String dynamicType) {
            this.dynamicType = dynamicType;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setFansCount(String fansCount) {
            this.fansCount = fansCount;
        }

        public void setHeadAvatar(String headAvatar) {
            this.headAvatar = headAvatar;
        }

        public void setHeat(String heat) {
            this.heat = heat;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }

        public void setIsMember(String isMember) {
            this.isMember = isMember;
        }

        public void setIsOfficial(String isOfficial) {
            this.isOfficial = isOfficial;
        }

        public void setIsReveal(String isReveal) {
            this.isReveal = isReveal;
        }

        public void setIsThumb(String isThumb) {
            this.isThumb = isThumb;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public void setMemberNum(String memberNum) {
            this.memberNum = memberNum;
        }

        public void setOfficialIcon(String officialIcon) {
            this.officialIcon = officialIcon;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public void setOrigi_desc(String origi_desc) {
            this.origi_desc = origi_desc;
        }

        public void setOrigi_singer(String origi_singer) {
            this.origi_singer = origi_singer;
        }

        public void setOrigi_songName(String origi_songName) {
            this.origi_songName = origi_songName;
        }

        public void setOrigi_title(String origi_title) {
            this.origi_title = origi_title;
        }

        public void setOrigi_tribeName(String origi_tribeName) {
            this.origi_tribeName = origi_tribeName;
        }

        public void setPalyNum(String palyNum) {
            this.palyNum = palyNum;
        }

        public void setParam(Map<String, Object> param) {
            this.param = param;
        }

        public void setPoster(ImageEntity poster) {
            this.poster = poster;
        }

        public void setPosterType(String posterType) {
            this.posterType = posterType;
        }

        public void setSinger(String singer) {
            this.singer = singer;
        }

        public void setSongName(String songName) {
            this.songName = songName;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setThumbNum(String thumbNum) {
            this.thumbNum = thumbNum;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotalCommentNum(String totalCommentNum) {
            this.totalCommentNum = totalCommentNum;
        }

        public void setTrialDuration(String trialDuration) {
            this.trialDuration = trialDuration;
        }

        public void setTribeClass(String tribeClass) {
            this.tribeClass = tribeClass;
        }

        public void setTribeDesc(String tribeDesc) {
            this.tribeDesc = tribeDesc;
        }

        public void setTribeId(String tribeId) {
            this.tribeId = tribeId;
        }

        public void setTribeName(String tribeName) {
            this.tribeName = tribeName;
        }

        public void setTribePic(String tribePic) {
            this.tribePic = tribePic;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUsed(String used) {
            this.used = used;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public void setVideoInfo(VideoInfo videoInfo) {
            this.videoInfo = videoInfo;
        }
    }

    /**
     * Nested user details for a row: the same name, avatar, organisation name, user id and
     * capacity fields as Rows, plus orgId. All are stored and returned as given.
     */
    public static class UserInfo {
        private String accountNickName;
        private IdentityEntity capacityInfo;
        private String headAvatar;
        private String orgId;
        private String orgName;
        private String userId;

        public String getAccountNickName() {
            return accountNickName;
        }

        public IdentityEntity getCapacityInfo() {
            return capacityInfo;
        }

        public String getHeadAvatar() {
            return headAvatar;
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

        public void setCapacityInfo(IdentityEntity capacityInfo) {
            this.capacityInfo = capacityInfo;
        }

        public void setHeadAvatar(String headAvatar) {
            this.headAvatar = headAvatar;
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
     * Nested record of content, id, type, push time and title, all strings; pushTime is not parsed
     * here, so its format is whatever was set.
     */
    public static class DynamicInfo {
        private String content;
        private String dynamicId;
        private String dynamicType;
        private String pushTime;
        private String title;

        public String getContent() {
            return content;
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public String getDynamicType() {
            return dynamicType;
        }

        public String getPushTime() {
            return pushTime;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public void setDynamicType(String dynamicType) {
            this.dynamicType = dynamicType;
        }

        public void setPushTime(String pushTime) {
            this.pushTime = pushTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * coverW and coverH are strings, so a caller that needs them as sizes must parse both and
     * handle null or non-numeric values first.
     */
    public static class VideoInfo {
        private String coverH;
        private String coverUrl;
        private String coverW;
        /**
         * Kept as an unparsed string, like every other field of this type.
         */
        private String time;
        private String url;

        public String getCoverH() {
            return coverH;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getCoverW() {
            return coverW;
        }

        public String getTime() {
            return time;
        }

        public String getUrl() {
            return url;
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

        public void setTime(String time) {
            this.time = time;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Has the same three cover fields as VideoInfo plus duration and path, but it is a separate
     * type, so neither can be used where the other is expected.
     */
    public static class Cover {
        private String coverH;
        private String coverUrl;
        private String coverW;
        /**
         * A string; parse before using it as a number.
         */
        private String duration;
        private String path;

        public String getCoverH() {
            return coverH;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getCoverW() {
            return coverW;
        }

        public String getDuration() {
            return duration;
        }

        public String getPath() {
            return path;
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

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
