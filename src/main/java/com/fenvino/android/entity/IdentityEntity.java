/*
 * Holds a capacity path, id and name plus a checked flag, and can travel either by Java
 * serialization or as an Android Parcel. Parceling writes five fields in a fixed order, and the
 * Parcel constructor reads them back in that same order. Adding or moving a field therefore means
 * changing writeToParcel and the constructor together. CREATOR is the entry Android uses to
 * rebuild single instances and arrays from a parcel.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class IdentityEntity implements Serializable, Parcelable {

    private String capacityPath;
    private String capacityId;
    /**
     * The isChecked() accessor returns this boolean, not the String field named isChecked below;
     * the two hold separate values.
     */
    private boolean checked;
    private String capacityName;
    private String isChecked;

    public String getCapacityPath() {
        return capacityPath;
    }

    public void setCapacityPath(String capacityPath) {
        this.capacityPath = capacityPath;
    }

    public String getCapacityId() {
        return capacityId;
    }

    public void setCapacityId(String capacityId) {
        this.capacityId = capacityId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getCapacityName() {
        return capacityName;
    }

    public void setCapacityName(String capacityName) {
        this.capacityName = capacityName;
    }

    /**
     * No-argument constructor: all strings start null and checked starts false, for creation
     * outside parceling.
     */
    public IdentityEntity() {
    }

    /**
     * Reads must follow writeToParcel's order exactly; a mismatch shifts every later value into
     * the wrong field.
     */
    protected IdentityEntity(Parcel in) {
        this.capacityPath = in.readString();
        this.capacityId = in.readString();
        // Any nonzero byte becomes true, matching the 1 or 0 written for checked.
        this.checked = in.readByte() != 0;
        this.capacityName = in.readString();
        this.isChecked = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero signals that the parcel carries no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(capacityPath);
        dest.writeString(capacityId);
        // The boolean is written as a single byte: 1 for true and 0 for false.
        dest.writeByte(checked ? (byte) 1 : (byte) 0);
        dest.writeString(capacityName);
        dest.writeString(isChecked);
    }

    /**
     * Must be public static final and named CREATOR for Parcelable; newArray only allocates an
     * array of nulls.
     */
    public static final Creator<IdentityEntity> CREATOR = new Creator<IdentityEntity>() {
        @Override
        public IdentityEntity createFromParcel(Parcel source) {
            return new IdentityEntity(source);
        }

        @Override
        public IdentityEntity[] newArray(int size) {
            return new IdentityEntity[size];
        }
    };
}
