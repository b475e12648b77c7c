package com.ralreno.oncon.api;

import java.util.ArrayList;

public interface SIXmppReceiveMessageListener {
	/** A new message in thread from. */
	void receiveMessage(String from, SIXmppMessage message);

	/** Messages of thread from that the peer has viewed. */
	void viewMessage(String from, ArrayList<SIXmppMessage> messages);
}
