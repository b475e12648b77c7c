/*
 * Implements the app's Room database over four tables: VideoConfig, contact_info, music_info and
 * emoji_info. createOpenHelper passes a schema-version-4 delegate to the configured SQLite open
 * helper factory; that delegate creates, drops and validates exactly these tables.
 * createInvalidationTracker registers the same four names so observers hear about writes, and
 * clearAllTables empties them in one transaction. Each DAO accessor builds its DAO on first use,
 * bound to this database, and caches it in a volatile field so every later call shares that one
 * instance.
 */
package com.fenvino.android.data.source.local.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("all")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO instances, null until first requested. They are volatile so the unsynchronized
   * fast-path read in each accessor sees an instance fully constructed by another thread inside
   * the synchronized block.
   */
  private volatile VideoConfigDao _videoConfigDao;

  private volatile ContactInfoDao _contactInfoDao;

  private volatile MusicDao _musicInfoDao;

  private volatile EmojiDao _emojiInfoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 4 is compared with the version stored in the database file to choose between create,
    // migrate or plain open. The first hash passed after the delegate equals the identity_hash
    // that createAllTables writes, so a file made by a different schema is caught on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VideoConfig` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT, `maxDuration` TEXT, `minDuration` TEXT, `videoWidth` TEXT, `videoHeight` TEXT, `coverWidth` TEXT, `coverHeight` TEXT, `coverMinSize` TEXT, `format` TEXT, `minWord` TEXT, `maxWord` TEXT, `minLabel` TEXT, `maxLabel` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contact_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contact_id` TEXT, `name` TEXT, `phone_num` TEXT, `nickname` TEXT, `birthday` TEXT, `email` TEXT, `address` TEXT, `company` TEXT, `professional` TEXT, `noteInfo` TEXT, `ims` TEXT, `relations` TEXT, `websites` TEXT, `groupMembership` TEXT, `header` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `music_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dynamic_id` TEXT, `dynamic_type` TEXT, `type` TEXT, `audio_id` TEXT, `audio_name` TEXT, `author` TEXT, `author_id` TEXT, `audio_path` TEXT, `audio_size` TEXT, `duration` TEXT, `cover_path` TEXT, `img_height` TEXT, `img_width` TEXT, `lyrics` TEXT, `school` TEXT, `update_time` INTEGER NOT NULL, `charge` TEXT, `trial_duration` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `emoji_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `emoji_id` TEXT, `emoji_type` TEXT, `meme_id` TEXT, `emoji_desc` TEXT, `placeholder` TEXT, `dynamic_url` TEXT, `dynamic_width` TEXT, `dynamic_height` TEXT, `url` TEXT, `width` TEXT, `height` TEXT, `update_time` INTEGER NOT NULL)");
        // Room's bookkeeping table; the fixed row id 42 holds the schema identity, and INSERT OR
        // REPLACE overwrites it rather than adding a second row when tables are recreated.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2db7bb51072a298c148e8e995b247459')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used for destructive migration: only the four entity tables are dropped, and
        // room_master_table survives because createAllTables replaces its row afterwards.
        _db.execSQL("DROP TABLE IF EXISTS `VideoConfig`");
        _db.execSQL("DROP TABLE IF EXISTS `contact_info`");
        _db.execSQL("DROP TABLE IF EXISTS `music_info`");
        _db.execSQL("DROP TABLE IF EXISTS `emoji_info`");
        // mCallbacks stays null when no callbacks were added to the database builder, so each
        // notification loop is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only when the database file is first created, after createAllTables, and just
      // forwards the event to the registered callbacks.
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
        // The database must be stored and the invalidation tracker initialised before user onOpen
        // callbacks run, so callbacks that query or observe already see a working database.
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
        // Removes any FTS sync triggers before migrations run; this schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing to do after migration; validation runs separately through onValidateSchema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // For each table it builds the expected TableInfo, reads the actual one with TableInfo.read
      // and compares them with equals. The first mismatch returns a failed result naming the table
      // with expected and found dumps, and later tables are not checked. Column arguments are
      // name, SQL type, notNull, primary-key position (1 is the only key column, 0 is not part of
      // the key), default value and source.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsVideoConfig = new HashMap<String, TableInfo.Column>(13);
        _columnsVideoConfig.put("ID", new TableInfo.Column("ID", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoConfig.put("maxDuration", new TableInfo.Column("maxDuration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoConfig.put("minDuration", new TableInfo.Column("minDuration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoConfig.put("videoWidth", new TableInfo.Column("videoWidth", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoConfig.put("videoHeight", new TableInfo.Column("videoHeight", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoConfig.put("coverWidth", new TableInfo.Column("coverWidth", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoConfig.put("coverHeight", new TableInfo.Column("coverHeight", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoConfig.put("coverMinSize", new TableInfo.Column("coverMinSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoConfig.put("format", new TableInfo.Column("format", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoConfig.put("minWord", new TableInfo.Column("minWord", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoConfig.put("maxWord", new TableInfo.Column("maxWord", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoConfig.put("minLabel", new TableInfo.Column("minLabel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoConfig.put("maxLabel", new TableInfo.Column("maxLabel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Foreign keys and indices are compared too, so adding an index to the CREATE statement
        // without listing it here makes validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoConfig = new TableInfo("VideoConfig", _columnsVideoConfig, _foreignKeysVideoConfig, _indicesVideoConfig);
        final TableInfo _existingVideoConfig = TableInfo.read(_db, "VideoConfig");
        // VideoConfig is checked first; a mismatch here returns before contact_info, music_info or
        // emoji_info are examined.
        if (! _infoVideoConfig.equals(_existingVideoConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "VideoConfig(com.fenvino.android.data.source.local.room.videoconfig).\n"
                  + " Expected:\n" + _infoVideoConfig + "\n"
                  + " Found:\n" + _existingVideoConfig);
        }
        final HashMap<String, TableInfo.Column> _columnsContactInfo = new HashMap<String, TableInfo.Column>(16);
        // id is notNull true here, matching INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL in the
        // create statement.
        _columnsContactInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactInfo.put("contact_id", new TableInfo.Column("contact_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactInfo.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactInfo.put("phone_num", new TableInfo.Column("phone_num", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactInfo.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactInfo.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactInfo.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactInfo.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactInfo.put("company", new TableInfo.Column("company", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactInfo.put("professional", new TableInfo.Column("professional", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactInfo.put("noteInfo", new TableInfo.Column("noteInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactInfo.put("ims", new TableInfo.Column("ims", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactInfo.put("relations", new TableInfo.Column("relations", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactInfo.put("websites", new TableInfo.Column("websites", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactInfo.put("groupMembership", new TableInfo.Column("groupMembership", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactInfo.put("header", new TableInfo.Column("header", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContactInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContactInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContactInfo = new TableInfo("contact_info", _columnsContactInfo, _foreignKeysContactInfo, _indicesContactInfo);
        final TableInfo _existingContactInfo = TableInfo.read(_db, "contact_info");
        if (! _infoContactInfo.equals(_existingContactInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "contact_info(com.fenvino.android.data.source.local.entity.ContactEntity).\n"
                  + " Expected:\n" + _infoContactInfo + "\n"
                  + " Found:\n" + _existingContactInfo);
        }
        // Nineteen columns: id plus eighteen data columns, matching the music_info create
        // statement.
        final HashMap<String, TableInfo.Column> _columnsMusicInfo = new HashMap<String, TableInfo.Column>(19);
        _columnsMusicInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicInfo.put("dynamic_id", new TableInfo.Column("dynamic_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicInfo.put("dynamic_type", new TableInfo.Column("dynamic_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicInfo.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicInfo.put("audio_id", new TableInfo.Column("audio_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicInfo.put("audio_name", new TableInfo.Column("audio_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicInfo.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicInfo.put("author_id", new TableInfo.Column("author_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicInfo.put("audio_path", new TableInfo.Column("audio_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicInfo.put("audio_size", new TableInfo.Column("audio_size", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicInfo.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicInfo.put("cover_path", new TableInfo.Column("cover_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicInfo.put("img_height", new TableInfo.Column("img_height", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicInfo.put("img_width", new TableInfo.Column("img_width", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicInfo.put("lyrics", new TableInfo.Column("lyrics", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicInfo.put("school", new TableInfo.Column("school", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // update_time is INTEGER NOT NULL and the only non-key column marked notNull in this
        // table; the entity must therefore always supply a value.
        _columnsMusicInfo.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicInfo.put("charge", new TableInfo.Column("charge", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicInfo.put("trial_duration", new TableInfo.Column("trial_duration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMusicInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMusicInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMusicInfo = new TableInfo("music_info", _columnsMusicInfo, _foreignKeysMusicInfo, _indicesMusicInfo);
        final TableInfo _existingMusicInfo = TableInfo.read(_db, "music_info");
        if (! _infoMusicInfo.equals(_existingMusicInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "music_info(com.fenvino.android.data.source.local.entity.MusicInfo).\n"
                  + " Expected:\n" + _infoMusicInfo + "\n"
                  + " Found:\n" + _existingMusicInfo);
        }
        // emoji_info follows the same pattern with thirteen columns, update_time again the only
        // non-key NOT NULL column.
        final HashMap<String, TableInfo.Column> _columnsEmojiInfo = new HashMap<String, TableInfo.Column>(13);
        _columnsEmojiInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmojiInfo.put("emoji_id", new TableInfo.Column("emoji_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmojiInfo.put("emoji_type", new TableInfo.Column("emoji_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmojiInfo.put("meme_id", new TableInfo.Column("meme_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmojiInfo.put("emoji_desc", new TableInfo.Column("emoji_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmojiInfo.put("placeholder", new TableInfo.Column("placeholder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmojiInfo.put("dynamic_url", new TableInfo.Column("dynamic_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmojiInfo.put("dynamic_width", new TableInfo.Column("dynamic_width", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmojiInfo.put("dynamic_height", new TableInfo.Column("dynamic_height", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmojiInfo.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmojiInfo.put("width", new TableInfo.Column("width", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmojiInfo.put("height", new TableInfo.Column("height", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // As in music_info, update_time is validated as a non-null INTEGER; other emoji fields,
        // including sizes, are nullable TEXT.
        _columnsEmojiInfo.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmojiInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmojiInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmojiInfo = new TableInfo("emoji_info", _columnsEmojiInfo, _foreignKeysEmojiInfo, _indicesEmojiInfo);
        final TableInfo _existingEmojiInfo = TableInfo.read(_db, "emoji_info");
        if (! _infoEmojiInfo.equals(_existingEmojiInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "emoji_info(com.fenvino.android.data.source.local.entity.EmojiInfo).\n"
                  + " Expected:\n" + _infoEmojiInfo + "\n"
                  + " Found:\n" + _existingEmojiInfo);
        }
        // Reached only when all four tables match their expected definitions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2db7bb51072a298c148e8e995b247459", "7df1454e8c235781b1aa416a4a5be8ee");
    // The database file name comes from configuration.name; a null name gives an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The actual SQLite helper comes from the configured factory; the RoomOpenHelper callback
    // above drives its create, upgrade and open events.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables in createAllTables; a table left out here would not notify
    // observers when it changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "VideoConfig","contact_info","music_info","emoji_info");
  }

  @Override
  public void clearAllTables() {
    // Fails fast when called on the main thread, since deleting every row and vacuuming can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so a failure in any of them rolls back the others.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `VideoConfig`");
      _db.execSQL("DELETE FROM `contact_info`");
      _db.execSQL("DELETE FROM `music_info`");
      _db.execSQL("DELETE FROM `emoji_info`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally so the transaction is always closed, committed only if
      // setTransactionSuccessful was reached.
      super.endTransaction();
      // Forces a full WAL checkpoint so freed pages reach the main file before VACUUM; the
      // returned cursor is closed at once to avoid leaking it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller already holds an
      // outer one, for example when clearAllTables is invoked inside runInTransaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking: the unsynchronized check returns the cached DAO cheaply, and the
   * second check inside the lock stops two threads that both saw null from building two instances.
   */
  @Override
  public VideoConfigDao VideoconfigDao() {
    if (_videoConfigDao != null) {
      return _videoConfigDao;
    } else {
      synchronized(this) {
        if(_videoConfigDao == null) {
          _videoConfigDao = new VideoConfigDaoImpl(this);
        }
        return _videoConfigDao;
      }
    }
  }

  /**
   * Same lazy pattern; the DAO is created once and shared for the life of this database object.
   */
  @Override
  public ContactInfoDao contactInfoDao() {
    if (_contactInfoDao != null) {
      return _contactInfoDao;
    } else {
      synchronized(this) {
        if(_contactInfoDao == null) {
          _contactInfoDao = new ContactDaoImpl(this);
        }
        return _contactInfoDao;
      }
    }
  }

  /**
   * Returns a MusicInfoDaoImpl cached behind the MusicDao type, created on first request.
   */
  @Override
  public MusicDao musicInfoDao() {
    if (_musicInfoDao != null) {
      return _musicInfoDao;
    } else {
      synchronized(this) {
        if(_musicInfoDao == null) {
          _musicInfoDao = new MusicInfoDaoImpl(this);
        }
        return _musicInfoDao;
      }
    }
  }

  /**
   * Returns an EmojiDaoImpl cached behind the EmojiDao type, created on first request.
   */
  @Override
  public EmojiDao emojiInfoDao() {
    if (_emojiInfoDao != null) {
      return _emojiInfoDao;
    } else {
      synchronized(this) {
        if(_emojiInfoDao == null) {
          _emojiInfoDao = new EmojiDaoImpl(this);
        }
        return _emojiInfoDao;
      }
    }
  }
}
