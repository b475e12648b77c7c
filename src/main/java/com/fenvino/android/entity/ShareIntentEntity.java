/*
 * Carries the data one share action needs as a set of string fields plus one InnerMessage.Face,
 * and implements Parcelable so the whole object can be put into an Intent or Bundle. writeToParcel
 * writes 27 strings and then the Face in a fixed order. The protected Parcel constructor reads
 * them back in that same order, and CREATOR is the entry point Android uses to reach that
 * constructor. Getters and setters only store and return references, with no validation. Every
 * field except shareType starts as null.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvino.app.im.entity.InnerMessage;

/**
 * 分享所需的数据的实体类
 *
 */

public class ShareIntentEntity implements Parcelable {

    private String title;

    private String desc;

    private String coverUrl;

    private String dynamicId;

    /**
     * 动态的类型
     */
    private String dynamicType;

    /**
     * 动态的发布者的id
     */
    private String dynamicUserId;

    /**
     *  直播间的的id
     */
    private String channelId;

    /**
     * 二次转播来源
     */
    private String forwardSite;
    /**
     * 二次转播原动态Id
     */
    private String firstDynamicId;
    /**
     * 二次转播原动态发布者的用户id
     */
    private String firstUserId;

    /**
     * 点赞数
     */
    private String likeNum;
    /**
     * 评论数量
     */
    private String commentNum;

    /**
     * 时间
     */
    private String time;

    /**
     * 用户昵称
     */
    private String nikeName;

    /**
     * 用户的头像url
     */
    private String avatarUrl;

    /**
     * 用户所在的社区名字
     */

    private String orgName;

    /**
     * 用户所在的社区id
     */

    private String orgId;

    /**
     * 图片宽度
     */

    private String width;

    /**
     * 图片高度
     */
    private String height;
    /**
     * 分享类型，默认为"0"
     */
    private String shareType = "0";

    /**
     * 操作类型
     */
    private String actionType;
    /**
     * 观看数
     */
    private String lookNum;
    /**
     * 原资源的url
     */
    private String resUrl;

    private String imageNum;

    private String startShareId;

    private String pullUr;

    private String pushUrl;

    /**
     * The only field that is not a String. It travels through writeParcelable/readParcelable, so
     * InnerMessage.Face must itself be Parcelable. A null face is allowed and comes back as null.
     */
    private InnerMessage.Face face;

    /**
     * Leaves every field null except shareType, which is "0". Callers fill the object through
     * setters before it is parcelled.
     */
    public ShareIntentEntity() {
    }

