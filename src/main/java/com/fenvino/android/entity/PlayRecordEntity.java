/*
 * Plain mutable holder for one playback record made of twelve String fields, each with a getter
 * and setter that read or replace it with no checks or conversion. Every field starts as null and
 * stays null until its setter runs, so code reading a record must handle null for any value never
 * filled in.
 */
package com.fenvino.android.entity;

public class PlayRecordEntity {

    private String resId;

    private String resType;

    private String dynamicType;

    private String dynamicId;

    private String playType;

    private String playTime;

    private String netType;

    /**
     * Kept as text, so a value such as "50" must be parsed before it is compared or summed, and
     * parsing fails on null or non-numeric text.
     */
    private String playPercentage;

    /**
     * Like playTime, this is plain text with no unit or format enforced here.
     */
    private String watchDuration;

    /**
     * errorTime, errorType and errorMsg are independent, and setting one leaves the other two
     * unchanged, so a record can carry a message with no type.
     */
    private String errorTime;

    private String errorType;

    private String errorMsg;

    public String getDynamicId() {
        return dynamicId;
    }

    public String getDynamicType() {
        return dynamicType;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getErrorTime() {
        return errorTime;
    }

    public String getErrorType() {
        return errorType;
    }

    public String getNetType() {
        return netType;
    }

    public String getPlayPercentage() {
        return playPercentage;
    }

    public String getPlayTime() {
        return playTime;
    }

    public String getPlayType() {
        return playType;
    }

    public String getResId() {
        return resId;
    }

    public String getResType() {
        return resType;
    }

    public String getWatchDuration() {
        return watchDuration;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setDynamicType(String dynamicType) {
        this.dynamicType = dynamicType;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setErrorTime(String errorTime) {
        this.errorTime = errorTime;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setPlayPercentage(String playPercentage) {
        this.playPercentage = playPercentage;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public void setWatchDuration(String watchDuration) {
        this.watchDuration = watchDuration;
    }
}
