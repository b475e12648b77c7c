/*
 * A retry queue for outgoing LiveSendMessage objects. A single-thread scheduler wakes every
 * second, takes at most one pending message and sends it through LiveMessageManager, and a false
 * result puts the message back at the tail. Callers queue messages with addMessage and withdraw
 * them with removeMessage, and shutdown stops the scheduler and empties the queue.
 */
package com.fenvino.livebroadcast.message;

import com.fenvino.android.entity.LiveSendMessage;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MessageResender {

    private static volatile MessageResender instance;
    private ScheduledExecutorService scheduler;
    private BlockingQueue<LiveSendMessage> pendingMessages;

    /**
     * The constructor is public, so each instance, not only the singleton, starts its own
     * scheduler thread and resend loop.
     */
    public MessageResender() {
        scheduler = Executors.newScheduledThreadPool(1);
        pendingMessages = new LinkedBlockingQueue<>();
        scheduleResend();
    }

    public static MessageResender getInstance() {
        if (instance == null) {
            synchronized (MessageResender.class) {
                if (instance == null) {
                    instance = new MessageResender();
                }
            }
        }
        return instance;
    }

    private void scheduleResend() {
        scheduler.schedule(resendTask, 1000, TimeUnit.MILLISECONDS);
    }

    // Retries one pending message per second and reschedules itself
    private Runnable resendTask = new Runnable() {
        @Override
        public void run() {
            System.out.println("Resending command:");
            if(!pendingMessages.isEmpty()){
                LiveSendMessage sendMessage = pendingMessages.poll();
                System.out.println("Resending message: " + sendMessage);
                sendMessage(sendMessage);
            }
            // The task reschedules itself on every run, whether or not it sent anything, which
            // keeps the one-second cadence.
            scheduler.schedule(this, 1000, TimeUnit.MILLISECONDS);
        }
    };

    private void sendMessage(LiveSendMessage sendMessage) {
        if(!LiveMessageManager.getInstance().sendMessage(sendMessage)) {
            addMessage(sendMessage);
        }
    }

    public void addMessage(LiveSendMessage message) {
        pendingMessages.offer(message);
    }

    public void removeMessage(LiveSendMessage message) {
        // Removes the first queued message that is equal to the argument, if there is one.
        pendingMessages.remove(message);
    }

    public void shutdown() {
        scheduler.shutdown();
        pendingMessages.clear();
    }
}
