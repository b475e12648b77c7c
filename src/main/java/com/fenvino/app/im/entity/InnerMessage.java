/*
 * Defines a generic envelope made of a string type code, an optional Extension holding a list of
 * EmojiModel objects, and a body of type T, all set and read through plain accessors. The nested
 * static classes are standalone field holders for the different kinds of shared or notice content,
 * and MsgType lists the string type codes. Face is the only holder that implements Parcelable; it
 * writes and reads its thirteen string fields in one fixed order so it can travel through an
 * Android Parcel. No class here checks input, copies lists or overrides equals, so nulls pass
 * through and instances compare by identity.
 */
package com.fenvino.app.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.fenvino.android.widget.textspanlib.model.EmojiModel;

/**
 * 内部消息结构
 */

public class InnerMessage<T> {

    /**
     * Free-form string code with no check on set; MsgType's codes are also strings, so any
     * comparison with them needs equals, since two equal strings need not be the same object.
     */
    private String type;

    /**
     * Stays null until setExtension is called, so readers must null-check before calling
     * getEmoteInfos.
     */
    private Extension extension;
    /**
     * Typed as T for setBody, but getBody hands it back as Object, so the type parameter only
     * guards writes.
     */
    private T body;

    /**
     * Returns the body as Object rather than T, so a caller holding an InnerMessage<Picture> still
     * writes (Picture) m.getBody(); if the stored object is some other class, the failure comes at
     * that cast as a ClassCastException, not here.
     */
    public Object getBody() {
        return body;
    }

    public Extension getExtension() {
        return extension;
    }

    public String getType() {
        return type;
    }

    /**
     * Stores the reference as given, null included; replacing the body does not touch type or
     * extension, so keeping the three consistent is up to the caller.
     */
    public void setBody(T body) {
        this.body = body;
    }

