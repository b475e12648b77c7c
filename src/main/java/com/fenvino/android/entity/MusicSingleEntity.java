/*
 * Wraps one page of MusicBean rows together with the pagingParam string that goes with that page.
 */
package com.fenvino.android.entity;

import java.util.List;

/**
 * description：音基歌曲列表
 */
public class MusicSingleEntity {

    private String pagingParam;
    private List<MusicBean> rows;

    public String getPagingParam() {
        return pagingParam;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by a caller show in this entity.
     */
    public List<MusicBean> getRows() {
        return rows;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public void setRows(List<MusicBean> rows) {
        this.rows = rows;
    }
}
