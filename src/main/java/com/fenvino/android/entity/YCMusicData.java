/*
 * Paging wrapper around a page of YCMusic rows. pagingParam and total are kept as raw Strings, and
 * rows stays null until setRows is called, so callers should check it before iterating.
 */
package com.fenvino.android.entity;

import java.util.List;

public class YCMusicData {
    private String pagingParam;
    private String total;

    private List<YCMusic> rows;
    public String getPagingParam() {
        return pagingParam;
    }

    public List<YCMusic> getRows() {
        return rows;
    }

    public String getTotal() {
        return total;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public void setRows(List<YCMusic> rows) {
        this.rows = rows;
    }

    public void setTotal(String total) {
        this.total = total;
    }

}