    public String getActionType() {
        return actionType;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDesc() {
        return desc;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public String getDynamicType() {
        return dynamicType;
    }

    public String getDynamicUserId() {
        return dynamicUserId;
    }

    public InnerMessage.Face getFace() {
        return face;
    }

    public String getFirstDynamicId() {
        return firstDynamicId;
    }

    public String getFirstUserId() {
        return firstUserId;
    }

    public String getForwardSite() {
        return forwardSite;
    }

    public String getHeight() {
        return height;
    }

    public String getImageNum() {
        return imageNum;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public String getLookNum() {
        return lookNum;
    }

    public String getNikeName() {
        return nikeName;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPullUr() {
        return pullUr;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public String getResUrl() {
        return resUrl;
    }

    /**
     * Returns "0" on a fresh object. After a Parcel round trip it returns whatever was written,
     * which can be null if setShareType(null) was called, because the Parcel constructor does not
     * reapply the default.
     */
    public String getShareType() {
        return shareType;
    }

    public String getStartShareId() {
        return startShareId;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getWidth() {
        return width;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setDynamicType(String dynamicType) {
        this.dynamicType = dynamicType;
    }

    public void setDynamicUserId(String dynamicUserId) {
        this.dynamicUserId = dynamicUserId;
    }

    public void setFace(InnerMessage.Face face) {
        this.face = face;
    }

    public void setFirstDynamicId(String firstDynamicId) {
        this.firstDynamicId = firstDynamicId;
    }

    public void setFirstUserId(String firstUserId) {
        this.firstUserId = firstUserId;
    }

    public void setForwardSite(String forwardSite) {
        this.forwardSite = forwardSite;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setImageNum(String imageNum) {
        this.imageNum = imageNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public void setLookNum(String lookNum) {
        this.lookNum = lookNum;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPullUr(String pullUr) {
        this.pullUr = pullUr;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setStartShareId(String startShareId) {
        this.startShareId = startShareId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    /**
     * 0 means no file descriptors are among the flattened contents; none of the fields holds one.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format. The Parcel constructor reads purely by position, so
        // adding, dropping or reordering a write without the matching read shifts every later
        // field. For example, swapping the width and height writes would deliver height into width
        // on the receiving side.
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.coverUrl);
        dest.writeString(this.dynamicId);
        dest.writeString(this.dynamicType);
        dest.writeString(this.dynamicUserId);
        dest.writeString(this.channelId);
        dest.writeString(this.forwardSite);
        dest.writeString(this.firstDynamicId);
        dest.writeString(this.firstUserId);
        dest.writeString(this.likeNum);
        dest.writeString(this.commentNum);
        dest.writeString(this.time);
        dest.writeString(this.nikeName);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.orgName);
        dest.writeString(this.orgId);
        // Width and height are written as strings, exactly as set. No numeric parsing or checking
        // happens here.
        dest.writeString(this.width);
        dest.writeString(this.height);
        dest.writeString(this.shareType);
        dest.writeString(this.actionType);
        dest.writeString(this.lookNum);
        dest.writeString(this.resUrl);
        dest.writeString(this.imageNum);
        dest.writeString(this.startShareId);
        dest.writeString(this.pullUr);
        dest.writeString(this.pushUrl);
        // The Face goes last and receives the same flags, so its own writeToParcel sees the
        // caller's write flags.
        dest.writeParcelable(this.face, flags);
    }

    /**
     * Reached only through CREATOR. Field initialisers run before this body, so shareType is
     * briefly "0" and is then overwritten at the matching read.
     */
    protected ShareIntentEntity(Parcel in) {
        this.title = in.readString();
        this.desc = in.readString();
        this.coverUrl = in.readString();
        this.dynamicId = in.readString();
        this.dynamicType = in.readString();
        this.dynamicUserId = in.readString();
        this.channelId = in.readString();
        this.forwardSite = in.readString();
        this.firstDynamicId = in.readString();
        this.firstUserId = in.readString();
        this.likeNum = in.readString();
        this.commentNum = in.readString();
        this.time = in.readString();
        this.nikeName = in.readString();
        this.avatarUrl = in.readString();
        this.orgName = in.readString();
        this.orgId = in.readString();
        this.width = in.readString();
        this.height = in.readString();
        // Overwrites the "0" default with the parcelled value, including null.
        this.shareType = in.readString();
        this.actionType = in.readString();
        this.lookNum = in.readString();
        this.resUrl = in.readString();
        this.imageNum = in.readString();
        this.startShareId = in.readString();
        this.pullUr = in.readString();
        this.pushUrl = in.readString();
        // Passes Face's own class loader so the nested Parcelable class can be resolved when
        // unparcelling. A loader that cannot see app classes would fail to find it.
        this.face = in.readParcelable(InnerMessage.Face.class.getClassLoader());
    }

    /**
     * Android finds this through reflection by the exact name CREATOR, so it must stay public,
     * static and final.
     */
    public static final Creator<ShareIntentEntity> CREATOR = new Creator<ShareIntentEntity>() {
        @Override
        public ShareIntentEntity createFromParcel(Parcel source) {
            return new ShareIntentEntity(source);
        }

        @Override
        public ShareIntentEntity[] newArray(int size) {
            // Returns an array of the requested size filled with nulls. Parcel uses it when
            // reading typed arrays of this class.
            return new ShareIntentEntity[size];
        }
    };
}
