/*
 * Holds the five values of an authentication record as plain Strings with accessors: app id, app
 * version, device id, user id and token. It is Serializable so it can travel nested inside
 * LiveSendMessage.
 */
package com.fenvino.android.entity;

import java.io.Serializable;

public class LiveAuthMessage implements Serializable {

    private String appId;
    private String appVersion;
    private String deviceId;
    private String userId;
    /**
     * An ordinary field, not transient, so the token is included whenever this object, or a
     * message holding it, is serialized.
     */
    private String token;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
