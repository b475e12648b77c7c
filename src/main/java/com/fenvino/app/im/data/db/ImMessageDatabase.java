/*
 * Caches one open Room database per chat id, builds it on the first request for that chat, and
 * forgets it when closeDb runs.
 */
package com.fenvino.app.im.data.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.fenvino.app.im.dao.MessageDao;
import com.fenvino.app.im.data.entity.ImMessage;

import java.io.File;
import java.util.HashMap;

import me.fenvino.android.utils.FileUtils2;
import me.fenvino.android.utils.LogUtils;

/**
 * One message database per chat, in the per-user "imdb" directory beside IMDatabase's file.
 */
@Database(entities = ImMessage.class, version = 1, exportSchema = false)
public abstract class ImMessageDatabase extends RoomDatabase {
    /**
     * Keyed by chat id. It is read and written only under the class lock, because HashMap itself
     * is not thread-safe.
     */
    private static final HashMap<String, ImMessageDatabase> instances = new HashMap<>();

    private String chatId;

    public static ImMessageDatabase getInstance(Context context, String chatId) {
        synchronized (ImMessageDatabase.class) {
            ImMessageDatabase instance = instances.get(chatId);
            if (instance == null) {
                File dbPathFile = FileUtils2.getDiskExternalDir(FileUtils2.addUserId2Dir("imdb"));
                LogUtils.d("im message db path==" + dbPathFile.getAbsolutePath() + ",chat=" + chatId);
                // An absolute name puts the file in that directory; for example, chat "42" gives a
                // file named msg_42 there. Main-thread queries are allowed, so DAO calls may run
                // on the UI thread.
                instance = Room.databaseBuilder(context.getApplicationContext(), ImMessageDatabase.class,
                        dbPathFile.getAbsolutePath() + File.separator + "msg_" + chatId).allowMainThreadQueries().build();
                // Kept so that closeDb removes the matching map entry.
                instance.chatId = chatId;
                instances.put(chatId, instance);
            }
            return instance;
        }
    }

    public abstract MessageDao imMessageDao();

    /** Closes this chat's database; the next getInstance for the chat opens it again. */
    public void closeDb() {
        synchronized (ImMessageDatabase.class) {
            try {
                if (isOpen()) {
                    close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Done in finally, so a close that throws still leaves no stale, closed instance
                // in the cache.
                instances.remove(chatId);
            }
        }
    }
}
