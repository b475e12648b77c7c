/*
 * Serializable pair of userId and status strings; status is free text, so callers compare it as a
 * string and handle null.
 */
package com.fenvino.android.entity;

import java.io.Serializable;

public class VistorEntity implements Serializable {

    private String userId;
    private String status;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
