/*
 * Holds one dealStatus string, stored and returned unchanged with no validation.
 */
package com.fenvino.android.entity;

public class TribeSatuesEntity {

    private String dealStatus;

    public String getDealStatus() {
        return dealStatus;
    }

    public void setDealStatus(String dealStatus) {
        this.dealStatus = dealStatus;
    }
}
