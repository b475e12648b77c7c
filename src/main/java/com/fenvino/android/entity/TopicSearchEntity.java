/*
 * One page of topic results: a paging string kept as given and the TopicEntity rows, either of
 * which may be null.
 */
package com.fenvino.android.entity;

import java.util.List;

public class TopicSearchEntity {
    private String pagingParam;
    private List<TopicEntity> rows;

    public String getPagingParam() {
        return pagingParam;
    }

    public List<TopicEntity> getRows() {
        return rows;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public void setRows(List<TopicEntity> rows) {
        this.rows = rows;
    }

}
