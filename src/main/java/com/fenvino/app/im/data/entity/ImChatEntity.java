package com.fenvino.app.im.data.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;

/**
 * 会话基础信息
 */
@Entity(tableName = "chat_info")
public class ImChatEntity {

    /**
     * Local key that Room assigns on insert; the Expose flags keep it away from Gson whenever Gson
     * honours Expose annotations.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    @Expose(deserialize = false, serialize = false)
    public long cid;
    /**
     * 会话id
     */
    @ColumnInfo(name = "chat_id")
    public String chatId;
    @ColumnInfo(name = "chat_type")
    public int chatType;

    /**
     * 会话最后一条消息的消息类型
     */
    @ColumnInfo(name = "last_content_type")
    public int lastContentType;

    /**
     * 最后一条消息的发送者的用户
     */
    @ColumnInfo(name = "last_send_user_id")
    public String lastSendUserId;

    /**
     * 最后一条消息的消息内容
     */
    @ColumnInfo(name = "last_content")
    public String lastContent;

    /**
     * 最后一条消息的消息内容的扩展字段
     */
    @ColumnInfo(name = "last_content_extion")
    public String lastContentExtion;

    /**
     * 最后一条消息的时间戳
     */
    @ColumnInfo(name = "last_content_time")
    public long lastContentTime;
    /**
     * 会话未读的消息数量
     */
    @ColumnInfo(name = "no_read_msg_count")
    public int noReadMsgCount;

    /**
     * Debug text listing every persisted column except lastContentExtion.
     */
    @Override
    public String toString() {
        return "ImChatEntity{" +
                "cid=" + cid +
                ", chatId='" + chatId + '\'' +
                ", chatType=" + chatType +
                ", lastContentType=" + lastContentType +
                ", lastSendUserId='" + lastSendUserId + '\'' +
                ", lastContent='" + lastContent + '\'' +
                ", lastContentTime=" + lastContentTime +
                ", noReadMsgCount=" + noReadMsgCount +
                '}';
    }
}
