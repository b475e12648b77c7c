/*
 * Calls one callback per incoming message for the first directLimit messages. After that it queues
 * messages and posts a delayed flush on the app handler. Every queued message reposts the flush,
 * so it fires flushDelay ms after the last arrival. A flush clears the queue, calls the callback
 * once and resets directCount to 0, so direct handling starts again.
 */
package com.fenvino.android.chat;

import com.fenvino.android.app.AppApplication;

import java.util.ArrayList;

/**
 * 消息分批处理类
 * 直接处理的消息数量未达上限时逐条处理；
 * 达到上限后消息先入队，延迟flushDelay毫秒后（或队列达到batchSize时）合并处理一次
 */
public class MessageBatcher {
    private int directCount  = 0; //已直接处理的消息数量
    private int directLimit = 30;
    private int batchSize = 65;
    private long flushDelay = 600;  // 批处理延迟(ms)

    private ArrayList<String> pendingMessages ;
    private Runnable flushTask ;

    public MessageBatcher(){
        pendingMessages = new ArrayList<String>();
    }

    private void processBatchMessages() {
        if(pendingMessages.size() > 0){
            directCount++;
            pendingMessages.clear();;
            // The callback gets no message content, only a signal that work arrived.
            processMessage(null);
            directCount = 0;
        }
        AppApplication.instance.getHandler().removeCallbacks(flushTask);
        flushTask = null;
    }

    private void processMessage(String message) {
        if(callback != null){
            callback.msgHandler();
        }
    }

    public void handleMessage(String message) {
        if(directCount < directLimit){
            processMessage(message);
            directCount++;
        }else{
            // 将消息添加到队列中
            if(pendingMessages.size() >=  batchSize){
                // A full queue of 65 is flushed before the 66th message is queued, so that message
                // waits for the next timed flush.
                processBatchMessages();
            }
            pendingMessages.add(message);

            // 安排定时任务处理消息
            AppApplication.instance.getHandler().removeCallbacks(flushTask);
            if(flushTask == null){
                flushTask = () -> {
                    processBatchMessages();
                };
            }
            AppApplication.instance.getHandler().postDelayed(flushTask,flushDelay);
        }
    }


    private  MessageHandlerCallback callback;

    public interface MessageHandlerCallback{
        void msgHandler();
    }

    public void setMsgHandlerCallback(MessageHandlerCallback msgHandlerCallback){
        this.callback = msgHandlerCallback;
    }
}
