/*
 * One page of tribe results: a paging string and a list of TribeListBean rows. Each bean carries
 * tribe details, member and label lists, applets, an identity entry and a local checked flag. It
 * implements Parcelable so it can be handed between Android components. writeToParcel and the
 * Parcel constructor must keep exactly the same sequence of writes and reads, since a mismatch
 * misaligns every later field. The outer wrapper is not Parcelable, so only single beans, not
 * whole pages, go through a Parcel.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TribeListEntity {
    private String pagingParam;
    /**
     * getRows returns this list by reference, so appending a further page to it changes the list
     * for every holder.
     */
    private List<TribeListBean> rows;

    public String getPagingParam() {
        return pagingParam;
    }

    public List<TribeListBean> getRows() {
        return rows;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public void setRows(List<TribeListBean> rows) {
        this.rows = rows;
    }

    public static class TribeListBean implements Parcelable {
        private String tribeId;
        private String tribeName;
        private String tribePic;
        private String tribeCategoryIcon;
        private String tribeType;
        private String memberNum;
        private String tribeDesc;
        private String dynamicNum;
        private String groupId;
        /**
         * members and avatarUrls are separate string lists; nothing here ties their sizes or order
         * together.
         */
        private List<String> members;
        private List<String> avatarUrls;
        private List<String> labelList;
        private List<MyAppletsEntity.Applets> appletList;
        private IdentityEntity capacityInfo;
        /**
         * Defaults to false, so a new bean starts unchecked; it is parcelled like the other
         * fields, so a bean passed on keeps its checked state.
         */
        private boolean checked = false;
        private String isMember;
        private String tribeClass;
        /**
         * UserInfo.UserBase entries, parcelled last with writeList and read back using that
         * class's loader.
         */
        private List<UserInfo.UserBase> memberList;

        public List<UserInfo.UserBase> getMemberList() {
            return memberList;
        }

        public void setMemberList(List<UserInfo.UserBase> memberList) {
            this.memberList = memberList;
        }

        public List<MyAppletsEntity.Applets> getAppletList() {
            return appletList;
        }

        public List<String> getAvatarUrls() {
            return avatarUrls;
        }

        public IdentityEntity getCapacityInfo() {
            return capacityInfo;
        }

        public String getDynamicNum() {
            return dynamicNum;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getIsMember() {
            return isMember;
        }

        public List<String> getLabelList() {
            return labelList;
        }

        public String getMemberNum() {
            return memberNum;
        }

        public List<String> getMembers() {
            return members;
        }

        public String getTribeCategoryIcon() {
            return tribeCategoryIcon;
        }

        public String getTribeClass() {
            return tribeClass;
        }

        public String getTribeDesc() {
            return tribeDesc;
        }

        public String getTribeId() {
            return tribeId;
        }

        public String getTribeName() {
            return tribeName;
        }

        public String getTribePic() {
            return tribePic;
        }

        public String getTribeType() {
            return tribeType;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setAppletList(List<MyAppletsEntity.Applets> appletList) {
            this.appletList = appletList;
        }

        public void setAvatarUrls(List<String> avatarUrls) {
            this.avatarUrls = avatarUrls;
        }

        public void setCapacityInfo(IdentityEntity capacityInfo) {
            this.capacityInfo = capacityInfo;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setDynamicNum(String dynamicNum) {
            this.dynamicNum = dynamicNum;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setIsMember(String isMember) {
            this.isMember = isMember;
        }

        public void setLabelList(List<String> labelList) {
            this.labelList = labelList;
        }

        public void setMemberNum(String memberNum) {
            this.memberNum = memberNum;
        }

        public void setMembers(List<String> members) {
            this.members = members;
        }

        public void setTribeCategoryIcon(String tribeCategoryIcon) {
            this.tribeCategoryIcon = tribeCategoryIcon;
        }

        public void setTribeClass(String tribeClass) {
            this.tribeClass = tribeClass;
        }

        public void setTribeDesc(String tribeDesc) {
            this.tribeDesc = tribeDesc;
        }

        public void setTribeId(String tribeId) {
            this.tribeId = tribeId;
        }

        public void setTribeName(String tribeName) {
            this.tribeName = tribeName;
        }

        public void setTribePic(String tribePic) {
            this.tribePic = tribePic;
        }

        public void setTribeType(String tribeType) {
            this.tribeType = tribeType;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.tribeId);
            dest.writeString(this.tribeName);
            dest.writeString(this.tribePic);
            dest.writeString(this.tribeCategoryIcon);
            dest.writeString(this.tribeType);
            dest.writeString(this.memberNum);
            dest.writeString(this.tribeDesc);
            dest.writeString(this.dynamicNum);
            dest.writeString(this.groupId);
            // writeStringList writes the size first, or a marker for null, so the matching
            // createStringArrayList rebuilds a new ArrayList or returns null.
            dest.writeStringList(this.members);
            dest.writeStringList(this.avatarUrls);
            dest.writeStringList(this.labelList);
            // true is written as 1 and false as 0; the read side treats any non-zero byte as true.
            dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
            dest.writeString(this.isMember);
            dest.writeString(this.tribeClass);
            // Applets and UserBase are Serializable, which writeList needs for its elements; null
            // reads back as null.
            dest.writeList(this.appletList);
            // writeParcelable stores the class name ahead of the contents, so the read can
            // recreate IdentityEntity through its own CREATOR; a null field is written as a null
            // name and reads back as null.
            dest.writeParcelable(this.capacityInfo, flags);
            dest.writeList(this.memberList);
        }

        /**
         * Explicit no-argument constructor, required once the Parcel constructor is declared.
         */
        public TribeListBean() {
        }

        protected TribeListBean(Parcel in) {
            this.tribeId = in.readString();
            this.tribeName = in.readString();
            this.tribePic = in.readString();
            this.tribeCategoryIcon = in.readString();
            this.tribeType = in.readString();
            this.memberNum = in.readString();
            this.tribeDesc = in.readString();
            this.dynamicNum = in.readString();
            this.groupId = in.readString();
            // Reads follow exactly the order of writes: three string lists, then the checked byte,
            // then isMember and tribeClass.
            this.members = in.createStringArrayList();
            this.avatarUrls = in.createStringArrayList();
            this.labelList = in.createStringArrayList();
            this.checked = in.readByte() != 0;
            this.isMember = in.readString();
            this.tribeClass = in.readString();
            // readArrayList returns a raw ArrayList, so element types are not checked on
            // assignment; the class loader lets the element classes be resolved while reading.
            this.appletList = in.readArrayList(MyAppletsEntity.Applets.class.getClassLoader());
            this.capacityInfo = in.readParcelable(IdentityEntity.class.getClassLoader());
            this.memberList = in.readArrayList(UserInfo.UserBase.class.getClassLoader());
        }

        /**
         * Required CREATOR field through which Parcel rebuilds beans and allocates typed arrays.
         */
        public static final Creator<TribeListBean> CREATOR = new Creator<TribeListBean>() {
            @Override
            public TribeListBean createFromParcel(Parcel source) {
                return new TribeListBean(source);
            }

            @Override
            public TribeListBean[] newArray(int size) {
                return new TribeListBean[size];
            }
        };
    }
}
