/*
 * Holds a list of ChannelEntity items and a defaultId string; nothing here checks that defaultId
 * matches any item in the list, and either value may be null.
 */
package com.fenvino.android.entity;

import java.util.List;

public class SchoolyardChannelEntity {
    private String defaultId;
    private List<ChannelEntity> channelList;

    public List<ChannelEntity> getChannelList() {
        return channelList;
    }

    public String getDefaultId() {
        return defaultId;
    }

    public void setChannelList(List<ChannelEntity> channelList) {
        this.channelList = channelList;
    }

    public void setDefaultId(String defaultId) {
        this.defaultId = defaultId;
    }
}
