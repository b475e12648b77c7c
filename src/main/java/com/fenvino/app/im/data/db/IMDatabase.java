/*
 * Builds and shares one Room database holding the account, chat and group tables, and defines four
 * schema migrations that bring an older stored file up to version 5. getInstance creates the
 * database lazily under a class lock and registers every migration. closeDb drops the shared
 * reference, so the next getInstance call opens a fresh database. The DAO accessors are
 * implemented by the concrete subclass.
 */
package com.fenvino.app.im.data.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.fenvino.app.im.dao.ChatDao;
import com.fenvino.app.im.dao.GroupDao;
import com.fenvino.app.im.dao.ImAccountDao;
import com.fenvino.app.im.data.entity.ImAccount;
import com.fenvino.app.im.data.entity.ImChatEntity;
import com.fenvino.app.im.data.entity.ImGroup;

import java.io.File;

import me.fenvino.android.utils.FileUtils2;
import me.fenvino.android.utils.LogUtils;

@Database(entities = {ImAccount.class, ImChatEntity.class, ImGroup.class}, version = 5,exportSchema = false)
public abstract class IMDatabase extends RoomDatabase {
    // Volatile so that a thread passing the unlocked null check sees a fully built database
    // published by another thread.
    public static volatile IMDatabase instance;
    public static IMDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (IMDatabase.class) {
                if (instance == null) {
                // The file sits in the directory FileUtils2 returns for "imdb", and Room receives
                // an absolute path, so the file opens there rather than in the app's default
                // database folder.
                File dbPathFile = FileUtils2.getDiskExternalDir(FileUtils2.addUserId2Dir("imdb"));
                LogUtils.d("im chat db path=="+dbPathFile.getAbsolutePath());
                // The application context keeps the singleton from holding on to the caller's
                // context. allowMainThreadQueries lets DAO calls run on the UI thread.
                instance = Room.databaseBuilder(context.getApplicationContext(), IMDatabase.class, dbPathFile.getAbsolutePath()+ File.separator+"im").allowMainThreadQueries().addMigrations(migration1To2).addMigrations(migration2To3).addMigrations(migration3To4).addMigrations(migration4To5).build();
                }
            }
        }
        return instance;
    }

    public abstract ImAccountDao imAccountDao();
    public abstract ChatDao imChatDao();
    public abstract GroupDao imGroupDao();


    // Room chains these by version: a file stored at version 2 runs 2→3, 3→4 and 4→5 in that order
    // before the schema check. If a step for a stored version were absent, no path to 5 would
    // exist and opening would fail.
    static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE account_info "
                    + " ADD COLUMN school TEXT"
            );
        }
    };
   static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The column order differs from the fresh-install table. This is harmless because the
            // schema check compares columns by name, type, nullability and primary-key position.
            database.execSQL("CREATE TABLE IF NOT EXISTS group_info (group_id TEXT,group_name TEXT,header_url TEXT,is_top TEXT,status TEXT, remind TEXT, id INTEGER NOT NULL PRIMARY KEY)");
        }
    };
    static final Migration migration3To4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE account_info "
                    + " ADD COLUMN indentity_url TEXT"
            );
        }
    };
    static final Migration migration4To5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE chat_info "
                    + " ADD COLUMN last_content_extion TEXT"
            );
        }
    };

    // Clears the shared static instance, not only this object. The finally block nulls it even if
    // close throws, so getInstance afterwards builds a new database.
    public void closeDb(){
        try {
            if(instance!=null){
                instance.close();
                instance = null;
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally{
            instance = null;
        }

    }
}
