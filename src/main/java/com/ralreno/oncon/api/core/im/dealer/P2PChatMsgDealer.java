/*
 * Filters each incoming one-to-one chat stanza before it is stored. Fixed control bodies are
 * answered with a success reply or turned into delivery or read receipts, and then dropped.
 * Extended messages of type 37 only get a feedback reply. Every other message is converted to an
 * SIXmppMessage and checked against the stored thread for a duplicate id. It is then passed to the
 * inherited handleMessage.
 */
package com.ralreno.oncon.api.core.im.dealer;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.core.OnconIMMessage;
import com.ralreno.oncon.api.core.im.data.IMDB;
import com.ralreno.oncon.api.core.im.manager.IMConnectionManager;
import com.ralreno.oncon.api.core.im.manager.IMMsgSender;

import org.jivesoftware.smack.packet.Message;

/**
 * 点对点聊天消息处理
 */
public class P2PChatMsgDealer extends ChatMsgDealer{

	/**
	 * 处理P2P消息
	 */
	public void handleP2PMessage(Message packet){
		String username = IMConnectionManager.getInstance().getUsername();
		// Keeps only the text before the first "@" as the thread key; a sender without "@" is used
		// whole.
		String from = packet.getFrom().split("@")[0];	
		String msgbody = OnconIMMessage.getMsgBody(packet);
		// Every check trims the body first, so surrounding whitespace still matches. Matching is
		// exact equality, so a marker with extra text falls through to the later checks.
		if(msgbody.trim().equals("server_feedback_msg@@@ralreno-oncon@@@v1.0")){
			IMMsgSender.getInstance().sendSuccess(from, packet);
			return;
		}
		if(msgbody.trim().equals("server_feedback_client_msg@@@ralreno-oncon@@@v1.0")){
			arrivedSuccess(from, packet);
			return;
		}
		if(msgbody.trim().equals("server_feedback_client_msg@@@ralreno-oncon@@@v1.0|||subtype=1")){
			readed(from, packet);
			return;
		}
		// These two markers are dropped without any reply or storage.
		if(msgbody.trim().equals("m1_feedback_msg@@@sitech-oncon@@@v1.0|||subtype=1")
				|| msgbody.trim().equals("m1_feedback_msg@@@ralreno-oncon@@@v1.0")){
			return;
		}
		
		if(msgbody.trim().startsWith("m1_extend_msg@@@sitech-oncon@@@v1.0|||type=37")){
			// type=37 的扩展消息此处不保存，只发送回执
			sendFeedbackMessage(packet);
			return;
		}
		
		boolean isReceiveMessage = true;
		SIXmppMessage sixmpp = OnconIMMessage.createSIXmppMessageBySmackMessage(packet, SIXmppMessage.SourceType.RECEIVE_MESSAGE);
		// A message from the logged-in user is a copy of one the user sent. It is marked as sent
		// and filed under the recipient's thread, so it joins the same conversation.
		if(sixmpp.from.equals(username)){
			sixmpp.sourceType = SIXmppMessage.SourceType.SEND_MESSAGE;
			sixmpp.status = SIXmppMessage.SendStatus.STATUS_SENT;
			from = packet.getTo().split("@")[0];
			isReceiveMessage = false;
		}
		
		// If a message with this id is already stored in the thread, it is acknowledged again but
		// not stored a second time.
		SIXmppMessage existPacket = IMDB.getInstance().queryMessageOfThreadById(from, sixmpp.id);
		if (existPacket != null) {
			// 校验packetid是否存在
			sendFeedbackMessage(packet);
			return;
		}
		handleMessage(packet, sixmpp, false,isReceiveMessage);
	}
}