    public void setExtension(Extension extension) {
        this.extension = extension;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * Holds only the emoji model list; it has no link back to the outer message, so one Extension
     * instance can be set on several messages and will be shared by all of them.
     */
    public static class Extension {
        private List<EmojiModel> emoteInfos;

        public List<EmojiModel> getEmoteInfos() {
            return emoteInfos;
        }

        /**
         * Keeps the caller's list reference, so later changes to that list show through
         * getEmoteInfos.
         */
        public void setEmoteInfos(List<EmojiModel> emoteInfos) {
            this.emoteInfos = emoteInfos;
        }
    }


    /**
     * The only holder here that can be written to an Android Parcel; writeToParcel and the Parcel
     * constructor must walk the fields in the same order, because a Parcel carries values by
     * position, not by name.
     */
    public static class Face implements Parcelable {

        private String memeId;
        private String emojiId;
        private String emojiCategory;
        private String emojiType;
        private String staticIcon;
        /**
         * Sizes are kept as strings, like every field in this class, so any number parsing and the
         * handling of null or non-numeric text falls to the reader.
         */
        private String staticWidth;
        private String staticHight;
        private String dynamicIcon;
        private String dynamicWidth;
        private String dynamicHight;
        private String iconName;
        private String iconDesc;
        /**
         * Written to the Parcel last and read back last, so new fields added after it must go
         * after it in both writeToParcel and Face(Parcel).
         */
        private String localPath;

        public String getDynamicHight() {
            return dynamicHight;
        }

        public String getDynamicIcon() {
            return dynamicIcon;
        }

        public String getDynamicWidth() {
            return dynamicWidth;
        }

        public String getEmojiCategory() {
            return emojiCategory;
        }

        public String getEmojiId() {
            return emojiId;
        }

        public String getEmojiType() {
            return emojiType;
        }

        public String getIconDesc() {
            return iconDesc;
        }

        public String getIconName() {
            return iconName;
        }

        public String getLocalPath() {
            return localPath;
        }

        public String getMemeId() {
            return memeId;
        }

        public String getStaticHight() {
            return staticHight;
        }

        public String getStaticIcon() {
            return staticIcon;
        }

        public String getStaticWidth() {
            return staticWidth;
        }

        public void setDynamicHight(String dynamicHight) {
            this.dynamicHight = dynamicHight;
        }

        public void setDynamicIcon(String dynamicIcon) {
            this.dynamicIcon = dynamicIcon;
        }

        public void setDynamicWidth(String dynamicWidth) {
            this.dynamicWidth = dynamicWidth;
        }

        public void setEmojiCategory(String emojiCategory) {
            this.emojiCategory = emojiCategory;
        }

        public void setEmojiId(String emojiId) {
            this.emojiId = emojiId;
        }

        public void setEmojiType(String emojiType) {
            this.emojiType = emojiType;
        }

        public void setIconDesc(String iconDesc) {
            this.iconDesc = iconDesc;
        }

        public void setIconName(String iconName) {
            this.iconName = iconName;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public void setMemeId(String memeId) {
            this.memeId = memeId;
        }

        public void setStaticHight(String staticHight) {
            this.staticHight = staticHight;
        }

        public void setStaticIcon(String staticIcon) {
            this.staticIcon = staticIcon;
        }

        public void setStaticWidth(String staticWidth) {
            this.staticWidth = staticWidth;
        }

        /**
         * Writes all thirteen fields as strings; Parcel.writeString takes null and
         * Parcel.readString gives null back, so unset fields round-trip as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here is the wire format: if a new string were written only after emojiId,
            // the constructor would read it into emojiCategory, and every later field would shift
            // by one place, ending with localPath taking iconDesc's value.
            dest.writeString(this.memeId);
            dest.writeString(this.emojiId);
            dest.writeString(this.emojiCategory);
            dest.writeString(this.emojiType);
            dest.writeString(this.staticIcon);
            dest.writeString(this.staticWidth);
            dest.writeString(this.staticHight);
            dest.writeString(this.dynamicIcon);
            dest.writeString(this.dynamicWidth);
            dest.writeString(this.dynamicHight);
            dest.writeString(this.iconName);
            dest.writeString(this.iconDesc);
            dest.writeString(this.localPath);
        }

        /**
         * Public no-arg constructor that leaves every field null; it is needed because declaring
         * the Parcel constructor removes Java's implicit default one.
         */
        public Face() {
        }

        /**
         * Rebuilds a Face by reading the same thirteen strings in exactly the order writeToParcel
         * wrote them; it is protected, so outside this package and its subclasses objects come
         * from CREATOR.
         */
        protected Face(Parcel in) {
            this.memeId = in.readString();
            this.emojiId = in.readString();
            this.emojiCategory = in.readString();
            this.emojiType = in.readString();
            this.staticIcon = in.readString();
            this.staticWidth = in.readString();
            this.staticHight = in.readString();
            this.dynamicIcon = in.readString();
            this.dynamicWidth = in.readString();
            this.dynamicHight = in.readString();
            this.iconName = in.readString();
            this.iconDesc = in.readString();
            this.localPath = in.readString();
        }

        /**
         * Static factory that the Parcelable contract requires under this exact field name;
         * Android looks it up to turn Parcel data back into Face objects, and it simply forwards
         * to the Parcel constructor.
         */
        public static final Creator<Face> CREATOR = new Creator<Face>() {
            @Override
            public Face createFromParcel(Parcel source) {
                return new Face(source);
            }

            @Override
            public Face[] newArray(int size) {
                // Returns an array of the given size with every slot null; the Parcel code fills
                // the slots itself.
                return new Face[size];
            }
        };

        /**
         * Returns 0 because the fields are only strings and the Parcel carries no file
         * descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }
    }


    /**
     * Three InviteInfo references share one type, so the same getters serve tribe, invite and
     * apply data; any of the three may be null independently, and tribeId appears both here and
     * inside each InviteInfo with nothing keeping them equal.
     */
    public static class Invite {
        private InviteInfo tribeInfo;
        private InviteInfo inviteInfo;
        private InviteInfo applyInfo;
        /**
         * The field and accessor names are spelled dealStauts; renaming them changes the getter
         * and setter names that callers use.
         */
        private String dealStauts;
        private String content;
        private String tribeId;
        private String applyJoinId;

        public InviteInfo getApplyInfo() {
            return applyInfo;
        }

        public String getApplyJoinId() {
            return applyJoinId;
        }

        public String getContent() {
            return content;
        }

        public String getDealStauts() {
            return dealStauts;
        }

        public InviteInfo getInviteInfo() {
            return inviteInfo;
        }

        public String getTribeId() {
            return tribeId;
        }

        public InviteInfo getTribeInfo() {
            return tribeInfo;
        }

        public void setApplyInfo(InviteInfo applyInfo) {
            this.applyInfo = applyInfo;
        }

        public void setApplyJoinId(String applyJoinId) {
            this.applyJoinId = applyJoinId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDealStauts(String dealStauts) {
            this.dealStauts = dealStauts;
        }

        public void setInviteInfo(InviteInfo inviteInfo) {
            this.inviteInfo = inviteInfo;
        }

        public void setTribeId(String tribeId) {
            this.tribeId = tribeId;
        }

        public void setTribeInfo(InviteInfo tribeInfo) {
            this.tribeInfo = tribeInfo;
        }
    }

    /**
     * Plain holder with five string fields, reused by Invite for all three of its info slots.
     */
    public static class InviteInfo {
        private String applyId;
        private String tribeId;
        /**
         * start and length are strings like every other field, so any arithmetic on them needs
         * parsing first.
         */
        private String start;
        private String inviteId;
        private String length;

        public String getApplyId() {
            return applyId;
        }

        public String getInviteId() {
            return inviteId;
        }

        public String getLength() {
            return length;
        }

        public String getStart() {
            return start;
        }

        public String getTribeId() {
            return tribeId;
        }

        public void setApplyId(String applyId) {
            this.applyId = applyId;
        }

        public void setInviteId(String inviteId) {
            this.inviteId = inviteId;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public void setTribeId(String tribeId) {
            this.tribeId = tribeId;
        }
    }

    /**
     * Holds the fields of a topic share; every value, the count included, is a string.
     */
    public static class TopicShare {
        private String topicId;
        private String topicName;
        /**
         * Kept as a string, so sorting or adding on it needs a parse first; a value such as
         * "1,000" would not parse as an int.
         */
        private String joinNumber;
        private String coverPath;

        public String getCoverPath() {
            return coverPath;
        }

        public String getJoinNumber() {
            return joinNumber;
        }

        public String getTopicId() {
            return topicId;
        }

        public String getTopicName() {
            return topicName;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public void setJoinNumber(String joinNumber) {
            this.joinNumber = joinNumber;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }
    }

    /**
     * Pairs a text string with one PayInfo object; both stay null until set.
     */
    public static class ShopPay {
        private String text;

        /**
         * Declared as PayInfo, not as a Map, so reading it means calling getJumpUrl on it after a
         * null check.
         */
        private PayInfo payMap;

        public PayInfo getPayMap() {
            return payMap;
        }

        public String getText() {
            return text;
        }

        public void setPayMap(PayInfo payMap) {
            this.payMap = payMap;
        }

        public void setText(String text) {
            this.text = text;
        }

    }

    /**
     * Holds a single jump URL string with no format check on set.
     */
    public static class PayInfo {
        private String jumpUrl;

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }

    /**
     * Holds both user and organization fields side by side; nothing here makes them exclusive, so
     * readers decide which pair applies.
     */
    public static class ActionShare {
        private String dynamicId;
        /**
         * likeNum and commentNum are strings, so "10" sorts before "9" unless parsed first.
         */
        private String likeNum;
        private String dynamicTitle;
        private String commentNum;
        private String coverPath;
        private String userId;
        private String orgId;
        private String nickName;
        private String orgName;
        private String avatarPath;

        public String getAvatarPath() {
            return avatarPath;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public String getDynamicTitle() {
            return dynamicTitle;
        }

        public String getLikeNum() {
            return likeNum;
        }

        public String getNickName() {
            return nickName;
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

        public void setAvatarPath(String avatarPath) {
            this.avatarPath = avatarPath;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public void setDynamicTitle(String dynamicTitle) {
            this.dynamicTitle = dynamicTitle;
        }

        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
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
     * Two strings, interplayType and content, with no link between them kept by this class.
     */
    public static class LikeNotify {
        private String interplayType;
        private String content;

        public String getContent() {
            return content;
        }

        public String getInterplayType() {
            return interplayType;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setInterplayType(String interplayType) {
            this.interplayType = interplayType;
        }
    }


    /**
     * Its own type field is separate from InnerMessage's type, so the two can hold different
     * codes.
     */
    public static class NotifyEntity {

        /**
         * Free-form string with no set of allowed values checked here.
         */
        private String type;
        private String content;
        private String option;

        /**
         * Declared as NotifyData despite the Map in its name, and left null until setAttachMap.
         */
        private NotifyData attachMap;

        public NotifyData getAttachMap() {
            return attachMap;
        }

        public String getContent() {
            return content;
        }

        public String getOption() {
            return option;
        }

        public String getType() {
            return type;
        }

        public void setAttachMap(NotifyData attachMap) {
            this.attachMap = attachMap;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setOption(String option) {
            this.option = option;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Carries an operator id, a bottom text and two id lists; either list may be null or empty, so
     * readers should treat both cases the same.
     */
    public static class NotifyData {
        private String bottomContent;
        private String operatorUserId;
        /**
         * Both lists are stored by reference as given, with no copy and no duplicate check, so an
         * id can appear twice or in both lists.
         */
        private List<String> adminIds;
        private List<String> rejectUserIds;

        public List<String> getAdminIds() {
            return adminIds;
        }

        public String getBottomContent() {
            return bottomContent;
        }

        public String getOperatorUserId() {
            return operatorUserId;
        }

        public List<String> getRejectUserIds() {
            return rejectUserIds;
        }

        /**
         * Replaces the whole list; nothing merges it with the previous one.
         */
        public void setAdminIds(List<String> adminIds) {
            this.adminIds = adminIds;
        }

        public void setBottomContent(String bottomContent) {
            this.bottomContent = bottomContent;
        }

        public void setOperatorUserId(String operatorUserId) {
            this.operatorUserId = operatorUserId;
        }

        public void setRejectUserIds(List<String> rejectUserIds) {
            this.rejectUserIds = rejectUserIds;
        }
    }

    /**
     * Holds album share fields, all strings; shareId and dynamicId are separate fields with
     * nothing tying them together.
     */
    public static class AlbumShare {
        private String singer;
        private String shareId;
        private String likeNum;
        private String dynamicId;
        private String albumName;
        private String coverPath;
        private String title;

        public String getAlbumName() {
            return albumName;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public String getLikeNum() {
            return likeNum;
        }

        public String getShareId() {
            return shareId;
        }

        public String getSinger() {
            return singer;
        }

        public String getTitle() {
            return title;
        }

        public void setAlbumName(String albumName) {
            this.albumName = albumName;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        public void setShareId(String shareId) {
            this.shareId = shareId;
        }

        public void setSinger(String singer) {
            this.singer = singer;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Holds ranking share fields; number is a string, so "10" and "010" are different values to
     * equals.
     */
    public static class RankShare {
        private String rankId;
        private String shareId;
        private String number;
        private String journalId;
        private String rankName;
        private String coverPath;
        private String title;

        public String getCoverPath() {
            return coverPath;
        }

        public String getJournalId() {
            return journalId;
        }

        public String getNumber() {
            return number;
        }

        public String getRankId() {
            return rankId;
        }

        public String getRankName() {
            return rankName;
        }

        public String getShareId() {
            return shareId;
        }

        public String getTitle() {
            return title;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public void setJournalId(String journalId) {
            this.journalId = journalId;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setRankId(String rankId) {
            this.rankId = rankId;
        }

        public void setRankName(String rankName) {
            this.rankName = rankName;
        }

        public void setShareId(String shareId) {
            this.shareId = shareId;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Stores both real and scaled sizes as strings, plus a local path and a remote URL that can be
     * set independently.
     */
    public static class Picture {
        /**
         * A string rather than a boolean, so readers must compare its text; null counts as no
         * value at all.
         */
        private String isThumbnail;
        private String localPath;
        private String imgUrl;
        /**
         * Scaled and original width and height are four separate strings; nothing here computes
         * one pair from the other or keeps their ratio.
         */
        private String scaleWidth;
        private String width;
        private String scaleHeight;
        private String height;

        public String getHeight() {
            return height;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getIsThumbnail() {
            return isThumbnail;
        }

        public String getLocalPath() {
            return localPath;
        }

        public String getScaleHeight() {
            return scaleHeight;
        }

        public String getScaleWidth() {
            return scaleWidth;
        }

        public String getWidth() {
            return width;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setIsThumbnail(String isThumbnail) {
            this.isThumbnail = isThumbnail;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public void setScaleHeight(String scaleHeight) {
            this.scaleHeight = scaleHeight;
        }

        public void setScaleWidth(String scaleWidth) {
            this.scaleWidth = scaleWidth;
        }

        public void setWidth(String width) {
            this.width = width;
        }
    }

    /**
     * Holds certificate share fields; fileType is a free string, and width and height are strings
     * like the rest.
     */
    public static class CertificateShare {
        private String height;
        private String coverPath;
        private String certificateId;
        private String width;
        private String certificateName;
        private String fileType;
        private String certificatePath;

        public String getCertificateId() {
            return certificateId;
        }

        public String getCertificateName() {
            return certificateName;
        }

        public String getCertificatePath() {
            return certificatePath;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public String getFileType() {
            return fileType;
        }

        public String getHeight() {
            return height;
        }

        public String getWidth() {
            return width;
        }

        public void setCertificateId(String certificateId) {
            this.certificateId = certificateId;
        }

        public void setCertificateName(String certificateName) {
            this.certificateName = certificateName;
        }

        public void setCertificatePath(String certificatePath) {
            this.certificatePath = certificatePath;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setWidth(String width) {
            this.width = width;
        }
    }

    /**
     * Keeps local and remote paths for both the cover image and the video side by side; any of the
     * four may be null on its own.
     */
    public static class Video {
        private String localImgPath;
        private String videoUrl;
        private String localVideoPath;
        private String width;
        private String height;
        /**
         * Kept as a string with no unit or format enforced here.
         */
        private String time;
        private String imgUrl;

        public String getHeight() {
            return height;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLocalImgPath() {
            return localImgPath;
        }

        public String getLocalVideoPath() {
            return localVideoPath;
        }

        public String getTime() {
            return time;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getWidth() {
            return width;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLocalImgPath(String localImgPath) {
            this.localImgPath = localImgPath;
        }

        public void setLocalVideoPath(String localVideoPath) {
            this.localVideoPath = localVideoPath;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public void setWidth(String width) {
            this.width = width;
        }
    }

    /**
     * Holds page fields plus one PlatformWeb reference, which may be null even when title and link
     * are set.
     */
    public static class WebShare {

        /**
         * Reading the platform name takes getPlatform() then getPlatformName(), and the first call
         * can return null.
         */
        private PlatformWeb platform;
        private String title;
        private String imgUrl;
        private String desc;
        private String shareLink;

        public String getDesc() {
            return desc;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public PlatformWeb getPlatform() {
            return platform;
        }

        public String getShareLink() {
            return shareLink;
        }

        public String getTitle() {
            return title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setPlatform(PlatformWeb platform) {
            this.platform = platform;
        }

        public void setShareLink(String shareLink) {
            this.shareLink = shareLink;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Three strings for the platform's name, avatar image and id, none checked on set.
     */
    public static class PlatformWeb {
        private String platformName;
        private String avatarImg;
        private String platformId;

        public String getAvatarImg() {
            return avatarImg;
        }

        public String getPlatformId() {
            return platformId;
        }

        public String getPlatformName() {
            return platformName;
        }

        public void setAvatarImg(String avatarImg) {
            this.avatarImg = avatarImg;
        }

        public void setPlatformId(String platformId) {
            this.platformId = platformId;
        }

        public void setPlatformName(String platformName) {
            this.platformName = platformName;
        }
    }

    /**
     * Holds short video share fields; width and height are strings, so aspect ratio work needs
     * parsing first.
     */
    public static class VideoVidShare {
        private String height;
        private String videoUrl;
        private String shareId;
        private String dynamicId;
        private String nickName;
        private String width;
        private String coverUrl;

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public String getHeight() {
            return height;
        }

        public String getNickName() {
            return nickName;
        }

        public String getShareId() {
            return shareId;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getWidth() {
            return width;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setShareId(String shareId) {
            this.shareId = shareId;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public void setWidth(String width) {
            this.width = width;
        }
    }

    /**
     * Holds just a title and content string, both null until set.
     */
    public static class DrawNotice {
        private String content;
        private String title;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Every value, amount and date included, is a string, so totals or date ordering need parsing,
     * and format rules live with whoever fills these.
     */
    public static class WalletEntry {
        private String channel;
        private String date;
        private String tranType;
        /**
         * A string, so "100.50" and "100.5" are different values to equals even though they name
         * the same amount.
         */
        private String amount;
        private String title;
        private String wayDesc;

        public String getAmount() {
            return amount;
        }

        public String getChannel() {
            return channel;
        }

        public String getDate() {
            return date;
        }

        public String getTitle() {
            return title;
        }

        public String getTranType() {
            return tranType;
        }

        public String getWayDesc() {
            return wayDesc;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTranType(String tranType) {
            this.tranType = tranType;
        }

        public void setWayDesc(String wayDesc) {
            this.wayDesc = wayDesc;
        }
    }

    /**
     * Wraps a nickname, a title and one LiveRoomShare, which may be null.
     */
    public static class LiveStart {
        private String nickname;

        /**
         * Holds a LiveRoomShare, which itself holds an AnchorInfo, so reaching the anchor's user
         * id takes three calls, and each step can return null.
         */
        private LiveRoomShare roomInfo;
        private String title;

        public String getNickname() {
            return nickname;
        }

        public LiveRoomShare getRoomInfo() {
            return roomInfo;
        }

        public String getTitle() {
            return title;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setRoomInfo(LiveRoomShare roomInfo) {
            this.roomInfo = roomInfo;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Holds room fields plus one AnchorInfo reference; both stream URLs sit next to each other as
     * plain strings.
     */
    public static class LiveRoomShare {
        private String roomId;
        private String shareId;
        private String groupId;
        private String cover;
        /**
         * pullUrl and pushUrl are independent strings; setting one leaves the other unchanged.
         */
        private String pullUrl;
        private String pushUrl;
        private String roomTopic;

        /**
         * Null until setAnchorInfo; the anchor's fields live only in that object, not copied into
         * this one.
         */
        private AnchorInfo anchorInfo;

        public AnchorInfo getAnchorInfo() {
            return anchorInfo;
        }

        public String getCover() {
            return cover;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getPullUrl() {
            return pullUrl;
        }

        public String getPushUrl() {
            return pushUrl;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getRoomTopic() {
            return roomTopic;
        }

        public String getShareId() {
            return shareId;
        }

        public void setAnchorInfo(AnchorInfo anchorInfo) {
            this.anchorInfo = anchorInfo;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setPullUrl(String pullUrl) {
            this.pullUrl = pullUrl;
        }

        public void setPushUrl(String pushUrl) {
            this.pushUrl = pushUrl;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setRoomTopic(String roomTopic) {
            this.roomTopic = roomTopic;
        }

        public void setShareId(String shareId) {
            this.shareId = shareId;
        }
    }


    /**
     * Three strings for the anchor's nickname, avatar and user id, none checked on set.
     */
    public static class AnchorInfo {
        private String accountNickName;
        private String userId;
        private String headAvatar;

        public String getAccountNickName() {
            return accountNickName;
        }

        public String getHeadAvatar() {
            return headAvatar;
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

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }


    /**
     * Holds two separate type strings, type and notifType, which this class never compares or
     * keeps in step.
     */
    public static class LiveOutOfLine {

        /**
         * Both type fields are free strings with no allowed set checked here.
         */
        private String type;
        private String notifType;
        private String handle;
        private String nickname;
        private String time;
        private String userId;

        public String getHandle() {
            return handle;
        }

        public String getNickname() {
            return nickname;
        }

        public String getNotifType() {
            return notifType;
        }

        public String getTime() {
            return time;
        }

        public String getType() {
            return type;
        }

        public String getUserId() {
            return userId;
        }

        public void setHandle(String handle) {
            this.handle = handle;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setNotifType(String notifType) {
            this.notifType = notifType;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }


    /**
     * Holds competition share fields as four strings.
     */
    public static class CompetitionShare {
        private String competitionId;
        private String competitionName;
        private String content;
        private String coverUrl;

        public String getCompetitionId() {
            return competitionId;
        }

        public String getCompetitionName() {
            return competitionName;
        }

        public String getContent() {
            return content;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCompetitionId(String competitionId) {
            this.competitionId = competitionId;
        }

        public void setCompetitionName(String competitionName) {
            this.competitionName = competitionName;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }
    }

    /**
     * Like ActionShare it stores user and organization fields side by side, and adds a picture
     * count kept as a string.
     */
    public static class ImageShare {

        private String dynamicId;
        private String content;
        private String likeNum;
        private String pictureNum;
        private String commentNum;
        private String coverUrl;
        private String userId;
        private String orgId;
        private String nickName;
        private String orgName;
        private String avatarUrl;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public String getContent() {
            return content;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public String getLikeNum() {
            return likeNum;
        }

        public String getNickName() {
            return nickName;
        }

        public String getOrgId() {
            return orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getPictureNum() {
            return pictureNum;
        }

        public String getUserId() {
            return userId;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public void setPictureNum(String pictureNum) {
            this.pictureNum = pictureNum;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }


    /**
     * Its id field is named dyId, unlike the dynamicId used by the other share holders, so code
     * that copies between them must map the name by hand.
     */
    public static class VideoShare {
        private String content;
        private String likeNum;
        /**
         * Getter and setter are getDyId and setDyId, following this field's name.
         */
        private String dyId;
        private String coverUrl;
        private String width;
        private String avatarUrl;
        private String nickName;
        private String height;
        private String commentNum;
        private String orgName;
        private String shareId;
        private String time;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public String getContent() {
            return content;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getDyId() {
            return dyId;
        }

        public String getHeight() {
            return height;
        }

        public String getLikeNum() {
            return likeNum;
        }

        public String getNickName() {
            return nickName;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getShareId() {
            return shareId;
        }

        public String getTime() {
            return time;
        }

        public String getWidth() {
            return width;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setDyId(String dyId) {
            this.dyId = dyId;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public void setShareId(String shareId) {
            this.shareId = shareId;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setWidth(String width) {
            this.width = width;
        }
    }


    /**
     * Holds news share fields; num is a string like every other field.
     */
    public static class NewsShare {
        private String num;
        private String avatarUrl;
        private String userId;
        private String nickName;
        private String coverUrl;
        private String title;
        private String dynamicId;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getNum() {
            return num;
        }

        public String getTitle() {
            return title;
        }

        public String getUserId() {
            return userId;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * Holds music share fields; musicPath and coverPath are separate strings with no check on
     * either.
     */
    public static class MusicShare {
        private String dynamicId;
        private String coverPath;
        private String musicPath;
        private String singerName;
        private String songName;

        public String getCoverPath() {
            return coverPath;
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public String getMusicPath() {
            return musicPath;
        }

        public String getSingerName() {
            return singerName;
        }

        public String getSongName() {
            return songName;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public void setMusicPath(String musicPath) {
            this.musicPath = musicPath;
        }

        public void setSingerName(String singerName) {
            this.singerName = singerName;
        }

        public void setSongName(String songName) {
            this.songName = songName;
        }
    }

    /**
     * labels is a single string rather than a list, so any splitting into separate labels is up to
     * the reader.
     */
    public static class TribeShare {
        private String tribeName;
        private String memberNum;
        /**
         * Kept as one string; no separator is defined or applied here.
         */
        private String labels;
        private String tribePic;
        private String tribeId;

        public String getLabels() {
            return labels;
        }

        public String getMemberNum() {
            return memberNum;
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

        public void setLabels(String labels) {
            this.labels = labels;
        }

        public void setMemberNum(String memberNum) {
            this.memberNum = memberNum;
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
    }

    /**
     * String codes for message kinds; all thirty values differ, so a code maps to at most one
     * constant here, and since they are strings, a match needs equals and "02" does not match
     * picture's "2".
     */
    public static class MsgType {
        /**
         * Compared as text, so "0".equals(code) is true only for exactly "0"; the number 0 or the
         * text "00" does not match.
         */
        public static final String text = "0";   //文本
        public static final String picture = "2";//图片
        public static final String newsShare = "5";//资讯分享
        public static final String faces = "16";//表情
        public static final String musicShare = "6";//音乐分享
        public static final String albumShare = "12";//专辑分享
        public static final String imageShare = "7";//图集分享
        public static final String videoShare = "1";//视频分享
        public static final String webShare = "15";//网页分享

        /**
         * Declaration order here does not follow numeric order, so the list cannot be read as a
         * sorted table.
         */
        public static final String walletEntry = "27";//流水分享

        public static final String topicShare = "19";//话题转发
        public static final String competitionShare = "8";//赛事转发
        public static final String rankShare = "13";//榜单分享
        public static final String videoVidShare = "29";//视频(短视频)分享
        public static final String tribeShare = "10";//部落分享
        public static final String liveRoomShare = "30";//直播间分享
        /**
         * Has no trailing comment like its neighbours; its value still differs from every other
         * code here.
         */
        public static final String drawNotice = "28";
        public static final String tribeApply = "18";//部落入群申请
        public static final String tribeInvite = "17";//部落入群邀请
        public static final String shopPay = "20";//商城支付


        /**
         * Notice-style codes share this one String namespace with the share codes above, so a new
         * code must differ from all thirty.
         */
        public static final String notify = "11";//系统通知
        public static final String actionNotify = "21";//活动动态通知
        public static final String likeNotify = "22";//点赞通知
        public static final String atNotify = "23";//@提醒
        public static final String foucsNotify = "24";//关注提醒
        public static final String actionShare = "25";//活动动态转发
        public static final String certificateShare = "26";//证书转发
        public static final String interactive = "4";//互动消息
        public static final String liveStart = "31";//直播开始通知（分享）

        /**
         * The highest code in the list, so a new code after it would start at "33" to stay
         * distinct.
         */
        public static final String liveGetOutOfLine ="32";//主播不在线通知
    }


}
