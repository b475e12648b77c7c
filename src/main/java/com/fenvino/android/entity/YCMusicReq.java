/*
 * Serializable request holder of four string fields. playPercentage is text, not a number, so
 * callers parse it and handle null themselves, and resType and playType are free strings with no
 * enforced values.
 */
package com.fenvino.android.entity;

import java.io.Serializable;

public class YCMusicReq implements Serializable {

    private String resId;
    private String resType;
    private String playPercentage;
    private String playType;

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public String getPlayPercentage() {
        return playPercentage;
    }

    public void setPlayPercentage(String playPercentage) {
        this.playPercentage = playPercentage;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }
}
