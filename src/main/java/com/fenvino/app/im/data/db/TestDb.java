/*
 * Opens one shared full-text scratch database, stored as a file named msg_test in the app's
 * default database directory.
 */
package com.fenvino.app.im.data.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.fenvino.app.im.dao.TestDao;
import com.fenvino.app.im.data.entity.TestEntity;

/**
 * Scratch full-text database for ImSessionHelper.testDb.
 */
@Database(entities = TestEntity.class, version = 1, exportSchema = false)
public abstract class TestDb extends RoomDatabase {
    /**
     * Public and volatile. Double-checked locking in getInstance builds it once, and main-thread
     * queries are allowed on it.
     */
    public static volatile TestDb instance;

    public static TestDb getInstance(Context context) {
        if (instance == null) {
            synchronized (TestDb.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), TestDb.class, "msg_test").allowMainThreadQueries().build();
                }
            }
        }
        return instance;
    }

    public abstract TestDao testDao();
}
