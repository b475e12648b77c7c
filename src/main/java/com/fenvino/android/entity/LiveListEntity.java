/*
 * One page of live rooms: a rows list of LiveRoomEntity plus a pagingParam String, both stored and
 * returned as the same references that were set.
 */
package com.fenvino.android.entity;

import java.util.List;

public class LiveListEntity {
    private String pagingParam;
    private List<LiveRoomEntity> rows;

    public String getPagingParam() {
        return pagingParam;
    }

    public List<LiveRoomEntity> getRows() {
        return rows;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public void setRows(List<LiveRoomEntity> rows) {
        this.rows = rows;
    }
}
