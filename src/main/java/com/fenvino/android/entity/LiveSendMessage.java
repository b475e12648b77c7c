/*
 * Models one message envelope. It has top-level type, status, id and routing fields (sender,
 * nickname, group, receiver), optional nested client, ack and auth records, and a free-form
 * extension map. It only stores what callers set; nothing is checked, and any subset of fields may
 * be null. Serializing the envelope succeeds only if every non-null nested object and map value is
 * Serializable too.
 */
package com.fenvino.android.entity;

import java.util.Map;

import java.io.Serializable;

public class LiveSendMessage implements Serializable {

    private LiveClientMessage clientMessage;
    private String id;
    private String type;
    private String status;
    /**
     * Values are typed Object, so anything can be put in. Serializing the envelope throws
     * NotSerializableException if the map or any value in it, such as an Android Context, is not
     * Serializable.
     */
    private Map<String, Object> extend;
    /**
     * appId, appVersion, userId and deviceId repeat fields of LiveAuthMessage but are separate
     * copies. Setting one here does not change authMessage, so a message that needs both must set
     * each.
     */
    private String appId;
    private String appVersion;
    private String userId;
    private String deviceId;
    /**
     * This msgId is independent of the msgId inside ackMessage; neither is copied into the other.
     */
    private String msgId;
    private LiveAckMessage ackMessage;
    private LiveAuthMessage authMessage;
    private String msgType;
    private String sender;
    private String senderNickname;
    private String groupId;
    private String receiver;

    public LiveClientMessage getClientMessage() {
        return clientMessage;
    }

    public void setClientMessage(LiveClientMessage clientMessage) {
        this.clientMessage = clientMessage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Map<String, Object> getExtend() {
        return extend;
    }

    public void setExtend(Map<String, Object> extend) {
        this.extend = extend;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public LiveAckMessage getAckMessage() {
        return ackMessage;
    }

    public void setAckMessage(LiveAckMessage ackMessage) {
        this.ackMessage = ackMessage;
    }

    public LiveAuthMessage getAuthMessage() {
        return authMessage;
    }

    public void setAuthMessage(LiveAuthMessage authMessage) {
        this.authMessage = authMessage;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSenderNickname() {
        return senderNickname;
    }

    public void setSenderNickname(String senderNickname) {
        this.senderNickname = senderNickname;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }
}
