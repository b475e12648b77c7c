/*
 * Plain data holders for one dynamic record and the objects nested in it, with almost no logic of
 * their own. MainRecycDataEntity pairs a DynamicInfoBean with an isPlay flag. The bean holds its
 * post fields, its author (UserInfoBean), comments, images, video, options and top entries. Counts
 * and yes/no flags are all kept as Strings, so any arithmetic or test is left to callers. Only
 * VideoInfoBean.isHorizontal computes anything, and only ImageBean can go through an Android
 * Parcel. The localInsertion field reaches into MainRecycEntity, so one record can also carry an
 * insertion block from a list response.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.entity.LinkModel;
import me.fenvino.android.utils.StringUtils;

/**
 * Wraps one DynamicInfoBean together with a playback flag that sits outside the bean, so the flag
 * can change without touching the record's own fields.
 */
public class MainRecycDataEntity {
    /**
     * Stays null until setDynamicInfo is called; the getter does no null check, so callers must
     * handle a wrapper that was never filled.
     */
    private DynamicInfoBean dynamicInfo;
    /**
     * Starts false on every new wrapper and changes only through setPlay; nothing in this class
     * ties it to videoInfo or lfullScreen.
     */
    private boolean isPlay = false;

    public DynamicInfoBean getDynamicInfo() {
        return dynamicInfo;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setDynamicInfo(DynamicInfoBean dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    /**
     * The record itself; every getter returns the stored object or list directly, so a caller that
     * changes a returned list also changes this bean.
     */
    public static class DynamicInfoBean {
        private String browseNum;
        private String collectNum;
        /**
         * Holds the comments themselves, while commentNum and totalCommentNum are separate strings
         * that no code here keeps in step with this list's size.
         */
        private List<CommentBean> comment;
        private String commentNum;
        /**
         * Uses the Cover type declared in MsgCommentsEntity rather than one from this file.
         */
        private MsgCommentsEntity.Cover cover;
        private String createTime;
        private String dynamicContent;
        private String dynamicId;
        private String dynamicTitle;
        private String dynamicType;
        /**
         * Declared as ArrayList rather than List, and its elements are Parcelable, which is the
         * form Bundle.putParcelableArrayList takes.
         */
        private ArrayList<ImageBean> imgList;
        /**
         * These is* flags stay as raw Strings; nothing here parses them, so callers must compare
         * the text they expect.
         */
        private String isAttention;
        private String isCollect;
        private String isLike;
        private String isOption;
        private String isReveal;
        private String isTop;
        private String likeNum;
        private String shareNum;
        private String totalCommentNum;
        private UserInfoBean userInfo;
        private VideoInfoBean videoInfo;
        /**
         * TopBean, like OptionBean below, is declared on the outer class, not inside
         * DynamicInfoBean, and is reached here through the enclosing scope.
         */
        private List<TopBean> topData;
        private String shareId;
        private String recommendInfo;
        private List<OptionBean> option;
        private List<LinkModel> links;
        /**
         * Typed with MainRecycEntity.Insertion, so a single record can also carry a whole
         * insertion block: its type, position, data list and topic pages.
         */
        private MainRecycEntity.Insertion localInsertion;


        public String getBrowseNum() {
            return browseNum;
        }

        public String getCollectNum() {
            return collectNum;
        }

        public List<CommentBean> getComment() {
            return comment;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public MsgCommentsEntity.Cover getCover() {
            return cover;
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

        /**
         * Returns the same ArrayList that setImgList stored, or null if it was never set.
         */
        public ArrayList<ImageBean> getImgList() {
            return imgList;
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

        public String getIsOption() {
            return isOption;
        }

        public String getIsReveal() {
            return isReveal;
        }

        public String getIsTop() {
            return isTop;
        }

        public String getLikeNum() {
            return likeNum;
        }

        public String getShareNum() {
            return shareNum;
        }

        public String getTotalCommentNum() {
            return totalCommentNum;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public VideoInfoBean getVideoInfo() {
            return videoInfo;
        }

        public void setBrowseNum(String browseNum) {
            this.browseNum = browseNum;
        }

        public void setCollectNum(String collectNum) {
            this.collectNum = collectNum;
        }

        public void setComment(List<CommentBean> comment) {
            this.comment = comment;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public void setCover(MsgCommentsEntity.Cover cover) {
            this.cover = cover;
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

        public void setImgList(ArrayList<ImageBean> imgList) {
            this.imgList = imgList;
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

        public void setIsOption(String isOption) {
            this.isOption = isOption;
        }

        public void setIsReveal(String isReveal) {
            this.isReveal = isReveal;
        }

        public void setIsTop(String isTop) {
            this.isTop = isTop;
        }

        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        public void setShareNum(String shareNum) {
            this.shareNum = shareNum;
        }

        public void setTotalCommentNum(String totalCommentNum) {
            this.totalCommentNum = totalCommentNum;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public void setVideoInfo(VideoInfoBean videoInfo) {
            this.videoInfo = videoInfo;
        }

        public List<TopBean> getTopData() {
            return topData;
        }

        public void setTopData(List<TopBean> topData) {
            this.topData = topData;
        }

        public String getShareId() {
            return shareId;
        }

        public void setShareId(String shareId) {
            this.shareId = shareId;
        }

        public String getRecommendInfo() {
            return recommendInfo;
        }

        public void setRecommendInfo(String recommendInfo) {
            this.recommendInfo = recommendInfo;
        }

        public List<OptionBean> getOption() {
            return option;
        }

        public void setOption(List<OptionBean> option) {
            this.option = option;
        }

        public List<LinkModel> getLinks() {
            return links;
        }

        public void setLinks(List<LinkModel> links) {
            this.links = links;
        }

        public MainRecycEntity.Insertion getLocalInsertion() {
            return localInsertion;
        }

        public void setLocalInsertion(MainRecycEntity.Insertion localInsertion) {
            this.localInsertion = localInsertion;
        }

        /**
         * Author data for the record; the nickname, avatar, userId and capacityInfo fields match
         * those in MainRecycEntity.InsertionInfo, but no code here copies values between the two.
         */
        public static class UserInfoBean {

            private String accountNickName;
            private String headAvatar;
            private String resId;
            private String userId;
            private String orgId;
            private String orgName;
            /**
             * An IdentityEntity, a type that is not part of these files; this bean only stores and
             * returns it.
             */
            private IdentityEntity capacityInfo;
            public String getAccountNickName() {
                return accountNickName;
            }

            public String getHeadAvatar() {
                return headAvatar;
            }

            public String getResId() {
                return resId;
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

            public void setResId(String resId) {
                this.resId = resId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public IdentityEntity getCapacityInfo() {
                return capacityInfo;
            }

            public void setCapacityInfo(IdentityEntity capacityInfo) {
                this.capacityInfo = capacityInfo;
            }

            public String getOrgId() {
                return orgId;
            }

            public void setOrgId(String orgId) {
                this.orgId = orgId;
            }

            public String getOrgName() {
                return orgName;
            }

            public void setOrgName(String orgName) {
                this.orgName = orgName;
            }
        }

        /**
         * One comment on the record; num is the only int field in these beans, so it reads 0, not
         * null, when never set.
         */
        public static class CommentBean {

            private String commentId;
            private String content;
            private String level;
            private String nickName;
            private int num;
            private String parentId;
            private String resId;
            private String userId;

            public String getCommentId() {
                return commentId;
            }

            public String getContent() {
                return content;
            }

            public String getLevel() {
                return level;
            }

            public String getNickName() {
                return nickName;
            }

            public int getNum() {
                return num;
            }

            public String getParentId() {
                return parentId;
            }

            public String getResId() {
                return resId;
            }

            public String getUserId() {
                return userId;
            }

            public void setCommentId(String commentId) {
                this.commentId = commentId;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public void setResId(String resId) {
                this.resId = resId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }
        }

        /**
         * Video metadata; the cover size is kept as two Strings that are parsed only inside
         * isHorizontal.
         */
        public static class VideoInfoBean {

            private String coverH;
            private String coverUrl;
            private String coverW;
            private String time;
            private String url;
            /**
             * Primitive boolean, so it is false until setLfullScreen is called; isHorizontal does
             * not read it.
             */
            private boolean lfullScreen;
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

            /**
             * Parses coverW and coverH on every call through StringUtils.parseInt and compares
             * them. For example, width "1280" and height "720" give 1280 > 720, so the result is
             * true. Width "720" with height "1280" gives false.
             */
            public boolean isHorizontal() {

                // The comparison is strict, so a square cover such as 720 by 720 counts as not
                // horizontal.
                if(StringUtils.parseInt(coverW)>StringUtils.parseInt(coverH))
                    return true;
                return false;
            }

            public boolean isLfullScreen() {
                return lfullScreen;
            }

            public void setLfullScreen(boolean lfullScreen) {
                this.lfullScreen = lfullScreen;
            }
        }
    }

    /**
     * A type-and-description pair held in the option list of DynamicInfoBean; both values stay as
     * unparsed Strings.
     */
    public static class OptionBean {

        private String optionDesc;

        private String optionType;

        public String getOptionDesc() {
            return optionDesc;
        }

        public void setOptionDesc(String optionDesc) {
            this.optionDesc = optionDesc;
        }

        public String getOptionType() {
            return optionType;
        }

        public void setOptionType(String optionType) {
            this.optionType = optionType;
        }
    }

    /**
     * A description-and-time pair held in the topData list of DynamicInfoBean; topTime is a String
     * and is never parsed here.
     */
    public static class TopBean {

        private String topDesc;

        private String topTime;

        public String getTopDesc() {
            return topDesc;
        }

        public void setTopDesc(String topDesc) {
            this.topDesc = topDesc;
        }

        public String getTopTime() {
            return topTime;
        }

        public void setTopTime(String topTime) {
            this.topTime = topTime;
        }
    }

    /**
     * Image entry that can cross Android Parcels. It holds two independent size pairs, imgH/imgW
     * and imgHeight/imgWidth, and nothing here keeps them equal.
     */
    public static class ImageBean implements Parcelable{

        private String coverH;
        private String coverPath;
        private String coverW;
        private String imgH;
        private String imgW;
        private String url;
        private String path;
        private String originalPath;
        private String imgHeight;
        private String imgWidth;

        public String getCoverH() {
            return coverH;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public String getCoverW() {
            return coverW;
        }

        public String getImgH() {
            return imgH;
        }

        public String getImgW() {
            return imgW;
        }

        public String getUrl() {
            return url;
        }

        public void setCoverH(String coverH) {
            this.coverH = coverH;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public void setCoverW(String coverW) {
            this.coverW = coverW;
        }

        public void setImgH(String imgH) {
            this.imgH = imgH;
        }

        public void setImgW(String imgW) {
            this.imgW = imgW;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getOriginalPath() {
            return originalPath;
        }

        public void setOriginalPath(String originalPath) {
            this.originalPath = originalPath;
        }

        public String getImgHeight() {
            return imgHeight;
        }

        public void setImgHeight(String imgHeight) {
            this.imgHeight = imgHeight;
        }

        public String getImgWidth() {
            return imgWidth;
        }

        public void setImgWidth(String imgWidth) {
            this.imgWidth = imgWidth;
        }

        /**
         * Reads the seven strings in exactly the order writeToParcel writes them; adding a field
         * means inserting it at the same position in both methods. coverH, coverPath and coverW
         * are neither written nor read, so they come back null on an unparceled copy.
         */
        protected ImageBean(Parcel in) {
            imgH = in.readString();
            imgW = in.readString();
            url = in.readString();
            path = in.readString();
            originalPath = in.readString();
            imgHeight = in.readString();
            imgWidth = in.readString();
        }

        /**
         * Leaves every field null; it must be declared because adding the Parcel constructor
         * removes Java's implicit no-argument one.
         */
        public ImageBean(){

        }

        /**
         * Android looks up this public static final field by name when it rebuilds ImageBean
         * objects from a Parcel, including inside typed lists.
         */
        public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
            @Override
            public ImageBean createFromParcel(Parcel in) {
                return new ImageBean(in);
            }

            @Override
            public ImageBean[] newArray(int size) {
                // Returns an array of the given size with every slot null, for the framework to
                // fill.
                return new ImageBean[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero means no file descriptors are carried in the parceled data.
            return 0;
        }

        /**
         * Ignores flags and writes each field in a fixed order. Parcel.writeString accepts null
         * and readString returns it as null, so an image with only url set round-trips with url
         * intact and the other six still null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(imgH);
            dest.writeString(imgW);
            dest.writeString(url);
            dest.writeString(path);
            dest.writeString(originalPath);
            dest.writeString(imgHeight);
            dest.writeString(imgWidth);
        }
    }
}
