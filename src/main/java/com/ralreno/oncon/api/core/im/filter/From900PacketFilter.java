/*
 * Accepts only messages that carry a body, are not groupchat and come from account 900. The sender
 * is the part of the from address before '@', so "900@host/res" gives "900".
 */
package com.ralreno.oncon.api.core.im.filter;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

/**
 * 管理消息: messages with a body from the system account 900.
 */
public class From900PacketFilter implements StanzaFilter {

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
		return msg.getType() != Message.Type.groupchat && "900".equals(from);
	}
}
