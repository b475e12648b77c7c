/*
 * Implements ImAccountDao directly against a RoomDatabase. The constructor builds reusable insert,
 * delete and update adapters plus a shared delete-all statement. Each write method wraps its
 * adapter call in a transaction that commits only if the call returns normally. Each read binds
 * its arguments, maps cursor columns by name onto ImAccount fields, then closes the cursor and
 * releases the query. Besides the interface methods it adds list variants and deleteAll, which can
 * be reached only through this concrete type.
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

import com.fenvino.app.im.data.entity.ImAccount;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ImAccountDaoImpl implements ImAccountDao{

    private final RoomDatabase __db;
    // Each adapter is built once per DAO and reuses its compiled statement across calls.
    private final EntityInsertionAdapter<ImAccount> __insertionAdapterOfImAccount;
    private final EntityDeletionOrUpdateAdapter<ImAccount> __deletionAdapterOfImAccount;
    private final EntityDeletionOrUpdateAdapter<ImAccount> __updateAdapterOfImAccount;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ImAccountDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfImAccount = new EntityInsertionAdapter<ImAccount>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an aid left at 0 into NULL, so SQLite can assign the key when
                // id is an integer primary key; a nonzero aid is stored as given. OR ABORT makes a
                // constraint clash fail the statement with an exception.
                return "INSERT OR ABORT INTO `account_info` (`id`,`user_id`,`nike_name`,`header_url`,`indentity_url`,`school`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ImAccount value) {
                stmt.bindLong(1, value.aid);
                if (value.userId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.userId);
                }
                if (value.nikeName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.nikeName);
                }
                if (value.headerUrl == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.headerUrl);
                }
                if (value.indentityUrl == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.indentityUrl);
                }
                if (value.school == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.school);
                }
            }
        };
        this.__deletionAdapterOfImAccount = new EntityDeletionOrUpdateAdapter<ImAccount>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `account_info` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ImAccount value) {
                // Rows are matched on id alone, so only aid matters for deletion and the other
                // fields may differ from the stored row.
                stmt.bindLong(1, value.aid);
            }
        };
        this.__updateAdapterOfImAccount = new EntityDeletionOrUpdateAdapter<ImAccount>(__db) {
            @Override
            public String createQuery() {
                // Placeholder 7 is the WHERE id and is bound from the same aid as placeholder 1.
                // The row keeps its id while every other column is overwritten, nulls included.
                return "UPDATE OR ABORT `account_info` SET `id` = ?,`user_id` = ?,`nike_name` = ?,`header_url` = ?,`indentity_url` = ?,`school` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ImAccount value) {
                stmt.bindLong(1, value.aid);
                if (value.userId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.userId);
                }
                if (value.nikeName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.nikeName);
                }
                if (value.headerUrl == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.headerUrl);
                }
                if (value.indentityUrl == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.indentityUrl);
                }
                if (value.school == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.school);
                }
                stmt.bindLong(7, value.aid);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A shared statement with no arguments. deleteAll acquires it and must release it
                // so later calls can reuse the compiled form.
                return "DELETE  FROM account_info";
            }
        };
    }

    @Override
    public void insert(ImAccount account) {
        // Must be called outside a suspending transaction. endTransaction in finally commits only
        // if setTransactionSuccessful was reached, so a failed insert is rolled back.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfImAccount.insert(account);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int update(ImAccount account) {
        this.__db.assertNotSuspendingTransaction();
        int _total = 0;
        this.__db.beginTransaction();
        try {
            // handle returns the number of rows the UPDATE changed, which is 0 when no row has
            // that aid. The value is fixed before finally ends the transaction and is returned
            // after it.
            _total = _total + __updateAdapterOfImAccount.handle(account);
            this.__db.setTransactionSuccessful();
            return _total;
        } finally {
            this.__db.endTransaction();
        }
    }

    public int updateContactEntitys(List<ImAccount> accounts) {
        this.__db.assertNotSuspendingTransaction();
        int _total = 0;
        this.__db.beginTransaction();
        try {
            // All updates share one transaction. If the second of three accounts throws, the first
            // is rolled back too and no count is returned.
            _total = _total + __updateAdapterOfImAccount.handleMultiple(accounts);
            this.__db.setTransactionSuccessful();
            return _total;
        } finally {
            this.__db.endTransaction();
        }
    }

    public void insertAll(List<ImAccount> accounts) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Inserts every account inside one transaction, so either all rows are stored or, on
            // an exception, none are.
            this.__insertionAdapterOfImAccount.insert(accounts);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public void delete(ImAccount account) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The count of deleted rows from handle is discarded.
            this.__deletionAdapterOfImAccount.handle(account);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public void delete(List<ImAccount> accounts) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfImAccount.handleMultiple(accounts);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally after it ends,
        // so it goes back for reuse even when the delete throws.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<ImAccount> getAll() {
        final String _sql = "SELECT * FROM account_info";
        // A pooled query object with zero bound arguments. It is released in finally so the pool
        // can hand it out again.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        // false means the cursor is not first copied into memory, and null means no cancellation
        // signal is passed.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column indexes are looked up by name once before the loop, and a missing column
            // throws rather than reading the wrong data.
            final int _cursorIndexOfAid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfNikeName = CursorUtil.getColumnIndexOrThrow(_cursor, "nike_name");
            final int _cursorIndexOfHeaderUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "header_url");
            final int _cursorIndexOfIndentityUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "indentity_url");
            final int _cursorIndexOfSchool = CursorUtil.getColumnIndexOrThrow(_cursor, "school");
            // Presized to the row count. An empty table gives an empty list, not null.
            final List<ImAccount> _result = new ArrayList<ImAccount>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ImAccount _item;
                _item = new ImAccount();
                _item.aid = _cursor.getLong(_cursorIndexOfAid);
                // getString yields null for NULL columns, so every text field of a result may be
                // null.
                _item.userId = _cursor.getString(_cursorIndexOfUserId);
                _item.nikeName = _cursor.getString(_cursorIndexOfNikeName);
                _item.headerUrl = _cursor.getString(_cursorIndexOfHeaderUrl);
                _item.indentityUrl = _cursor.getString(_cursorIndexOfIndentityUrl);
                _item.school = _cursor.getString(_cursorIndexOfSchool);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ImAccount getByUserId(String userId) {
        final String _sql = "SELECT * FROM account_info WHERE user_id =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null userId binds NULL, and user_id = NULL is never true in SQL, so a null argument
        // finds no row and the method returns null.
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfAid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfNikeName = CursorUtil.getColumnIndexOrThrow(_cursor, "nike_name");
            final int _cursorIndexOfHeaderUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "header_url");
            final int _cursorIndexOfIndentityUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "indentity_url");
            final int _cursorIndexOfSchool = CursorUtil.getColumnIndexOrThrow(_cursor, "school");
            final ImAccount _result;
            // Only the first matching row is mapped. If several accounts share the user_id the
            // rest are ignored, and no match gives null.
            if(_cursor.moveToFirst()) {
                _result = new ImAccount();
                _result.aid = _cursor.getLong(_cursorIndexOfAid);
                _result.userId = _cursor.getString(_cursorIndexOfUserId);
                _result.nikeName = _cursor.getString(_cursorIndexOfNikeName);
                _result.headerUrl = _cursor.getString(_cursorIndexOfHeaderUrl);
                _result.indentityUrl = _cursor.getString(_cursorIndexOfIndentityUrl);
                _result.school = _cursor.getString(_cursorIndexOfSchool);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
