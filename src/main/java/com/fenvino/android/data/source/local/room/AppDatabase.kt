/*
 * Defines the app's Room database over four entity tables and keeps one shared instance of it.
 * getDatabase builds that instance on first use with double-checked locking, and later calls
 * return the same object. closeDb closes the instance and clears it, so the next getDatabase call
 * opens the file again. The three migrations chain 1→2→3→4, so an existing file at any earlier
 * version is upgraded step by step to version 4 before use.
 */
package com.fenvino.android.data.source.local.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.fenvino.android.data.source.local.entity.ContactEntity
import com.fenvino.android.data.source.local.entity.EmojiInfo
import com.fenvino.android.data.source.local.entity.MusicInfo
import me.fenvino.android.utils.FileUtils2
import me.fenvino.android.utils.LogUtils
import java.io.File

@Database(entities = [VideoConfigEntity::class,ContactEntity::class,MusicInfo::class,EmojiInfo::class], version = 4,exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun VideoconfigDao(): VideoConfigDao
    abstract fun contactInfoDao(): ContactInfoDao
    abstract fun musicInfoDao(): MusicDao
    abstract fun emojiInfoDao(): EmojiDao

    companion object {

        /**
         * Volatile so that a value written inside the synchronized block is seen by the unlocked
         * check in getDatabase on other threads.
         */
        @Volatile
        private var instance: AppDatabase? = null

        /**
         * Returns the cached instance when one exists; otherwise it builds the database under a
         * class lock, stores it in instance and returns it.
         */
        fun getDatabase(context: Context): AppDatabase {

            // Fast path without taking the lock, once the database has been built.
            if (instance != null)
                return instance as AppDatabase
            synchronized(AppDatabase::class) {
                // Checks again inside the lock, because another thread may have built the instance
                // between the first check and getting the lock; without this, two databases would
                // be opened on the same file.
                instance?.let { return it }
                // Room is given an absolute path here rather than a bare name, so the file is
                // created inside the directory returned by FileUtils2 instead of the app's default
                // databases folder.
                val dbPathDir = FileUtils2.getDiskExternalDir(FileUtils2.addUserId2Dir("appdb"))
                // allowMainThreadQueries lets plain blocking DAO calls such as
                // VideoConfigDao.getAll run on the UI thread. Room picks and runs the needed
                // migrations in order, so a version 2 file runs MIGRATION_2_3 and then
                // MIGRATION_3_4.
                instance = androidx.room.Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java, "${dbPathDir.absolutePath}${File.separator}app_database"
                )
                    .allowMainThreadQueries()
                    .addMigrations(MIGRATION_1_2)
                    .addMigrations(MIGRATION_2_3)
                    .addMigrations(MIGRATION_3_4)
                    .build()
                LogUtils.d("appdatabase craete")
            }
            return instance as AppDatabase
        }

        /**
         * Closes the underlying SQLite helper. The finally block clears instance even if close
         * throws, so the next getDatabase call always builds a fresh instance.
         */
        fun closeDb() {
            try {
                if (instance != null) {
                    instance!!.openHelper.close()
                    instance =null
                }
                LogUtils.d("appdatabase close")
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                instance = null
            }
        }
        /**
         * 数据库版本由 1-2 的 升级
         */
        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            // Creates music_info for databases coming from version 1. The column names, types and
            // NOT NULL flags must match what Room derives from MusicInfo, because Room checks the
            // schema after migrating and throws on a mismatch.
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE music_info(" +
                            "dynamic_id TEXT," +
                            "dynamic_type TEXT," +
                            "type TEXT," +
                            "audio_id TEXT," +
                            "audio_name TEXT," +
                            "author TEXT," +
                            "author_id TEXT," +
                            "audio_path TEXT," +
                            "audio_size TEXT," +
                            "duration TEXT," +
                            "cover_path TEXT," +
                            "img_height TEXT," +
                            "img_width TEXT," +
                            "lyrics TEXT," +
                            "school TEXT," +
                            "update_time INTEGER NOT NULL DEFAULT 0," +
                            "id INTEGER NOT NULL PRIMARY KEY)"
                )
            }
        }
        /**
         * 数据库版本由 2-3 的 升级
         */
        private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            // Creates emoji_info for version 2 files. Its columns must match EmojiInfo exactly,
            // for the same schema check that applies to music_info.
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE emoji_info(" +
                            "emoji_id TEXT," +
                            "emoji_type TEXT," +
                            "meme_id TEXT," +
                            "emoji_desc TEXT," +
                            "placeholder TEXT," +
                            "dynamic_url TEXT," +
                            "dynamic_width TEXT," +
                            "dynamic_height TEXT," +
                            "url TEXT," +
                            "width TEXT," +
                            "height TEXT," +
                            "update_time INTEGER NOT NULL DEFAULT 0," +
                            "id INTEGER NOT NULL PRIMARY KEY)"
                )
            }
        }
        /**
         * 数据库版本由 3-4 的 升级
         */
        private val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            // SQLite adds one column per ALTER statement, so the two columns need two calls.
            // Existing music rows get an empty string for charge and trial_duration.
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE music_info ADD COLUMN charge TEXT DEFAULT ''")
                database.execSQL("ALTER TABLE music_info ADD COLUMN trial_duration TEXT DEFAULT ''")
            }
        }
        /**
         * 测试用迁移，未被使用
         */
        private val MIGRATION_TEST: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS 'msg_test2' ('name' TEXT,'info' TEXT,'time_up' INTEGER NOT NULL DEFAULT 0,'id' INTEGER NOT NULL PRIMARY KEY)")
            }
        }

    }
}
