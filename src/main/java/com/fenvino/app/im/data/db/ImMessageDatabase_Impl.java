/*
 * Defines and checks the message_info table of one chat's database and hands out its DAO. Room
 * calls createOpenHelper when the database is first used. The delegate creates the table on a new
 * file, checks it against the expected columns on later opens and starts the invalidation tracker
 * on every open. clearAllTables and imMessageDao then work on that open database.
 */
package com.fenvino.app.im.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.fenvino.app.im.dao.MessageDao;
import com.fenvino.app.im.dao.MessageDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete per-chat message database: the message_info table and its DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ImMessageDatabase_Impl extends ImMessageDatabase {
  // Volatile, so a DAO built under the lock is seen complete by threads that read this field
  // without the lock.
  private volatile MessageDao imMessageDaoInstance;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1. The closing strings are the identity hash checked against room_master_table and
    // its legacy form.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // SQLite fills id on insert. AUTOINCREMENT never hands out the same id again, even after
        // its row is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msg_id` TEXT, `form_id` TEXT, `to_id` TEXT, `msg_type` INTEGER NOT NULL, `msg_time` INTEGER NOT NULL, `msg_content` TEXT, `send_status` INTEGER NOT NULL, `chat_type` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash that Room compares on each later open; a file that holds
        // another hash is refused.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'daf3f09bed335cf837e9aa5c8d51566f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used by the destructive-migration fallback. The table and every stored message of this
        // chat are lost before the callbacks are notified.
        _db.execSQL("DROP TABLE IF EXISTS `message_info`");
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
        // Set before internalInitInvalidationTracker and the callbacks, so both find the database
        // already in place.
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
        // Drops any Room FTS sync triggers before migrating. This schema has no FTS table, so
        // normally none are found.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsMessageInfo = new HashMap<String, TableInfo.Column>(9);
        // The arguments are name, type affinity, not-null, position in the primary key (0 when the
        // column is not part of it) and default value. id is the only key column, at position 1.
        _columnsMessageInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageInfo.put("msg_id", new TableInfo.Column("msg_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageInfo.put("form_id", new TableInfo.Column("form_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageInfo.put("to_id", new TableInfo.Column("to_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageInfo.put("msg_type", new TableInfo.Column("msg_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageInfo.put("msg_time", new TableInfo.Column("msg_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageInfo.put("msg_content", new TableInfo.Column("msg_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageInfo.put("send_status", new TableInfo.Column("send_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageInfo.put("chat_type", new TableInfo.Column("chat_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because the table declares neither foreign keys nor indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessageInfo = new TableInfo("message_info", _columnsMessageInfo, _foreignKeysMessageInfo, _indicesMessageInfo);
        // Reads the live table's columns, keys and indices from SQLite for the comparison; for
        // example, a msg_time column found as TEXT would fail the match.
        final TableInfo _existingMessageInfo = TableInfo.read(_db, "message_info");
        if (! _infoMessageInfo.equals(_existingMessageInfo)) {
          // A false result stops Room from opening the database, with this Expected and Found text
          // as the reason.
          return new RoomOpenHelper.ValidationResult(false, "message_info(com.fenvino.app.im.data.entity.ImMessage).\n"
                  + " Expected:\n" + _infoMessageInfo + "\n"
                  + " Found:\n" + _existingMessageInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "daf3f09bed335cf837e9aa5c8d51566f", "b3048339150a176c5af33718788176a0");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty, because message_info is an ordinary table and the tracker's triggers can go on it
    // directly.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "message_info");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries are allowed, which
    // ImMessageDatabase.getInstance does allow.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `message_info`");
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the delete succeeded. The FULL checkpoint moves the write-ahead log
      // into the main file before VACUUM.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped while a caller's outer transaction is
      // still open after endTransaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MessageDao imMessageDao() {
    // Double-checked creation: the second null test under the lock stops two threads from each
    // making a MessageDaoImpl.
    if (imMessageDaoInstance != null) {
      return imMessageDaoInstance;
    } else {
      synchronized(this) {
        if(imMessageDaoInstance == null) {
          imMessageDaoInstance = new MessageDaoImpl(this);
        }
        return imMessageDaoInstance;
      }
    }
  }
}
