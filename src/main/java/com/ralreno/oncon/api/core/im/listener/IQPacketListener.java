/*
 * Stores the arrival time of every IQ stanza in a shared static field and reports status 0 to the
 * connection manager, so any received IQ marks the link as alive.
 */
package com.ralreno.oncon.api.core.im.listener;

import com.ralreno.oncon.api.core.im.manager.IMConnectionManager;
import com.ralreno.oncon.api.util.Log;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

public class IQPacketListener implements StanzaListener {
	
	/**
	 * 接收到IQ协议包的时间戳
	 */
	public static long receivePingTime = 0;
	
	@Override
	public void processPacket(Stanza packet) {
		
		receivePingTime = System.currentTimeMillis();
		Log.d("IQPacketListener.receivePingTime:"+receivePingTime);

		IMConnectionManager.getInstance().notifyStatusChanged(0);
		
	}

}
