/*
 * Models one live-room message as plain mutable String fields with getters and setters, next to
 * nested classes that hold only String code constants. Every code is a String, so comparing a
 * field against a constant needs equals rather than ==. A message can also carry a list of further
 * messages of the same type, and a parsed body object kept apart from the raw msgBody text. No
 * method checks or converts anything: each getter returns the stored reference, which is null
 * until set.
 */
package com.fenvino.android.entity;

import com.google.gson.annotations.Expose;

import java.util.List;

public class LiveClientMessage {


    /**
     * Business codes as Strings; the defined values are "0", "1", "2" and "5", so any other
     * received value matches none of these constants.
     */
    public static class BusinessType {
        public static final String Type_IM = "0";

        public static final String Type_Attention = "1";

        public static final String Type_Like = "2";

        public static final String Type_Probeback = "5";
    }


    /**
     * Two chat-kind codes, "0" and "1"; test them with String.equals.
     */
    public static class ChatType {
        public static final String GROUP = "0";

        public static final String P2P = "1";
    }


    /**
     * Numbered sub-type codes "1" to "5"; each constant's name carries only its String value.
     */
    public static class SubMsgType {

        public static final String TYPE_1 = "1";
        public static final String TYPE_2 = "2";
        public static final String TYPE_3 = "3";
        public static final String TYPE_4 = "4";
        public static final String TYPE_5 = "5";


    }

    public static class MsgStatus {

    }

    /**
     * All message attributes, the two times included, are kept as Strings exactly as received, so
     * callers must parse them before any numeric or time handling.
     */
    private String businessType;
    private String msgId;

    private String groupId;
    private String sender;
    private String senderNickname;
    private String receiver;
    private String msgBody;
    private String msgType;
    private String realSendTime;
    private String sendTime;
    private String subMsgType;
    @Expose(serialize = false, deserialize = false)
    private ClientMessageBody body;

    private LiveRoleInfo roleInfo;

    public ClientMessageBody getBody() {
        return body;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public String getMsgId() {
        return msgId;
    }

    /**
     * Lets one message wrap a list of messages of the same type, for example a batch; the setter
     * stores the given list itself, so changes through either reference are shared.
     */
    private List<LiveClientMessage> msgList;

    public List<LiveClientMessage> getMsgList() {
        return msgList;
    }


    public String getMsgType() {
        return msgType;
    }

    public String getRealSendTime() {
        return realSendTime;
    }

    public String getReceiver() {
        return receiver;
    }

    public LiveRoleInfo getRoleInfo() {
        return roleInfo;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getSender() {
        return sender;
    }

    public String getSenderNickname() {
        return senderNickname;
    }

    public String getSubMsgType() {
        return subMsgType;
    }

    public void setBody(ClientMessageBody body) {
        this.body = body;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgList(List<LiveClientMessage> msgList) {
        this.msgList = msgList;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setRealSendTime(String realSendTime) {
        this.realSendTime = realSendTime;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setRoleInfo(LiveRoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setSenderNickname(String senderNickname) {
        this.senderNickname = senderNickname;
    }

    public void setSubMsgType(String subMsgType) {
        this.subMsgType = subMsgType;
    }

}
