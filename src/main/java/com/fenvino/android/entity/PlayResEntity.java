/*
 * Pairs a String resId with a boolean backGroundUpload flag; the flag starts false and resId
 * starts null until their setters run.
 */
package com.fenvino.android.entity;

public class PlayResEntity {
    private String resId;
    private boolean backGroundUpload;

    public String getResId() {
        return resId;
    }

    public boolean isBackGroundUpload() {
        return backGroundUpload;
    }

    public void setBackGroundUpload(boolean backGroundUpload) {
        this.backGroundUpload = backGroundUpload;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }
}
