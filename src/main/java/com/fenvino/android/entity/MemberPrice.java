/*
 * Carries one membership price option, with type id, name, description and price all held as
 * strings, and can be passed through an Android Parcel. The only declared constructor reads from a
 * Parcel, so there is no no-argument constructor, and the setters change fields afterwards.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberPrice implements Parcelable {

    private String memberTypeId;
    private String memberTypeName;
    private String memberTypeDesc;
    /**
     * Stored as text; nothing here parses, rounds or formats the price.
     */
    private String price;

    public String getMemberTypeDesc() {
        return memberTypeDesc;
    }

    public String getMemberTypeId() {
        return memberTypeId;
    }

    public String getMemberTypeName() {
        return memberTypeName;
    }

    public String getPrice() {
        return price;
    }

    public void setMemberTypeDesc(String memberTypeDesc) {
        this.memberTypeDesc = memberTypeDesc;
    }

    public void setMemberTypeId(String memberTypeId) {
        this.memberTypeId = memberTypeId;
    }

    public void setMemberTypeName(String memberTypeName) {
        this.memberTypeName = memberTypeName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, name, description, price; MemberPrice(Parcel) reads them back in this same
     * positional order, so both sides must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.memberTypeId);
        dest.writeString(this.memberTypeName);
        dest.writeString(this.memberTypeDesc);
        dest.writeString(this.price);
    }

    protected MemberPrice(Parcel in) {
        this.memberTypeId = in.readString();
        this.memberTypeName = in.readString();
        this.memberTypeDesc = in.readString();
        this.price = in.readString();
    }

    /**
     * Android rebuilds instances through this field, looked up by the name CREATOR.
     */
    public static final Creator<MemberPrice> CREATOR = new Creator<MemberPrice>() {
        @Override
        public MemberPrice createFromParcel(Parcel source) {
            return new MemberPrice(source);
        }

        @Override
        public MemberPrice[] newArray(int size) {
            return new MemberPrice[size];
        }
    };
}
