/*
 * Builds and checks the FTS4 table msg_test and supplies the DAO for it. Room calls
 * createOpenHelper on first use. Its delegate creates the table on a new file, checks it on later
 * opens and starts the invalidation tracker on every open. clearAllTables and testDao use the
 * database that this helper opened.
 */
package com.fenvino.app.im.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.FtsTableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.fenvino.app.im.dao.TestDao;
import com.fenvino.app.im.dao.TestDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete scratch database: the FTS4 table msg_test and its DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TestDb_Impl extends TestDb {
  // Volatile, so the DAO set under the lock is seen fully built by readers outside the lock.
  private volatile TestDao testDaoInstance;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1. The trailing strings are the identity hash kept in room_master_table and its
    // legacy form.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Matches TestEntity's two text columns. The entity's rowid field maps to the table's
        // implicit rowid, so it needs no column of its own.
        _db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `msg_test` USING FTS4(`subject` TEXT, `body` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '97d3fb4eaff88a5c7dd7eb9084c1e6f5')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // On the destructive fallback all msg_test rows are lost, and only then are the callbacks
        // told.
        _db.execSQL("DROP TABLE IF EXISTS `msg_test`");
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
        // Clears FTS sync triggers before migrations. msg_test declares no external content table,
        // so none are expected.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // An FTS table is compared by its column names and FTS options only.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashSet<String> _columnsMsgTest = new HashSet<String>(2);
        _columnsMsgTest.add("subject");
        _columnsMsgTest.add("body");
        // The CREATE statement is kept so that FtsTableInfo can parse the FTS options from it; for
        // example, an existing table made with a tokenizer option would not match this one.
        final FtsTableInfo _infoMsgTest = new FtsTableInfo("msg_test", _columnsMsgTest, "CREATE VIRTUAL TABLE IF NOT EXISTS `msg_test` USING FTS4(`subject` TEXT, `body` TEXT)");
        final FtsTableInfo _existingMsgTest = FtsTableInfo.read(_db, "msg_test");
        // A false result stops the open, with this Expected and Found report as the reason.
        if (! _infoMsgTest.equals(_existingMsgTest)) {
          return new RoomOpenHelper.ValidationResult(false, "msg_test(com.fenvino.app.im.data.entity.TestEntity).\n"
                  + " Expected:\n" + _infoMsgTest + "\n"
                  + " Found:\n" + _existingMsgTest);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "97d3fb4eaff88a5c7dd7eb9084c1e6f5", "a262cd97d03ff6a877a16e32fa2b06a2");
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
    // Triggers cannot be placed on a virtual table, so changes to msg_test are watched on its FTS4
    // content shadow table msg_test_content.
    _shadowTablesMap.put("msg_test", "msg_test_content");
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "msg_test");
  }

  @Override
  public void clearAllTables() {
    // Passes on the main thread, because TestDb allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `msg_test`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, even when the delete failed, and flushes the write-ahead
      // log before VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM is not allowed inside a transaction, so it is skipped while an outer transaction
      // remains open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TestDao testDao() {
    // Double-checked creation: the second test under the lock keeps two TestDaoImpl instances from
    // being made.
    if (testDaoInstance != null) {
      return testDaoInstance;
    } else {
      synchronized(this) {
        if(testDaoInstance == null) {
          testDaoInstance = new TestDaoImpl(this);
        }
        return testDaoInstance;
      }
    }
  }
}
