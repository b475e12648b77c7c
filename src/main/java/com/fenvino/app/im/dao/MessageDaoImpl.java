/*
 * Stores and reads chat message rows in the SQLite table message_info through Room, mapping each
 * row to and from an ImMessage. Every write (insert, update, delete, delete by msg_id, delete all)
 * runs inside its own transaction that commits only if the statement finishes without throwing.
 * Reads bind their arguments into a pooled RoomSQLiteQuery, walk the cursor, and copy the nine
 * columns into new ImMessage objects by column name. Paged reads come in ascending and descending
 * pairs, either as keyset pages that continue from a (msg_time, id) position or as offset pages.
 * Every query and statement is released in a finally block, so the pooled objects go back even
 * when a call throws.
 */
package com.fenvino.app.im.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenvino.app.im.data.entity.ImMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements MessageDao over one RoomDatabase. All statement adapters are built once in the
 * constructor and reused by every call, so one instance serves the whole lifetime of the database.
 */
public final class MessageDaoImpl implements MessageDao {
  /**
   * Database every statement and query runs against; it also owns the transactions opened by the
   * write methods.
   */
  private final RoomDatabase __db;

  /**
   * Compiles and binds the INSERT statement for a single ImMessage or a list of them; used by
   * insert and insertAll.
   */
  private final EntityInsertionAdapter<ImMessage> __insertionAdapterOfImMessage;

  /**
   * Deletes a row matched on its primary key id column, which is filled from ImMessage.mid.
   */
  private final EntityDeletionOrUpdateAdapter<ImMessage> __deletionAdapterOfImMessage;

  /**
   * Rewrites every column of the row whose id equals ImMessage.mid; used by update.
   */
  private final EntityDeletionOrUpdateAdapter<ImMessage> __updateAdapterOfImMessage;

