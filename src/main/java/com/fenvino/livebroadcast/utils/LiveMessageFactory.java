/*
 * Builds the outgoing frames of the live-room socket protocol and unpacks incoming ones. Each
 * outgoing frame is a LiveSendMessage whose type string selects its payload: PING/PONG, AUTH with
 * an auth message, USER with a client message, or ACK with an ack message. The app id, version,
 * user id and device id are read from the static AppConfig at call time. Most user messages share
 * the shape built by createSendMessage, which serializes the body to JSON in msgBody. On the
 * inbound side, parseBody rebuilds the body object from that JSON, and unpackMessageList copies
 * the outer frame's sender and target onto each batched inner message.
 */
package com.fenvino.livebroadcast.utils;

import com.fenvino.android.entity.ClientMessageBody;
import com.fenvino.android.entity.LiveAckMessage;
import com.fenvino.android.entity.LiveAuthMessage;
import com.fenvino.android.entity.LiveClientMessage;
import com.fenvino.android.entity.LiveHeartAppState;
import com.fenvino.android.entity.LiveRoleInfo;
import com.fenvino.android.entity.LiveSendMessage;
import com.fenvino.android.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.DeviceUtils2;

public class LiveMessageFactory {

    /**
     * Only the status field is set; every other field keeps the MbaseResponse defaults.
     */
    public static MbaseResponse createMbaseResponse() {
        MbaseResponse response = new MbaseResponse();
        response.setStatus("2");
        return response;
    }

    /**
     * A null extend leaves the message's extend untouched instead of setting it to null.
     */
    public static LiveSendMessage createPingMessage(Map<String, Object> extend) {
        LiveSendMessage message = new LiveSendMessage();
        message.setType("PING");
        if (extend != null) {
            message.setExtend(extend);
        }
        return message;
    }

    public static LiveSendMessage createPongMessage(Map<String, Object> extend) {
        LiveSendMessage message = new LiveSendMessage();
        message.setType("PONG");
        if (extend != null) {
            message.setExtend(extend);
        }
        return message;
    }

    /**
     * Each auth frame gets a new random UUID as its id. The identity fields appear both on the
     * frame and inside the auth payload, and only the payload carries the token.
     */
    public static LiveSendMessage createAuthMessage() {
        LiveAuthMessage authMessage = new LiveAuthMessage();
        authMessage.setAppId(AppConfig.appId);
        authMessage.setAppVersion(AppConfig.appVersion);
        authMessage.setDeviceId(DeviceUtils2.getAndroidDeviceId());
        authMessage.setUserId(AppConfig.userId);
        authMessage.setToken(AppConfig.token);

        LiveSendMessage message = new LiveSendMessage();
        message.setId(UUID.randomUUID().toString());
        message.setType("AUTH");
        message.setAppId(AppConfig.appId);
        message.setAppVersion(AppConfig.appVersion);
        message.setUserId(AppConfig.userId);
        message.setDeviceId(DeviceUtils2.getAndroidDeviceId());
        message.setAuthMessage(authMessage);
        return message;
    }

    /**
     * heartTime is the current epoch milliseconds written as a decimal string.
     */
    public static LiveHeartAppState createLiveHeartAppState(String appState) {
        LiveHeartAppState liveHeartAppState = new LiveHeartAppState();
        liveHeartAppState.setUserId(AppConfig.userId);
        liveHeartAppState.setAppId(AppConfig.appId);
        liveHeartAppState.setAppVersion(AppConfig.appVersion);
        liveHeartAppState.setDeviceId(DeviceUtils2.getAndroidDeviceId());
        liveHeartAppState.setHeartTime(System.currentTimeMillis() + "");
        liveHeartAppState.setAppState(appState);
        return liveHeartAppState;
    }

    /**
     * createSendMessage is called with subMsgType "1", msgType "0" and bizType "5". Because
     * msgType is "0", targetId is stored as the group id, not as the receiver.
     */
    public static LiveSendMessage createMessageProbeUser(String targetId, String groupId, String isInGroup, String appState) {
        ClientMessageBody messageBody = new ClientMessageBody();
        messageBody.setUserId(AppConfig.userId);
        messageBody.setGroupId(groupId);
        messageBody.setAppState(appState);
        messageBody.setIsInGroup(isInGroup);

        return createSendMessage(targetId, "1", "0", "5", messageBody);
    }

