/*
 * Base listener for message stanzas. Each arrival updates a static receive time and reports status
 * 0 to the push connection manager, and subclasses then queue the Message and call process.
 * process starts one ManageThread on this listener's queue, creating a new one if the old one has
 * terminated. Otherwise it interrupts the running thread so a sleeping supervisor checks the queue
 * at once.
 */
package com.ralreno.oncon.api.core.push.listener;

import com.ralreno.oncon.api.core.push.manager.PushConnectionManager;
import com.ralreno.oncon.api.util.Log;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

/**********************************************************
 * 
 * 消息收发监听器
 * 
 ***********************************************************/
public class MsgPacketListener implements StanzaListener {

	public static long lastRecvMsgTime = 0;

	List<Message> messages = Collections.synchronizedList(new LinkedList<Message>());
	public ManageThread thread=null;
	public void process(int size,ManageThread.Type type){
		try {
			if(this.thread==null||this.thread.getState()==Thread.State.TERMINATED){
				this.thread=new ManageThread(messages,type);
				this.thread.size=size;
				this.thread.start();
			}
			else {
				try {
					this.thread.interrupt();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
				
		
		} catch (Exception e) {
			Log.e(e);
		}
		
	}
	
	public void processPacket(Stanza packet) {
		lastRecvMsgTime = System.currentTimeMillis();
		Log.d("MsgPacketListener.lastRecvMsgTime:"+lastRecvMsgTime);
		PushConnectionManager.getInstance().notifyStatusChanged(0);
	}

	/**
	 * This only flags the supervisor, which exits at its next loop check; a later process call
	 * starts a fresh one after it terminates.
	 */
	public void stop(){
		if(this.thread!=null)
			this.thread.stopThread=true;
	}
}