  /**
   * Reusable DELETE statement keyed on msg_id rather than on the primary key; deleteById acquires
   * it and hands it back for each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Reusable statement that empties message_info; deleteAll acquires it and hands it back for each
   * call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only builds the SQL holders and runs nothing against the database, so constructing an instance
   * has no cost until a method is called.
   */
  public MessageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfImMessage = new EntityInsertionAdapter<ImMessage>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a mid of 0 into NULL so the database assigns the id itself: mid 0
        // gets the next generated key, while mid 42 is stored as 42. With OR ABORT, a constraint
        // conflict such as an existing id makes the statement throw instead of replacing the row.
        return "INSERT OR ABORT INTO `message_info` (`id`,`msg_id`,`form_id`,`to_id`,`msg_type`,`msg_time`,`msg_content`,`send_status`,`chat_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImMessage value) {
        // Parameter order must match the column list in the SQL above, from 1 for id through 9 for
        // chat_type.
        stmt.bindLong(1, value.mid);
        // The String fields can be null, so each is bound as SQL NULL explicitly rather than
        // through bindString.
        if (value.msgId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.msgId);
        }
        if (value.formId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.formId);
        }
        if (value.toId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.toId);
        }
        // The int fields msgType, sendStatus and chatType are widened to long because the
        // statement only binds integers as long.
        stmt.bindLong(5, value.msgType);
        stmt.bindLong(6, value.msgTime);
        if (value.msgContent == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.msgContent);
        }
        stmt.bindLong(8, value.sendStatus);
        stmt.bindLong(9, value.chatType);
      }
    };
    this.__deletionAdapterOfImMessage = new EntityDeletionOrUpdateAdapter<ImMessage>(__db) {
      @Override
      public String createQuery() {
        // Matches on the primary key only, so the other fields of the ImMessage passed in have no
        // effect on which row is removed.
        return "DELETE FROM `message_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImMessage value) {
        // mid fills the single WHERE placeholder; a message whose mid matches no row deletes
        // nothing.
        stmt.bindLong(1, value.mid);
      }
    };
    this.__updateAdapterOfImMessage = new EntityDeletionOrUpdateAdapter<ImMessage>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 9 set the columns and parameter 10 selects the row. Since id is set to
        // the same mid it is matched on, the key of an existing row stays unchanged.
        return "UPDATE OR ABORT `message_info` SET `id` = ?,`msg_id` = ?,`form_id` = ?,`to_id` = ?,`msg_type` = ?,`msg_time` = ?,`msg_content` = ?,`send_status` = ?,`chat_type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImMessage value) {
        // Parameters 1 to 9 follow the same order as the insert binding.
        stmt.bindLong(1, value.mid);
        if (value.msgId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.msgId);
        }
        if (value.formId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.formId);
        }
        if (value.toId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.toId);
        }
        stmt.bindLong(5, value.msgType);
        stmt.bindLong(6, value.msgTime);
        if (value.msgContent == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.msgContent);
        }
        stmt.bindLong(8, value.sendStatus);
        stmt.bindLong(9, value.chatType);
        // WHERE id = mid. If no row has this id, the update changes 0 rows and does not throw.
        stmt.bindLong(10, value.mid);
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches the msg_id text column, not the integer primary key id, so one call can remove
        // every row that shares a msg_id.
        final String _query = "DELETE FROM message_info WHERE msg_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every row in message_info is removed.
        final String _query = "DELETE  FROM  message_info";
        return _query;
      }
    };
  }

  @Override
  public long insert(final ImMessage message) {
    // Throws if called from inside a suspending Room transaction, where this blocking call would
    // not take part.
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only if the insert returns normally; otherwise
    // endTransaction in finally rolls the transaction back.
    __db.beginTransaction();
    try {
      // Returns the row id of the new row, which is the generated key when mid was 0.
      long _result = __insertionAdapterOfImMessage.insertAndReturnId(message);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the whole list in one transaction: if any element fails with OR ABORT, the exception
   * skips setTransactionSuccessful and none of the list is kept.
   */
  public void insertAll(final List<ImMessage> messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the same compiled INSERT once per element, in list order.
      __insertionAdapterOfImMessage.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final ImMessage message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle runs the UPDATE for this one entity and returns its changed-row count, which is
      // added to the zero total.
      _total +=__updateAdapterOfImMessage.handle(message);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row whose id equals message.mid and returns 1 if it existed, 0 if not.
   */
  public int delete(final ImMessage message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows this DELETE removed.
      _total +=__deletionAdapterOfImMessage.handle(message);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each listed message by its mid within one transaction; no count is returned, and mids
   * with no row are passed over without error.
   */
  public void delete(final List<ImMessage> messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per list element.
      __deletionAdapterOfImMessage.handleMultiple(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteById(final String id) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement; it must be handed back in the finally block below, or
    // the next call has to compile its own.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and msg_id = NULL is never true in SQL, so a null argument deletes
    // nothing and returns 0.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    // The transaction opens after binding but before execution, so only the DELETE itself is
    // inside it.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Handed back after the transaction ends, so it is returned even when executeUpdateDelete
      // throws.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports the count of rows affected by this DELETE.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Loads every row with no ordering clause, so list order is whatever order SQLite returns.
   */
  public List<ImMessage> getAll() {
    final String _sql = "SELECT * FROM message_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread and returns a cursor that must be closed in the finally
    // block below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so a table missing any of these columns throws before any
      // row is read.
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfFormId = CursorUtil.getColumnIndexOrThrow(_cursor, "form_id");
      final int _cursorIndexOfToId = CursorUtil.getColumnIndexOrThrow(_cursor, "to_id");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfMsgTime = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_time");
      final int _cursorIndexOfMsgContent = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_content");
      final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "send_status");
      final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
      // Presized to the cursor's row count, so adding the rows never grows the list.
      final List<ImMessage> _result = new ArrayList<ImMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImMessage _item;
        // Each row becomes a new ImMessage. Text columns that hold NULL come back as null Strings.
        _item = new ImMessage();
        _item.mid = _cursor.getLong(_cursorIndexOfMid);
        _item.msgId = _cursor.getString(_cursorIndexOfMsgId);
        _item.formId = _cursor.getString(_cursorIndexOfFormId);
        _item.toId = _cursor.getString(_cursorIndexOfToId);
        _item.msgType = _cursor.getInt(_cursorIndexOfMsgType);
        _item.msgTime = _cursor.getLong(_cursorIndexOfMsgTime);
        _item.msgContent = _cursor.getString(_cursorIndexOfMsgContent);
        _item.sendStatus = _cursor.getInt(_cursorIndexOfSendStatus);
        _item.chatType = _cursor.getInt(_cursorIndexOfChatType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to its pool, whether the loop finishes or
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(*) FROM message_info ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields one row even on an empty table, so the else branch is only a guard for a
      // cursor with no rows.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Keyset page in ascending (msg_time, id) order after a given position. With rows (100,5),
   * (100,7), (105,3), (90,9) and the call (100, 5, 10), the result is (100,7) then (105,3):
   * (100,5) is the position itself and (90,9) is earlier.
   */
  @Override
  public List<ImMessage> getByIdLimit(final long offsetTime, final long offsetId,
      final int limit) {
    // Rows with the same msg_time need a larger id, and rows with a later msg_time qualify
    // whatever their id. Sorting by id after msg_time keeps ties in a fixed order between pages.
    final String _sql = "SELECT * FROM message_info WHERE (msg_time >= ? AND id >? ) OR msg_time > ? ORDER BY msg_time, id  LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // offsetTime fills both placeholder 1 and placeholder 3, so it is bound twice.
    _statement.bindLong(_argIndex, offsetTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offsetId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offsetTime);
    _argIndex = 4;
    // The last placeholder caps the page size at limit rows.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfFormId = CursorUtil.getColumnIndexOrThrow(_cursor, "form_id");
      final int _cursorIndexOfToId = CursorUtil.getColumnIndexOrThrow(_cursor, "to_id");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfMsgTime = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_time");
      final int _cursorIndexOfMsgContent = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_content");
      final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "send_status");
      final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
      final List<ImMessage> _result = new ArrayList<ImMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImMessage _item;
        _item = new ImMessage();
        _item.mid = _cursor.getLong(_cursorIndexOfMid);
        _item.msgId = _cursor.getString(_cursorIndexOfMsgId);
        _item.formId = _cursor.getString(_cursorIndexOfFormId);
        _item.toId = _cursor.getString(_cursorIndexOfToId);
        _item.msgType = _cursor.getInt(_cursorIndexOfMsgType);
        _item.msgTime = _cursor.getLong(_cursorIndexOfMsgTime);
        _item.msgContent = _cursor.getString(_cursorIndexOfMsgContent);
        _item.sendStatus = _cursor.getInt(_cursorIndexOfSendStatus);
        _item.chatType = _cursor.getInt(_cursorIndexOfChatType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ImMessage> getByIdLimitDesc(final long offsetTime, final long offsetId,
      final int limit) {
    // msg_time <= t keeps later rows out; within that, a row needs either a smaller id or a
    // strictly earlier time, so rows at time t with id at or above offsetId are skipped.
    final String _sql = "SELECT * FROM message_info WHERE msg_time <= ? AND (id <? OR msg_time<?) ORDER BY msg_time DESC ,id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, offsetTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offsetId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offsetTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfFormId = CursorUtil.getColumnIndexOrThrow(_cursor, "form_id");
      final int _cursorIndexOfToId = CursorUtil.getColumnIndexOrThrow(_cursor, "to_id");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfMsgTime = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_time");
      final int _cursorIndexOfMsgContent = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_content");
      final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "send_status");
      final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
      final List<ImMessage> _result = new ArrayList<ImMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImMessage _item;
        _item = new ImMessage();
        _item.mid = _cursor.getLong(_cursorIndexOfMid);
        _item.msgId = _cursor.getString(_cursorIndexOfMsgId);
        _item.formId = _cursor.getString(_cursorIndexOfFormId);
        _item.toId = _cursor.getString(_cursorIndexOfToId);
        _item.msgType = _cursor.getInt(_cursorIndexOfMsgType);
        _item.msgTime = _cursor.getLong(_cursorIndexOfMsgTime);
        _item.msgContent = _cursor.getString(_cursorIndexOfMsgContent);
        _item.sendStatus = _cursor.getInt(_cursorIndexOfSendStatus);
        _item.chatType = _cursor.getInt(_cursorIndexOfChatType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ImMessage> getByTypeLimit(final int msgType, final int otherMsgType,
      final long offsetTime, final long offsetId, final int limit) {
    // The id comparison here is >=, unlike the > used in getByIdLimit, so a row at exactly
    // (offsetTime, offsetId) passes this filter.
    final String _sql = "SELECT * FROM message_info WHERE (msg_type =? OR msg_type =?) AND ((msg_time >=? AND id>=?) OR msg_time>?) ORDER BY msg_time,id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, msgType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, otherMsgType);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offsetTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, offsetId);
    _argIndex = 5;
    _statement.bindLong(_argIndex, offsetTime);
    _argIndex = 6;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfFormId = CursorUtil.getColumnIndexOrThrow(_cursor, "form_id");
      final int _cursorIndexOfToId = CursorUtil.getColumnIndexOrThrow(_cursor, "to_id");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfMsgTime = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_time");
      final int _cursorIndexOfMsgContent = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_content");
      final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "send_status");
      final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
      final List<ImMessage> _result = new ArrayList<ImMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImMessage _item;
        _item = new ImMessage();
        _item.mid = _cursor.getLong(_cursorIndexOfMid);
        _item.msgId = _cursor.getString(_cursorIndexOfMsgId);
        _item.formId = _cursor.getString(_cursorIndexOfFormId);
        _item.toId = _cursor.getString(_cursorIndexOfToId);
        _item.msgType = _cursor.getInt(_cursorIndexOfMsgType);
        _item.msgTime = _cursor.getLong(_cursorIndexOfMsgTime);
        _item.msgContent = _cursor.getString(_cursorIndexOfMsgContent);
        _item.sendStatus = _cursor.getInt(_cursorIndexOfSendStatus);
        _item.chatType = _cursor.getInt(_cursorIndexOfChatType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ImMessage> getByTypeLimitDesc(final int paymentType, final int msgType,
      final long msgTime, final long id, final int limit) {
    // The position test has the same shape as getByIdLimitDesc: no later msg_time, and at equal
    // msg_time only smaller ids.
    final String _sql = "SELECT * FROM message_info WHERE (msg_type =? OR msg_type =?) AND msg_time <=? AND (id <? OR msg_time <?) ORDER BY msg_time DESC, id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    // msgTime is bound twice, once for placeholder 3 and once for placeholder 5.
    _statement.bindLong(_argIndex, paymentType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, msgType);
    _argIndex = 3;
    _statement.bindLong(_argIndex, msgTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, id);
    _argIndex = 5;
    _statement.bindLong(_argIndex, msgTime);
    _argIndex = 6;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfFormId = CursorUtil.getColumnIndexOrThrow(_cursor, "form_id");
      final int _cursorIndexOfToId = CursorUtil.getColumnIndexOrThrow(_cursor, "to_id");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfMsgTime = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_time");
      final int _cursorIndexOfMsgContent = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_content");
      final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "send_status");
      final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
      final List<ImMessage> _result = new ArrayList<ImMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImMessage _item;
        _item = new ImMessage();
        _item.mid = _cursor.getLong(_cursorIndexOfMid);
        _item.msgId = _cursor.getString(_cursorIndexOfMsgId);
        _item.formId = _cursor.getString(_cursorIndexOfFormId);
        _item.toId = _cursor.getString(_cursorIndexOfToId);
        _item.msgType = _cursor.getInt(_cursorIndexOfMsgType);
        _item.msgTime = _cursor.getLong(_cursorIndexOfMsgTime);
        _item.msgContent = _cursor.getString(_cursorIndexOfMsgContent);
        _item.sendStatus = _cursor.getInt(_cursorIndexOfSendStatus);
        _item.chatType = _cursor.getInt(_cursorIndexOfChatType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ImMessage> getByTypeLimit(final int type, final int limit, final int offset) {
    final String _sql = "SELECT * FROM message_info WHERE msg_type =? ORDER BY id LIMIT ? , ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfFormId = CursorUtil.getColumnIndexOrThrow(_cursor, "form_id");
      final int _cursorIndexOfToId = CursorUtil.getColumnIndexOrThrow(_cursor, "to_id");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfMsgTime = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_time");
      final int _cursorIndexOfMsgContent = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_content");
      final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "send_status");
      final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
      final List<ImMessage> _result = new ArrayList<ImMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImMessage _item;
        _item = new ImMessage();
        _item.mid = _cursor.getLong(_cursorIndexOfMid);
        _item.msgId = _cursor.getString(_cursorIndexOfMsgId);
        _item.formId = _cursor.getString(_cursorIndexOfFormId);
        _item.toId = _cursor.getString(_cursorIndexOfToId);
        _item.msgType = _cursor.getInt(_cursorIndexOfMsgType);
        _item.msgTime = _cursor.getLong(_cursorIndexOfMsgTime);
        _item.msgContent = _cursor.getString(_cursorIndexOfMsgContent);
        _item.sendStatus = _cursor.getInt(_cursorIndexOfSendStatus);
        _item.chatType = _cursor.getInt(_cursorIndexOfChatType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ImMessage> getByTypeLimitDesc(final int type, final int limit, final int offset) {
    // Same filter as the ascending version with id DESC, so the highest ids among the rows of that
    // type come first.
    final String _sql = "SELECT * FROM message_info WHERE msg_type =? ORDER BY id DESC LIMIT ? , ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfFormId = CursorUtil.getColumnIndexOrThrow(_cursor, "form_id");
      final int _cursorIndexOfToId = CursorUtil.getColumnIndexOrThrow(_cursor, "to_id");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfMsgTime = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_time");
      final int _cursorIndexOfMsgContent = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_content");
      final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "send_status");
      final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
      final List<ImMessage> _result = new ArrayList<ImMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImMessage _item;
        _item = new ImMessage();
        _item.mid = _cursor.getLong(_cursorIndexOfMid);
        _item.msgId = _cursor.getString(_cursorIndexOfMsgId);
        _item.formId = _cursor.getString(_cursorIndexOfFormId);
        _item.toId = _cursor.getString(_cursorIndexOfToId);
        _item.msgType = _cursor.getInt(_cursorIndexOfMsgType);
        _item.msgTime = _cursor.getLong(_cursorIndexOfMsgTime);
        _item.msgContent = _cursor.getString(_cursorIndexOfMsgContent);
        _item.sendStatus = _cursor.getInt(_cursorIndexOfSendStatus);
        _item.chatType = _cursor.getInt(_cursorIndexOfChatType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ImMessage> getByLimit(final int limit, final int curPage) {
    final String _sql = "SELECT * FROM message_info ORDER BY msg_time  LIMIT ? , ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, curPage);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfFormId = CursorUtil.getColumnIndexOrThrow(_cursor, "form_id");
      final int _cursorIndexOfToId = CursorUtil.getColumnIndexOrThrow(_cursor, "to_id");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfMsgTime = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_time");
      final int _cursorIndexOfMsgContent = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_content");
      final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "send_status");
      final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
      final List<ImMessage> _result = new ArrayList<ImMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImMessage _item;
        _item = new ImMessage();
        _item.mid = _cursor.getLong(_cursorIndexOfMid);
        _item.msgId = _cursor.getString(_cursorIndexOfMsgId);
        _item.formId = _cursor.getString(_cursorIndexOfFormId);
        _item.toId = _cursor.getString(_cursorIndexOfToId);
        _item.msgType = _cursor.getInt(_cursorIndexOfMsgType);
        _item.msgTime = _cursor.getLong(_cursorIndexOfMsgTime);
        _item.msgContent = _cursor.getString(_cursorIndexOfMsgContent);
        _item.sendStatus = _cursor.getInt(_cursorIndexOfSendStatus);
        _item.chatType = _cursor.getInt(_cursorIndexOfChatType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ImMessage> getByLimitDesc(final int limit, final int curPage) {
    // Adds id DESC as a second sort key, so rows that share a msg_time keep the same relative
    // order on every call.
    final String _sql = "SELECT * FROM message_info ORDER BY msg_time DESC , id DESC LIMIT ?, ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, curPage);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfFormId = CursorUtil.getColumnIndexOrThrow(_cursor, "form_id");
      final int _cursorIndexOfToId = CursorUtil.getColumnIndexOrThrow(_cursor, "to_id");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfMsgTime = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_time");
      final int _cursorIndexOfMsgContent = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_content");
      final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "send_status");
      final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
      final List<ImMessage> _result = new ArrayList<ImMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImMessage _item;
        _item = new ImMessage();
        _item.mid = _cursor.getLong(_cursorIndexOfMid);
        _item.msgId = _cursor.getString(_cursorIndexOfMsgId);
        _item.formId = _cursor.getString(_cursorIndexOfFormId);
        _item.toId = _cursor.getString(_cursorIndexOfToId);
        _item.msgType = _cursor.getInt(_cursorIndexOfMsgType);
        _item.msgTime = _cursor.getLong(_cursorIndexOfMsgTime);
        _item.msgContent = _cursor.getString(_cursorIndexOfMsgContent);
        _item.sendStatus = _cursor.getInt(_cursorIndexOfSendStatus);
        _item.chatType = _cursor.getInt(_cursorIndexOfChatType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ImMessage getById(final String id) {
    final String _sql = "SELECT * FROM message_info WHERE msg_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which matches no row, so the method then returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfFormId = CursorUtil.getColumnIndexOrThrow(_cursor, "form_id");
      final int _cursorIndexOfToId = CursorUtil.getColumnIndexOrThrow(_cursor, "to_id");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfMsgTime = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_time");
      final int _cursorIndexOfMsgContent = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_content");
      final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "send_status");
      final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
      final ImMessage _result;
      // Only the first row is read, so if several rows share this msg_id the rest are ignored.
      if(_cursor.moveToFirst()) {
        _result = new ImMessage();
        _result.mid = _cursor.getLong(_cursorIndexOfMid);
        _result.msgId = _cursor.getString(_cursorIndexOfMsgId);
        _result.formId = _cursor.getString(_cursorIndexOfFormId);
        _result.toId = _cursor.getString(_cursorIndexOfToId);
        _result.msgType = _cursor.getInt(_cursorIndexOfMsgType);
        _result.msgTime = _cursor.getLong(_cursorIndexOfMsgTime);
        _result.msgContent = _cursor.getString(_cursorIndexOfMsgContent);
        _result.sendStatus = _cursor.getInt(_cursorIndexOfSendStatus);
        _result.chatType = _cursor.getInt(_cursorIndexOfChatType);
      } else {
        // No row matched, so callers must handle a null result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
