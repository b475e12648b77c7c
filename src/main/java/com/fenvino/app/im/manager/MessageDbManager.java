/*
 * Holds a map from chat id to ImMessageDatabase and offers ways to close one or all of them.
 * getMessageDb returns the mapped database for a chat or else defers to
 * ImMessageDatabase.getInstance. Nothing in this class adds entries to the map.
 */
package com.fenvino.app.im.manager;

import android.content.Context;

import com.fenvino.app.im.data.db.ImMessageDatabase;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MessageDbManager {
    private static MessageDbManager instance=null;
    /**
     * Static, so the map is shared by all instances and outlives closeBb resetting instance.
     */
    private static HashMap<String, ImMessageDatabase> databases=new HashMap<>();
    public static MessageDbManager getInstance(){
        if(instance==null){
            synchronized (MessageDbManager.class){
                if(instance==null){
                    instance=new MessageDbManager();
                }
            }
        }
        return instance;
    }
    /**
     * Calls close on each database, then empties the map; unlike closeBb it keeps the current
     * instance.
     */
    public void close(){
        Iterator<Map.Entry<String,ImMessageDatabase>> iterator = databases.entrySet().iterator();
        if(iterator!=null){
            while (iterator.hasNext()){
                Map.Entry<String, ImMessageDatabase> next = iterator.next();
                next.getValue().close();
            }
        }
        databases.clear();
    }
    /**
     * Calls closeDb on each database and also clears instance, so the next getInstance creates a
     * new manager.
     */
    public void closeBb(){
        Collection<ImMessageDatabase> databaseCollection = databases.values();
        Iterator<ImMessageDatabase> iterator = databaseCollection.iterator();
        if(iterator!=null){
            while (iterator.hasNext()){
                ImMessageDatabase next = iterator.next();
                next.closeDb();
            }
        }
        databases.clear();
        instance=null;
    }
    public void closeChat(String chatId) {
        // Closing and then removing the entry means a later getMessageDb for this chat goes to
        // ImMessageDatabase.getInstance.
        ImMessageDatabase database=databases.get(chatId);
        if(database!=null){
            database.closeDb();
            databases.remove(chatId);
        }
    }
    public ImMessageDatabase getMessageDb(Context context, String chatId) {
        ImMessageDatabase database=databases.get(chatId);
        if(database==null){
            return ImMessageDatabase.getInstance(context,chatId);
        }
        return database;
    }
}
