/*
 * Holds a label id and name as public fields without accessors.
 */
package com.fenvino.android.entity;

/**
 * 标签页面标签修改实体类
 */
public class lableentity {

    public String labelId;
    public String labelName;

}
