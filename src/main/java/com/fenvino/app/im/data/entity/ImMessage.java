package com.fenvino.app.im.data.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.InnerMessage;
import com.ralreno.oncon.api.SIXmppMessage;

import java.io.Serializable;

/**
 * IM消息信息 作呀用于消息展示
 */
@Entity(tableName = "message_info")
public class ImMessage implements Serializable {


    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    @Expose(deserialize = false, serialize = false)
    public long mid;
    /**
     * 消息id
     */
    @ColumnInfo(name = "msg_id")
    public String msgId;
    /**
     * 发送信息账号
     */
    @ColumnInfo(name = "form_id")
    public String formId;
    /**
     * 接受消息账号或群账号
     */
    @ColumnInfo(name = "to_id")
    public String toId;
    @ColumnInfo(name = "msg_type")
    public int msgType;
    /**
     * 消息时间戳
     */
    @ColumnInfo(name = "msg_time")
    public long msgTime;

    /**
     * 消息内容
     */
    @ColumnInfo(name = "msg_content")
    public String msgContent;
    @ColumnInfo(name = "send_status")
    public int sendStatus;

    @ColumnInfo(name = "chat_type")
    public int chatType;

    /**
     * Not persisted, so a message loaded from the database has a null chatId until a caller sets
     * it.
     */
    @Ignore
    public String chatId;

    @Ignore
    public String nikeName;
    @Ignore
    public String headerUrl;
    @Ignore
    public String indentityUrl;
    @Ignore
    public String school;

    @Ignore
    public String chatName;

    @Ignore
    public ChatInfo.Type chatInfoType;

    @Ignore
    public InnerMessage innerMessage;
    @Ignore
    public SIXmppMessage.SourceType sourceType;
    /**
     * The initialisers also apply to objects Room builds. progress starts at 0, voice at 0, which
     * the comment defines as never played, and isExit at 1, which it defines as present locally.
     */
    @Ignore
    public int progress = 0;
    @Ignore
    public int voice = 0;//语音从没用过 1使用过
    @Ignore
    public long time4show;
    @Ignore
    public long time4showfirst;
    @Ignore
    public long idx4showfirst;

    @Ignore
    public int isExit = 1;//本地数据库存在  0表示不在

    @Ignore
    public int original; //是否关联转发消息

    @Override
    public String toString() {
        return "ImMessage{" +
                "mid=" + mid +
                ", msgId='" + msgId + '\'' +
                ", formId='" + formId + '\'' +
                ", toId='" + toId + '\'' +
                ", msgType=" + msgType +
                ", msgTime=" + msgTime +
                ", msgContent='" + msgContent + '\'' +
                ", sendStatus=" + sendStatus +
                '}';
    }
}
