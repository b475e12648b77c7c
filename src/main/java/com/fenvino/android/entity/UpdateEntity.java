/*
 * Carries the result of an update check: a version string, two download URL fields, string flags
 * for forced and needed upgrades, and a nested UpgradeInfo. UpgradeInfo repeats the version, URL
 * and force fields and adds onlineDesc. No code here reconciles the outer fields with the nested
 * ones, and each getter returns only its own field, so a caller must pick which set to read.
 */
package com.fenvino.android.entity;

public class UpdateEntity {
    private String clientVersion;
    private String downUrl;
    private String downloadUrl;
    /**
     * Both flags are strings with no parsing here; an absent value stays null, and calling a
     * method on it throws.
     */
    private String isForce;
    private String needUpgrade;
    private UpgradeInfo upgradeInfo;

    public String getClientVersion() {
        return clientVersion;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getIsForce() {
        return isForce;
    }

    public String getNeedUpgrade() {
        return needUpgrade;
    }

    public UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setIsForce(String isForce) {
        this.isForce = isForce;
    }

    public void setNeedUpgrade(String needUpgrade) {
        this.needUpgrade = needUpgrade;
    }

    public void setUpgradeInfo(UpgradeInfo upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
    }


    /**
     * Its fields are separate from the outer fields of the same names; setting one never changes
     * the other.
     */
    public static class UpgradeInfo {

        private String clientVersion;
        private String downUrl;
        private String downloadUrl;
        private String isForce;
        private String onlineDesc;

        public String getClientVersion() {
            return clientVersion;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getIsForce() {
            return isForce;
        }

        public String getOnlineDesc() {
            return onlineDesc;
        }

        public void setClientVersion(String clientVersion) {
            this.clientVersion = clientVersion;
        }

        public void setDownUrl(String downUrl) {
            this.downUrl = downUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setIsForce(String isForce) {
            this.isForce = isForce;
        }

        public void setOnlineDesc(String onlineDesc) {
            this.onlineDesc = onlineDesc;
        }


    }

}
