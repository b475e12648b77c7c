/*
 * Groups three room counters (total thumbs, online users and total users), each a String that
 * callers parse before arithmetic. The class is not Parcelable, so it is dropped when a
 * LiveRoomEntity is parceled.
 */
package com.fenvino.android.entity;

public class LiveUserCount {
    private String totalThumbNum;
    private String onlineUserNum;
    private String totalUserNum;

    public String getTotalUserNum() {
        return totalUserNum;
    }

    public String getOnlineUserNum() {
        return onlineUserNum;
    }

    public String getTotalThumbNum() {
        return totalThumbNum;
    }

    public void setTotalThumbNum(String totalThumbNum) {
        this.totalThumbNum = totalThumbNum;
    }

    public void setTotalUserNum(String totalUserNum) {
        this.totalUserNum = totalUserNum;
    }

    public void setOnlineUserNum(String onlineUserNum) {
        this.onlineUserNum = onlineUserNum;
    }
}
