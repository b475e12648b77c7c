/*
 * Supervises a shared message queue. The run loop checks once a second, or sooner when
 * interrupted, and starts another DealThread whenever messages are waiting and fewer than size
 * dealers are alive. Each DealThread drains the queue from the front, picks the p2p or management
 * handler by type, and removes itself from threads when it ends. The counters hold handled
 * messages, the slowest handling time and the summed handling time in milliseconds across all
 * dealers. Setting stopThread ends the loop at its next check, while running dealers finish on
 * their own.
 */
package com.ralreno.oncon.api.core.push.listener;

import com.ralreno.oncon.api.core.push.dealer.ExtMsgDealer;
import com.ralreno.oncon.api.core.push.dealer.P2PChatMsgDealer;
import com.ralreno.oncon.api.util.Log;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.jivesoftware.smack.packet.Message;

public class ManageThread extends  Thread  {
	public volatile boolean stopThread=false;
	/**
	 * Set by MsgPacketListener.process before start; it limits the number of live dealers.
	 */
	public int size=20;
	List<Thread> threads=Collections.synchronizedList(new LinkedList<Thread>());
	List<Message> messages;
	Type type;
	private AtomicLong count=new AtomicLong(0);
	private AtomicLong max=new AtomicLong(0);
	private AtomicLong total=new AtomicLong(0);
        public ManageThread(List<Message> messages,Type type){
        	this.messages=messages;
        	this.type=type;
        }

        /**
         * Lock-free maximum that retries compareAndSet until max is at least value; for example,
         * max 30 with value 45 becomes 45, while value 20 leaves it unchanged.
         */
        private void updateMax(long value){
        	long current;
        	while(value>(current=max.get())&&!max.compareAndSet(current,value)){
        	}
        }
        
        @Override
        public void run() {
        	while (true) {
				try {
					try {
						if(stopThread)
							return;
						// When the queue is empty or the dealer slots are full, it sleeps; an
						// interrupt from process cuts the sleep short and is caught below, so the
						// loop rechecks at once.
						if(messages.size()==0||threads.size()>=size){
							Thread.sleep(1000);
							continue;
						}
						if(threads.size()<size){
							Thread threadT=new DealThread();
							threads.add(threadT);
							threadT.start();
						}
						
					} catch (InterruptedException e) {
						//wakeup
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
        }
public enum Type{p2p,mng,ext}

class DealThread extends Thread{
	@Override
	public void run() {
		long timeValue;
		try {
			
			if(Type.p2p.ordinal()==type.ordinal()){
				P2PChatMsgDealer p2pChatMsgDealer=new P2PChatMsgDealer();
				// The size check and remove(0) are separate calls, so another dealer can empty the
				// list in between; the IndexOutOfBoundsException this causes just ends this dealer
				// quietly.
				while(messages.size()>0){
					count.getAndAdd(1);
					timeValue=System.currentTimeMillis();
					p2pChatMsgDealer.handleP2PMessage(messages.remove(0));
					timeValue=System.currentTimeMillis()-timeValue;
					updateMax(timeValue);
					total.getAndAdd(timeValue);
					Log.d("ManageThread "+"Type:"+type.ordinal()+";count:"+count.get()+";max:"+max.get()+";total:"+total.get());
				}
			}
			else if(Type.mng.ordinal()==type.ordinal()){
				ExtMsgDealer extmx=new ExtMsgDealer();
				Message msg;
				while(messages.size()>0){
					count.getAndAdd(1);
					timeValue=System.currentTimeMillis();
					msg=messages.remove(0);
					// Only bodies with the extend prefix reach ExtMsgDealer; chatroom-prefixed and
					// other bodies are still counted and timed but not handled.
					String body = msg.getBody().trim();
					if (body.startsWith("m1_chatroom_msg@@@ralreno-oncon@@@v1.0")) {
						// 群消息在此不处理
					} else if (body.startsWith("m1_extend_msg@@@ralreno-oncon@@@v1.0")) {
						extmx.handleMsg(msg);
					
					}
					timeValue=System.currentTimeMillis()-timeValue;
					updateMax(timeValue);
					total.getAndAdd(timeValue);
					Log.d("ManageThread "+"Type:"+type.ordinal()+";count:"+count.get()+";max:"+max.get()+";total:"+total.get());
				}
			}
			
		} catch (IndexOutOfBoundsException e) {
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			try {
				// Frees a slot so the supervisor can start a new dealer for later messages.
				threads.remove(this);
			} catch (Exception e) {
			}
		}
	}
	
}

}
