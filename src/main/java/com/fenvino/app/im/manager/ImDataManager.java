/*
 * Sits between app code and IMDatabase for accounts, groups and chat list entries. Saving an
 * account or group is an upsert: read by id, then update or insert, and tell ImSearchManager about
 * the same change. Chat entries are converted between ImChatEntity and ChatInfo. chatCache keeps
 * the stored row for each chat id once it has been written, so later saves can update that row
 * directly. One shared instance is created lazily, and closeDb drops it so the next getInstance
 * opens the database again.
 */
package com.fenvino.app.im.manager;

import com.fenvino.app.im.data.db.IMDatabase;
import com.fenvino.app.im.data.entity.ImAccount;
import com.fenvino.app.im.data.entity.ImChatEntity;
import com.fenvino.app.im.data.entity.ImGroup;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.message.ImMessageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.fenvino.android.utils.AppContextHolder;
import me.fenvino.android.utils.LogUtils;

public class ImDataManager {
    /**
     * Keyed by chat id; filled by insertChatInfo, emptied one entry at a time by deleteChat and
     * completely by closeDb. The map itself is not synchronized.
     */
    private HashMap<String,ImChatEntity> chatCache=new HashMap<>();
    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile ImDataManager instance = null;
    private IMDatabase database = null;
    private ImDataManager() {
        database = IMDatabase.getInstance(AppContextHolder.getContext());
    }

    public static ImDataManager getInstance() {
        if (instance == null) {
            synchronized (ImDataManager.class) {
                if (instance == null) {
                    instance = new ImDataManager();
                }
            }
        }
        return instance;
    }
    /**
     * Keeps the first row returned for the chat id, deletes every other row with that id, and
     * returns the kept row, or null when there is none. Example: three rows come back; those at
     * index 1 and 2 are deleted and index 0 is returned.
     */
    private ImChatEntity findAnddeleteMultipleChatInfo(ChatInfo info){
        List<ImChatEntity> list = database.imChatDao().getByChatIdAll(info.getChatId());
        if(list!=null&&list.size()>0){
            //删除多余的数据
            if(list.size()>1){
                for(int i=1;i<list.size();i++){
                    database.imChatDao().delete(list.get(i));
                }
            }
           return list.get(0);
        }
        return null;
    }
    public List<ImAccount> getAllImaccount(){
        return database.imAccountDao().getAll();
    }
    public ImAccount getImAccountById(String userId){
       return database.imAccountDao().getByUserId(userId);
    }

