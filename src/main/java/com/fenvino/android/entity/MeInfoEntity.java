/*
 * Holds one profile page as plain objects with getters and setters: a top-level status and type
 * string, a set of counters (InterplaInfo), two MeInfoData blocks (school and user) and a
 * UserInfos summary. Each MeInfoData groups an organisation record (ShcoolInfo), its own counters
 * and user info, and two lists of DynamicType entries, and each of those entries may carry a tree
 * of SonList nodes. Only UserInfos and SonList implement Parcelable, so only those two can be
 * written to and rebuilt from an Android Parcel. No method here validates, converts or links
 * values, so every object field stays null, and SonList.checked stays false, until a setter runs.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页实体
 */

public class MeInfoEntity {

    /**
     * status and type are kept as raw strings; no code here compares or converts them, so callers
     * must match their exact text.
     */
    private String status;
    private String type;
    /**
     * These top-level counters are a separate object from MeInfoData.interplayInfo, so setting one
     * never changes the other.
     */
    private InterplaInfo interplayInfo;
    /**
     * school and user share the MeInfoData type, so both offer the same fields; which of them are
     * filled depends only on what the setters receive.
     */
    private MeInfoData school;
    private MeInfoData user;
    private UserInfos userInfo;

    public InterplaInfo getInterplayInfo() {
        return interplayInfo;
    }

