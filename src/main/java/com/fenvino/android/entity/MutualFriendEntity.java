/*
 * Wraps one page of FansEntity rows with its pagingParam string, in the same shape as the other
 * paged list entities.
 */
package com.fenvino.android.entity;

import java.util.List;

/**
 * description ： 互关好友列表
 */

public class MutualFriendEntity {

    private String pagingParam;

    private List<FansEntity> rows;

    public String getPagingParam() {
        return pagingParam;
    }

    /**
     * Returns the stored list itself; it is null until setRows is called.
     */
    public List<FansEntity> getRows() {
        return rows;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public void setRows(List<FansEntity> rows) {
        this.rows = rows;
    }
}