    /**
     * The like ids travel in the content's icon list. With msgType "0", groupId becomes the client
     * message's group id.
     */
    public static LiveSendMessage createMessageLike(String groupId, String roomId, List<String> likeMsgIds) {
        ClientMessageBody messageBody = new ClientMessageBody();
        messageBody.setMsgType("fenvino_cb_live_thumb");

        ClientMessageBody.MessageContent msgContent = new ClientMessageBody.MessageContent();
        msgContent.setIconList(likeMsgIds);
        msgContent.setRoomId(roomId);

        messageBody.setMsgContent(msgContent);

        return createSendMessage(groupId, "2", "0", "2", messageBody);
    }

    /**
     * The room id is stored as the follow id. This method and createMessageAtteniton differ only
     * in the body's msgType string.
     */
    public static LiveSendMessage createMessageAttenitonCancel(String groupId, String roomId) {
        ClientMessageBody messageBody = new ClientMessageBody();
        messageBody.setMsgType("fenvino_cb_live_cancelAttention");

        ClientMessageBody.MessageContent msgContent = new ClientMessageBody.MessageContent();
        msgContent.setFollowId(roomId);

        messageBody.setMsgContent(msgContent);

        return createSendMessage(groupId, "2", "0", "1", messageBody);
    }

    public static LiveSendMessage createMessageAtteniton(String groupId, String roomId) {
        ClientMessageBody messageBody = new ClientMessageBody();
        messageBody.setMsgType("fenvino_cb_live_addAttention");

        ClientMessageBody.MessageContent msgContent = new ClientMessageBody.MessageContent();
        msgContent.setFollowId(roomId);

        messageBody.setMsgContent(msgContent);

        return createSendMessage(groupId, "2", "0", "1", messageBody);
    }

    /**
     * Builds a text message by hand instead of through createSendMessage, because it also keeps
     * the body object and an optional role. No businessType is set here. The frame id reuses the
     * client message's UUID, so the frame id and msgId are equal.
     */
    public static LiveSendMessage createMessage(String groupId, String message, LiveRoleInfo.LiveRole role) {

        LiveClientMessage clientMessage = new LiveClientMessage();
        clientMessage.setMsgId(UUID.randomUUID().toString());
        clientMessage.setSendTime(System.currentTimeMillis() + "");
        clientMessage.setMsgType("0");
        clientMessage.setGroupId(groupId);
        clientMessage.setSender(AppConfig.userId);
        clientMessage.setSubMsgType("1");
        clientMessage.setSenderNickname(AppConfig.nickname);

        ClientMessageBody msgBody = new ClientMessageBody();
        ClientMessageBody.MessageContent msgContent = new ClientMessageBody.MessageContent();
        msgContent.setText(message);

        msgBody.setMsgContent(msgContent);
        msgBody.setMsgType("fenvino_im_text");

        // The JSON text and the object are both kept, so code reading msgBody and code reading
        // getBody see the same content.
        clientMessage.setMsgBody(JsonUtils.toJson(msgBody));
        clientMessage.setBody(msgBody);

        // A null role leaves roleInfo unset; a non-null role is wrapped in a one-element list.
        if (role != null) {
            LiveRoleInfo roleInfo = new LiveRoleInfo();
            List<LiveRoleInfo.LiveRole> roles = new ArrayList<>();
            roles.add(role);
            roleInfo.setLiveRole(roles);
            clientMessage.setRoleInfo(roleInfo);
        }

        LiveSendMessage sendMessage = new LiveSendMessage();
        sendMessage.setId(clientMessage.getMsgId());
        sendMessage.setAppId(AppConfig.appId);
        sendMessage.setDeviceId(DeviceUtils2.getAndroidDeviceId());
        sendMessage.setAppVersion(AppConfig.appVersion);
        sendMessage.setUserId(AppConfig.userId);
        sendMessage.setType("USER");

        sendMessage.setClientMessage(clientMessage);

        return sendMessage;
    }

    public static LiveSendMessage createMessage(String groupId, String message) {
        return createMessage(groupId, message, null);
    }

