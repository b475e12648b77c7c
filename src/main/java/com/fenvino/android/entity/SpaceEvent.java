/*
 * Pairs a dynamicId with an int type code; type starts at 0, dynamicId at null, and no type values
 * are defined here.
 */
package com.fenvino.android.entity;

public class SpaceEvent {
    private String dynamicId;
    private int type;

    public String getDynamicId() {
        return dynamicId;
    }

    public int getType() {
        return type;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
