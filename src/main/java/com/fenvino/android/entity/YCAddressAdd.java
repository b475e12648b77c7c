package com.fenvino.android.entity;

import java.util.List;
import java.io.Serializable;

public class YCAddressAdd implements Serializable, com.fenvino.android.ui.addresselector.CityItem {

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
