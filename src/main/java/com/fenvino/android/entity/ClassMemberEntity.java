/*
 * Holds a list of class members together with a sort value. Each member carries a display name, an
 * avatar, identity details, an education record id and a follow flag. The outer object and each
 * member are mutable holders with no logic, and every field stays null until its setter runs.
 */
package com.fenvino.android.entity;

import java.util.List;

/**
 * 班级用户
 */
public class ClassMemberEntity {


    /**
     * Member rows in the order they were set. This is null until setRows is called, and the list
     * reference is stored as given, so later changes to that list show through getRows.
     */
    private List<ClassMember> rows;
    /**
     * Kept as a string and handed back untouched; nothing in the class reads or compares it.
     */
    private String sortValue;

    public List<ClassMember> getRows() {
        return rows;
    }

    public String getSortValue() {
        return sortValue;
    }

    public void setRows(List<ClassMember> rows) {
        this.rows = rows;
    }

    public void setSortValue(String sortValue) {
        this.sortValue = sortValue;
    }

    /**
     * Static nested, so a member can be created without an outer ClassMemberEntity instance.
     */
    public static class ClassMember{


        private String accountNickname;
        private IdentityEntity capacityInfo;
        private String eduInformationId;
        private String headAvatar;
        private String isAttention;
        private String userId;

        public String getAccountNickname() {
            return accountNickname;
        }

        public IdentityEntity getCapacityInfo() {
            return capacityInfo;
        }

        public String getEduInformationId() {
            return eduInformationId;
        }

        public String getHeadAvatar() {
            return headAvatar;
        }

        public String getIsAttention() {
            return isAttention;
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

        public void setEduInformationId(String eduInformationId) {
            this.eduInformationId = eduInformationId;
        }

        public void setHeadAvatar(String headAvatar) {
            this.headAvatar = headAvatar;
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