    public MeInfoData getSchool() {
        return school;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public MeInfoData getUser() {
        return user;
    }

    public void setInterplayInfo(InterplaInfo interplayInfo) {
        this.interplayInfo = interplayInfo;
    }

    public void setSchool(MeInfoData school) {
        this.school = school;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(MeInfoData user) {
        this.user = user;
    }

    public UserInfos getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfos userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Bundles an organisation record, counters, a user summary and two DynamicType lists. The
     * getters return the stored list objects themselves, not copies, so adding to or removing from
     * a returned list changes this object.
     */
    public static class MeInfoData{
        private ShcoolInfo orgInfo;
        private InterplaInfo interplayInfo;
        private UserInfos userInfo;
        /**
         * dynamicTypeList and tabList have the same element type but are independent lists;
         * filling one leaves the other null.
         */
        private List<DynamicType> dynamicTypeList;
        private List<DynamicType> tabList;

        public List<DynamicType> getDynamicTypeList() {
            return dynamicTypeList;
        }

        public InterplaInfo getInterplayInfo() {
            return interplayInfo;
        }

        public ShcoolInfo getOrgInfo() {
            return orgInfo;
        }

        public List<DynamicType> getTabList() {
            return tabList;
        }

        public UserInfos getUserInfo() {
            return userInfo;
        }

        public void setDynamicTypeList(List<DynamicType> dynamicTypeList) {
            this.dynamicTypeList = dynamicTypeList;
        }

        public void setInterplayInfo(InterplaInfo interplayInfo) {
            this.interplayInfo = interplayInfo;
        }

        public void setOrgInfo(ShcoolInfo orgInfo) {
            this.orgInfo = orgInfo;
        }

        public void setTabList(List<DynamicType> tabList) {
            this.tabList = tabList;
        }

        public void setUserInfo(UserInfos userInfo) {
            this.userInfo = userInfo;
        }
    }

    /**
     * User summary that can be passed through a Parcel. accountNickName and accountNickname are
     * two separate fields, each with its own accessors and its own slot in the parcel, and neither
     * is filled from the other.
     */
    public static class UserInfos implements Parcelable {
        private String orgId;
        private String accountNickName;
        private String headAvatar;
        private String userId;
        private String orgName;
        private String accountNickname;
        private IdentityEntity capacityInfo;
        private UserInfo.Enterprise enterpriseInfo;
        private UserInfo.Occupation occupationInfo;

        public String getAccountNickName() {
            return accountNickName;
        }

        public String getAccountNickname() {
            return accountNickname;
        }

        public IdentityEntity getCapacityInfo() {
            return capacityInfo;
        }

        public UserInfo.Enterprise getEnterpriseInfo() {
            return enterpriseInfo;
        }

        public String getHeadAvatar() {
            return headAvatar;
        }

        public UserInfo.Occupation getOccupationInfo() {
            return occupationInfo;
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

        public void setAccountNickName(String accountNickName) {
            this.accountNickName = accountNickName;
        }

        public void setAccountNickname(String accountNickname) {
            this.accountNickname = accountNickname;
        }

        public void setCapacityInfo(IdentityEntity capacityInfo) {
            this.capacityInfo = capacityInfo;
        }

        public void setEnterpriseInfo(UserInfo.Enterprise enterpriseInfo) {
            this.enterpriseInfo = enterpriseInfo;
        }

        public void setHeadAvatar(String headAvatar) {
            this.headAvatar = headAvatar;
        }

        public void setOccupationInfo(UserInfo.Occupation occupationInfo) {
            this.occupationInfo = occupationInfo;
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

        /**
         * Returning 0 declares that the parcelled contents hold no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes userId, accountNickName, headAvatar, orgId, orgName, accountNickname and then
         * capacityInfo. A Parcel stores values by position, not by name, so UserInfos(Parcel) must
         * read in exactly this order; adding or moving a write on one side only would shift every
         * later value into the wrong field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.userId);
            dest.writeString(this.accountNickName);
            dest.writeString(this.headAvatar);
            dest.writeString(this.orgId);
            dest.writeString(this.orgName);
            dest.writeString(this.accountNickname);
            // writeParcelable records the object's class name before its data so that
            // readParcelable can find the matching CREATOR; a null capacityInfo is written as a
            // null marker and reads back as null. flags is passed on to capacityInfo's own
            // writeToParcel.
            dest.writeParcelable(this.capacityInfo, flags);
        }

        /**
         * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so
         * this empty one must stay for code that builds an instance through the setters.
         */
        public UserInfos() {
        }

        /**
         * Reads the values back in the order writeToParcel wrote them; see that method before
         * changing either one.
         */
        protected UserInfos(Parcel in) {
            this.userId = in.readString();
            this.accountNickName = in.readString();
            this.headAvatar = in.readString();
            this.orgId = in.readString();
            this.orgName = in.readString();
            this.accountNickname = in.readString();
            // IdentityEntity's class loader is used to load the class named in the parcel, so it
            // must be able to see that class.
            this.capacityInfo = in.readParcelable(IdentityEntity.class.getClassLoader());
        }

        /**
         * Android looks up this public static final field by the exact name CREATOR when it
         * rebuilds a UserInfos from a Parcel; newArray only allocates an empty array of the given
         * size for typed-array reads.
         */
        public static final Parcelable.Creator<UserInfos> CREATOR = new Parcelable.Creator<UserInfos>() {
            @Override
            public UserInfos createFromParcel(Parcel source) {
                return new UserInfos(source);
            }

            @Override
            public UserInfos[] newArray(int size) {
                return new UserInfos[size];
            }
        };
    }

    /**
     * Organisation record held in MeInfoData.orgInfo; every field, countNum included, is a string,
     * so any arithmetic on countNum needs the caller to parse it first.
     */
    public static class ShcoolInfo{
        private String countNum;
        private String orgDesc;
        private String orgId;
        private String orgLogo;
        private String orgName;
        private String orgType;
        private String userId;

        public String getCountNum() {
            return countNum;
        }

        public String getOrgDesc() {
            return orgDesc;
        }

        public String getOrgId() {
            return orgId;
        }

        public String getOrgLogo() {
            return orgLogo;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getOrgType() {
            return orgType;
        }

        public String getUserId() {
            return userId;
        }

        public void setCountNum(String countNum) {
            this.countNum = countNum;
        }

        public void setOrgDesc(String orgDesc) {
            this.orgDesc = orgDesc;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public void setOrgLogo(String orgLogo) {
            this.orgLogo = orgLogo;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public void setOrgType(String orgType) {
            this.orgType = orgType;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * One entry in MeInfoData's dynamicTypeList or tabList. canLook, privacyType, businessType and
     * dynamicType are stored as plain strings and are not interpreted anywhere in this class.
     */
    public static class DynamicType{
        private String businessType;
        private String canLook;
        private String dynamicType;
        private String jumpUrl;
        private String name;
        private String privacyIcon;
        private String privacyType;
        /**
         * Declared as List here while SonList keeps its children as ArrayList, because SonList's
         * setter and its parcel constructor both deal in ArrayList; only SonList nodes, not
         * DynamicType, can go through a Parcel.
         */
        private List<SonList> sonList;

        public String getBusinessType() {
            return businessType;
        }

        public String getCanLook() {
            return canLook;
        }

        public String getDynamicType() {
            return dynamicType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getName() {
            return name;
        }

        public String getPrivacyIcon() {
            return privacyIcon;
        }

        public String getPrivacyType() {
            return privacyType;
        }

        public List<SonList> getSonList() {
            return sonList;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public void setCanLook(String canLook) {
            this.canLook = canLook;
        }

        public void setDynamicType(String dynamicType) {
            this.dynamicType = dynamicType;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrivacyIcon(String privacyIcon) {
            this.privacyIcon = privacyIcon;
        }

        public void setPrivacyType(String privacyType) {
            this.privacyType = privacyType;
        }

        public void setSonList(List<SonList> sonList) {
            this.sonList = sonList;
        }
    }

    /**
     * Node of a tree of any depth: each node may hold child SonList nodes in sonList, and
     * parcelling walks the whole subtree. checked has accessors but is not written to the Parcel,
     * so a node rebuilt from a parcel starts with checked false whatever it held before.
     */
    public static class SonList implements Parcelable {
        private String dynamicType;
        private String name;
        private String iconUrl;
        private boolean checked;
        /**
         * Must stay an ArrayList, because createTypedArrayList in the parcel constructor returns
         * ArrayList and the setter and getter use that type.
         */
        private ArrayList<SonList> sonList;

        public String getDynamicType() {
            return dynamicType;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getName() {
            return name;
        }

        public ArrayList<SonList> getSonList() {
            return sonList;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setDynamicType(String dynamicType) {
            this.dynamicType = dynamicType;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSonList(ArrayList<SonList> sonList) {
            this.sonList = sonList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes dynamicType, name, iconUrl and then the children, in the order SonList(Parcel)
         * reads them back.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.dynamicType);
            dest.writeString(this.name);
            dest.writeString(this.iconUrl);
            // writeTypedList writes the child count and then each child through its own
            // writeToParcel, which recurses into that child's children. Example: a node with two
            // children, the first of which has one child of its own, is written as count 2, then
            // the first child's three strings and count 1 with its child, then the second child. A
            // null list is written as -1 and reads back as null; an empty list reads back empty.
            dest.writeTypedList(this.sonList);
        }

        /**
         * Kept because the Parcel constructor removes Java's implicit no-argument one; setters
         * fill an instance made this way.
         */
        public SonList() {
        }

        protected SonList(Parcel in) {
            this.dynamicType = in.readString();
            this.name = in.readString();
            this.iconUrl = in.readString();
            // createTypedArrayList reads the count written by writeTypedList and builds each
            // element through CREATOR, which calls this constructor again for every descendant
            // node.
            this.sonList = in.createTypedArrayList(SonList.CREATOR);
        }

        /**
         * Used both by Android when unparcelling a SonList and by the parcel constructor above for
         * child nodes, so its name and type must not change.
         */
        public static final Parcelable.Creator<SonList> CREATOR = new Parcelable.Creator<SonList>() {
            @Override
            public SonList createFromParcel(Parcel source) {
                return new SonList(source);
            }

            @Override
            public SonList[] newArray(int size) {
                return new SonList[size];
            }
        };
    }


    /**
     * Counters and a follow flag, all stored as strings; nothing here parses them, so a caller
     * that adds, compares or formats them must convert them first. collectCouunt keeps that
     * spelling in its field and accessor names.
     */
    public static class InterplaInfo{
        private String attentionCount;
        private String collectCouunt;
        private String dynamicCount;
        private String fansCount;
        private String isAttention;
        private String thumbCount;

        public String getAttentionCount() {
            return attentionCount;
        }

        public String getCollectCouunt() {
            return collectCouunt;
        }

        public String getDynamicCount() {
            return dynamicCount;
        }

        public String getFansCount() {
            return fansCount;
        }

        public String getIsAttention() {
            return isAttention;
        }

        public String getThumbCount() {
            return thumbCount;
        }

        public void setAttentionCount(String attentionCount) {
            this.attentionCount = attentionCount;
        }

        public void setCollectCouunt(String collectCouunt) {
            this.collectCouunt = collectCouunt;
        }

        public void setDynamicCount(String dynamicCount) {
            this.dynamicCount = dynamicCount;
        }

        public void setFansCount(String fansCount) {
            this.fansCount = fansCount;
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }

        public void setThumbCount(String thumbCount) {
            this.thumbCount = thumbCount;
        }
    }


}
