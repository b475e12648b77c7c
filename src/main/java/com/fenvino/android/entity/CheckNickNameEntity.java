/*
 * Holds a single string flag telling whether a requested nickname is already taken.
 */
package com.fenvino.android.entity;

public class CheckNickNameEntity {
    private String isRepeat;// 是否名称重复 1重复，0 未重复

    public String getIsRepeat() {
        return isRepeat;
    }

    public void setIsRepeat(String isRepeat) {
        this.isRepeat = isRepeat;
    }
}
