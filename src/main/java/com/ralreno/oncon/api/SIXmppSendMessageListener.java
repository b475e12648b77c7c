package com.ralreno.oncon.api;

import java.util.ArrayList;

public interface SIXmppSendMessageListener {
	/** The send status of one message changed. */
	void statusChanged(SIXmppMessage message);

	/** The send status of several messages changed. */
	void statusChanged(ArrayList<SIXmppMessage> messages);
}
