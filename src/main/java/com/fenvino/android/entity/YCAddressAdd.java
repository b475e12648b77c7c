package com.fenvino.android.entity;

import java.util.List;
import java.io.Serializable;

import android.os.Parcel;
import android.os.Parcelable;

public class YCAddressAdd implements Serializable, Parcelable, com.fenvino.android.ui.addresselector.CityItem {

    public YCAddressAdd() {
    }

    /**
     * The region screens hand picked regions on in intents; childArea is not carried.
     */
    protected YCAddressAdd(Parcel in) {
        name = in.readString();
        shortCode = in.readString();
        parentId = in.readString();
        id = in.readString();
        cityName = in.readString();
        text = in.readString();
        regionCode = in.readString();
        section = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(shortCode);
        dest.writeString(parentId);
        dest.writeString(id);
        dest.writeString(cityName);
        dest.writeString(text);
        dest.writeString(regionCode);
        dest.writeString(section);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<YCAddressAdd> CREATOR = new Creator<YCAddressAdd>() {
        @Override
        public YCAddressAdd createFromParcel(Parcel in) {
            return new YCAddressAdd(in);
        }

        @Override
        public YCAddressAdd[] newArray(int size) {
            return new YCAddressAdd[size];
        }
    };

    private String name;
    private String shortCode;
    private String parentId;
    private String id;
    private String cityName;
    private String text;
    private String regionCode;
    private String section;
    private List<Object> childArea;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortCode() {
        return shortCode;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public List<Object> getChildArea() {
        return childArea;
    }

    public void setChildArea(List<Object> childArea) {
        this.childArea = childArea;
    }
}
