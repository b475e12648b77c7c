/*
 * Receives management and extension stanzas, queues each one as a Message and starts or wakes the
 * mng worker thread.
 */
package com.ralreno.oncon.api.core.push.listener;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

/**********************************************************
 * 
 * 管理/扩展消息接收监听器
 * 
 ***********************************************************/
public class ManageMsgDealListener extends MsgPacketListener{
	private int size=20;
    
    public void processPacket(Stanza packet) {
        super.processPacket(packet);
        //起线程处理消息
        messages.add((Message) packet);
        // The type chooses the ExtMsgDealer branch in the worker's dealer threads.
        process(size,ManageThread.Type.mng);
    }

    

}
