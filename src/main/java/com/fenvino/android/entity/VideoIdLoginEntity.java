/*
 * Plain holder for five String values: nickname, avatar, phone number, sign and thirdUserId. Each
 * is null until its setter runs, and no method validates, trims or transforms them, so callers get
 * back exactly what was stored.
 */
package com.fenvino.android.entity;

/**
 * videoid登录回传参数
 */

public class VideoIdLoginEntity {

    private String accountNickname;
    private String headAvatar;
    private String phoneNumber;
    /**
     * Stored and returned as given; this class neither produces nor checks sign.
     */
    private String sign;
    private String thirdUserId;

    public String getAccountNickname() {
        return accountNickname;
    }

    public String getHeadAvatar() {
        return headAvatar;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getSign() {
        return sign;
    }

    public String getThirdUserId() {
        return thirdUserId;
    }

    public void setAccountNickname(String accountNickname) {
        this.accountNickname = accountNickname;
    }

    public void setHeadAvatar(String headAvatar) {
        this.headAvatar = headAvatar;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }
}
