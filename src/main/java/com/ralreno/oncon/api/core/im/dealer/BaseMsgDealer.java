/*
 * Handles the common steps for incoming chat packets that the dealer subclasses build on. Delivery
 * and read receipts go to OnconChatCore and MsgManager, outgoing receipts go through IMMsgSender,
 * and handleReceivedMessage stores a parsed message, notifies listeners and can acknowledge it.
 * The class keeps no state of its own; the singletons it calls hold it.
 */
package com.ralreno.oncon.api.core.im.dealer;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.core.OnconChatCore;
import com.ralreno.oncon.api.core.im.data.IMDB;
import com.ralreno.oncon.api.core.im.manager.IMConnectionManager;
import com.ralreno.oncon.api.core.im.manager.IMMsgSender;
import com.ralreno.oncon.api.core.im.manager.MsgManager;

import org.jivesoftware.smack.packet.Message;

public class BaseMsgDealer {

    /**
     * 处理成功回执消息
     * @param packetFrom
     * @param msg
     */
    public void arrivedSuccess(String packetFrom,Message msg){
        // 消息发送成功，移除重新发送的进程
        OnconChatCore.getInstance().termSendErrThread(msg.getStanzaId(),SIXmppMessage.SendStatus.STATUS_ARRIVED);

        // Runs after the OnconChatCore call for the same stanza id, so that call sees
        // STATUS_ARRIVED before MsgManager handles the receipt.
        MsgManager.getInstance().arrivedSuccess(packetFrom, msg);
    }

    /**
     * 处理读取的回执消息
     * @param packetFrom
     * @param msg
     */
    public void readed(String packetFrom,Message msg){
        // 消息已读，移除重新发送的进程
        OnconChatCore.getInstance().termSendErrThread(msg.getStanzaId(), SIXmppMessage.SendStatus.STATUS_READED);
        MsgManager.getInstance().readed(packetFrom,msg);
    }

    public void setNewMsgFlag(SIXmppMessage sixMessage){
        // The flag is "1" only when the sender is not the logged-in user and onconArrived is
        // exactly "0". For example, a message from another user with onconArrived "0" gets "1",
        // while anything the current user sent gets "0".
        sixMessage.newMsgFlag = !sixMessage.from.equals(IMConnectionManager.getInstance().getUsername()) && "0".equals(sixMessage.onconArrived)
                ? "1"
                : "0"; // 是否为新消息
    }

    public void sendReadMessage(String threadId,String id,boolean needReadedSend){
        // 发送消息已读回执
        IMMsgSender.getInstance().sendReadMessage(threadId, id,needReadedSend);
    }

    public void sendFeedbackMessage(Message message){
        // 发送消息已到达服务端回执消息
        IMMsgSender.getInstance().sendFeedbackMessage(message);
    }

    /**
     * 处理消息到达
     * @param threadId
     * @param displayName
     * @param sixMessage
     * @param message
     * @param saveIntoDB 是否保存到数据库中
     * @param threadType
     * @param needFeedback
     */
    public void handleReceivedMessage(String threadId,String displayName,SIXmppMessage sixMessage,Message message,boolean saveIntoDB,SIXmppThreadInfo.Type threadType,boolean needFeedback){
        // Any null argument ends handling silently: nothing is stored, no listener is notified and
        // no feedback receipt is sent.
        if(threadId == null || sixMessage == null || message == null)
            return;

        if(saveIntoDB){
            IMDB.getInstance().insertMessage(threadId,displayName,sixMessage,threadType);
        }

        // Listeners are notified after the optional insert, and the feedback receipt, when
        // requested, goes out last.
        MsgManager.notifyReceiveMessage(threadId,sixMessage);
        if(needFeedback){
            sendFeedbackMessage(message);// 发送已到达的回执
        }
    }
}
