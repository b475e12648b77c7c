package com.ralreno.oncon.api;

public interface SIXmppReadMessageListener {
	/** The read state of a group message was fetched. */
	void readMessage(String roomJID, SIXmppMessage message);
}
