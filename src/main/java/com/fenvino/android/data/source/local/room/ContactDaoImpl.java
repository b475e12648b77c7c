/*
 * Stores and loads ContactEntity rows in the contact_info table through the RoomDatabase passed to
 * the constructor. The constructor builds reusable statement adapters for four operations: insert,
 * delete by id, full-row update by id, and delete-all. Each write method wraps its adapter call in
 * its own transaction, and getAll maps every row of a plain SELECT back into a new entity. Seven
 * fields (phoneNumber, email, address, im, relations, websites, groupMembership) pass through one
 * shared JsonConverter. They are turned into strings when bound and parsed back when read, so both
 * directions must agree on the format.
 */
package com.fenvino.android.data.source.local.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenvino.android.data.repository.user.converter.JsonConverter;
import com.fenvino.android.data.source.local.entity.ContactEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Every public method calls assertNotSuspendingTransaction first and then opens a blocking
 * transaction or query on __db.
 */
public final class ContactDaoImpl implements ContactInfoDao {
  /**
   * The database every adapter and statement below is bound to; it is used for all transaction
   * begin/end calls.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ContactEntity> __insertionAdapterOfContactEntity;

  /**
   * Shared by the insert adapter, the update adapter and getAll, so the stored text format is the
   * same in every direction.
   */
  private final JsonConverter __jsonConverter = new JsonConverter();

  private final EntityDeletionOrUpdateAdapter<ContactEntity> __deletionAdapterOfContactEntity;

  private final EntityDeletionOrUpdateAdapter<ContactEntity> __updateAdapterOfContactEntity;

