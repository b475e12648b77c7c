/*
 * Carries one flat record of twenty-one optional String fields, each with a plain getter and
 * setter. The fields cover a type and description, encoded and HTML content, login and session
 * values, device and client identifiers, and project details. Nothing is validated or derived:
 * every field starts null and keeps whatever was last set. The class is Serializable so a whole
 * instance can be passed or stored through Java serialization.
 */
package com.fenvino.android.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes it, and copies serialized before the change then fail to deserialize
 * with InvalidClassException.
 */
public class JsResEntity implements Serializable {

    private String type;
    private String desc;
    /**
     * Stored exactly as given, with no decoding or size check. A large payload stays in memory as
     * long as this object lives and is written in full each time the object is serialized.
     */
    private String base64String;
    private String htmlText;
    private String version;
    private String status;
    /**
     * A String rather than a boolean, so the login flag keeps whatever text it was set with and
     * callers must compare text; null means it was never set.
     */
    private String isLogin;
    private String phoneNumber;
    private String userId;
    private String userType;
    private String deviceId;
    /**
     * Neither token nor tgt is marked transient, so both are written out with every other field
     * whenever the object is serialized.
     */
    private String token;
    private String resAppId;
    private String resVersion;
    /**
     * Kept as text, so layout use needs parsing; Integer.parseInt on null or on text such as
     * "24px" throws NumberFormatException.
     */
    private String statusBarHeight;
    private String appClientId;
    private String appClientType;
    private String projectId;
    private String projectName;
    private String tgt;
    private String domain;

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

    public String getHtmlText() {
        return htmlText;
    }

    public void setHtmlText(String htmlText) {
        this.htmlText = htmlText;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getResAppId() {
        return resAppId;
    }

    public void setResAppId(String resAppId) {
        this.resAppId = resAppId;
    }

    public String getResVersion() {
        return resVersion;
    }

    public void setResVersion(String resVersion) {
        this.resVersion = resVersion;
    }

    public String getStatusBarHeight() {
        return statusBarHeight;
    }

    public void setStatusBarHeight(String statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public String getAppClientId() {
        return appClientId;
    }

    public void setAppClientId(String appClientId) {
        this.appClientId = appClientId;
    }

    public String getAppClientType() {
        return appClientType;
    }

    public void setAppClientType(String appClientType) {
        this.appClientType = appClientType;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getTgt() {
        return tgt;
    }

    public void setTgt(String tgt) {
        this.tgt = tgt;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
