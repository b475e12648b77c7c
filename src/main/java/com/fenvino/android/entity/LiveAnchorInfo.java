/*
 * Holds an anchor's display data as eight Strings: nickname, avatar, user id, image size, URL, and
 * organisation name and logo. The class supports both Java serialization and Android Parcel
 * transfer. writeToParcel writes the eight fields in a fixed order, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two must change
 * together.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class LiveAnchorInfo implements Serializable, Parcelable {

    private String accountNickName;
    private String headAvatar;
    private String userId;
    private String imgW;
    private String imgH;
    private String url;
    private String orgName;
    private String orgLogo;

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

    /**
     * Declaring the Parcel constructor removes the implicit default one, so this public
     * no-argument constructor is needed for plain creation; it leaves every field null.
     */
    public LiveAnchorInfo() {
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgLogo() {
        return orgLogo;
    }

    public void setOrgLogo(String orgLogo) {
        this.orgLogo = orgLogo;
    }

    /**
     * Reads by position, not by name: the first readString goes to accountNickName because
     * writeToParcel wrote that field first. If a new field were written after orgLogo but read
     * before url, url would receive the new value and every later field would shift by one.
     */
    protected LiveAnchorInfo(Parcel in) {
        this.accountNickName = in.readString();
        this.headAvatar = in.readString();
        this.userId = in.readString();
        this.imgW = in.readString();
        this.imgH = in.readString();
        this.url = in.readString();
        this.orgName = in.readString();
        this.orgLogo = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountNickName);
        dest.writeString(headAvatar);
        dest.writeString(userId);
        dest.writeString(imgW);
        dest.writeString(imgH);
        dest.writeString(url);
        dest.writeString(orgName);
        dest.writeString(orgLogo);
    }

    /**
     * Android finds this public static final field named CREATOR when unparcelling. newArray only
     * allocates an array of the requested size, filled with nulls.
     */
    public static final Creator<LiveAnchorInfo> CREATOR = new Creator<LiveAnchorInfo>() {
        @Override
        public LiveAnchorInfo createFromParcel(Parcel source) {
            return new LiveAnchorInfo(source);
        }

        @Override
        public LiveAnchorInfo[] newArray(int size) {
            return new LiveAnchorInfo[size];
        }
    };
}
