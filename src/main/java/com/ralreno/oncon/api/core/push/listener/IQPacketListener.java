/*
 * Records when each IQ stanza arrives in a static timestamp, logs it and reports status code 0 to
 * the push connection manager.
 */
package com.ralreno.oncon.api.core.push.listener;

import com.ralreno.oncon.api.core.push.manager.PushConnectionManager;
import com.ralreno.oncon.api.util.Log;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

/**********************************************************
 * 
 * IQ 消息收发监听器
 * 
 ***********************************************************/
public class IQPacketListener implements StanzaListener {
    
    /**
     * Shared by every instance and subclass; it stays 0 until the first IQ is processed.
     */
    public static long receivePingTime = 0;
    
    
    @Override
    public void processPacket(Stanza packet) {
        receivePingTime = System.currentTimeMillis();
        Log.d("IQPacketListener.receivePingTime:"+receivePingTime);
        PushConnectionManager.getInstance().notifyStatusChanged(0);
    }

}
