/*
 * Holds a heartbeat record tied to a group: user id, group id, app state and heartbeat time, all
 * Strings, which are set and read without any checks and stay null until set.
 */
package com.fenvino.android.entity;

public class LiveHeartLiveInfo {

    private String appState;
    private String groupId;
    private String heartTime;
    private String userId;

    public String getAppState() {
        return appState;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getHeartTime() {
        return heartTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppState(String appState) {
        this.appState = appState;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setHeartTime(String heartTime) {
        this.heartTime = heartTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
