/*
 * Holds one page of chat history from two sources: localMsgs as ImMessage objects and rows as
 * NetMessage objects, with pagingParam and total kept as text. The two lists are separate, and
 * nothing here merges, orders or counts them against total.
 */
package com.fenvino.android.entity;

import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.data.entity.NetMessage;

import java.util.List;

/**
 * description  历史消息体
 */
public class HistoryMsgEntity {
    private List<ImMessage> localMsgs;
    private String pagingParam;
    private List<NetMessage> rows;
    private String total;

    public List<ImMessage> getLocalMsgs() {
        return localMsgs;
    }

    public String getPagingParam() {
        return pagingParam;
    }

    public List<NetMessage> getRows() {
        return rows;
    }

    public String getTotal() {
        return total;
    }

    public void setLocalMsgs(List<ImMessage> localMsgs) {
        this.localMsgs = localMsgs;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public void setRows(List<NetMessage> rows) {
        this.rows = rows;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
