/*
 * Describes one live room: ids, stream and push/pull URLs, display texts, String status flags,
 * viewer counters and anchor info. It implements Parcelable so a room can travel in an Intent or
 * Bundle. A Parcel has no field names, so writeToParcel and the Parcel constructor must handle the
 * same fields in the same order. Only the fields written there survive the trip: userData,
 * interplayData and atRoom are not written and come back null.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveRoomEntity implements Parcelable {


    private String showDesc;
    private String roomId;
    private String pullUrl;
    private String pushUrl;
    private String roomTopic;

    private String streamName;
    private String groupId;
    private String streamUrl;
    private String userId;
    private String cover;
    private String desc;
    private String status;
    private String atRoom;
    private String isAttention;
    private String isReveal;
    private String displayMode;

    private String useAppPush;

    /**
     * Both counters use LiveUserCount, which does not implement Parcelable, so adding them to the
     * parcel would need something other than writeParcelable.
     */
    private LiveUserCount userData;
    private LiveUserCount interplayData;
    private LiveAnchorInfo anchorInfo;

    public String getAtRoom() {
        return atRoom;
    }

    public LiveUserCount getUserData() {
        return userData;
    }

    public LiveUserCount getInterplayData() {
        return interplayData;
    }

    public void setInterplayData(LiveUserCount interplayData) {
        this.interplayData = interplayData;
    }

    public void setAtRoom(String atRoom) {
        this.atRoom = atRoom;
    }

    public String getDesc() {
        return desc;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getCover() {
        return cover;
    }

    public String getPullUrl() {
        return pullUrl;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public String getShowDesc() {
        return showDesc;
    }

    public LiveAnchorInfo getAnchorInfo() {
        return anchorInfo;
    }

    public void setAnchorInfo(LiveAnchorInfo anchorInfo) {
        this.anchorInfo = anchorInfo;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomTopic() {
        return roomTopic;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setPullUrl(String pullUrl) {
        this.pullUrl = pullUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public void setShowDesc(String showDesc) {
        this.showDesc = showDesc;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomTopic(String roomTopic) {
        this.roomTopic = roomTopic;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public void setUserData(LiveUserCount userData) {
        this.userData = userData;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public String getIsReveal() {
        return isReveal;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public void setIsReveal(String isReveal) {
        this.isReveal = isReveal;
    }

    public String getStreamName() {
        return streamName;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public String getDisplayMode() {
        return displayMode;
    }

    public String getUseAppPush() {
        return useAppPush;
    }

    public void setDisplayMode(String displayMode) {
        this.displayMode = displayMode;
    }

    public void setUseAppPush(String useAppPush) {
        this.useAppPush = useAppPush;
    }

    /**
     * Returns 0 because no field holds a file descriptor; only Strings and one nested Parcelable
     * are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor below reads in exactly this order. Here streamUrl is written before
        // groupId even though groupId is declared first; what counts is the write order, not the
        // declaration order.
        dest.writeString(this.showDesc);
        dest.writeString(this.roomId);
        dest.writeString(this.pullUrl);
        dest.writeString(this.pushUrl);
        dest.writeString(this.roomTopic);
        dest.writeString(this.streamName);
        dest.writeString(this.streamUrl);
        dest.writeString(this.groupId);
        dest.writeString(this.userId);
        dest.writeString(this.isAttention);
        dest.writeString(this.isReveal);
        dest.writeString(this.cover);
        dest.writeString(this.desc);
        dest.writeString(this.status);
        // Writes anchorInfo as a nested Parcelable, so LiveAnchorInfo must implement Parcelable;
        // writeParcelable also records the class name and accepts null.
        dest.writeParcelable(this.anchorInfo, flags);
        dest.writeString(this.displayMode);
        dest.writeString(this.useAppPush);
    }

    /**
     * Public no-arg constructor; every field starts null.
     */
    public LiveRoomEntity() {
    }

    /**
     * Rebuilds a room from a Parcel made by writeToParcel. Each read must sit in the same position
     * as its write, or values land in the wrong fields; for example, swapping the streamUrl and
     * groupId reads would exchange those two values.
     */
    protected LiveRoomEntity(Parcel in) {
        this.showDesc = in.readString();
        this.roomId = in.readString();
        this.pullUrl = in.readString();
        this.pushUrl = in.readString();
        this.roomTopic = in.readString();
        this.streamName = in.readString();
        this.streamUrl = in.readString();
        this.groupId = in.readString();
        this.userId = in.readString();
        this.isAttention = in.readString();
        this.isReveal = in.readString();
        this.cover = in.readString();
        this.desc = in.readString();
        this.status = in.readString();
        // Passes LiveAnchorInfo's class loader so the nested object's creator can be found; a null
        // written earlier reads back as null.
        this.anchorInfo = in.readParcelable(LiveAnchorInfo.class.getClassLoader());
        this.displayMode = in.readString();
        this.useAppPush = in.readString();
    }

    /**
     * Android finds this public static CREATOR field by name when unparceling rooms; newArray lets
     * Parcel build typed arrays of rooms.
     */
    public static final Creator<LiveRoomEntity> CREATOR = new Creator<LiveRoomEntity>() {
        @Override
        public LiveRoomEntity createFromParcel(Parcel source) {
            return new LiveRoomEntity(source);
        }

        @Override
        public LiveRoomEntity[] newArray(int size) {
            return new LiveRoomEntity[size];
        }
    };

}