  /**
   * Holds a single cached statement for deleteAll, which is acquired and released around each
   * call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ContactDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Column order in the INSERT must match the bind indexes 1 to 16 below. OR ABORT makes a
    // constraint conflict fail the statement rather than replace the row. nullif(?, 0) turns a cid
    // of 0 into NULL, so a cid of 7 is stored as 7 but a cid of 0 is never stored as id 0.
    this.__insertionAdapterOfContactEntity = new EntityInsertionAdapter<ContactEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `contact_info` (`id`,`contact_id`,`name`,`phone_num`,`nickname`,`birthday`,`email`,`address`,`company`,`professional`,`noteInfo`,`ims`,`relations`,`websites`,`groupMembership`,`header`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ContactEntity value) {
        statement.bindLong(1, value.cid);
        if (value.contactId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.contactId);
        }
        if (value.name == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.name);
        }
        // Each converted field is serialized first; a null result from the converter binds SQL
        // NULL rather than a string.
        final String _tmp;
        _tmp = __jsonConverter.objectToString(value.phoneNumber);
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        if (value.nickname == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.nickname);
        }
        if (value.birthday == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.birthday);
        }
        final String _tmp_1;
        _tmp_1 = __jsonConverter.objectToString(value.email);
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __jsonConverter.objectToString(value.address);
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_2);
        }
        if (value.company == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.company);
        }
        if (value.professional == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.professional);
        }
        if (value.noteInfo == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.noteInfo);
        }
        final String _tmp_3;
        _tmp_3 = __jsonConverter.objectToString(value.im);
        if (_tmp_3 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __jsonConverter.objectToString(value.relations);
        if (_tmp_4 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = __jsonConverter.objectToString(value.websites);
        if (_tmp_5 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = __jsonConverter.objectToString(value.groupMembership);
        if (_tmp_6 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_6);
        }
        if (value.headAvatar == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.headAvatar);
        }
      }
    };
    // Deletion matches on id only, so only the entity's cid matters here and the other fields are
    // ignored.
    this.__deletionAdapterOfContactEntity = new EntityDeletionOrUpdateAdapter<ContactEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `contact_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ContactEntity value) {
        statement.bindLong(1, value.cid);
      }
    };
    // The SET list rewrites every column including id. Parameter 17 is the WHERE id, bound from
    // the same cid as parameter 1, so the id never actually changes.
    this.__updateAdapterOfContactEntity = new EntityDeletionOrUpdateAdapter<ContactEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `contact_info` SET `id` = ?,`contact_id` = ?,`name` = ?,`phone_num` = ?,`nickname` = ?,`birthday` = ?,`email` = ?,`address` = ?,`company` = ?,`professional` = ?,`noteInfo` = ?,`ims` = ?,`relations` = ?,`websites` = ?,`groupMembership` = ?,`header` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ContactEntity value) {
        statement.bindLong(1, value.cid);
        if (value.contactId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.contactId);
        }
        if (value.name == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.name);
        }
        final String _tmp;
        _tmp = __jsonConverter.objectToString(value.phoneNumber);
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        if (value.nickname == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.nickname);
        }
        if (value.birthday == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.birthday);
        }
        final String _tmp_1;
        _tmp_1 = __jsonConverter.objectToString(value.email);
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __jsonConverter.objectToString(value.address);
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_2);
        }
        if (value.company == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.company);
        }
        if (value.professional == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.professional);
        }
        if (value.noteInfo == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.noteInfo);
        }
        final String _tmp_3;
        _tmp_3 = __jsonConverter.objectToString(value.im);
        if (_tmp_3 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __jsonConverter.objectToString(value.relations);
        if (_tmp_4 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = __jsonConverter.objectToString(value.websites);
        if (_tmp_5 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = __jsonConverter.objectToString(value.groupMembership);
        if (_tmp_6 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_6);
        }
        if (value.headAvatar == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.headAvatar);
        }
        // This must stay the last bind, because index 17 is the WHERE clause placeholder that
        // follows the sixteen SET columns.
        statement.bindLong(17, value.cid);
      }
    };
    // DELETE with no WHERE clause removes every row in contact_info; Room reuses this compiled
    // statement between calls.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM contact_info";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<ContactEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted inside one transaction. If any row aborts,
      // setTransactionSuccessful is skipped, and endTransaction then rolls back every row from
      // this call, including rows inserted before the failure.
      __insertionAdapterOfContactEntity.insert(list);
      // Marking success must come after the work and before endTransaction; without it,
      // endTransaction discards the changes.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public void delete(final ContactEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the delete-by-id statement once; if no row has that id, nothing is removed and
      // no error is raised.
      __deletionAdapterOfContactEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public int update(final ContactEntity entity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows the UPDATE changed, so the result is 1 when a row with
      // this cid exists and 0 when none does.
      _total +=__updateAdapterOfContactEntity.handle(entity);
      __db.setTransactionSuccessful();
      // The return inside try still passes through finally, so the transaction is committed before
      // the count reaches the caller.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it returns to the shared slot even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<ContactEntity> getAll() {
    final String _sql = "SELECT * FROM contact_info";
    // Acquire with 0 bind arguments, since the query has no placeholders; the statement is
    // released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs outside an explicit transaction; the two trailing arguments ask for no cursor copy and
    // no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before the loop. getColumnIndexOrThrow fails
      // immediately if the table lacks any mapped column.
      final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_num");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfProfessional = CursorUtil.getColumnIndexOrThrow(_cursor, "professional");
      final int _cursorIndexOfNoteInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "noteInfo");
      final int _cursorIndexOfIm = CursorUtil.getColumnIndexOrThrow(_cursor, "ims");
      final int _cursorIndexOfRelations = CursorUtil.getColumnIndexOrThrow(_cursor, "relations");
      final int _cursorIndexOfWebsites = CursorUtil.getColumnIndexOrThrow(_cursor, "websites");
      final int _cursorIndexOfGroupMembership = CursorUtil.getColumnIndexOrThrow(_cursor, "groupMembership");
      final int _cursorIndexOfHeadAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "header");
      // The list is sized to the row count up front; with an empty table the loop body never runs
      // and an empty list is returned.
      final List<ContactEntity> _result = new ArrayList<ContactEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactEntity _item;
        _item = new ContactEntity();
        // id is read with getInt although it was bound with bindLong, so ids beyond the int range
        // would not round-trip.
        _item.cid = _cursor.getInt(_cursorIndexOfCid);
        _item.contactId = _cursor.getString(_cursorIndexOfContactId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfPhoneNumber);
        // The raw column text, which may be NULL, is handed straight to the converter. What a NULL
        // column becomes depends on stringToObject.
        _item.phoneNumber = __jsonConverter.stringToObject(_tmp);
        _item.nickname = _cursor.getString(_cursorIndexOfNickname);
        _item.birthday = _cursor.getString(_cursorIndexOfBirthday);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfEmail);
        _item.email = __jsonConverter.stringToObject(_tmp_1);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfAddress);
        _item.address = __jsonConverter.stringToObject(_tmp_2);
        _item.company = _cursor.getString(_cursorIndexOfCompany);
        _item.professional = _cursor.getString(_cursorIndexOfProfessional);
        _item.noteInfo = _cursor.getString(_cursorIndexOfNoteInfo);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfIm);
        _item.im = __jsonConverter.stringToObject(_tmp_3);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfRelations);
        _item.relations = __jsonConverter.stringToObject(_tmp_4);
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfWebsites);
        _item.websites = __jsonConverter.stringToObject(_tmp_5);
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfGroupMembership);
        _item.groupMembership = __jsonConverter.stringToObject(_tmp_6);
        _item.headAvatar = _cursor.getString(_cursorIndexOfHeadAvatar);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if a column lookup or conversion
      // throws midway.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int updateContactEntitys(final List<ContactEntity> contacts) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per entity and returns the summed row count. For
      // example, three contacts, two of which exist, give 2.
      _total +=__updateAdapterOfContactEntity.handleMultiple(contacts);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<ContactEntity> contacts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All deletions share one transaction, so a failure on any entity rolls back the earlier
      // deletions in the same list.
      __deletionAdapterOfContactEntity.handleMultiple(contacts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
