/*
 * Lists apps under one area: an area code and name plus a list of AppArea entries, each with app
 * identifiers, its own areaCode and a check boolean. The check flag is the only non-String value
 * and defaults to false, so an entry starts unchecked unless the source data or a caller sets it.
 */
package com.fenvino.android.entity;

import java.util.List;

public class LocationAreaEntity {
    private String areaCode;
    private List<AppArea> appList;
    private String area;

    public String getAreaCode() {
        return areaCode;
    }

    public String getArea() {
        return area;
    }

    public List<AppArea> getAppList() {
        return appList;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAppList(List<AppArea> appList) {
        this.appList = appList;
    }

    public static class AppArea {
        private String appInfoId;
        private String appName;
        private String appClientId;
        /**
         * Each entry keeps its own areaCode, which nothing here forces to match the enclosing
         * area's code.
         */
        private String areaCode;
        /**
         * A primitive boolean, so it can't be null and stays false until setCheck(true); the
         * getter is named isCheck, the usual bean form for booleans.
         */
        private boolean check;

        public String getAppClientId() {
            return appClientId;
        }

        public String getAppInfoId() {
            return appInfoId;
        }

        public String getAppName() {
            return appName;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public boolean isCheck() {
            return check;
        }

        public void setAppClientId(String appClientId) {
            this.appClientId = appClientId;
        }

        public void setAppInfoId(String appInfoId) {
            this.appInfoId = appInfoId;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
