/*
 * Serializable holder for a single category type string, read and written through a plain getter
 * and setter.
 */
package com.fenvino.android.entity;

import java.io.Serializable;

public class ActionSignUpEntity implements Serializable {

    private String categoryType;

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }
}
