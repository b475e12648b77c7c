/*
 * Wraps a list of SyncEduBean records; the outer object is a plain holder, while each bean can
 * travel through an Android Parcel by writing its five fields in a fixed order and rebuilding
 * itself through CREATOR and the Parcel constructor.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SyncEduEntity {
    private List<SyncEduBean> synchronizeEdu;

    public List<SyncEduBean> getSynchronizeEdu() {
        return synchronizeEdu;
    }

    public void setSynchronizeEdu(List<SyncEduBean> synchronizeEdu) {
        this.synchronizeEdu = synchronizeEdu;
    }

    public static class SyncEduBean  implements Parcelable {
        private String admissionTime;
        /**
         * checked starts at 1 only for beans built with the no-arg constructor; a bean rebuilt
         * from a Parcel takes the int that was written, so this default never overrides a
         * parcelled value.
         */
        private int checked=1;
        private String desc;
        private String orgId;
        private String orgType;

        public String getAdmissionTime() {
            return admissionTime;
        }

        public int getChecked() {
            return checked;
        }

        public String getDesc() {
            return desc;
        }

        public String getOrgId() {
            return orgId;
        }

        public String getOrgType() {
            return orgType;
        }

        public void setAdmissionTime(String admissionTime) {
            this.admissionTime = admissionTime;
        }

        public void setChecked(int checked) {
            this.checked = checked;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public void setOrgType(String orgType) {
            this.orgType = orgType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
             // The write order orgId, orgType, desc, admissionTime, checked must match the read
             // order in the Parcel constructor exactly; Parcel values carry no names, so swapping
             // two writeString calls would silently swap those fields on the receiving side.
             parcel.writeString(orgId);
             parcel.writeString(orgType);
             parcel.writeString(desc);
             parcel.writeString(admissionTime);
             parcel.writeInt(checked);

        }

        public static final Creator<SyncEduBean> CREATOR = new Creator<SyncEduBean>() {
            @Override
            public SyncEduBean createFromParcel(Parcel in) {
                return new SyncEduBean(in);
            }

            @Override
            public SyncEduBean[] newArray(int i) {
                // newArray only allocates the array; every slot is null until filled.
                return new SyncEduBean[i];
            }
        };
        public SyncEduBean() {
        }

        protected SyncEduBean(Parcel in) {
            orgId=in.readString();
            orgType = in.readString();
            desc = in.readString();
            admissionTime = in.readString();
            checked =in.readInt();
        }

    }

}
