/*
 * Holds one acknowledgement record: a message id, sender, send time, ack type and a list of
 * acknowledged message ids, with plain accessors and Serializable support.
 */
package com.fenvino.android.entity;

import java.io.Serializable;
import java.util.List;

public class LiveAckMessage implements Serializable {

    private String msgId;
    private String sender;
    private String sendTime;
    private String ackType;
    /**
     * Stored by reference, so changes a caller makes to the list after setAckMsgIdList show
     * through getAckMsgIdList. Serializing also requires the list object itself to be
     * Serializable, as ArrayList is.
     */
    private List<String> ackMsgIdList;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getAckType() {
        return ackType;
    }

    public void setAckType(String ackType) {
        this.ackType = ackType;
    }

    public List<String> getAckMsgIdList() {
        return ackMsgIdList;
    }

    public void setAckMsgIdList(List<String> ackMsgIdList) {
        this.ackMsgIdList = ackMsgIdList;
    }
}
