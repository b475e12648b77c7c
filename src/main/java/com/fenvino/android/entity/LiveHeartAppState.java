/*
 * Carries one app-state heartbeat report: app, device and user identifiers, app state and version,
 * and the heartbeat time, all as Strings with plain getters and setters.
 */
package com.fenvino.android.entity;

public class LiveHeartAppState {
    private String appId;
    private String appState;
    private String appVersion;
    private String deviceId;
    /**
     * The heartbeat time is a String in whatever format the producer writes; nothing here parses
     * or validates it.
     */
    private String heartTime;
    private String userId;

    public String getAppId() {
        return appId;
    }

    public String getAppState() {
        return appState;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getHeartTime() {
        return heartTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppState(String appState) {
        this.appState = appState;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setHeartTime(String heartTime) {
        this.heartTime = heartTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
