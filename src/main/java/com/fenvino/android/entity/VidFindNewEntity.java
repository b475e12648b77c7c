/*
 * Holds six string fields naming a user (id, nickname, avatar), a dynamic (id, type) and a message
 * type. It has no logic: each getter returns what the matching setter stored, and unset fields
 * stay null.
 */
package com.fenvino.android.entity;

public class VidFindNewEntity{

    private String userId;
    private String accountNickName;
    private String headAvatar;
    private String dynamicId;
    private String dynamicType;

    /**
     * Kept apart from dynamicType; nothing here relates the two values.
     */
    private String msgType;

    public String getAccountNickName() {
        return accountNickName;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public String getDynamicType() {
        return dynamicType;
    }

    public String getHeadAvatar() {
        return headAvatar;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccountNickName(String accountNickName) {
        this.accountNickName = accountNickName;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setDynamicType(String dynamicType) {
        this.dynamicType = dynamicType;
    }

    public void setHeadAvatar(String headAvatar) {
        this.headAvatar = headAvatar;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
