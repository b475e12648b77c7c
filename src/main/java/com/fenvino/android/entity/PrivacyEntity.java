/*
 * Holds two Strings, contentPath and updateTime, through plain accessors; both start null, and
 * neither is parsed or validated here.
 */
package com.fenvino.android.entity;

public class PrivacyEntity {
    private String contentPath;
    private String updateTime;

    public String getContentPath() {
        return contentPath;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setContentPath(String contentPath) {
        this.contentPath = contentPath;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
