package com.ralreno.oncon.api.core.im.listener;

import org.jivesoftware.smack.packet.Stanza;

/**
 * IQ results only mark the link as alive (see IQPacketListener).
 */
public class SendIQPacketListener extends IQPacketListener {

	@Override
	public void processPacket(Stanza packet) {
		super.processPacket(packet);
	}
}
