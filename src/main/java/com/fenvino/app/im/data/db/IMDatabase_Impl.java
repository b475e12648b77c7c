/*
 * Implements IMDatabase: it creates the three tables in a new file, compares an existing file's
 * schema with what the entities expect, tracks table changes for observers, and lazily makes one
 * DAO of each kind per database. Room calls createOpenHelper while building the database, and the
 * helper then calls back into the delegate to create, open, migrate and validate. The identity
 * hash written into room_master_table at creation must equal the first hash given to
 * RoomOpenHelper, or opening an existing file fails Room's integrity check.
 */
package com.fenvino.app.im.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.fenvino.app.im.dao.ChatDao;
import com.fenvino.app.im.dao.ChatDaoImpl;
import com.fenvino.app.im.dao.GroupDao;
import com.fenvino.app.im.dao.GroupDaoImpl;
import com.fenvino.app.im.dao.ImAccountDao;
import com.fenvino.app.im.dao.ImAccountDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IMDatabase_Impl extends IMDatabase {
  // Created on first use by imAccountDao and reused after that. Volatile so the unlocked fast-path
  // read sees a DAO that was fully constructed under the lock.
  private volatile ImAccountDao imAccountDaoInstance;

  private volatile ChatDao imChatDaoInstance;

  private volatile GroupDao imGroupDaoInstance;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 5 must match the @Database version on IMDatabase. The stored file's
    // version decides whether Room creates the tables, runs the migrations declared in IMDatabase,
    // or just opens the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs only for a brand-new file. These statements give the final version 5 layout, which
        // every migration path must also reach for validation to pass.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `account_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `nike_name` TEXT, `header_url` TEXT, `indentity_url` TEXT, `school` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chat_id` TEXT, `chat_type` INTEGER NOT NULL, `last_content_type` INTEGER NOT NULL, `last_send_user_id` TEXT, `last_content` TEXT, `last_content_extion` TEXT, `last_content_time` INTEGER NOT NULL, `no_read_msg_count` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_id` TEXT, `group_name` TEXT, `header_url` TEXT, `is_top` TEXT, `status` TEXT, `remind` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the schema identity hash, which is compared with the first hash passed to
        // RoomOpenHelper each time an existing file is opened.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5d94fdabe012621e5a99a18571624335')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the three entity tables and leaves room_master_table, then tells each
        // registered callback that its data was wiped.
        _db.execSQL("DROP TABLE IF EXISTS `account_info`");
        _db.execSQL("DROP TABLE IF EXISTS `chat_info`");
        _db.execSQL("DROP TABLE IF EXISTS `group_info`");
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
        // The open database is stored and the invalidation tracker set up before the user
        // callbacks run, so the callbacks already see a ready database with change tracking.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each expected table is rebuilt from the entity definitions and compared with what
        // TableInfo.read finds in the file. The Column arguments are name, type, notNull,
        // primary-key position and default. For example, id is INTEGER, not null, and the first
        // key column, while user_id is nullable with position 0.
        final HashMap<String, TableInfo.Column> _columnsAccountInfo = new HashMap<String, TableInfo.Column>(6);
        _columnsAccountInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountInfo.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountInfo.put("nike_name", new TableInfo.Column("nike_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountInfo.put("header_url", new TableInfo.Column("header_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountInfo.put("indentity_url", new TableInfo.Column("indentity_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountInfo.put("school", new TableInfo.Column("school", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccountInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccountInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccountInfo = new TableInfo("account_info", _columnsAccountInfo, _foreignKeysAccountInfo, _indicesAccountInfo);
        final TableInfo _existingAccountInfo = TableInfo.read(_db, "account_info");
        // Tables are checked in the order account_info, chat_info, group_info, and the first
        // mismatch returns at once. Room then refuses to open the file and reports the
        // Expected/Found text. For example, a chat_info without last_content_extion, as at version
        // 4, fails the chat_info check.
        if (! _infoAccountInfo.equals(_existingAccountInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "account_info(com.fenvino.app.im.data.entity.ImAccount).\n"
                  + " Expected:\n" + _infoAccountInfo + "\n"
                  + " Found:\n" + _existingAccountInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsChatInfo = new HashMap<String, TableInfo.Column>(9);
        _columnsChatInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("chat_id", new TableInfo.Column("chat_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("chat_type", new TableInfo.Column("chat_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("last_content_type", new TableInfo.Column("last_content_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("last_send_user_id", new TableInfo.Column("last_send_user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("last_content", new TableInfo.Column("last_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("last_content_extion", new TableInfo.Column("last_content_extion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("last_content_time", new TableInfo.Column("last_content_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("no_read_msg_count", new TableInfo.Column("no_read_msg_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatInfo = new TableInfo("chat_info", _columnsChatInfo, _foreignKeysChatInfo, _indicesChatInfo);
        final TableInfo _existingChatInfo = TableInfo.read(_db, "chat_info");
        if (! _infoChatInfo.equals(_existingChatInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "chat_info(com.fenvino.app.im.data.entity.ImChatEntity).\n"
                  + " Expected:\n" + _infoChatInfo + "\n"
                  + " Found:\n" + _existingChatInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsGroupInfo = new HashMap<String, TableInfo.Column>(7);
        _columnsGroupInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupInfo.put("group_id", new TableInfo.Column("group_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupInfo.put("group_name", new TableInfo.Column("group_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupInfo.put("header_url", new TableInfo.Column("header_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupInfo.put("is_top", new TableInfo.Column("is_top", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupInfo.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupInfo.put("remind", new TableInfo.Column("remind", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupInfo = new TableInfo("group_info", _columnsGroupInfo, _foreignKeysGroupInfo, _indicesGroupInfo);
        final TableInfo _existingGroupInfo = TableInfo.read(_db, "group_info");
        if (! _infoGroupInfo.equals(_existingGroupInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "group_info(com.fenvino.app.im.data.entity.ImGroup).\n"
                  + " Expected:\n" + _infoGroupInfo + "\n"
                  + " Found:\n" + _existingGroupInfo);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5d94fdabe012621e5a99a18571624335", "213da80a88deeaff12112a6e848fba8b");
    // The file name and callback go to the open-helper factory the builder configured, so the
    // absolute path set in IMDatabase decides where the file lives.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views exist, so both maps are empty and only the three entity tables are
    // watched. Writes to them notify the observers registered through the tracker.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "account_info","chat_info","group_info");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were enabled, and the builder in
    // IMDatabase enables them.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes share one transaction, so either all three tables are emptied or none
      // are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `account_info`");
      _db.execSQL("DELETE FROM `chat_info`");
      _db.execSQL("DELETE FROM `group_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction so the checkpoint and VACUUM happen outside this transaction.
      // VACUUM is skipped while an outer transaction is still open, because SQLite cannot vacuum
      // inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ImAccountDao imAccountDao() {
    // The lock on this database is taken only while the DAO is still null. The second null check
    // stops two racing threads from creating two DAOs.
    if (imAccountDaoInstance != null) {
      return imAccountDaoInstance;
    } else {
      synchronized(this) {
        if(imAccountDaoInstance == null) {
          imAccountDaoInstance = new ImAccountDaoImpl(this);
        }
        return imAccountDaoInstance;
      }
    }
  }

  @Override
  public ChatDao imChatDao() {
    // Same locked lazy creation as imAccountDao, giving one ChatDao per database.
    if (imChatDaoInstance != null) {
      return imChatDaoInstance;
    } else {
      synchronized(this) {
        if(imChatDaoInstance == null) {
          imChatDaoInstance = new ChatDaoImpl(this);
        }
        return imChatDaoInstance;
      }
    }
  }

  @Override
  public GroupDao imGroupDao() {
    // Same locked lazy creation as imAccountDao, giving one GroupDao per database.
    if (imGroupDaoInstance != null) {
      return imGroupDaoInstance;
    } else {
      synchronized(this) {
        if(imGroupDaoInstance == null) {
          imGroupDaoInstance = new GroupDaoImpl(this);
        }
        return imGroupDaoInstance;
      }
    }
  }
}
