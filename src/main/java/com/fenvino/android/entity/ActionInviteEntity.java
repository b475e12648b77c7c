/*
 * Parcelable holder for an invite record's type, action, name, admission time, id and time, so it
 * can be passed between Android components in an Intent or Bundle.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ActionInviteEntity implements Parcelable {

    private String type;
    private String action;
    private String name;
    private String admissionTime;
    private String id;
    private String time;

    public ActionInviteEntity() {
    }

    public String getAction() {
        return action;
    }

    public String getAdmissionTime() {
        return admissionTime;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAdmissionTime(String admissionTime) {
        this.admissionTime = admissionTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: type, action, id,
     * admissionTime, time, name, which differs from the declaration order. Changing either method
     * alone shifts values into the wrong fields; for example, swapping the id and name reads would
     * put the name into id.
     */
    protected ActionInviteEntity(Parcel in) {
        type = in.readString();
        action = in.readString();
        id = in.readString();
        admissionTime = in.readString();
        time = in.readString();
        name = in.readString();
    }

    /**
     * Used by the Android framework to rebuild single instances and typed arrays from a Parcel.
     */
    public static final Creator<ActionInviteEntity> CREATOR = new Creator<ActionInviteEntity>() {
        @Override
        public ActionInviteEntity createFromParcel(Parcel in) {
            return new ActionInviteEntity(in);
        }

        @Override
        public ActionInviteEntity[] newArray(int size) {
            return new ActionInviteEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcelled contents include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel writes and reads null strings as null, so unset fields survive the round trip as
        // null.
        dest.writeString(type);
        dest.writeString(action);
        dest.writeString(id);
        dest.writeString(admissionTime);
        dest.writeString(time);
        dest.writeString(name);
    }
}
