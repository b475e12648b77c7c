/*
 * One page of CommentsEntity.UserInfo rows together with a pagingParam string; the list is stored
 * by reference and stays null until setRows runs.
 */
package com.fenvino.android.entity;

import java.util.List;

public class RoomMateEntity {
    private String pagingParam;

    private List<CommentsEntity.UserInfo> rows;

    public String getPagingParam() {
        return pagingParam;
    }

    public List<CommentsEntity.UserInfo> getRows() {
        return rows;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public void setRows(List<CommentsEntity.UserInfo> rows) {
        this.rows = rows;
    }
}
