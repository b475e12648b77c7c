/*
 * Serializable holder of four strings (a channel id, type, name and delete marker), each read and
 * written only through a plain getter and setter with no checks.
 */
package com.fenvino.android.entity;

import java.io.Serializable;

public class ChannelEditUserEntity implements Serializable {

    private String channelId;
    private String type;
    private String channelName;
    /**
     * A String rather than a boolean, so tests on it compare text and must allow for null.
     */
    private String isDelete;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }
}
