/*
 * Keeps the search index in a separate Room database with a single ImMessageCopy table, shared
 * through a lazily built static instance created under a class lock. Unlike IMDatabase, its file
 * "im_sear" sits in the cache directory FileUtils2 returns for "imdb". It stays at version 1 with
 * no migrations and allows main-thread queries.
 */
package com.fenvino.app.im.data.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.fenvino.app.im.dao.ImDao;
import com.fenvino.app.im.data.entity.ImMessageCopy;

import java.io.File;

import me.fenvino.android.utils.FileUtils2;

@Database(entities = ImMessageCopy.class, version = 1, exportSchema = false)
public abstract class IMSearchDatabase extends RoomDatabase {
    public static volatile IMSearchDatabase instance;

    public static IMSearchDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (IMSearchDatabase.class) {
                if (instance == null) {
                File dbPathFile = FileUtils2.getDiskCacheDir(FileUtils2.addUserId2Dir("imdb"));
                instance = Room.databaseBuilder(context.getApplicationContext(), IMSearchDatabase.class, dbPathFile.getAbsolutePath()+ File.separator+"im_sear").allowMainThreadQueries().build();
                }
            }
        }
        return instance;
    }

    public abstract ImDao ImMessageDao();
}
