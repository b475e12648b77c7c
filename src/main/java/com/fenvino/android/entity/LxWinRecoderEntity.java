/*
 * One page of prize records: rows of YCLuckydraw.Prize plus a pagingParam String, both stored and
 * returned as the same references that were set.
 */
package com.fenvino.android.entity;

import java.util.List;

public class LxWinRecoderEntity {

    private String pagingParam;
    private List<YCLuckydraw.Prize> rows;

    public String getPagingParam() {
        return pagingParam;
    }

    public List<YCLuckydraw.Prize> getRows() {
        return rows;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public void setRows(List<YCLuckydraw.Prize> rows) {
        this.rows = rows;
    }
}
