package com.ralreno.oncon.api.core.im.filter;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

/**
 * 一对一消息: chat/normal messages with a body that the system accounts 900 and 901 did not send.
 */
public class ChatPacketFilter implements StanzaFilter {

	@Override
	public boolean accept(Stanza packet) {
		if (!(packet instanceof Message)) {
			return false;
		}
		Message msg = (Message) packet;
		if (msg.getBody() == null || msg.getFrom() == null) {
			return false;
		}
		String from = msg.getFrom().split("@")[0];
		return (msg.getType() == Message.Type.chat || msg.getType() == Message.Type.normal)
				&& !"900".equals(from) && !"901".equals(from);
	}
}
