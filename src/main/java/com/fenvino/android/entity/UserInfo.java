/*
 * A Serializable, mutable user record built from plain fields plus several static nested
 * Serializable types. The base, inter, receive, edu, grade, enterprise, occupation, real, dynamic
 * and member fields link the outer object to those groups. Each accessor is a direct get or set
 * with no copying, defaults or checks, so any nested object or list may be null, and a list
 * returned by a getter is the same instance the setter received. Counts and flags are kept as
 * strings that callers must parse. Java serialization of the whole graph needs every non-null
 * referenced object to be Serializable.
 */
package com.fenvino.android.entity;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable {
    /**
     * userID here is a String and userId below is an int. They are two separate fields differing
     * only in case and type, so setting one never updates the other, and getUserID and getUserId
     * can return unrelated values.
     */
    private String userID;
    /**
     * Stored as text, so comparing it against a member count needs parsing, which fails on null or
     * non-numeric values.
     */
    private String maxMemberCount;
    /**
     * A primitive int, so it reads 0 rather than null until set, and an unset value cannot be told
     * apart from a real id of 0.
     */
    private int userId;
    private String userName;
    private String appKey;
    /**
     * None of the nested groups is created up front, so each of these getters returns null until
     * its setter runs.
     */
    private UserBase base;
    private Inter inter;
    private Receive receive;
    private Edu edu;
    private Grade grade;
    private Enterprise enterprise;
    private Occupation occupation;
    private Real real;
    private Dynamic dynamic;
    private UserMember member;
    /**
     * accountNickname and headAvatar here are separate from UserBase's fields. Nickname is
     * capitalised differently in each place, so the outer class has getAccountNickname and
     * UserBase has getAccountNickName.
     */
    private String accountNickname;
    private String headAvatar;
    private String orgName;
    private String orgId;
    /**
     * A String at this level, whereas UserBase.capacityInfo is an IdentityEntity, and nothing
     * links or converts the two.
     */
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

    public Inter getInter() {
        return inter;
    }

    public void setInter(Inter inter) {
        this.inter = inter;
    }

    public Receive getReceive() {
        return receive;
    }

    public void setReceive(Receive receive) {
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

    public Real getReal() {
        return real;
    }

    public void setReal(Real real) {
        this.real = real;
    }

    public Dynamic getDynamic() {
        return dynamic;
    }

    public void setDynamic(Dynamic dynamic) {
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

    /**
     * Static nested, so it can exist and serialize on its own. Its userId is a String, unlike the
     * outer int userId.
     */
    public static class UserBase implements Serializable {
        private String userId;
        private String accountNickName;
        private String headAvatar;
        /**
         * Unlike the outer String capacityInfo, this holds an IdentityEntity object. Java
         * serialization of a UserBase with a non-null value therefore throws
         * NotSerializableException unless IdentityEntity is Serializable.
         */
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

    /**
     * Both counts are strings, so totals or comparisons need a null check and parsing first.
     */
    public static class Inter implements Serializable {
        private String fansCount;
        private String attentionCount;

        public String getFansCount() {
            return fansCount;
        }

        public void setFansCount(String fansCount) {
            this.fansCount = fansCount;
        }

        public String getAttentionCount() {
            return attentionCount;
        }

        public void setAttentionCount(String attentionCount) {
            this.attentionCount = attentionCount;
        }
    }

    /**
     * Single-field wrapper; thumbNum is text, so a missing value is null rather than 0.
     */
    public static class Receive implements Serializable {
        private String thumbNum;

        public String getThumbNum() {
            return thumbNum;
        }

        public void setThumbNum(String thumbNum) {
            this.thumbNum = thumbNum;
        }
    }

    /**
     * Its orgId and orgName are independent of the outer UserInfo's orgId and orgName, and nothing
     * keeps them in step.
     */
    public static class Edu implements Serializable {
        private String orgId;
        private String orgName;
        /**
         * A free string, with no set of allowed values enforced here.
         */
        private String eduStatus;
        private String eduDesc;

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getEduStatus() {
            return eduStatus;
        }

        public void setEduStatus(String eduStatus) {
            this.eduStatus = eduStatus;
        }

        public String getEduDesc() {
            return eduDesc;
        }

        public void setEduDesc(String eduDesc) {
            this.eduDesc = eduDesc;
        }
    }

    /**
     * Pairs gradeId with gradeName through independent setters, so either can be null while the
     * other is set.
     */
    public static class Grade implements Serializable {
        private String gradeId;
        private String gradeName;

        public String getGradeId() {
            return gradeId;
        }

        public void setGradeId(String gradeId) {
            this.gradeId = gradeId;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }
    }

    /**
     * Wraps one count held as text, which callers parse before use.
     */
    public static class Dynamic implements Serializable {
        private String dynamicCount;

        public String getDynamicCount() {
            return dynamicCount;
        }

        public void setDynamicCount(String dynamicCount) {
            this.dynamicCount = dynamicCount;
        }
    }

    /**
     * Has the same isCert and enterUrl pair as Enterprise but is a separate class, so the two
     * cannot stand in for each other in setters.
     */
    public static class Real implements Serializable {
        /**
         * A string flag, so checks must compare text values and treat null as unset.
         */
        private String isCert;
        private String enterUrl;

        public String getIsCert() {
            return isCert;
        }

        public void setIsCert(String isCert) {
            this.isCert = isCert;
        }

        public String getEnterUrl() {
            return enterUrl;
        }

        public void setEnterUrl(String enterUrl) {
            this.enterUrl = enterUrl;
        }
    }

    /**
     * Adds desc and a list of EnterpriseInfo entries to the isCert and enterUrl fields that Real
     * also has.
     */
    public static class Enterprise implements Serializable {
        private String isCert;
        private String enterUrl;
        private String desc;
        /**
         * The field and its accessors spell it enterPrise with a capital P. The list is stored by
         * reference, so changes a caller makes after setEnterPrise show through getEnterPrise.
         */
        private List<EnterpriseInfo> enterPrise;

        public String getIsCert() {
            return isCert;
        }

        public void setIsCert(String isCert) {
            this.isCert = isCert;
        }

        public String getEnterUrl() {
            return enterUrl;
        }

        public void setEnterUrl(String enterUrl) {
            this.enterUrl = enterUrl;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public List<EnterpriseInfo> getEnterPrise() {
            return enterPrise;
        }

        public void setEnterPrise(List<EnterpriseInfo> enterPrise) {
            this.enterPrise = enterPrise;
        }
    }

    /**
     * One entry of Enterprise's list. Its fields are all strings, and nothing enforces unique
     * capacityId values across the list.
     */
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

    /**
     * Holds two flag strings, isCert and isOccupationCert, which are set independently; nothing
     * ties one to the other.
     */
    public static class Occupation implements Serializable {
        private String isCert;
        private String isOccupationCert;
        private String occupationUrl;
        private String desc;
        /**
         * Stored by reference like Enterprise's list, and may be null, so check it before
         * iterating.
         */
        private List<OccupationPrise> occupationPrise;

        public String getIsCert() {
            return isCert;
        }

        public void setIsCert(String isCert) {
            this.isCert = isCert;
        }

        public String getIsOccupationCert() {
            return isOccupationCert;
        }

        public void setIsOccupationCert(String isOccupationCert) {
            this.isOccupationCert = isOccupationCert;
        }

        public String getOccupationUrl() {
            return occupationUrl;
        }

        public void setOccupationUrl(String occupationUrl) {
            this.occupationUrl = occupationUrl;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public List<OccupationPrise> getOccupationPrise() {
            return occupationPrise;
        }

        public void setOccupationPrise(List<OccupationPrise> occupationPrise) {
            this.occupationPrise = occupationPrise;
        }
    }

    /**
     * One entry of Occupation's list; occupationType is free text with no enforced values.
     */
    public static class OccupationPrise implements Serializable {
        private String occupationPath;
        private String occupationName;
        private String occupationType;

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

        public String getOccupationType() {
            return occupationType;
        }

        public void setOccupationType(String occupationType) {
            this.occupationType = occupationType;
        }
    }
}
