/*
 * Pairs a hasLivingRoom String flag with a LiveRoomEntity; nothing links the two, so the room can
 * be null whatever the flag holds.
 */
package com.fenvino.android.entity;

public class LivingRoomInfo {


    private String hasLivingRoom;
    private LiveRoomEntity livingRoomInfo;

    public String getHasLivingRoom() {
        return hasLivingRoom;
    }

    public LiveRoomEntity getLivingRoomInfo() {
        return livingRoomInfo;
    }

    public void setHasLivingRoom(String hasLivingRoom) {
        this.hasLivingRoom = hasLivingRoom;
    }

    public void setLivingRoomInfo(LiveRoomEntity livingRoomInfo) {
        this.livingRoomInfo = livingRoomInfo;
    }
}
