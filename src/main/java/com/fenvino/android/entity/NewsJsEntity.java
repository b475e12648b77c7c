/*
 * Holds nine string values and one list of image strings, with plain getters and setters and no
 * logic. Coordinates, image sizes and the index are all kept as text, so callers must parse them
 * before doing any arithmetic.
 */
package com.fenvino.android.entity;

import java.util.List;

/**
 * <p>分享 - 首页资讯</p>
 */

public class NewsJsEntity {
    /**
     * locationX and locationY are independent strings; nothing here checks that both are set or
     * that they are numbers.
     */
    private String locationX;
    private String locationY;
    private String imgW;
    private String imgH;
    private String type;
    /**
     * index is a String, not an int, so it must be parsed before it can be used to pick an entry
     * from imgList.
     */
    private String index;
    /**
     * Stores the list reference as given; it is null until setImgList is called.
     */
    private List<String> imgList;
    private String appId;   //应用id
    private String version; //版本号
    private String deviceId;

    public String getAppId() {
        return appId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getImgH() {
        return imgH;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public String getImgW() {
        return imgW;
    }

    public String getIndex() {
        return index;
    }

    public String getLocationX() {
        return locationX;
    }

    public String getLocationY() {
        return locationY;
    }

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setImgH(String imgH) {
        this.imgH = imgH;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public void setImgW(String imgW) {
        this.imgW = imgW;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setLocationX(String locationX) {
        this.locationX = locationX;
    }

    public void setLocationY(String locationY) {
        this.locationY = locationY;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
