/*
 * Carries fourteen string parameters for sharing a video item and implements Parcelable so it can
 * be passed between Android components. writeToParcel and the protected Parcel constructor handle
 * the fields in the same order, and CREATOR rebuilds instances from that stream. toString lists
 * every field by name, which helps when logging a share.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享的参数实体类
 */
public class VidShareEntity implements Parcelable {

    /**
     * buttonType and isOwn are raw strings whose values this class never checks.
     */
    private String buttonType;
    private String isOwn;
    private String linkUrl;
    private String title;
    private String desc;
    private String coverUrl;
    private String videoUrl;
    private String nickName;
    /**
     * Width and height are strings here; a caller that needs pixel sizes must parse them, and an
     * unset value comes back null.
     */
    private String width;
    private String height;
    private String dynamicId;
    private String shareId;
    private String userId;
    private String sharePartyType;

    public String getButtonType() {
        return buttonType;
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

    public String getHeight() {
        return height;
    }

    public String getIsOwn() {
        return isOwn;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getShareId() {
        return shareId;
    }

    public String getSharePartyType() {
        return sharePartyType;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getWidth() {
        return width;
    }

    public void setButtonType(String buttonType) {
        this.buttonType = buttonType;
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

    public void setHeight(String height) {
        this.height = height;
    }

    public void setIsOwn(String isOwn) {
        this.isOwn = isOwn;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setSharePartyType(String sharePartyType) {
        this.sharePartyType = sharePartyType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    /**
     * Prints each field as name='value'; an unset field shows as 'null' because string
     * concatenation turns a null reference into the text null.
     */
    @Override
    public String toString() {
        return "VidShareEntity{" +
                "buttonType='" + buttonType + '\'' +
                ", isOwn='" + isOwn + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", nickName='" + nickName + '\'' +
                ", width='" + width + '\'' +
                ", height='" + height + '\'' +
                ", dynamicId='" + dynamicId + '\'' +
                ", shareId='" + shareId + '\'' +
                ", userId='" + userId + '\'' +
                ", sharePartyType='" + sharePartyType + '\'' +
                '}';
    }

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all fourteen fields in declaration order, and the Parcel constructor reads them in
     * that same order. A new field must go at the same position in both, or every later field is
     * read into the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.buttonType);
        dest.writeString(this.isOwn);
        dest.writeString(this.linkUrl);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.coverUrl);
        dest.writeString(this.videoUrl);
        dest.writeString(this.nickName);
        dest.writeString(this.width);
        dest.writeString(this.height);
        dest.writeString(this.dynamicId);
        dest.writeString(this.shareId);
        dest.writeString(this.userId);
        dest.writeString(this.sharePartyType);
    }

    /**
     * Public no-argument constructor for building an instance with setters; every field starts
     * null.
     */
    public VidShareEntity() {
    }

    /**
     * Protected, so outside code gets instances from a Parcel only through CREATOR; a null written
     * by writeString comes back as null.
     */
    protected VidShareEntity(Parcel in) {
        this.buttonType = in.readString();
        this.isOwn = in.readString();
        this.linkUrl = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
        this.coverUrl = in.readString();
        this.videoUrl = in.readString();
        this.nickName = in.readString();
        this.width = in.readString();
        this.height = in.readString();
        this.dynamicId = in.readString();
        this.shareId = in.readString();
        this.userId = in.readString();
        this.sharePartyType = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an instance and newArray to allocate an array
     * whose slots start null.
     */
    public static final Parcelable.Creator<VidShareEntity> CREATOR = new Parcelable.Creator<VidShareEntity>() {
        @Override
        public VidShareEntity createFromParcel(Parcel source) {
            return new VidShareEntity(source);
        }

        @Override
        public VidShareEntity[] newArray(int size) {
            return new VidShareEntity[size];
        }
    };
}
