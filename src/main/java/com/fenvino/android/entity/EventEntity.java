/*
 * Holds a user id and that user's attention flag, both as strings; setters overwrite freely and
 * nothing is validated.
 */
package com.fenvino.android.entity;

public class EventEntity {

    private String userId;
    private String isAttention;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }
}
