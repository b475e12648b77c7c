/*
 * Describes one live-room or instant message as a type string, a sender id, a room id, an in-room
 * flag, a foreground or background state and a nested content block. The type string can be
 * matched against the constants in MessageType, whose values equal their own names. MessageContent
 * holds the fields of every message kind in one object, and nothing ties a field to a type, so any
 * field that is not set stays null. The fields appState, userId, groupId and isInGroup exist both
 * on the outer body and inside MessageContent, and the two copies are stored independently.
 */
package com.fenvino.android.entity;

import java.util.List;

public class ClientMessageBody {
    /**
     * Any string is accepted here; nothing limits it to the MessageType values.
     */
    private String msgType;//消息类型
    private String userId;//消息用户ID
    private String appState;//前后台状态(进入直播间和退出直播间消息)
    /**
     * Null until setMsgContent runs, so check it before reading nested fields.
     */
    private MessageContent msgContent;//消息内容
    private String groupId;//房间ID
    /**
     * Kept as a string rather than a boolean, so callers interpret its text themselves. It is null
     * when never set.
     */
    private String isInGroup;//是否在房间内

    public String getAppState() {
        return appState;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getIsInGroup() {
        return isInGroup;
    }

    public MessageContent getMsgContent() {
        return msgContent;
    }

    /**
     * Returns the raw type string. Compare it with the MessageType constants using equals, because
     * these are String objects and == is not guaranteed to match equal text.
     */
    public String getMsgType() {
        return msgType;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppState(String appState) {
        this.appState = appState;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setIsInGroup(String isInGroup) {
        this.isInGroup = isInGroup;
    }

    public void setMsgContent(MessageContent msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Holds every content field that any message kind may use, with no validation and no derived
     * values. A setter here never changes the same-named field on the outer ClientMessageBody.
     */
    public static class MessageContent {
        /**
         * Separate from the outer appState, so the two can hold different values.
         */
        private String appState;//前后台状态(进入直播间和退出直播间消息)
        private String text;//消息内容

        private String roomId;//房间ID
        private String context;//聊天消息内容

        /**
         * Independent of the outer body's userId.
         */
        private String userId;//消息用户ID
        /**
         * Distinct from nickname below. The two names differ only in letter case, so they are
         * separate fields with their own getters and setters, and filling one leaves the other
         * null.
         */
        private String nickName;// 昵称

        private String followId;//关注点击ID

        private String attentionDesc;//用户是否关注

        /**
         * These counts are strings, so arithmetic needs parsing first. Integer.parseInt throws
         * NumberFormatException on null or non-numeric text.
         */
        private String totalUserNum;
        private String count;//直播点赞数（自己的直播点赞用count字段，视频课程点赞用单独ID）
        private String onlineUserNum;//直播间人数

        private String isInGroup;//是否在房间内

        private String groupId;//房间ID
        private String status;//直播间状态
        private String statusDesc;//直播间状态描述（开始）

        /**
         * The list reference is stored as given and is null when no icons were set, so check it
         * before iterating.
         */
        private List<String> iconList;//加入群成员头像list
        private String joinDesc;//群成员加入

        private String nickname;//群成员信息
        private String thumbDesc;//直播间点赞描述（....点赞）

        public String getAppState() {
            return appState;
        }

        public String getAttentionDesc() {
            return attentionDesc;
        }

        public String getContext() {
            return context;
        }

        public String getCount() {
            return count;
        }

        public String getFollowId() {
            return followId;
        }

        public String getGroupId() {
            return groupId;
        }

        public List<String> getIconList() {
            return iconList;
        }

        public String getIsInGroup() {
            return isInGroup;
        }

        public String getJoinDesc() {
            return joinDesc;
        }

        public String getNickName() {
            return nickName;
        }

        /**
         * Returns the field spelled with a lower-case n, not the value from getNickName.
         */
        public String getNickname() {
            return nickname;
        }

        public String getOnlineUserNum() {
            return onlineUserNum;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public String getText() {
            return text;
        }

        public String getThumbDesc() {
            return thumbDesc;
        }

        public String getTotalUserNum() {
            return totalUserNum;
        }

        public String getUserId() {
            return userId;
        }

        public void setAppState(String appState) {
            this.appState = appState;
        }

        public void setAttentionDesc(String attentionDesc) {
            this.attentionDesc = attentionDesc;
        }

        public void setContext(String context) {
            this.context = context;
        }

        /**
         * Stores the count text as given, without checking that it is numeric.
         */
        public void setCount(String count) {
            this.count = count;
        }

        public void setFollowId(String followId) {
            this.followId = followId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setIconList(List<String> iconList) {
            this.iconList = iconList;
        }

        public void setIsInGroup(String isInGroup) {
            this.isInGroup = isInGroup;
        }

        public void setJoinDesc(String joinDesc) {
            this.joinDesc = joinDesc;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setOnlineUserNum(String onlineUserNum) {
            this.onlineUserNum = onlineUserNum;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setThumbDesc(String thumbDesc) {
            this.thumbDesc = thumbDesc;
        }

        public void setTotalUserNum(String totalUserNum) {
            this.totalUserNum = totalUserNum;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * String constants for msgType. Each value is identical to its field name, so
     * fenvino_live_thumb equals "fenvino_live_thumb". The names fall into three prefixes:
     * fenvino_live_, fenvino_cb_live_ and fenvino_im_.
     */
    public static class MessageType {
        //音视频课程点赞
        public static final String fenvino_live_thumb = "fenvino_live_thumb";
        //进入直播间
        public static final String fenvino_live_joinLive = "fenvino_live_joinLive";
        //直播间内用户数和在线数
        public static final String fenvino_live_userData = "fenvino_live_userData";
        //用户在直播间内的角色
        public static final String fenvino_live_userRole = "fenvino_live_userRole";
        //直播间状态
        public static final String fenvino_live_status = "fenvino_live_status";
        //查看用户是否在应用中
        public static final String fenvino_live_probeUser = "fenvino_live_probeUser";
        //直播间改变频道点赞数
        public static final String fenvino_live_thumbCount = "fenvino_live_thumbCount";
        //直播间内关注事件
        public static final String fenvino_live_attention = "fenvino_live_attention";
        //响应用户在直播间内关注事件
        public static final String fenvino_live_respAttention = "fenvino_live_respAttention";
        //响应用户取消在直播间内关注事件
        public static final String fenvino_live_respCancelAttention = "fenvino_live_respCancelAttention";
        //频道直播间点赞提示
        public static final String fenvino_live_thumbNotice = "fenvino_live_thumbNotice";
        //直播间内容提示
        public static final String fenvino_live_notice = "fenvino_live_notice";
        //直播间内取消关注事件
        public static final String fenvino_cb_live_cancelAttention = "fenvino_cb_live_cancelAttention";
        //直播间内添加关注
        public static final String fenvino_cb_live_addAttention = "fenvino_cb_live_addAttention";
        //直播间点赞
        public static final String fenvino_cb_live_thumb = "fenvino_cb_live_thumb";
        //直播结束
        public static final String fenvino_live_endedLive = "fenvino_live_endedLive";
        //即时消息
        public static final String fenvino_im_text = "fenvino_im_text";
    }
}
