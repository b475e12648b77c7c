package com.fenvino.android.entity;

import java.io.Serializable;

public class UserInfo implements Serializable {

    private String userID;
    private String maxMemberCount;
    private int userId;
    private String userName;
    private String appKey;
    private UserBase base;
    private String inter;
    private String receive;
    private Edu edu;
    private Grade grade;
    private Enterprise enterprise;
    private Occupation occupation;
    private String real;
    private String dynamic;
    private UserMember member;
    private String accountNickname;
    private String headAvatar;
    private String orgName;
    private String orgId;
    private String capacityInfo;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getMaxMemberCount() {
        return maxMemberCount;
    }

    public void setMaxMemberCount(String maxMemberCount) {
        this.maxMemberCount = maxMemberCount;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public UserBase getBase() {
        return base;
    }

    public void setBase(UserBase base) {
        this.base = base;
    }

    public String getInter() {
        return inter;
    }

    public void setInter(String inter) {
        this.inter = inter;
    }

    public String getReceive() {
        return receive;
    }

    public void setReceive(String receive) {
        this.receive = receive;
    }

    public Edu getEdu() {
        return edu;
    }

    public void setEdu(Edu edu) {
        this.edu = edu;
    }

    public Grade getGrade() {
        return grade;
    }

    public void setGrade(Grade grade) {
        this.grade = grade;
    }

    public Enterprise getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(Enterprise enterprise) {
        this.enterprise = enterprise;
    }

    public Occupation getOccupation() {
        return occupation;
    }

    public void setOccupation(Occupation occupation) {
        this.occupation = occupation;
    }

    public String getReal() {
        return real;
    }

    public void setReal(String real) {
        this.real = real;
    }

    public String getDynamic() {
        return dynamic;
    }

    public void setDynamic(String dynamic) {
        this.dynamic = dynamic;
    }

    public UserMember getMember() {
        return member;
    }

    public void setMember(UserMember member) {
        this.member = member;
    }

    public String getAccountNickname() {
        return accountNickname;
    }

    public void setAccountNickname(String accountNickname) {
        this.accountNickname = accountNickname;
    }

    public String getHeadAvatar() {
        return headAvatar;
    }

    public void setHeadAvatar(String headAvatar) {
        this.headAvatar = headAvatar;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getCapacityInfo() {
        return capacityInfo;
    }

    public void setCapacityInfo(String capacityInfo) {
        this.capacityInfo = capacityInfo;
    }

    public static class Enterprise implements Serializable {
    }

    public static class EnterpriseInfo implements Serializable {

        private String capacityName;
        private String capacityId;
        private String capacityPath;

        public String getCapacityName() {
            return capacityName;
        }

        public void setCapacityName(String capacityName) {
            this.capacityName = capacityName;
        }

        public String getCapacityId() {
            return capacityId;
        }

        public void setCapacityId(String capacityId) {
            this.capacityId = capacityId;
        }

        public String getCapacityPath() {
            return capacityPath;
        }

        public void setCapacityPath(String capacityPath) {
            this.capacityPath = capacityPath;
        }
    }

    public static class Gender implements Serializable {
    }

    public static class Occupation implements Serializable {
    }

    public static class OccupationPrise implements Serializable {

        private String occupationPath;
        private String occupationName;

        public String getOccupationPath() {
            return occupationPath;
        }

        public void setOccupationPath(String occupationPath) {
            this.occupationPath = occupationPath;
        }

        public String getOccupationName() {
            return occupationName;
        }

        public void setOccupationName(String occupationName) {
            this.occupationName = occupationName;
        }
    }

    public static class UserBase implements Serializable {

        private String userId;
        private String accountNickName;
        private String headAvatar;
        private IdentityEntity capacityInfo;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAccountNickName() {
            return accountNickName;
        }

        public void setAccountNickName(String accountNickName) {
            this.accountNickName = accountNickName;
        }

        public String getHeadAvatar() {
            return headAvatar;
        }

        public void setHeadAvatar(String headAvatar) {
            this.headAvatar = headAvatar;
        }

        public IdentityEntity getCapacityInfo() {
            return capacityInfo;
        }

        public void setCapacityInfo(IdentityEntity capacityInfo) {
            this.capacityInfo = capacityInfo;
        }
    }

    public static class Edu implements Serializable {

        private String orgName;
        private String orgId;

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }
    }

    public static class Grade implements Serializable {

        private String gradeName;
        private String gradeId;

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getGradeId() {
            return gradeId;
        }

        public void setGradeId(String gradeId) {
            this.gradeId = gradeId;
        }
    }
}
