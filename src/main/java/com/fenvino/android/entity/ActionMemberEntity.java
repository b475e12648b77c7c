/*
 * List response of FansEntity rows with a pagingParam string, in the same shape as
 * ActionListEntity and ActionMsgListEntity.
 */
package com.fenvino.android.entity;

import java.util.List;

public class ActionMemberEntity {

    private String pagingParam;
    private List<FansEntity> rows;

    public String getPagingParam() {
        return pagingParam;
    }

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
