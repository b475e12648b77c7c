/*
 * Pairs a tribe category id with its category name; both are plain strings, stored and returned
 * unchanged with no validation.
 */
package com.fenvino.android.entity;

public class TribeChannelEntity {
    private String tribeCategoryId;
    private String categoryName;

    public String getCategoryName() {
        return categoryName;
    }

    public String getTribeCategoryId() {
        return tribeCategoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setTribeCategoryId(String tribeCategoryId) {
        this.tribeCategoryId = tribeCategoryId;
    }
}
