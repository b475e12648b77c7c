package com.ralreno.oncon.api.core.im.filter;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

/**
 * 群消息: groupchat messages with a body; subject changes go to the group subject listener.
 */
public class GroupChatPacketFilter implements StanzaFilter {

	@Override
	public boolean accept(Stanza packet) {
		if (!(packet instanceof Message)) {
			return false;
		}
		Message msg = (Message) packet;
		if (msg.getBody() == null || msg.getFrom() == null) {
			return false;
		}
		return msg.getType() == Message.Type.groupchat && msg.getSubject() == null;
	}
}
