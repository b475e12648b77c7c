/*
 * Handles packets arriving from a group room. It turns a groupchat packet into an SIXmppMessage
 * and reconciles echoes of the current user's own messages with their stored copies. It then
 * filters out marker bodies and already stored messages, and passes the rest to the inherited
 * handleMessage as group messages. Packets of any other type get no handling and no receipt.
 */
package com.ralreno.oncon.api.core.im.dealer;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.core.OnconIMMessage;
import com.ralreno.oncon.api.core.im.data.IMDB;
import com.ralreno.oncon.api.core.im.manager.IMConnectionManager;
import com.ralreno.oncon.api.util.TimeUtils;

import org.jivesoftware.smack.packet.Message;

public class GroupChatMsgDealer extends ChatMsgDealer {

   /**
     * ****【接收】组内 文本/语音/视频/地理位置/动态表情/4.0图文 通过服务器转发,返回回执
     * ****【接收】加入群组回执 通过服务器转发,返回回执
     * ****【接收】用户角色发生变化的回执消息 通过服务器转发,返回回执
     */
    public void handleGroupMessage(Message message){
        String myNumber = IMConnectionManager.getInstance().getUsername();
        // The local part of the sender address is the room name, used below as the thread id for
        // lookups.
        String from = message.getFrom().split("@")[0];

        if (message.getType() == Message.Type.groupchat) {// 群消息

            SIXmppMessage sixMessage = OnconIMMessage.createSIXmppMessageBySmackMessage(message, SIXmppMessage.SourceType.RECEIVE_MESSAGE, true);// 新消息
            // A packet that cannot be turned into a message is acknowledged and dropped.
            if (sixMessage == null) {
                sendFeedbackMessage(message);// 发送已到达的回执
                return;
            }

            // Own messages echoed by the room are matched against the stored copy. When one
            // exists, its send time is refreshed if the packet carries a non-zero one, the read
            // receipt and delivery report go out, and handling stops.
            if (sixMessage.from.equals(myNumber)) {// 自己发送的消息
                // 存在更新状态
                if (IMDB.getInstance().queryMessageOfThreadById(from, sixMessage.id) != null) {
                    // 重新设置发送的时间
                    long sendTime = OnconIMMessage.getMessageSendTime(message);
                    if (sendTime != 0) {
                        sixMessage.time = TimeUtils.getStringByTime(sendTime);

                        IMDB.getInstance().updateMessageSendTime(from, message.getStanzaId(), sixMessage.time);
                    }

                    // 读取未读消息
                    sendReadMessage(from, sixMessage.id,true);
                    // 发送消息已到达服务端回执消息
                    arrivedSuccess(from, message);
                    return;
                }
                // 不存在插入
                else {
                    // 自己发送的消息，不存在，插入消息
                    sixMessage.sourceType = SIXmppMessage.SourceType.SEND_MESSAGE;
                    sixMessage.status = SIXmppMessage.SendStatus.STATUS_NULL;
                    // An own message with no stored copy is stored as a sent message with feedback
                    // off. Control does not return, so it still passes through the checks below.
                    handleMessage(message,sixMessage,true,false);
                    // 读取未读消息
                    sendReadMessage(from, sixMessage.id,true);
                }
            }

            // ++++++++++++++++++ 处理后台推送的0方向暂时无法处理处理的类型 ++++++++++++++++++
            String messageBody = OnconIMMessage.getMsgBody(message);
            // A body equal to either fixed marker string ends handling with no receipt.
            if (messageBody.trim().equals("server_feedback_msg@@@ralreno-oncon@@@v1.0")) {
                return;
            }
            if (messageBody.trim().equals("server_feedback_client_msg@@@ralreno-oncon@@@v1.0")) {
                return;
            }

            // 如果存在之前接收的消息
            if(IMDB.getInstance().queryMessageOfThreadById(from,sixMessage.id) != null){
                // A message already stored for this room is only acknowledged, so a redelivery
                // does not add a second copy.
                sendFeedbackMessage(message);
                return;
            }

            handleMessage(message,sixMessage,true,true); // 添加到消息列表中
        }
    }
}
