/*
 * Serializable holder of three independent strings with plain accessors. No format check is
 * applied to the phone number or package name, and unset fields stay null.
 */
package com.fenvino.android.entity;

import java.io.Serializable;

public class VidConfigEntity implements Serializable {

    private String userId;
    private String packageName;
    private String phoneNumber;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
