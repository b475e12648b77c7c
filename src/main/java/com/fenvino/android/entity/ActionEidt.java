/*
 * Data holder for an activity's type, address, detail, start and end times, a single poster image,
 * title and official flag. The address is split into free-text detail and a list of AddressRegion
 * entries, each carrying its own code, a parent code and a name. All scalar values are Strings,
 * and the class has no logic beyond getters and setters.
 */
package com.fenvino.android.entity;

import java.util.List;

public class ActionEidt {
    private String activityType;//活动类型
    private AddressInfo address;
    private String detail;
    private String endTime;
    /**
     * A single ImageEntity, whereas ActionDetailEntity.ActionInfo holds a list of posters.
     */
    private ImageEntity poster;
    private String startTime;
    private String title;
    /**
     * A String, not a boolean; its accessors sit after the others but behave the same way.
     */
    private String isOfficial;

    public String getActivityType() {
        return activityType;
    }

    public AddressInfo getAddress() {
        return address;
    }

    public String getDetail() {
        return detail;
    }

    public String getEndTime() {
        return endTime;
    }

    public ImageEntity getPoster() {
        return poster;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setAddress(AddressInfo address) {
        this.address = address;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPoster(ImageEntity poster) {
        this.poster = poster;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIsOfficial() {
        return isOfficial;
    }

    public void setIsOfficial(String isOfficial) {
        this.isOfficial = isOfficial;
    }

    public static class AddressInfo{
        private String detail;
        /**
         * Entries keep the order given; this class neither sorts them nor checks that parent codes
         * match any region code.
         */
        private List<AddressRegion> addrList;

        public List<AddressRegion> getAddrList() {
            return addrList;
        }

        public String getDetail() {
            return detail;
        }

        public void setAddrList(List<AddressRegion> addrList) {
            this.addrList = addrList;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }

    /**
     * All three values are text; codes are not parsed or validated here.
     */
    public static class AddressRegion {
        private String regionCode;
        private String parentCode;
        private String name;

        public String getName() {
            return name;
        }

        public String getParentCode() {
            return parentCode;
        }

        public String getRegionCode() {
            return regionCode;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParentCode(String parentCode) {
            this.parentCode = parentCode;
        }

        public void setRegionCode(String regionCode) {
            this.regionCode = regionCode;
        }
    }
}
