/*
 * Reads and writes TestEntity rows in the msg_test table over a RoomDatabase the caller supplies.
 * The constructor builds two reusable adapters, one for INSERT on subject and body and one for
 * UPDATE keyed on rowid. getAll and match share the same cursor-to-object loop and differ only in
 * the WHERE clause. insert and update each run their adapter inside a transaction of their own.
 */
package com.fenvino.app.im.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenvino.app.im.data.entity.TestEntity;

import java.util.ArrayList;
import java.util.List;

public final class TestDaoImpl implements TestDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<TestEntity> insertionAdapter;

    /**
     * Used by update; it picks the row to change by the entity's rowid.
     */
    private final EntityDeletionOrUpdateAdapter<TestEntity> updateAdapter;
    public TestDaoImpl(RoomDatabase roomDatabase){
        this.database=roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<TestEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // rowid is not listed, so SQLite assigns it on insert.
                return "INSERT OR ABORT INTO `msg_test` (`subject`,`body`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TestEntity value) {
                // Null strings bind SQL NULL, because bindString rejects null.
                if (value.getSubject() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getSubject());
                }
                if (value.getBody() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getBody());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<TestEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // rowid appears twice, once as a value to set and once in the WHERE clause, so
                // bind supplies it at positions 1 and 4.
                return "UPDATE OR ABORT `msg_test` SET `rowid` = ?,`subject` = ?,`body` = ? WHERE `rowid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TestEntity value) {
                // An entity whose rowid matches no row changes nothing and raises no error.
                statement.bindLong(1, value.getRowid());
                if (value.getSubject() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getSubject());
                }
                if (value.getBody() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getBody());
                }
                statement.bindLong(4, value.getRowid());
            }
        };
    }
    public List<TestEntity> getAll() {
        // Only subject and body are read; setRowid is never called on the returned entities.
        final String _sql = "SELECT subject,body FROM  msg_test";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            // Sized to the row count; no matching rows give an empty list, never null.
            final List<TestEntity> _result = new ArrayList<TestEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final TestEntity _item;
                _item = new TestEntity();
                final String _tmpSubject;
                _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
                _item.setSubject(_tmpSubject);
                final String _tmpBody;
                _tmpBody = _cursor.getString(_cursorIndexOfBody);
                _item.setBody(_tmpBody);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even if a column lookup throws, so the cursor and the pooled query are always
            // given back.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(final TestEntity msg) {
        database.assertNotSuspendingTransaction();
        // Without setTransactionSuccessful, endTransaction rolls the insert back, which is what
        // happens when the adapter throws.
        database.beginTransaction();
        try {
            insertionAdapter.insert(msg);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public List<TestEntity> match() {
        // Matches rows whose body contains the fixed character anywhere, through the % wildcards
        // on both sides; the pattern is part of the SQL text, so there are no arguments to bind.
        final String _sql = "SELECT subject,body FROM  msg_test WHERE body LIKE '%我%' ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final List<TestEntity> _result = new ArrayList<TestEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final TestEntity _item;
                _item = new TestEntity();
                final String _tmpSubject;
                _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
                _item.setSubject(_tmpSubject);
                final String _tmpBody;
                _tmpBody = _cursor.getString(_cursorIndexOfBody);
                _item.setBody(_tmpBody);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Same cleanup as getAll: the cursor is closed and the query released on every path.
            _cursor.close();
            _statement.release();
        }
    }

    public void update(final TestEntity entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle binds this entity and runs the UPDATE; the changed-row count it returns is
            // discarded here.
            updateAdapter.handle(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
