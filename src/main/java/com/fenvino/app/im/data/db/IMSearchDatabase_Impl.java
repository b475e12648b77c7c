/*
 * Builds and checks the single full-text table im_message_info used for message search, and
 * supplies the DAO that reads and writes it. Room calls createOpenHelper once, when the database
 * is first used. The delegate inside it creates the tables on a new file, checks the schema on
 * later opens and sets up the invalidation tracker on every open. createInvalidationTracker tells
 * that tracker which underlying table to watch. clearAllTables and ImMessageDao both work on the
 * database that the helper opened.
 */
package com.fenvino.app.im.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.FtsTableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.fenvino.app.im.dao.ImDao;
import com.fenvino.app.im.dao.MessageCopyDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete search database: creates and validates the FTS4 table im_message_info and hands out
 * one lazily built DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class IMSearchDatabase_Impl extends IMSearchDatabase {
  // Volatile, so a DAO published inside the lock is seen fully built by threads that read this
  // field without the lock.
  private volatile ImDao imMessageDaoInstance;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 is the schema version. The two strings at the end of this call are the
    // identity hash that must match the row stored in room_master_table, and its legacy form.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // FTS4 ignores the types and constraints written after column names, so SQLite does not
        // enforce INTEGER NOT NULL on content_type.
        _db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `im_message_info` USING FTS4(`chat_id` TEXT, `msg_id` TEXT, `from_id` TEXT, `msg_type` TEXT, `content` TEXT, `content_type` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the schema's identity hash. On later opens Room compares it with the hash
        // given to RoomOpenHelper and refuses a file whose stored hash differs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6a95873c83e6d5b71bf4177822c98f03')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when Room falls back to destructive migration. Every indexed message is lost here,
        // and the callbacks are told only after the drop.
        _db.execSQL("DROP TABLE IF EXISTS `im_message_info`");
        // mCallbacks is null when no callback was added on the builder, hence the check before
        // each loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before the tracker is set up and before the callbacks run, so both can already
        // reach the open database through this instance.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS content sync triggers before migrations run, so a migration can alter
        // tables without old triggers firing.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashSet<String> _columnsImMessageInfo = new HashSet<String>(6);
        _columnsImMessageInfo.add("chat_id");
        _columnsImMessageInfo.add("msg_id");
        _columnsImMessageInfo.add("from_id");
        _columnsImMessageInfo.add("msg_type");
        _columnsImMessageInfo.add("content");
        _columnsImMessageInfo.add("content_type");
        // The expected table is described by its name, its set of column names and the exact
        // CREATE statement, from which FtsTableInfo parses the FTS options. Column types take no
        // part in the match.
        final FtsTableInfo _infoImMessageInfo = new FtsTableInfo("im_message_info", _columnsImMessageInfo, "CREATE VIRTUAL TABLE IF NOT EXISTS `im_message_info` USING FTS4(`chat_id` TEXT, `msg_id` TEXT, `from_id` TEXT, `msg_type` TEXT, `content` TEXT, `content_type` INTEGER NOT NULL)");
        final FtsTableInfo _existingImMessageInfo = FtsTableInfo.read(_db, "im_message_info");
        // A false result makes Room abort the open, with this Expected and Found text as the
        // reason.
        if (! _infoImMessageInfo.equals(_existingImMessageInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "im_message_info(com.fenvino.app.im.data.entity.ImMessageCopy).\n"
                  + " Expected:\n" + _infoImMessageInfo + "\n"
                  + " Found:\n" + _existingImMessageInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6a95873c83e6d5b71bf4177822c98f03", "e47010fd136b0bcb8a6b7027cf97cea8");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(1);
    // SQLite cannot attach triggers to a virtual table, so changes to im_message_info are tracked
    // through its FTS4 shadow table im_message_info_content, where the row text is kept.
    _shadowTablesMap.put("im_message_info", "im_message_info_content");
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "im_message_info");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `im_message_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even if the delete failed. The FULL checkpoint copies the write-ahead log into the
      // main file, so that VACUUM can then shrink it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If a caller's outer transaction is still open
      // after the nested endTransaction above, the file is left unshrunk.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ImDao ImMessageDao() {
    // Double-checked creation: the unlocked read serves every call after the first, and the second
    // null test under the lock stops two threads from each building a MessageCopyDaoImpl.
    if (imMessageDaoInstance != null) {
      return imMessageDaoInstance;
    } else {
      synchronized(this) {
        if(imMessageDaoInstance == null) {
          imMessageDaoInstance = new MessageCopyDaoImpl(this);
        }
        return imMessageDaoInstance;
      }
    }
  }
}