    public void insertAccount(ImAccount userInfo) {
        // The lookup by userId decides between updating the stored row and inserting the given
        // one.
        ImAccount account = database.imAccountDao().getByUserId(userInfo.userId);
        //update
        if (account != null) {
            // Only the name, header and identity URLs are copied onto the stored row; its other
            // fields keep their stored values.
            account.nikeName = userInfo.nikeName;
            account.headerUrl = userInfo.headerUrl;
            account.indentityUrl = userInfo.indentityUrl;
            LogUtils.e("insertAccount update" + account.nikeName+",account="+userInfo.userId);
            database.imAccountDao().update(account);
            ImSearchManager.getInstance().updateAccount(account);
        } else {
            //insert
            LogUtils.e("insertAccount " + userInfo.nikeName+",account="+userInfo.userId);
            database.imAccountDao().insert(userInfo);
            ImSearchManager.getInstance().insertAccount(userInfo);
        }


    }
    public ImGroup getImGroupById(String groupId){
        return database.imGroupDao().getByUserId(groupId);
    }
    public List<ImGroup> getAllImGroupAccount(){
        return database.imGroupDao().getAll();
    }
    public void insertGroupInfo(ImGroup group) {

        // Same upsert as insertAccount, keyed on groupId.
        ImGroup groupTmp = database.imGroupDao().getByUserId(group.groupId);
        //update
        if (groupTmp != null) {
            // Five fields are copied onto the stored group; the rest keep their stored values.
            groupTmp.groupName = group.groupName;
            groupTmp.headerUrl = group.headerUrl;
            groupTmp.isTop = group.isTop;
            groupTmp.status = group.status;
            groupTmp.remind=group.remind;
            LogUtils.e("insertGroup update" + groupTmp.groupName);
            database.imGroupDao().update(groupTmp);
            ImSearchManager.getInstance().updateGroupAccount(groupTmp);
        } else {
            //insert
            LogUtils.e("insertGroup " + group.groupName);
            database.imGroupDao().insert(group);
            ImSearchManager.getInstance().insertGroupAccount(group);
        }
    }
    /**
     * After this, the next getInstance builds a new manager and reopens the database; code still
     * holding the old reference keeps pointing at the closed one.
     */
    public void closeDb() {
        database.closeDb();
        chatCache.clear();
        instance = null;
    }
    public ChatInfo convertChat(ImChatEntity entity){
        ChatInfo info = new ChatInfo();
        info.setCid(entity.cid);
        info.setChatId(entity.chatId);
        // chatType is used as an ordinal into ChatInfo.Type, so a value outside the enum's range
        // throws ArrayIndexOutOfBoundsException.
        info.setChatType(ChatInfo.Type.values()[entity.chatType]);
        info.setLastContent(entity.lastContent);
        info.setLastContentTime(entity.lastContentTime);
        info.setLastSendUserId(entity.lastSendUserId);
        info.setLastContentType(entity.lastContentType);
        info.setNoReadMsgCount(entity.noReadMsgCount);
        // The last message is rebuilt from the chat's summary columns rather than loaded from the
        // message table.
        ImMessage msg = new ImMessage();
        msg.msgContent = entity.lastContent;
        msg.msgTime = entity.lastContentTime;
        msg.msgType = entity.lastContentType;
        msg.innerMessage = ImMessageUtils.createInnerMsg(msg.msgType, msg.msgContent, entity.lastContentExtion);
        info.setLastMsg(msg);
        return info;
    }
    public List<ChatInfo> queryChatAll(){
        List<ImChatEntity> list = database.imChatDao().getAll();
        List<ChatInfo> items = new ArrayList<>();
        // A null list from the DAO gives an empty result.
        if(list!=null) {
            for (ImChatEntity entity : list) {
                items.add(convertChat(entity));
            }
        }
        return items;
    }
    public int updateChaInfo(ChatInfo chat){
        // Only cached chats are updated here; a chat that is not cached yet goes through
        // insertChatInfo, which checks the database first.
        ImChatEntity entity = chatCache.get(chat.getChatId());
        if (entity != null) {
            ImMessageUtils.copyChat(entity, chat);
            int result = database.imChatDao().update(entity);
            // When the first update changes no row it is tried once more, but the count returned
            // is still the first attempt's.
            if(result==0){
                database.imChatDao().update(entity);
            }
            return result;
        }else {
            return insertChatInfo(chat);
        }
    }
    /**
     * Returns 0 after an insert or after updating a row found in the database; for a chat that is
     * already cached it returns updateChaInfo's count.
     */
    public int insertChatInfo(ChatInfo chat){
        ImChatEntity entity = chatCache.get(chat.getChatId());
        if(entity==null) {
            // Not cached: look in the database, which also removes duplicate rows for this chat
            // id.
            entity = findAnddeleteMultipleChatInfo(chat);
            if (entity == null) {
                entity = ImMessageUtils.createChat(chat);
                database.imChatDao().insert(entity);
                // The cached row needs its generated id, or later updates of it match no row.
                entity = database.imChatDao().getByChatId(chat.getChatId());
                chatCache.put(chat.getChatId(), entity);
            } else {
                ImMessageUtils.copyChat(entity, chat);
                int result = database.imChatDao().update(entity);
                if(result==0){
                    database.imChatDao().update(entity);
                }
                chatCache.put(chat.getChatId(), entity);
            }
        }else {
           return updateChaInfo(chat);
        }
        return  0;
    }
    public int deleteChat(String chatId){
        // -1 means no row existed for the chat id; otherwise the DAO's delete count is returned.
        int result=-1;
        ImChatEntity entity = database.imChatDao().getByChatId(chatId);
        if(entity!=null){
            result = database.imChatDao().delete(entity);
            chatCache.remove(chatId);
        }
        return result;
    }
    public ChatInfo findChatInfoById(String chatId){
        // Reads from the database rather than chatCache, so the result does not depend on whether
        // the chat was cached.
        ImChatEntity entity = database.imChatDao().getByChatId(chatId);
        if(entity!=null){
            return convertChat(entity);
        }
       return null;
    }

}
