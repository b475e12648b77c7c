/*
 * Serializable container that groups three lists of Region entries, a single recent entry and a
 * selected entry, plus channel type, id and web address strings. Every entry uses the one Region
 * type, so it carries fields for projects, areas, industries, client types and list display, and
 * fields a given entry doesn't use stay null. No method here filters, selects or links entries.
 * recent and selectedMap are independent references set by callers, so each may or may not also
 * appear in one of the lists.
 */
package com.fenvino.android.entity;

import java.util.List;
import java.io.Serializable;

public class IndustryRegionEntity implements Serializable {

    /**
     * A single Region, not a list. If it is the same object as a list element, Java serialization
     * writes it once and restores one shared object.
     */
    private Region recent;
    private List<Region> list;
    /**
     * Typed as a single Region; nothing here builds it from the lists.
     */
    private Region selectedMap;
    private List<Region> industry;
    private List<Region> region;
    /**
     * The channel fields are plain strings, stored independently of the Region data.
     */
    private String channelType;
    private String channelId;
    private String webUrl;

    public Region getRecent() {
        return recent;
    }

    public void setRecent(Region recent) {
        this.recent = recent;
    }

    public List<Region> getList() {
        return list;
    }

    public void setList(List<Region> list) {
        this.list = list;
    }

    public Region getSelectedMap() {
        return selectedMap;
    }

    public void setSelectedMap(Region selectedMap) {
        this.selectedMap = selectedMap;
    }

    public List<Region> getIndustry() {
        return industry;
    }

    public void setIndustry(List<Region> industry) {
        this.industry = industry;
    }

    public List<Region> getRegion() {
        return region;
    }

    public void setRegion(List<Region> region) {
        this.region = region;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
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

    /**
     * One entry type shared by every list above; nothing here requires any particular set of its
     * fields to be filled.
     */
    public static class Region implements Serializable {

        private String appClientId;
        private String projectName;
        private String areaCode;
        private String industryId;
        private String appClientType;
        private String isCheck;
        /**
         * Primitive boolean behind isCheck() and setCheck(), false by default; the isCheck String
         * field is a separate value that isCheck() does not return.
         */
        private boolean check;
        private String newInstance;
        /**
         * These display-related fields are Strings, so they hold text only, never live objects.
         */
        private String layoutManager;
        private String adapter;
        private String onItemClickListener;
        /**
         * The element type is Object, so serializing a Region throws NotSerializableException
         * unless every stored element is serializable.
         */
        private List<Object> data;
        private String regionName;
        private String industryName;
        /**
         * Project, region and industry names and ids are set independently; nothing keeps an id
         * matched to its name.
         */
        private String projectId;

        public String getAppClientId() {
            return appClientId;
        }

        public void setAppClientId(String appClientId) {
            this.appClientId = appClientId;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getIndustryId() {
            return industryId;
        }

        public void setIndustryId(String industryId) {
            this.industryId = industryId;
        }

        public String getAppClientType() {
            return appClientType;
        }

        public void setAppClientType(String appClientType) {
            this.appClientType = appClientType;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public String getNewInstance() {
            return newInstance;
        }

        public void setNewInstance(String newInstance) {
            this.newInstance = newInstance;
        }

        public String getLayoutManager() {
            return layoutManager;
        }

        public void setLayoutManager(String layoutManager) {
            this.layoutManager = layoutManager;
        }

        public String getAdapter() {
            return adapter;
        }

        public void setAdapter(String adapter) {
            this.adapter = adapter;
        }

        public String getOnItemClickListener() {
            return onItemClickListener;
        }

        public void setOnItemClickListener(String onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public List<Object> getData() {
            return data;
        }

        public void setData(List<Object> data) {
            this.data = data;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public String getIndustryName() {
            return industryName;
        }

        public void setIndustryName(String industryName) {
            this.industryName = industryName;
        }

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }
    }
}
