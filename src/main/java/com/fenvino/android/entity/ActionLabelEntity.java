/*
 * Data holder for one label category, with its level and name as text and a list of ActionLabel
 * entries. Each ActionLabel carries an id, a name and a checked flag, and is Parcelable so labels
 * and their selection can be passed between Android components.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ActionLabelEntity {

    private String categoryLevel;
    private String categoryName;
    /**
     * Only the inner labels are Parcelable; this outer object is not, so its level and name are
     * not carried when just labelInfo is parcelled.
     */
    private List<ActionLabel> labelInfo;

    public String getCategoryLevel() {
        return categoryLevel;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<ActionLabel> getLabelInfo() {
        return labelInfo;
    }

    public void setCategoryLevel(String categoryLevel) {
        this.categoryLevel = categoryLevel;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setLabelInfo(List<ActionLabel> labelInfo) {
        this.labelInfo = labelInfo;
    }

    public static class ActionLabel implements Parcelable {
        private String labelId;
        private String labelName;
        /**
         * Defaults to false for a newly created label.
         */
        private boolean checked;//选中状态

        public ActionLabel() {
        }

        public boolean getChecked() {
            return checked;
        }

        public String getLabelId() {
            return labelId;
        }

        public String getLabelName() {
            return this.labelName;
        }

        public void setChecked(boolean checked) {
            this.checked=checked;
        }

        public void setLabelId(String labelId) {
            this.labelId=labelId;
        }

        public void setLabelName(String labelName) {
            this.labelName=labelName;
        }

        /**
         * Order must match writeToParcel: id, name, then the checked flag as one byte.
         */
        protected ActionLabel(Parcel in) {
            labelId = in.readString();
            labelName = in.readString();
            checked = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(labelId);
            dest.writeString(labelName);
            // The flag goes out as one byte, 1 for true and 0 for false; the reader treats any
            // nonzero byte as true.
            dest.writeByte((byte) (checked ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Lets the framework rebuild labels and label arrays from a Parcel.
         */
        public static final Creator<ActionLabelEntity.ActionLabel> CREATOR = new Creator<ActionLabelEntity.ActionLabel>() {
            @Override
            public ActionLabelEntity.ActionLabel createFromParcel(Parcel in) {
                return new ActionLabelEntity.ActionLabel(in);
            }

            @Override
            public ActionLabelEntity.ActionLabel[] newArray(int size) {
                return new ActionLabelEntity.ActionLabel[size];
            }
        };
    }
}
