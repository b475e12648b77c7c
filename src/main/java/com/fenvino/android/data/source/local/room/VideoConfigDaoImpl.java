/*
 * Maps VideoConfigEntity objects to and from the VideoConfig table through Room. The constructor
 * builds three statement adapters, one each for insert, delete and update, and the insert and
 * update adapters bind the thirteen values in the same column order. insertAll, delete and update
 * each run one adapter inside their own transaction, and getAll reads every row back into new
 * entities. Every method works on the single RoomDatabase passed in and blocks the calling thread
 * until its statement finishes.
 */
package com.fenvino.android.data.source.local.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoConfigDaoImpl implements VideoConfigDao {
  // Database that every adapter and query here runs against; the transactions begun by the write
  // methods are on this same instance.
  private final RoomDatabase __db;

  // Prepared INSERT for one row; the bind positions 1 to 13 must match the column list in its
  // query text, or values land in the wrong columns.
  private final EntityInsertionAdapter<VideoConfigEntity> __insertionAdapterOfVideoConfig;

  // DELETE keyed only on ID, so of the passed entity only its ID is read.
  private final EntityDeletionOrUpdateAdapter<VideoConfigEntity> __deletionAdapterOfVideoConfig;

  // UPDATE that rewrites all thirteen columns of the row whose ID equals the entity's ID.
  private final EntityDeletionOrUpdateAdapter<VideoConfigEntity> __updateAdapterOfVideoConfig;

  public VideoConfigDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoConfig = new EntityInsertionAdapter<VideoConfigEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a key or constraint conflict, such as inserting an ID that already
        // exists, fail this statement with an exception instead of replacing the existing row.
        return "INSERT OR ABORT INTO `VideoConfig` (`ID`,`maxDuration`,`minDuration`,`videoWidth`,`videoHeight`,`coverWidth`,`coverHeight`,`coverMinSize`,`format`,`minWord`,`maxWord`,`minLabel`,`maxLabel`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoConfigEntity value) {
        // ID is the only integer column; a null ID is bound as SQL NULL, and each null String
        // field below is likewise stored as NULL rather than as text.
        if (value.getID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getID());
        }
        if (value.getMaxDuration() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMaxDuration());
        }
        if (value.getMinDuration() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMinDuration());
        }
        if (value.getVideoWidth() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVideoWidth());
        }
        if (value.getVideoHeight() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVideoHeight());
        }
        if (value.getCoverWidth() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCoverWidth());
        }
        if (value.getCoverHeight() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCoverHeight());
        }
        if (value.getCoverMinSize() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCoverMinSize());
        }
        if (value.getFormat() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFormat());
        }
        if (value.getMinWord() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMinWord());
        }
        if (value.getMaxWord() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMaxWord());
        }
        if (value.getMinLabel() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMinLabel());
        }
        if (value.getMaxLabel() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMaxLabel());
        }
      }
    };
    this.__deletionAdapterOfVideoConfig = new EntityDeletionOrUpdateAdapter<VideoConfigEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `VideoConfig` WHERE `ID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoConfigEntity value) {
        // With a null ID the condition ID = NULL matches no row in SQL, so nothing is deleted and
        // no error is raised.
        if (value.getID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getID());
        }
      }
    };
    this.__updateAdapterOfVideoConfig = new EntityDeletionOrUpdateAdapter<VideoConfigEntity>(__db) {
      @Override
      public String createQuery() {
        // ID appears in both SET and WHERE, giving fourteen placeholders; the row is found by its
        // current ID and is written back with that same ID.
        return "UPDATE OR ABORT `VideoConfig` SET `ID` = ?,`maxDuration` = ?,`minDuration` = ?,`videoWidth` = ?,`videoHeight` = ?,`coverWidth` = ?,`coverHeight` = ?,`coverMinSize` = ?,`format` = ?,`minWord` = ?,`maxWord` = ?,`minLabel` = ?,`maxLabel` = ? WHERE `ID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoConfigEntity value) {
        if (value.getID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getID());
        }
        if (value.getMaxDuration() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMaxDuration());
        }
        if (value.getMinDuration() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMinDuration());
        }
        if (value.getVideoWidth() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVideoWidth());
        }
        if (value.getVideoHeight() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVideoHeight());
        }
        if (value.getCoverWidth() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCoverWidth());
        }
        if (value.getCoverHeight() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCoverHeight());
        }
        if (value.getCoverMinSize() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCoverMinSize());
        }
        if (value.getFormat() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFormat());
        }
        if (value.getMinWord() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMinWord());
        }
        if (value.getMaxWord() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMaxWord());
        }
        if (value.getMinLabel() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMinLabel());
        }
        if (value.getMaxLabel() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMaxLabel());
        }
        // Position 14 feeds the WHERE clause; because position 1 receives the same value, an
        // update never changes a row's key, and a null ID matches no row.
        if (value.getID() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getID());
        }
      }
    };
  }

  // Inserts one entity in its own transaction; if the insert throws, setTransactionSuccessful is
  // skipped and endTransaction in the finally block rolls the insert back before the exception
  // reaches the caller.
  public void insertAll(VideoConfigEntity video) {
    // Fails at once if the database is inside a suspending transaction, where this blocking call
    // is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVideoConfig.insert(video);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public void delete(VideoConfigEntity user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An entity whose ID has no row completes without error and leaves the table unchanged.
      __deletionAdapterOfVideoConfig.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public void update(VideoConfigEntity video) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction pattern as insertAll; the row is matched by the entity's ID, and with no
      // match nothing changes and no error is raised.
      __updateAdapterOfVideoConfig.handle(video);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Loads every row with no ORDER BY, so list order is whatever SQLite returns; an empty table
  // yields an empty list, never null.
  @Override
  public List<VideoConfigEntity> getAll() {
    final String _sql = "SELECT * FROM VideoConfig";
    // Zero arguments because the query has no placeholders; the statement is taken from Room's
    // pool and must be released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; if any of the thirteen names
      // is absent from the result, this throws and no list is returned.
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfMaxDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDuration");
      final int _cursorIndexOfMinDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "minDuration");
      final int _cursorIndexOfVideoWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWidth");
      final int _cursorIndexOfVideoHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "videoHeight");
      final int _cursorIndexOfCoverWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "coverWidth");
      final int _cursorIndexOfCoverHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "coverHeight");
      final int _cursorIndexOfCoverMinSize = CursorUtil.getColumnIndexOrThrow(_cursor, "coverMinSize");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfMinWord = CursorUtil.getColumnIndexOrThrow(_cursor, "minWord");
      final int _cursorIndexOfMaxWord = CursorUtil.getColumnIndexOrThrow(_cursor, "maxWord");
      final int _cursorIndexOfMinLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "minLabel");
      final int _cursorIndexOfMaxLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLabel");
      // Sized to the row count so adding every row needs no regrowth.
      final List<VideoConfigEntity> _result = new ArrayList<VideoConfigEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoConfigEntity _item;
        _item = new VideoConfigEntity();
        final Integer _tmpID;
        // getInt has no null result, so NULL is tested first and kept as a null Integer instead of
        // a number.
        if (_cursor.isNull(_cursorIndexOfID)) {
          _tmpID = null;
        } else {
          _tmpID = _cursor.getInt(_cursorIndexOfID);
        }
        _item.setID(_tmpID);
        final String _tmpMaxDuration;
        // The text columns are copied straight onto the entity in the same field order the insert
        // binds them.
        _tmpMaxDuration = _cursor.getString(_cursorIndexOfMaxDuration);
        _item.setMaxDuration(_tmpMaxDuration);
        final String _tmpMinDuration;
        _tmpMinDuration = _cursor.getString(_cursorIndexOfMinDuration);
        _item.setMinDuration(_tmpMinDuration);
        final String _tmpVideoWidth;
        _tmpVideoWidth = _cursor.getString(_cursorIndexOfVideoWidth);
        _item.setVideoWidth(_tmpVideoWidth);
        final String _tmpVideoHeight;
        _tmpVideoHeight = _cursor.getString(_cursorIndexOfVideoHeight);
        _item.setVideoHeight(_tmpVideoHeight);
        final String _tmpCoverWidth;
        _tmpCoverWidth = _cursor.getString(_cursorIndexOfCoverWidth);
        _item.setCoverWidth(_tmpCoverWidth);
        final String _tmpCoverHeight;
        _tmpCoverHeight = _cursor.getString(_cursorIndexOfCoverHeight);
        _item.setCoverHeight(_tmpCoverHeight);
        final String _tmpCoverMinSize;
        _tmpCoverMinSize = _cursor.getString(_cursorIndexOfCoverMinSize);
        _item.setCoverMinSize(_tmpCoverMinSize);
        final String _tmpFormat;
        _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
        _item.setFormat(_tmpFormat);
        final String _tmpMinWord;
        _tmpMinWord = _cursor.getString(_cursorIndexOfMinWord);
        _item.setMinWord(_tmpMinWord);
        final String _tmpMaxWord;
        _tmpMaxWord = _cursor.getString(_cursorIndexOfMaxWord);
        _item.setMaxWord(_tmpMaxWord);
        final String _tmpMinLabel;
        _tmpMinLabel = _cursor.getString(_cursorIndexOfMinLabel);
        _item.setMinLabel(_tmpMinLabel);
        final String _tmpMaxLabel;
        _tmpMaxLabel = _cursor.getString(_cursorIndexOfMaxLabel);
        _item.setMaxLabel(_tmpMaxLabel);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on success and on any exception: the cursor is closed first, then the pooled query is
      // released for reuse; skipping either would leak it.
      _cursor.close();
      _statement.release();
    }
  }
}
