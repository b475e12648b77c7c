/*
 * Holds one request's values as a flat, serializable bag of fields. Most are strings for
 * addresses, titles, types, ids, image sizes and positions, alongside a label list, an image list,
 * a platform object and a free-form parameter map. Each accessor only stores or returns its field,
 * so no value is parsed, checked or linked to another here, and the builder of a request decides
 * which fields to fill. Serializing an instance walks the label list, platform object and
 * parameter map, so their contents must be serializable for writeObject to succeed.
 */
package com.fenvino.android.entity;

import com.fenvino.app.im.entity.InnerMessage;

import java.util.List;
import java.util.Map;
import java.io.Serializable;

public class JsReqEntity implements Serializable {

    private String url;
    private String title;
    private String type;
    private String desc;
    /**
     * Encoded text kept exactly as received; nothing here decodes it, and a large value makes the
     * serialized form equally large.
     */
    private String base64String;
    private String callbackId;
    /**
     * Unlike the other fields, these two are public, so they can be read or written directly as
     * well as through their accessors, with the same effect.
     */
    public String htmlAction;
    public String htmlText;
    private String urlTitle;
    private String openType;
    /**
     * Flag-like values such as this one and keepStatusBar are strings, so tests on them compare
     * text and must handle null.
     */
    private String showTitle;
    private String version;
    private String topicId;
    private String verifyType;
    private String coverUrl;
    private String dialogType;
    private String dialogId;
    private String source;
    private String dynamicId;
    /**
     * A single string, separate from param; nothing here parses it into structure.
     */
    private String data;
    /**
     * A list of DynamicDetail.Label kept apart from the labels string below; setting one never
     * updates the other.
     */
    private List<DynamicDetail.Label> labelList;
    private String labels;
    private String path;
    /**
     * This object is serialized along with the request, so its type must be serializable.
     */
    private InnerMessage.PlatformWeb platform;
    /**
     * Image width and height are text; parse them before any arithmetic and guard against null.
     */
    private String imgW;
    private String imgH;
    private List<String> imgList;
    /**
     * An index into imgList held as text; nothing here checks it against the list, so a caller
     * must parse it and keep it between 0 and the list size minus one.
     */
    private String index;
    /**
     * Coordinates are strings; any numeric use needs parsing first.
     */
    private String locationX;
    private String locationY;
    private String topicName;
    private String keepStatusBar;
    private String appletType;
    /**
     * Values are typed Object, so serializing an instance throws NotSerializableException if any
     * stored value is not serializable.
     */
    private Map<String, Object> param;
    /**
     * Kept as text; no unit or range is enforced here.
     */
    private String timeLimit;
    private String appletId;
    private String taskTypeIden;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getBase64String() {
        return base64String;
    }

    public void setBase64String(String base64String) {
        this.base64String = base64String;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getHtmlAction() {
        return htmlAction;
    }

    public void setHtmlAction(String htmlAction) {
        this.htmlAction = htmlAction;
    }

    public String getHtmlText() {
        return htmlText;
    }

    public void setHtmlText(String htmlText) {
        this.htmlText = htmlText;
    }

    public String getUrlTitle() {
        return urlTitle;
    }

    public void setUrlTitle(String urlTitle) {
        this.urlTitle = urlTitle;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getDialogType() {
        return dialogType;
    }

    public void setDialogType(String dialogType) {
        this.dialogType = dialogType;
    }

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public List<DynamicDetail.Label> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<DynamicDetail.Label> labelList) {
        this.labelList = labelList;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public InnerMessage.PlatformWeb getPlatform() {
        return platform;
    }

    public void setPlatform(InnerMessage.PlatformWeb platform) {
        this.platform = platform;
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

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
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

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getKeepStatusBar() {
        return keepStatusBar;
    }

    public void setKeepStatusBar(String keepStatusBar) {
        this.keepStatusBar = keepStatusBar;
    }

    public String getAppletType() {
        return appletType;
    }

    public void setAppletType(String appletType) {
        this.appletType = appletType;
    }

    public Map<String, Object> getParam() {
        return param;
    }

    public void setParam(Map<String, Object> param) {
        this.param = param;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public String getAppletId() {
        return appletId;
    }

    public void setAppletId(String appletId) {
        this.appletId = appletId;
    }

    public String getTaskTypeIden() {
        return taskTypeIden;
    }

    public void setTaskTypeIden(String taskTypeIden) {
        this.taskTypeIden = taskTypeIden;
    }
}
