/*
 * Describes a user as plain fields and implements Parcelable so it can be passed between Android
 * components. writeToParcel and the Parcel constructor must keep the same field order, since a
 * Parcel stores values without names. CREATOR is how Android rebuilds objects and arrays.
 * accountNickName and accountNickname are two separate fields with their own accessors, and both
 * are written to the Parcel.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserEntity implements Parcelable {
    private String userId;
    private String accountNickName;
    private String headAvatar;
    private String orgId;
    private String orgName;

    private IdentityEntity capacityInfo;

    /**
     * Written as one byte, 1 for true and 0 for false; any nonzero byte reads back as true.
     */
    private boolean ischeck;   //是否被选中
    private String sFanCount;//粉丝
    private String accountNickname;
    private List<String> fuzzySearchKey;//别名
    /**
     * Starts as "0" for objects built with the public constructor; after unparcelling it holds
     * whatever was written, including null.
     */
    private String type = "0";
    private String letters; //首字母

    public UserEntity() {
    }

    public String getAccountNickName() {
        return accountNickName;
    }

    public String getAccountNickname() {
        return accountNickname;
    }

    public IdentityEntity getCapacityInfo() {
        return capacityInfo;
    }

    public List<String> getFuzzySearchKey() {
        return fuzzySearchKey;
    }

    public String getHeadAvatar() {
        return headAvatar;
    }

    public String getLetters() {
        return letters;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getsFanCount() {
        return sFanCount;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setAccountNickName(String accountNickName) {
        this.accountNickName = accountNickName;
    }

    public void setAccountNickname(String accountNickname) {
        this.accountNickname = accountNickname;
    }

    public void setCapacityInfo(IdentityEntity capacityInfo) {
        this.capacityInfo = capacityInfo;
    }

    public void setFuzzySearchKey(List<String> fuzzySearchKey) {
        this.fuzzySearchKey = fuzzySearchKey;
    }

    public void setHeadAvatar(String headAvatar) {
        this.headAvatar = headAvatar;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setsFanCount(String sFanCount) {
        this.sFanCount = sFanCount;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eleven values in a fixed order that the Parcel constructor reads back in the same
     * order; adding, removing or moving a field in only one of them shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.accountNickName);
        dest.writeString(this.headAvatar);
        dest.writeString(this.orgId);
        dest.writeString(this.orgName);
        dest.writeByte(this.ischeck ? (byte) 1 : (byte) 0);
        dest.writeString(this.sFanCount);

        dest.writeString(this.accountNickname);
        // A null list is written as a marker that createStringArrayList turns back into null, not
        // into an empty list.
        dest.writeStringList(this.fuzzySearchKey);
        dest.writeString(this.type);
        dest.writeString(this.letters);
    }

    protected UserEntity(Parcel in) {
        this.userId = in.readString();
        this.accountNickName = in.readString();
        this.headAvatar = in.readString();
        this.orgId = in.readString();
        this.orgName = in.readString();
        this.ischeck = in.readByte() != 0;
        this.sFanCount = in.readString();
        this.accountNickname = in.readString();

        this.fuzzySearchKey = in.createStringArrayList();

        this.type = in.readString();
        this.letters = in.readString();

    }

    /**
     * Android calls createFromParcel to rebuild one instance and newArray to allocate an array of
     * the given size with all slots null.
     */
    public static final Creator<UserEntity> CREATOR = new Creator<UserEntity>() {
        @Override
        public UserEntity createFromParcel(Parcel source) {
            return new UserEntity(source);
        }

        @Override
        public UserEntity[] newArray(int size) {
            return new UserEntity[size];
        }
    };
}