    /**
     * The ack gets its own new id, and the acknowledged message's id goes into a one-element list.
     * message must be non-null.
     */
    public static LiveSendMessage createAckMessage(LiveClientMessage message) {
        String messageId = UUID.randomUUID().toString();
        LiveAckMessage liveAckMessage = new LiveAckMessage();
        liveAckMessage.setMsgId(messageId);
        liveAckMessage.setSender(AppConfig.userId);
        liveAckMessage.setSendTime(System.currentTimeMillis() + "");
        liveAckMessage.setAckType("0");
        List<String> ack = new ArrayList<>();
        ack.add(message.getMsgId());
        liveAckMessage.setAckMsgIdList(ack);

        LiveSendMessage sendMessage = new LiveSendMessage();
        sendMessage.setId(messageId);
        sendMessage.setAppId(AppConfig.appId);
        sendMessage.setDeviceId(DeviceUtils2.getAndroidDeviceId());
        sendMessage.setAppVersion(AppConfig.appVersion);
        sendMessage.setUserId(AppConfig.userId);
        sendMessage.setType("ACK");

        sendMessage.setAckMessage(liveAckMessage);
        return sendMessage;
    }

    /**
     * A msgType of "0" routes groupId into the group id; any other value, null included, routes it
     * into receiver. For example, ("abc", "2", "1", ...) sets receiver to "abc".
     */
    public static LiveSendMessage createSendMessage(String groupId, String subMsgType, String msgType, String bizType, ClientMessageBody clientMessageBody) {
        LiveClientMessage clientMessage = new LiveClientMessage();
        clientMessage.setMsgId(UUID.randomUUID().toString());
        clientMessage.setSendTime(System.currentTimeMillis() + "");
        clientMessage.setMsgType(msgType);
        if ("0".equals(msgType)) {
            clientMessage.setGroupId(groupId);
        } else {
            clientMessage.setReceiver(groupId);
        }
        clientMessage.setSender(AppConfig.userId);
        clientMessage.setSubMsgType(subMsgType);
        clientMessage.setBusinessType(bizType);
        clientMessage.setSenderNickname(AppConfig.nickname);

        // The body is stored only as JSON here, so getBody stays unset on this object until
        // parseBody is called.
        clientMessage.setMsgBody(JsonUtils.toJson(clientMessageBody));

        LiveSendMessage sendMessage = new LiveSendMessage();
        sendMessage.setId(clientMessage.getMsgId());
        sendMessage.setAppId(AppConfig.appId);
        sendMessage.setDeviceId(DeviceUtils2.getAndroidDeviceId());
        sendMessage.setAppVersion(AppConfig.appVersion);
        sendMessage.setUserId(AppConfig.userId);
        sendMessage.setType("USER");
        sendMessage.setClientMessage(clientMessage);

        return sendMessage;
    }

    /**
     * When msgBody is empty by StringUtils.isEmpty, body is left as it was; otherwise it is
     * replaced by the parsed object.
     */
    public static void parseBody(LiveClientMessage clientMessage) {
        String s = clientMessage.getMsgBody();
        if (!StringUtils.isEmpty(s)) {
            clientMessage.setBody(JsonUtils.fromJson(s, ClientMessageBody.class));
        }
    }

    /**
     * Returns the inner list itself, or null when the frame has none, and changes its elements in
     * place. The outer msgBody is read whenever a list is present.
     */
    public static List<LiveClientMessage> unpackMessageList(LiveSendMessage receivedMessage) {
        LiveClientMessage clientMessage = receivedMessage.getClientMessage();
        List<LiveClientMessage> messageList = clientMessage.getMsgList();
        if (messageList != null) {
            if (clientMessage.getMsgBody().isEmpty()) { // messageList 时候 msgBody 是空的
                for (LiveClientMessage message : messageList) {
                    message.setMsgType(clientMessage.getMsgType());
                    message.setSender(clientMessage.getSender());
                    message.setSenderNickname(clientMessage.getSenderNickname());
                    // For group messages, the outer frame holds the group id in receiver, so it is
                    // copied into each inner message's groupId. This is createSendMessage's
                    // routing in reverse.
                    if ("0".equals(clientMessage.getMsgType())) { // 群聊
                        message.setGroupId(clientMessage.getReceiver());
                    } else {
                        message.setReceiver(clientMessage.getReceiver());
                    }
                }
            }
        }
        return messageList;
    }
}
