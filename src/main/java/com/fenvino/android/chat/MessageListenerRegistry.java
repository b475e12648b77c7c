/*
 * Holds process-wide lists of chat callbacks for received messages, data changes, unread counts,
 * image uploads and forwarding. Components add and remove themselves; only received messages are
 * dispatched here, through sendIMReceiveMessage, while the other lists are handed out by getters
 * for callers such as MediaUploader to iterate. The lists are plain ArrayLists used without
 * locking, and a listener added twice is called twice.
 */
package com.fenvino.android.chat;

import com.fenvino.app.im.data.entity.ImMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageListenerRegistry {
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile MessageListenerRegistry instance;
    private List<MessageReceiveListener> imReceiveMessageListeners;//消息接受类回调集合 界面和数据有多层那些
    private List<DataChangeListener> onDataChangeListeners; // 中间转发 数据变化回调集合
    private List<ReadListener> imMessageNoReadListeners;   //未阅读消息数集合。若消息ui界面变化。
    private List<ImageUploadListener> imSendImageListeners;//图片发送接口;
    private List<ForwardListener> imForwardListeners;//消息转发后期管理。

    /**
     * Only the receive list exists from the start; the others are created on first add or get.
     */
    private MessageListenerRegistry() {
        imReceiveMessageListeners = new ArrayList<>();
    }

    public static MessageListenerRegistry getInstance() {
        if (instance == null) {
            synchronized (MessageListenerRegistry.class) {
                if (instance == null) {
                    instance = new MessageListenerRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * The receive list alone ignores null on add; the other add methods store whatever they are
     * given.
     */
    public void addIMReceiveMessageListener(MessageReceiveListener l) {
        if (l == null) return;
        if (imReceiveMessageListeners == null)
            imReceiveMessageListeners = new ArrayList<>();
        imReceiveMessageListeners.add(l);
    }
    public void addImForwardListener(ForwardListener l) {
        if (imForwardListeners == null) {
            imForwardListeners = new ArrayList<>();
        }
        imForwardListeners.add(l);
    }

    public void addImMessageNoReadListener(ReadListener l){
        if (imMessageNoReadListeners == null) {
            imMessageNoReadListeners = new ArrayList<>();
        }
        imMessageNoReadListeners.add(l);
    }
    public void addImSendImageLister(ImageUploadListener l){
        if (imSendImageListeners == null){
            imSendImageListeners = new ArrayList<>();
        }
        imSendImageListeners.add(l);

    }
    public void addOnDataChangeListener(DataChangeListener l){
        if (onDataChangeListeners == null){
            onDataChangeListeners = new ArrayList<>();
        }
        onDataChangeListeners.add(l);
    }
    /**
     * Getters return the live list, not a copy, creating it when absent, so callers never get null
     * and any change they make alters the registry.
     */
    public List<ForwardListener> getImForwardListeners() {
        if (imForwardListeners == null) {
            imForwardListeners = new ArrayList<>();
        }
        return imForwardListeners;
    }
    public List<ReadListener> getImMessageNoReadListener(){
        if (imMessageNoReadListeners == null) {
            imMessageNoReadListeners = new ArrayList<>();
        }
        return imMessageNoReadListeners;
    }
    public List<ImageUploadListener> getImSendImageListeners(){
        if (imSendImageListeners == null){
            imSendImageListeners = new ArrayList<>();
        }
        return imSendImageListeners;
    }
    public List<DataChangeListener> getOnDataChangeListeners(){
        if (onDataChangeListeners == null){
            onDataChangeListeners = new ArrayList<>();
        }
        return  onDataChangeListeners;
    }
    /**
     * Each remove deletes only the first matching entry and does nothing if the list was never
     * created or lacks the listener.
     */
    public void removeIMReceiveMessageListener(MessageReceiveListener l) {
        if (l == null) return;
        if (imReceiveMessageListeners != null) {
            imReceiveMessageListeners.remove(l);
        }
    }

    public void removeImForwardListener(ForwardListener l) {
        if (imForwardListeners != null) {
            imForwardListeners.remove(l);
        }
    }
    public void removeImMessageNoReadListener(ReadListener l){
        if (imMessageNoReadListeners != null) {
            imMessageNoReadListeners.remove(l);
        }
    }
    public void removeImSendImageLister(ImageUploadListener l){
        if (imSendImageListeners != null){
            imSendImageListeners.remove(l);
        }
    }
    public void removeOnDataChangeListener(DataChangeListener l){
        if (onDataChangeListeners != null ){
            onDataChangeListeners.remove(l);
        }
    }

    /**收到消息
     * @param key
     * @param msg
     */
    public void sendIMReceiveMessage(final String key,final ImMessage msg) {
        // Calls each non-null receive listener in list order on the caller's thread.
        if (imReceiveMessageListeners != null)
            for (MessageReceiveListener l : imReceiveMessageListeners) {
                if (l != null)
                    l.onReceiveMessage(key,msg);
            }
        }

}
