/*
 * One page of emoji items plus a paging parameter held as opaque text; the getter returns the
 * stored list itself.
 */
package com.fenvino.android.entity;

import java.util.List;

public class FaceEntity {

    private String pagingParam;
    private List<EmojiEntity.EmojiBean> rows;

    public String getPagingParam() {
        return pagingParam;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public List<EmojiEntity.EmojiBean> getRows() {
        return rows;
    }

    public void setRows(List<EmojiEntity.EmojiBean> rows) {
        this.rows = rows;
    }

}
