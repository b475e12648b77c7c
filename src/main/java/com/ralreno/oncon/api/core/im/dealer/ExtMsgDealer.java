/*
 * Handles extension messages whose body OnconIMMessage.parseExtMsg turns into key/value pairs. The
 * "type" value, and for some types "subtype", picks one branch. A branch may update the database
 * or group state, build an SIXmppMessage and notify listeners, and most branches end by sending
 * the feedback receipt. A body without a type is acknowledged and otherwise ignored. Group joins
 * are delegated to a new GroupMNGMsgDealer, and view updates to the static dealExtMsg23.
 */
package com.ralreno.oncon.api.core.im.dealer;

import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.core.OnconIMMessage;
import com.ralreno.oncon.api.core.im.data.IMDB;
import com.ralreno.oncon.api.core.im.manager.GroupManager;
import com.ralreno.oncon.api.core.im.manager.IMConnectionManager;
import com.ralreno.oncon.api.core.im.manager.MsgManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.jivesoftware.smack.packet.Message;

public class ExtMsgDealer extends BaseMsgDealer {

    /**
     * Static, so it needs no dealer instance; handleMsg calls it for type 23 and sends the receipt
     * itself.
     */
    public static void dealExtMsg23(HashMap<String, String> mappingText){
        try {
            // The thread id is the second '#'-separated part of relation_id, so "a#1002#b" gives
            // thread 1002. A missing key or a value without '#' throws and is caught below.
            String[] relationIdParts = mappingText.get("relation_id").split("#");
            String threadId = relationIdParts[1];
            String optime = mappingText.get("optime");
            ArrayList<SIXmppMessage> list = IMDB.getInstance().updateRecvMsgView(threadId, optime);
            // Listeners are told only when at least one stored message changed.
            if (list.size() > 0) {
                MsgManager.notifyViewMessage(threadId, list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleMsg(Message message){
        // The body must be non-null, and it is trimmed before parsing.
        String body = message.getBody().trim();
        HashMap<String, String> mappingText = OnconIMMessage.parseExtMsg(body);

        // Without a type key the packet is acknowledged and dropped.
        if (mappingText.get("type") == null) {
            sendFeedbackMessage(message);
            return;
        }
        // Types 0 and 6 need no local work and are only acknowledged.
        if ("0".equals(mappingText.get("type"))) { // 【已发送消息读取状态回执】
            // 发送消息已到达服务端回执消息
            sendFeedbackMessage(message);
        } else if ("6".equals(mappingText.get("type"))) {
            // 【被添加好友消息推送协议】
            // 发送消息已到达服务端回执消息
            sendFeedbackMessage(message);
        } else if ("9".equals(mappingText.get("type"))) {
            // Subtypes 1, 2 and 3 are handled the same way. The message is flagged, stored in the
            // sender's one-to-one thread with the sender as display name, and acknowledged through
            // handleReceivedMessage. Any other subtype gets no handling and no receipt.
            if ("1".equals(mappingText.get("subtype"))) {
                SIXmppMessage sixMessage = OnconIMMessage
                        .createSIXmppMessageBySmackMessage(message,
                                SIXmppMessage.SourceType.RECEIVE_MESSAGE);
                // 处理消息到达
                setNewMsgFlag(sixMessage);
                handleReceivedMessage(sixMessage.from,sixMessage.from,sixMessage,message,true,SIXmppThreadInfo.Type.P2P,true);
            } else if ("2".equals(mappingText.get("subtype"))) {
                SIXmppMessage sixMessage = OnconIMMessage
                        .createSIXmppMessageBySmackMessage(message,
                                SIXmppMessage.SourceType.RECEIVE_MESSAGE);
                setNewMsgFlag(sixMessage);
                handleReceivedMessage(sixMessage.from,sixMessage.from,sixMessage,message,true,SIXmppThreadInfo.Type.P2P,true);
            } else if ("3".equals(mappingText.get("subtype"))) {
                SIXmppMessage sixMessage = OnconIMMessage
                        .createSIXmppMessageBySmackMessage(message,
                                SIXmppMessage.SourceType.RECEIVE_MESSAGE);
                // 处理消息到达
                setNewMsgFlag(sixMessage);
                handleReceivedMessage(sixMessage.from,sixMessage.from,sixMessage,message,true,SIXmppThreadInfo.Type.P2P,true);
            }
        } else if ("10".equals(mappingText.get("type"))) {
            // Like types 21, 34 to 36, 38 to 40 and 70 to 72, this builds a message, hands it to
            // listeners under its sender without storing it, then acknowledges it.
            SIXmppMessage sixMessage = OnconIMMessage
                    .createSIXmppMessageBySmackMessage(message,
                            SIXmppMessage.SourceType.RECEIVE_MESSAGE);
            // 处理消息到达
            MsgManager.notifyReceiveMessage(sixMessage.from, sixMessage);
            sendFeedbackMessage(message);
        }
        else if ("15".equals(mappingText.get("type"))) { // 加入群
            // Each subtype passes needFeedback false to handleReceivedMessage because the single
            // receipt after the subtype checks covers every subtype, including unknown ones.
            if ("1".equals(mappingText.get("subtype"))) {
                GroupMNGMsgDealer groupMNGMsgDealer = new GroupMNGMsgDealer();
                // With the current user as ownerID and no member list, handleJoinGroupMessage
                // takes its owner branch and adds the current user to the group's owners. Missing
                // third-party ids are passed as empty strings.
                groupMNGMsgDealer.handleJoinGroupMessage(
                        mappingText.get("groupId"), IMConnectionManager.getInstance()
                                .getUsername(), null, mappingText
                                .containsKey("thdappid") ? mappingText.get("thdappid") : "", mappingText
                                .containsKey("thdroomid") ? mappingText.get("thdroomid") : "");
                SIXmppMessage sixMessage = OnconIMMessage
                        .createSIXmppMessageBySmackMessage(message,
                                SIXmppMessage.SourceType.RECEIVE_MESSAGE);
                // The join notice is stored in the group's thread, with the group id as both
                // thread id and display name.
                handleReceivedMessage(mappingText.get("groupId"),mappingText.get("groupId"),sixMessage,message,true,SIXmppThreadInfo.Type.GROUP,false);
            } else if ("2".equals(mappingText.get("subtype"))) { // 群解散
                // The group name is read before destroyGroup2 runs and is appended to the text as
                // "|||groupname=<name>". It stays empty when the group is not stored locally.
                String groupname = "";
                SIXmppGroupInfo tempGroup = IMDB.getInstance().getGroupById(
                        mappingText.get("groupId"));
                if (tempGroup != null) {
                    groupname = tempGroup.name;
                }

                GroupManager.getInstance().destroyGroup2(
                        mappingText.get("groupId"));
                SIXmppMessage sixMessage = OnconIMMessage
                        .createSIXmppMessageBySmackMessage(message,
                                SIXmppMessage.SourceType.RECEIVE_MESSAGE);
                sixMessage.textContent = sixMessage.textContent + "|||groupname="
                        + groupname;
                // The dissolve notice is passed on but not stored.
                handleReceivedMessage(mappingText.get("groupId"),mappingText.get("groupId"),sixMessage,message,false,SIXmppThreadInfo.Type.GROUP,false);
            } else if ("3".equals(mappingText.get("subtype"))) { // 用户角色发生变化
                // Role values are compared ignoring case. Any other role leaves membership
                // unchanged, but the message is still stored.
                if ("owner"
                        .equalsIgnoreCase(mappingText.get("role"))) { //责任人
                    GroupManager.getInstance().setOwner(
                            mappingText.get("groupId"),
                            mappingText.get("userjid"));
                } else if ("member".equalsIgnoreCase(mappingText
                        .get("role"))) {//普通会员
                    GroupManager.getInstance().setMember(
                            mappingText.get("groupId"),
                            mappingText.get("userjid"));
                }
                SIXmppMessage sixMessage = OnconIMMessage
                        .createSIXmppMessageBySmackMessage(message,
                                SIXmppMessage.SourceType.RECEIVE_MESSAGE);
                // 处理消息到达
                handleReceivedMessage(mappingText.get("groupId"),mappingText.get("groupId"),sixMessage,message,true,SIXmppThreadInfo.Type.GROUP,false);
            }
            // Sent once for every type 15 packet, whatever the subtype.
            sendFeedbackMessage(message);
        } else if ("21".equals(mappingText.get("type"))) { // 【系统公告推送通知 】：发出广播事件
            SIXmppMessage sixMessage = OnconIMMessage
                    .createSIXmppMessageBySmackMessage(message,
                            SIXmppMessage.SourceType.RECEIVE_MESSAGE);
            // 处理消息到达
            MsgManager.notifyReceiveMessage(sixMessage.from, sixMessage);
            sendFeedbackMessage(message);
        } else if ("22".equals(mappingText.get("type"))) {
        } else if ("23".equals(mappingText.get("type"))) {
            // The receipt follows even when dealExtMsg23 caught an error.
            dealExtMsg23(mappingText);
            sendFeedbackMessage(message);
        } else if ("25".equals(mappingText.get("type"))) {
            String operator = mappingText.get("operator");
            String optime = mappingText.get("optime");
            // IMDB.updateSendMsgReaded returns the messages it changed for operator and optime,
            // and listeners get them only when the list is non-empty.
            ArrayList<SIXmppMessage> list = IMDB.getInstance()
                    .updateSendMsgReaded(operator, optime);
            if (list.size() > 0) {
                MsgManager.notifyStatusChanged(list);
            }

            // 发送消息已到达服务端回执消息
            sendFeedbackMessage(message);
        } else if ("31".equals(mappingText.get("type"))) { // 加急

            // When the packet omits operator, the thread defaults to the sender's local part. When
            // it omits msgid, the message id defaults to an empty string.
            String urgedThreadId = mappingText.containsKey("operator") ? mappingText.get("operator") : message.getFrom().split("@")[0];
            String id = mappingText.containsKey("msgid") ? mappingText.get("msgid") : "";

            SIXmppMessage sixMessage = IMDB.getInstance()
                    .queryMessageOfThreadById(urgedThreadId, id);
            // The stored message is updated and listeners are notified only once. A repeat receipt
            // for a message already at URGE_ARRIVED changes nothing but is still acknowledged.
            if (sixMessage != null
                    && sixMessage.urgestatus != SIXmppMessage.UrgeStatus.URGE_ARRIVED) {
                // 赋值加急回执到达
                sixMessage.urgestatus = SIXmppMessage.UrgeStatus.URGE_ARRIVED;
                // 更新数据库中该消息
                IMDB.getInstance().updateMessageUrgeStatus(urgedThreadId, id,
                        SIXmppMessage.UrgeStatus.URGE_ARRIVED);
                // 加急状态改变
                MsgManager.notifyStatusChanged(sixMessage);
            }
            sendFeedbackMessage(message);
        } else if ("32".equals(mappingText.get("type"))) { // 合约过期须知 、
            // Only subtypes 1 and 2 are passed on and acknowledged; any other subtype of type 32
            // gets no receipt.
            if ("1".equals(mappingText.get("subtype"))
                    || "2".equals(mappingText.get("subtype"))) {
                SIXmppMessage sixMessage = OnconIMMessage
                        .createSIXmppMessageBySmackMessage(message,
                                SIXmppMessage.SourceType.RECEIVE_MESSAGE);
                MsgManager.notifyReceiveMessage(sixMessage.from, sixMessage);// 抛出事件
                sendFeedbackMessage(message);
            }
        } else if ("34".equals(mappingText.get("type"))) { // 号码缴费充值回执
            SIXmppMessage sixMessage = OnconIMMessage
                    .createSIXmppMessageBySmackMessage(message,
                            SIXmppMessage.SourceType.RECEIVE_MESSAGE);
            MsgManager.notifyReceiveMessage(sixMessage.from, sixMessage);// 抛出事件
            sendFeedbackMessage(message);
        } else if ("35".equals(mappingText.get("type"))) { // 缴费充值通知
            SIXmppMessage sixMessage = OnconIMMessage
                    .createSIXmppMessageBySmackMessage(message,
                            SIXmppMessage.SourceType.RECEIVE_MESSAGE);
            MsgManager.notifyReceiveMessage(sixMessage.from, sixMessage);// 抛出事件
            sendFeedbackMessage(message);
        } else if ("36".equals(mappingText.get("type"))) { // 来电提醒
            SIXmppMessage sixMessage = OnconIMMessage
                    .createSIXmppMessageBySmackMessage(message,
                            SIXmppMessage.SourceType.RECEIVE_MESSAGE);
            MsgManager.notifyReceiveMessage(sixMessage.from, sixMessage);// 抛出事件
            sendFeedbackMessage(message);
        } else if ("38".equals(mappingText.get("type"))) { // 视频推荐信息

            SIXmppMessage sixMessage = OnconIMMessage
                    .createSIXmppMessageBySmackMessage(message,
                            SIXmppMessage.SourceType.RECEIVE_MESSAGE);
            MsgManager.notifyReceiveMessage(sixMessage.from, sixMessage);// 抛出事件
            sendFeedbackMessage(message);
        } else if ("39".equals(mappingText.get("type"))) { // 新增加的消息
            SIXmppMessage sixMessage = OnconIMMessage
                    .createSIXmppMessageBySmackMessage(message,
                            SIXmppMessage.SourceType.RECEIVE_MESSAGE);
            MsgManager.notifyReceiveMessage(sixMessage.from, sixMessage);// 抛出事件
            sendFeedbackMessage(message);
        } else if ("40".equals(mappingText.get("type"))) { // 流量购买
            SIXmppMessage sixMessage = OnconIMMessage
                    .createSIXmppMessageBySmackMessage(message,
                            SIXmppMessage.SourceType.RECEIVE_MESSAGE);
            MsgManager.notifyReceiveMessage(sixMessage.from, sixMessage);// 抛出事件
            sendFeedbackMessage(message);
        } else if ("37".equals(mappingText.get("type"))) { // 发票业务异常回执
            // Type 37 is only acknowledged.
            sendFeedbackMessage(message);
        }else if ("70".equals(mappingText.get("type"))) {//摇一摇
            SIXmppMessage sixMessage = OnconIMMessage
                    .createSIXmppMessageBySmackMessage(message,
                            SIXmppMessage.SourceType.RECEIVE_MESSAGE);

            MsgManager.notifyReceiveMessage(sixMessage.from, sixMessage);// 抛出事件

            sendFeedbackMessage(message);
        }else if ("71".equals(mappingText.get("type"))) { // 新增加的回执消息
            SIXmppMessage sixMessage = OnconIMMessage
                    .createSIXmppMessageBySmackMessage(message,
                            SIXmppMessage.SourceType.RECEIVE_MESSAGE);
            MsgManager.notifyReceiveMessage(sixMessage.from, sixMessage);// 抛出事件
            sendFeedbackMessage(message);
        }else if ("72".equals(mappingText.get("type"))) { // 新增加的消息
            SIXmppMessage sixMessage = OnconIMMessage
                    .createSIXmppMessageBySmackMessage(message,
                            SIXmppMessage.SourceType.RECEIVE_MESSAGE);
            MsgManager.notifyReceiveMessage(sixMessage.from, sixMessage);// 抛出事件
            sendFeedbackMessage(message);
        }else {
            // Any type not matched above is acknowledged and otherwise ignored.
            sendFeedbackMessage(message);
        }
    }
}
