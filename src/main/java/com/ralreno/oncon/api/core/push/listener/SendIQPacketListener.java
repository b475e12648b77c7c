/*
 * IQ listener whose only effect is the base class's time and status update; handleIQ does nothing.
 */
package com.ralreno.oncon.api.core.push.listener;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;

// 仅包含消息发送功能
public class SendIQPacketListener extends IQPacketListener {
    
    private void handleIQ(IQ iq){
        
    }
    
    public void processPacket(Stanza packet) {
        super.processPacket(packet);
        handleIQ((IQ)packet);
    }

}
