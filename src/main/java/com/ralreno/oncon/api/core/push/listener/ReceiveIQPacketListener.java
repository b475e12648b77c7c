/*
 * Answers incoming ping IQs: after the base class records the time, it sends each ping's pong back
 * through the push connection manager.
 */
package com.ralreno.oncon.api.core.push.listener;

import com.ralreno.oncon.api.core.push.manager.PushConnectionManager;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.ping.packet.Ping;

// 包含消息收发功能
public class ReceiveIQPacketListener extends IQPacketListener {
    
    private void handlePingIQ(Ping iq){
        IQ responseIQ = iq.getPong();
        PushConnectionManager.getInstance().sendPacket(responseIQ);
    }
    
    public void processPacket(Stanza packet) {
        super.processPacket(packet);
        // The cast assumes only Ping stanzas reach this listener.
        handlePingIQ((Ping)packet);
    }

}
