/*
 * Holds the message list and the ManageThread that drains it, and stamps the time of every
 * received stanza. process wakes a live supervisor with an interrupt. If there is none or it has
 * terminated, process starts a new one over the same list. stop asks it to finish.
 */
package com.ralreno.oncon.api.core.im.listener;

import com.ralreno.oncon.api.core.im.manager.IMConnectionManager;
import com.ralreno.oncon.api.util.Log;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

public class MsgPacketListener implements StanzaListener {
	
	List<Message> messages = Collections.synchronizedList(new LinkedList<Message>());

	public static long lastRecvMsgTime = 0;
	
	
	public ManageThread thread = null;
	
	

	public void process(int size,ManageThread.Type type){
		try {
			// A live supervisor keeps its original type and size; the arguments only apply when a
			// new one is created.
			if(thread != null && thread.getState() != Thread.State.TERMINATED){
				try {
					thread.interrupt();
				} catch (Throwable e) {
					e.printStackTrace();
				} 
			}else{
				thread = new ManageThread(messages,type);
				thread.size = size;
				thread.start();
			}
		} catch (Exception e) {
			Log.e(e);
		}
	} 
	@Override
	public void processPacket(Stanza packet) {
		
		/**
		 * 记录最近收到消息的时间
		 */
		lastRecvMsgTime = System.currentTimeMillis();
		
		Log.d("MsgPacketListener.lastRecvMsgTime:"+lastRecvMsgTime);

		IMConnectionManager.getInstance().notifyStatusChanged(0);


	}
	
	/**
	 * Only sets the flag. The supervisor exits on its next pass, while already running workers
	 * continue until the list is empty.
	 */
	public void stop(){
		if(thread != null)//结束线程
			thread.stopThread = true;
	}
	
	
}
