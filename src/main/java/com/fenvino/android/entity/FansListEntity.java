/*
 * One page of FansEntity rows with a paging parameter as text; the getter returns the same list
 * object that was set.
 */
package com.fenvino.android.entity;

import java.util.List;

public class FansListEntity {

    private String pagingParam;
    private List<FansEntity> rows;

    public String getPagingParam() {
        return pagingParam;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public List<FansEntity> getRows() {
        return rows;
    }

    public void setRows(List<FansEntity> rows) {
        this.rows = rows;
    }

}
