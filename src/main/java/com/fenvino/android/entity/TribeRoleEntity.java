/*
 * One page of tribe members with role data: a paging string, adminNum and userRole strings, and a
 * list of TribeSetEntity.Member entries, all stored and returned unchanged.
 */
package com.fenvino.android.entity;

import java.util.List;

public class TribeRoleEntity {
    private String adminNum;
    private String pagingParam;
    /**
     * A single String despite the plural name, separate from the userInfo list; nothing here
     * relates its value to that list's size.
     */
    private String members;
    private String userRole;
    private List<TribeSetEntity.Member> userInfo;

    public String getAdminNum() {
        return adminNum;
    }

    public String getMembers() {
        return members;
    }

    public String getPagingParam() {
        return pagingParam;
    }

    public List<TribeSetEntity.Member> getUserInfo() {
        return userInfo;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setAdminNum(String adminNum) {
        this.adminNum = adminNum;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public void setUserInfo(List<TribeSetEntity.Member> userInfo) {
        this.userInfo = userInfo;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }
}
