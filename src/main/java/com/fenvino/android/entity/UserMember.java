/*
 * Holds a user's membership record as strings; status is meant to match one of the three Status_
 * constants, but nothing here enforces that, and setStatus accepts any value.
 */
package com.fenvino.android.entity;

public class UserMember {
    /**
     * The codes are strings, so compare with equals called on the constant, for example
     * Status_Normal.equals(status), which also copes with a null status.
     */
    public final static String Status_Normal = "0";//正常
    public final static String Status_OverTime = "2";//过期
    public final static String Status_UnOpen = "1";//未开通

    private String userId;
    private String endTime;
    private String desc;
    private String memberTypeId;

    //0 正常
    //1 未开通
    //2 过期
    private String status;

    public String getDesc() {
        return desc;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getMemberTypeId() {
        return memberTypeId;
    }

    public String getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMemberTypeId(String memberTypeId) {
        this.memberTypeId = memberTypeId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
