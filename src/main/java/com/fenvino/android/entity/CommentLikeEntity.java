/*
 * Describes one user who liked a comment: nickname, avatar, identity details, school, follow and
 * real-name flags, and when the like was made. All values are strings or an IdentityEntity
 * reference with no defaults, so unset fields read as null and no field is validated.
 */
package com.fenvino.android.entity;

//评论人点赞
public class CommentLikeEntity {

    private String accountNickname;//大v用户昵称,资源类型为31时必填
    /**
     * The reference is stored as given and is null until setCapacityInfo runs.
     */
    private IdentityEntity capacityInfo;//身份信息
    /**
     * Held as text. Parse it with a matching pattern, such as SimpleDateFormat("yyyy-MM-dd
     * HH:mm:ss"), before comparing times.
     */
    private String createTime;//创建时间,yyyy-MM-dd HH:mm:ss格式,yes
    private String headAvatar;//用户头像,yes
    /**
     * This flag is a string, so compare it with equals("1") rather than parsing it; it is null
     * when never set.
     */
    private String isAttention;//是否关注,0：未关注，1：已关注,no
    private String isReveal;//是否实名,0：非实名，1：实名,no
    private String orgId;//学校ID,yes
    private String orgName;//学校名称,yes
    private String userId;//用户ID,yes

    public String getAccountNickname() {
        return accountNickname;
    }

    public IdentityEntity getCapacityInfo() {
        return capacityInfo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHeadAvatar() {
        return headAvatar;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public String getIsReveal() {
        return isReveal;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccountNickname(String accountNickname) {
        this.accountNickname = accountNickname;
    }

    public void setCapacityInfo(IdentityEntity capacityInfo) {
        this.capacityInfo = capacityInfo;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHeadAvatar(String headAvatar) {
        this.headAvatar = headAvatar;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public void setIsReveal(String isReveal) {
        this.isReveal = isReveal;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
