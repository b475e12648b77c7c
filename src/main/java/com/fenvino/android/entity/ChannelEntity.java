/*
 * Serializable holder of seven text fields for a channel: its type, name, id, a web address, a
 * recent marker, and a resource type with its name. Nothing is validated or derived; each setter
 * stores its argument as given, including null.
 */
package com.fenvino.android.entity;

import java.io.Serializable;

public class ChannelEntity implements Serializable {

    private String channelType;
    private String channelName;
    private String channelId;
    /**
     * Stored as a plain String rather than parsed into a URL object, so malformed values pass
     * through unchanged.
     */
    private String webUrl;
    private String recent;
    private String resType;
    /**
     * Kept separately from resType; setting one never updates the other.
     */
    private String resTypeName;

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getRecent() {
        return recent;
    }

    public void setRecent(String recent) {
        this.recent = recent;
    }

    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public String getResTypeName() {
        return resTypeName;
    }

    public void setResTypeName(String resTypeName) {
        this.resTypeName = resTypeName;
    }
}
