/*
 * Holds one user's display data: ids, nickname, avatar, organisation name, a follow state, an
 * IdentityEntity and a button label, stored through plain getters and setters with no logic.
 */
package com.fenvino.android.entity;

public class SpaceRecommendEntity {
    private String isAttention;
    private String headAvatar;
    private String accountNickName;
    private String userId;
    private String orgName;
    /**
     * attion is the only field with a default: it starts as the text 关注, so a label read before
     * any setter call is never null; it is independent of isAttention, which starts null and is
     * not changed when attion changes.
     */
    private String attion="关注";
    private IdentityEntity capacityInfo;

    public String getAccountNickName() {
        return accountNickName;
    }

    public String getAttion() {
        return attion;
    }

    public IdentityEntity getCapacityInfo() {
        return capacityInfo;
    }

    public String getHeadAvatar() {
        return headAvatar;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccountNickName(String accountNickName) {
        this.accountNickName = accountNickName;
    }

    public void setAttion(String attion) {
        this.attion = attion;
    }

    public void setCapacityInfo(IdentityEntity capacityInfo) {
        this.capacityInfo = capacityInfo;
    }

    public void setHeadAvatar(String headAvatar) {
        this.headAvatar = headAvatar;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
