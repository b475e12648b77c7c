/*
 * A Serializable, mutable bag of string fields with plain getters and setters and no validation or
 * derived values. Values that read as numbers or flags, such as the location, image size, index
 * and isDelete fields, are still stored as text. Callers must parse them and handle null or
 * malformed content themselves.
 */
package com.fenvino.android.entity;

import java.io.Serializable;

public class TopicJsEntity implements Serializable {

    private String content;
    private String path;
    /**
     * locationX and locationY are stored independently, and nothing keeps them set together.
     */
    private String locationX;
    private String locationY;
    /**
     * imgW and imgH are strings, so comparing or scaling sizes needs Integer or Float parsing
     * first, which throws on null or non-numeric text.
     */
    private String imgW;
    private String imgH;
    private String index;
    /**
     * One string, not a List, so any splitting into separate entries happens outside this class.
     */
    private String imgList;
    private String topicId;
    private String topicName;
    private String url;
    private String title;
    private String commentInfo;
    /**
     * A String rather than a boolean, so there is no false default and an unset value is null.
     */
    private String isDelete;
    /**
     * Free text, since no enum or check limits which values it accepts.
     */
    private String type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLocationX() {
        return locationX;
    }

    public void setLocationX(String locationX) {
        this.locationX = locationX;
    }

    public String getLocationY() {
        return locationY;
    }

    public void setLocationY(String locationY) {
        this.locationY = locationY;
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

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getImgList() {
        return imgList;
    }

    public void setImgList(String imgList) {
        this.imgList = imgList;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(String commentInfo) {
        this.commentInfo = commentInfo;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
