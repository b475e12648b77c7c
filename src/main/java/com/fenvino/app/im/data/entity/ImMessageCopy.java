/*
 * A search record for one message, account or group; SearchDbHelper uses it to write and read rows
 * of its FTS4 message table. It is also a Room FTS4 entity named im_message_info, in which only
 * chat_id, msg_id, from_id, msg_type, content and content_type become columns. userId, groupId,
 * time and imAccount are marked @Ignore, so Room does not store them, though SearchDbHelper writes
 * user_id, group_id and msg_time into its own table. contentType holds a ContentType ordinal,
 * which decides the result list a search hit lands in.
 */
package com.fenvino.app.im.data.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Fts4;
import androidx.room.Ignore;

import java.io.Serializable;

@Entity(tableName = "im_message_info")
@Fts4
public class ImMessageCopy implements Serializable {

    @ColumnInfo(name = "chat_id")
    private String chat_id;
    @ColumnInfo(name = "msg_id")
    private String msg_id;
    @ColumnInfo(name = "from_id")
    private String fromId;
    @Ignore
    private String userId;
    @Ignore
    private String groupId;
    @ColumnInfo(name = "msg_type")
    private String msgType;
    @ColumnInfo(name = "content")
    private String content;
    /**
     * 搜索的类型
     */
    @ColumnInfo(name = "content_type")
    private int contentType;
    /**
     * Not a Room column here, but SearchDbHelper stores it in msg_time and reads it back.
     */
    @Ignore
    private long time;

    /**
     * Ignored by Room and never set by cursor2Message, so search hits carry no account until a
     * caller attaches one.
     */
    @Ignore
    private ImAccount imAccount;



    /**
     * Stored in contentType by ordinal (MSG 0, ACCOUNT 1, GROUP 2), so reordering these constants
     * changes how existing rows are classified.
     */
    public enum ContentType {
        MSG,
        ACCOUNT,
        GROUP
    }

    public enum  MsgType{
        P2P,
        GROUP
    }
    public String getChat_id() {
        return chat_id;
    }

    public String getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public String getFromId() {
        return fromId;
    }

    public String getGroupId() {
        return groupId;
    }

    public ImAccount getImAccount() {
        return imAccount;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public long getTime() {
        return time;
    }

    public String getUserId() {

        return userId;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setImAccount(ImAccount imAccount) {
        this.imAccount = imAccount;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    /**
     * Leaves out userId, groupId and imAccount.
     */
    @Override
    public String toString() {
        return "ImMessageCopy{" +
                "chat_id='" + chat_id + '\'' +
                ", msg_id='" + msg_id + '\'' +
                ", fromId='" + fromId + '\'' +
                ", msgType='" + msgType + '\'' +
                ", content='" + content + '\'' +
                ", contentType=" + contentType +
                ", time=" + time +
                '}';
    }
}
