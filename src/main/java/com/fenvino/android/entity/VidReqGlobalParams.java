/*
 * Bundles four short-video request settings as strings: page identifier, page size, batch size for
 * loading a new batch, and a first-request flag. No value is parsed or checked here, so each
 * getter returns the value exactly as set, or null if it was never set.
 */
package com.fenvino.android.entity;

/**
 * 小视频相关请求参数封装类
 */
public class VidReqGlobalParams {

    private String pageIdent; //页面标识

    private String pageSize; //展示数量

    private String nextPageSize; //换一批加载的个数

    private String firstRecommend; //是否首次请求

    public String getFirstRecommend() {
        return firstRecommend;
    }

    public String getNextPageSize() {
        return nextPageSize;
    }

    public String getPageIdent() {
        return pageIdent;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setFirstRecommend(String firstRecommend) {
        this.firstRecommend = firstRecommend;
    }

    public void setNextPageSize(String nextPageSize) {
        this.nextPageSize = nextPageSize;
    }

    public void setPageIdent(String pageIdent) {
        this.pageIdent = pageIdent;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

}
