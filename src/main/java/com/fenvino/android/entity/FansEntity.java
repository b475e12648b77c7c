/*
 * Holds one user's details: id, avatar, attention and roommate flags, relation type, nickname,
 * creation time and a nested identity object. Every value is text or an object, null until set,
 * and no method parses or checks it.
 */
package com.fenvino.android.entity;

public class FansEntity {

    private String userId;
    private String headAvatar;
    /**
     * A string flag, not a boolean, so callers compare its text.
     */
    private String isAttention;
    private String relationType;
    private String accountNickname;
    private String isRoommate;
    /**
     * Kept as a raw string; nothing here parses it into a date.
     */
    private String createTime;
    /**
     * Null until set; the getter returns the stored object itself, so edits through it change this
     * entity.
     */
    private IdentityEntity capacityInfo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHeadAvatar() {
        return headAvatar;
    }

    public void setHeadAvatar(String headAvatar) {
        this.headAvatar = headAvatar;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getRelationType() {
        return relationType;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public String getAccountNickname() {
        return accountNickname;
    }

    public void setAccountNickname(String accountNickname) {
        this.accountNickname = accountNickname;
    }

    public String getIsRoommate() {
        return isRoommate;
    }

    public void setIsRoommate(String isRoommate) {
        this.isRoommate = isRoommate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public IdentityEntity getCapacityInfo() {
        return capacityInfo;
    }

    public void setCapacityInfo(IdentityEntity capacityInfo) {
        this.capacityInfo = capacityInfo;
    }

}
