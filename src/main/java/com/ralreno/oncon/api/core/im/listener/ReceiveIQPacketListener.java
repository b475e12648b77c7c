/*
 * Adds ping handling to the IQ timestamp listener: after the arrival time and status are recorded,
 * the stanza is cast to Ping and its pong is sent back.
 */
package com.ralreno.oncon.api.core.im.listener;

import com.ralreno.oncon.api.core.im.manager.IMConnectionManager;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.ping.packet.Ping;

/**
 * 收到ping包时回复Pong包
 */
public class ReceiveIQPacketListener extends IQPacketListener {
	
	private void handlePingIQ(Ping ping){
		IQ pong = ping.getPong();
		IMConnectionManager.getInstance().sendPacket(pong);
	}

	@Override
	public void processPacket(Stanza packet) {
		super.processPacket(packet);
		
		// The cast requires that only Ping stanzas reach this listener; any other IQ throws
		// ClassCastException here.
		handlePingIQ((Ping)packet);
	}

}
