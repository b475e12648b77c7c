/*
 * Drains a shared message list by starting up to size worker threads. Each worker removes messages
 * from the head of the list and routes them to the dealer for this thread's Type until the list is
 * empty. The supervisor loop checks again once a second while the list is empty or the worker cap
 * is reached. It ends only when stopThread is set. Workers share atomic counters for processed
 * messages and for the longest and total handling time, and log them after each message.
 */
package com.ralreno.oncon.api.core.im.listener;

import com.ralreno.oncon.api.core.im.dealer.ExtMsgDealer;
import com.ralreno.oncon.api.core.im.dealer.GroupChatMsgDealer;
import com.ralreno.oncon.api.core.im.dealer.GroupMNGMsgDealer;
import com.ralreno.oncon.api.core.im.dealer.P2PChatMsgDealer;
import com.ralreno.oncon.api.util.Log;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.jivesoftware.smack.packet.Message;

public class ManageThread extends Thread{

	
	/**
	 * 是否停止线程的标记
	 */
	public volatile boolean stopThread = false;
	
	/**
	 * Cap on concurrent workers, 20 unless the caller sets it before start.
	 */
	public int size = 20;
	/**
	 * Live workers; each removes itself in finally, which frees a slot for the supervisor.
	 */
	List<Thread> threads = Collections.synchronizedList(new LinkedList<Thread>());

	/**
	 * The same list is read by the caller and by every worker.
	 */
	List<Message> messages;
	
	Type type;
	
	public ManageThread(List<Message> messages, Type type){
		this.messages = messages;
		this.type = type;
	}
	
	class DealThread extends Thread{
				
		@Override
		public void run() {
			
			try {
				// Types are compared by ordinal. ext has no branch, so a worker of that type ends
				// at once without removing anything.
				if(Type.p2p.ordinal() == type.ordinal()){
					P2PChatMsgDealer p2pDealer = new P2PChatMsgDealer();
					while(messages.size() > 0){
						count.getAndAdd(1);
						long start = System.currentTimeMillis();
						// Another worker can empty the list between the size check and this
						// remove. The IndexOutOfBoundsException that follows ends this worker
						// quietly.
						Message p = messages.remove(0);
						p2pDealer.handleP2PMessage(p);
						long time = System.currentTimeMillis() - start;
						updateMax(time);
						total.getAndAdd(time);
						Log.d("ManageThread Type:"+type.ordinal()+";count:"+count.get()+";max:"+max.get()+";total:"+total.get());
					}
				}else if(Type.group.ordinal() == type.ordinal()){
					GroupChatMsgDealer groupDealer = new GroupChatMsgDealer();
					while(messages.size() > 0){
						count.getAndAdd(1);
						long start = System.currentTimeMillis();
						Message p = messages.remove(0);
						groupDealer.handleGroupMessage(p);
						long time = System.currentTimeMillis() - start;
						updateMax(time);
						total.getAndAdd(time);
						Log.d("ManageThread Type:"+type.ordinal()+";count:"+count.get()+";max:"+max.get()+";total:"+total.get());
					}
				}else if(Type.mng.ordinal() == type.ordinal()){
					GroupMNGMsgDealer mngDealer = new GroupMNGMsgDealer();
					ExtMsgDealer extDealer = new ExtMsgDealer();
					while(messages.size() > 0){
						count.getAndAdd(1);
						long start = System.currentTimeMillis();
						Message p = messages.remove(0);
						// Bodies are routed by prefix. A body matching neither prefix is removed
						// and dropped. A missing body throws, which the Throwable catch turns into
						// the end of this worker.
						String msgBody = p.getBody().trim();
						if(msgBody.startsWith("m1_chatroom_msg@@@ralreno-oncon@@@v1.0")){
							mngDealer.handleGroupMNGMsg(p);
						}else if(msgBody.startsWith("m1_extend_msg@@@ralreno-oncon@@@v1.0")){
							extDealer.handleMsg(p);
						}
						long time = System.currentTimeMillis() - start;
						updateMax(time);
						total.getAndAdd(time);
						Log.d("ManageThread Type:"+type.ordinal()+";count:"+count.get()+";max:"+max.get()+";total:"+total.get());
					}
				}else if(Type.groupsubject.ordinal() == type.ordinal()){
					GroupMNGMsgDealer mngDealer = new GroupMNGMsgDealer();
					while(messages.size() > 0){
						count.getAndAdd(1);
						long start = System.currentTimeMillis();
						Message p = messages.remove(0);
						mngDealer.handleGroupSubjectMsg(p);
						long time = System.currentTimeMillis() - start;
						updateMax(time);
						total.getAndAdd(time);
						Log.d("ManageThread Type:"+type.ordinal()+";count:"+count.get()+";max:"+max.get()+";total:"+total.get());
					}
				}
			} catch (IndexOutOfBoundsException e) {
			} catch (Throwable e) {
				e.printStackTrace();
			}finally{
				try{
					// Must run on every exit path, or the slot stays taken and the cap shrinks.
					threads.remove(this);
				}catch (Exception e) {
				}
			}
		
		}
	};
	
	private AtomicLong count = new AtomicLong(0);
	private AtomicLong max = new AtomicLong(0);
	private AtomicLong total = new AtomicLong(0);

	/**
	 * Raises max only when value is larger, retrying if another worker changed it meanwhile. With
	 * max 30, value 50 stores 50; value 20 leaves the loop at once.
	 */
	private void updateMax(long value){
		long current;
		while(value > (current = max.get()) && !max.compareAndSet(current, value)){
		}
	}
	
	
	@Override
	public void run() {
		
		while(true){
			// An interrupt during the sleep is swallowed and the loop checks again at once, which
			// MsgPacketListener.process uses to wake it.
			try {
				if(stopThread)
					return;
				if(messages.size() == 0 ||(threads.size() >= size)){
					ManageThread.sleep(1000);
					continue;
				}
				if(threads.size() < size){
					Thread thread = new DealThread();
					threads.add(thread);
					thread.start();
				}
			}catch (InterruptedException e) {
			}catch (Throwable e) {
				e.printStackTrace();
			}
		}
		
	}

	
	public enum Type {
		p2p, group, mng, ext,groupsubject
	}
	
}
