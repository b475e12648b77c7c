/*
 * Holds the state of one conversation in a chat list: its id and Type (P2P, GROUP or BATCH),
 * display profile strings, a preview of the last message, mute and top flags, and an unread count.
 * The last message is tracked in two separate ways. A single lastMessage is managed by setLastMsg
 * and setLastMsgMust and read by getLastMsg. The lastMsgs list is appended to by setLastMsg2 and
 * read by getLastMsg2 and getLaseMsgSize. The methods that write either track are synchronized on
 * the instance; their getters are not.
 */
package com.fenvino.app.im.entity;

import com.fenvino.app.im.data.entity.ImMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatInfo {
    private String chatId;
    private Type chatType;
    /**
     * Its elements are kept in non-decreasing msgTime order, because setLastMsg2 only appends a
     * message that is not older than the current tail.
     */
    private List<ImMessage> lastMsgs;
    public String nikeName;
    public String headerUrl;
    public String school;
    public String indentityUrl;
    private String lastContent;
    private int lastContentType;
    private long lastContentTime;
    private String lastSendUserId;
    private long cid;
    private boolean chatting;
    private int mute;
    /**
     * Starts as Top.UN_TOP (0); mute has no initializer, so it starts at 0, which equals
     * Mute.UN_MUTE.
     */
    private int top = Top.UN_TOP;
    private ImMessage lastMessage = null;
    private int noReadMsgCount;

    public boolean ischeck;
    /**
     * These are the values meant for mute; setMute takes any int and does not check it against
     * them.
     */
    public static class Mute{
        public static final int UN_MUTE = 0;
        public static final int MUTE = 1;
    }
    public static class Top{
        public static final int UN_TOP = 0;
        public static final int TOP = 1;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public Type getChatType() {
        return chatType;
    }

    public void setChatType(Type chatType) {
        this.chatType = chatType;
    }

    public enum Type{
        P2P,GROUP,BATCH
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getIndentityUrl() {
        return indentityUrl;
    }

    public void setIndentityUrl(String indentityUrl) {
        this.indentityUrl = indentityUrl;
    }

    public String getLastContent() {
        return lastContent;
    }

    public void setLastContent(String lastContent) {
        this.lastContent = lastContent;
    }

    public int getLastContentType() {
        return lastContentType;
    }

    public void setLastContentType(int lastContentType) {
        this.lastContentType = lastContentType;
    }

    public long getLastContentTime() {
        return lastContentTime;
    }

    public void setLastContentTime(long lastContentTime) {
        this.lastContentTime = lastContentTime;
    }

    public String getLastSendUserId() {
        return lastSendUserId;
    }

    public void setLastSendUserId(String lastSendUserId) {
        this.lastSendUserId = lastSendUserId;
    }

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public boolean isChatting() {
        return chatting;
    }

    public void setChatting(boolean chatting) {
        this.chatting = chatting;
    }

    public int getMute() {
        return mute;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    public int getNoReadMsgCount() {
        return noReadMsgCount;
    }

    public void setNoReadMsgCount(int noReadMsgCount) {
        this.noReadMsgCount = noReadMsgCount;
    }

    /**
     * Keeps the caller's list reference as is, so later setLastMsg2 calls append to that same
     * list.
     */
    public ChatInfo(String chatId, Type chatType, List<ImMessage> lastMsgs) {
        this.chatId = chatId;
        this.chatType = chatType;
        this.lastMsgs = lastMsgs;
    }

    public ChatInfo() {

    }

    /**
     * Returns true when lastMsg is stored and false when it is ignored. A tie is accepted: if the
     * stored msgTime is 100, a new message at 100 replaces it, while one at 99 returns false and
     * leaves the stored message unchanged. A null argument is stored only while lastMessage is
     * null; otherwise reading its msgTime throws NullPointerException.
     */
    public synchronized boolean setLastMsg(ImMessage lastMsg){
        if (lastMessage!=null){
            if (lastMessage.msgTime<= lastMsg.msgTime){
                lastMessage = lastMsg;
            }else{
                return false;
            }
        }else{
            lastMessage = lastMsg;
        }
        return true;
    }
    /**
     * Replaces lastMessage without the time check, so an older message can overwrite a newer one.
     */
    public synchronized void setLastMsgMust(ImMessage lastMsg){
        this.lastMessage = lastMsg;
    }

    /**
     * Not synchronized, so a read that races a concurrent setLastMsg may see either the old or the
     * new reference.
     */
    public ImMessage getLastMsg(){
        return this.lastMessage;
    }


    /**
     * Creates the list on first use, and the first message is always added. After that, a message
     * is appended only if the tail is non-null and lastMsg.msgTime is at least the tail's msgTime.
     * For example, with a tail at 200, a message at 250 is added and one at 150 returns false.
     */
    public synchronized boolean setLastMsg2(ImMessage lastMsg){
        if (lastMsgs==null) lastMsgs = new ArrayList<>();
        if (lastMsgs.size() == 0) {
            lastMsgs.add(lastMsg);
        } else {
            ImMessage last = lastMsgs.get(lastMsgs.size() - 1);
            if (last != null && last.msgTime <= lastMsg.msgTime){
                lastMsgs.add(lastMsg);
            }else{
                return false;
            }
        }
        return true;
    }

    /**
     * Returns null both when the list was never created and when it is empty.
     */
    public ImMessage getLastMsg2(){
        if (lastMsgs==null) return null;
        ImMessage last = null;
        if (lastMsgs.size() > 0) last = lastMsgs.get(lastMsgs.size() - 1);
        return last;
    }

    /**
     * Counts the entries in lastMsgs, returning 0 while the list is still null.
     */
    public int getLaseMsgSize() {
        if (lastMsgs == null) {
            return 0;
        } else {
            return lastMsgs.size();
        }

    }

}
