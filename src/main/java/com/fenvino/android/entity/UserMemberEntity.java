/*
 * Holds a user's membership details together with the purchase options offered: prices as
 * MemberPrice objects, pay types and description lines. Every accessor returns its field as stored
 * except getEndTime4Show. That method builds a display string from endTime on each call and leaves
 * endTime itself unchanged.
 */
package com.fenvino.android.entity;

import android.text.TextUtils;

import com.ralreno.core.util.StringUtil;

import java.util.List;

public class UserMemberEntity {

    private String accountNickname;
    private String desc;
    private String endTime;
    private String memberTypeId;
    private String phoneNumber;
    private String userId;
    private String memberStatus;
    /**
     * These lists stay null until set, and the getters return the stored list itself rather than a
     * copy.
     */
    private List<MemberPrice> memberPrice;
    private List<String> payType;
    private List<String> memberDesc;

    public String getAccountNickname() {
        return accountNickname;
    }

    public String getDesc() {
        return desc;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Display form of endTime. It takes the value from StringUtil.repNull, keeps only the first 10
     * characters, and turns every '-' into '.'. Example: "1111-22-33 44" becomes "1111.22.33".
     */
    public String getEndTime4Show() {
        String repNull = StringUtil.repNull(endTime);
        // TextUtils.isEmpty is true for null or a zero-length string, and in that case the value
        // from repNull is returned unchanged.
        if(!TextUtils.isEmpty(repNull)){
            // Only strings longer than 10 characters are cut; a shorter one such as "1111-22"
            // keeps its length and only becomes "1111.22".
            if(repNull.length()>10){
                repNull = repNull.substring(0,10);
            }
            // Replaces every dash in the kept text, not just the first one.
            repNull = repNull.replace("-",".");
        }
        return repNull;
    }

    public List<String> getMemberDesc() {
        return memberDesc;
    }

    public List<MemberPrice> getMemberPrice() {
        return memberPrice;
    }

    public String getMemberStatus() {
        return memberStatus;
    }

    public String getMemberTypeId() {
        return memberTypeId;
    }

    public List<String> getPayType() {
        return payType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccountNickname(String accountNickname) {
        this.accountNickname = accountNickname;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMemberDesc(List<String> memberDesc) {
        this.memberDesc = memberDesc;
    }

    public void setMemberPrice(List<MemberPrice> memberPrice) {
        this.memberPrice = memberPrice;
    }

    public void setMemberStatus(String memberStatus) {
        this.memberStatus = memberStatus;
    }

    public void setMemberTypeId(String memberTypeId) {
        this.memberTypeId = memberTypeId;
    }

    public void setPayType(List<String> payType) {
        this.payType = payType;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
