/*
 * Stores group records in the group_info table of a Room database, following the same pattern as
 * the chat DAO. Adapters and a shared statement are built once in the constructor, each write runs
 * in its own transaction that commits only if the adapter returns, and reads map cursor columns
 * into new ImGroup objects. The insert and update bind methods must keep the seven columns in the
 * order their SQL lists them. Besides the four GroupDao methods, the class adds batch insert,
 * single and batch delete, batch update and a table-wide delete, which callers can reach only
 * through a GroupDaoImpl reference.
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

import com.fenvino.app.im.data.entity.ImGroup;

import java.util.ArrayList;
import java.util.List;

public final class GroupDaoImpl implements GroupDao {
    /**
     * Every adapter and transaction in this class runs against this one database.
     */
    private final RoomDatabase database;

    private final EntityInsertionAdapter<ImGroup> insertAdapter;

    private final EntityDeletionOrUpdateAdapter<ImGroup> deleteAdapter;

    private final EntityDeletionOrUpdateAdapter<ImGroup> updateAdapter;

    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Builds all the adapters and the delete-all statement once, against the given database.
     */
    public GroupDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<ImGroup>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) binds NULL for id when aid is 0, leaving the id to the database,
                // and any nonzero aid is inserted as given. OR ABORT makes a constraint conflict
                // throw instead of overwriting.
                return "INSERT OR ABORT INTO `group_info` (`id`,`group_id`,`group_name`,`header_url`,`is_top`,`status`,`remind`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ImGroup entity) {
                statement.bindLong(1, entity.aid);
                if (entity.groupId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.groupId);
                }
                if (entity.groupName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.groupName);
                }
                if (entity.headerUrl == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.headerUrl);
                }
                // isTop, status and remind are all stored as text and may be null; bindString
                // cannot take null, so each nullable field branches to bindNull.
                if (entity.isTop == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.isTop);
                }
                if (entity.status == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.status);
                }

                if (entity.remind == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.remind);
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<ImGroup>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `group_info` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ImGroup entity) {
                // Only aid is bound, so the delete matches on id and ignores every other field.
                statement.bindLong(1, entity.aid);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ImGroup>(database) {
            @Override
            public String createQuery() {
                // aid fills both the SET id and the WHERE id, so the row keeps its key, and an aid
                // that matches no row updates nothing.
                return "UPDATE OR ABORT `group_info` SET `id` = ?,`group_id` = ?,`group_name` = ?,`header_url` = ?,`is_top` = ?,`status` = ?,`remind` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ImGroup entity) {
                stmt.bindLong(1, entity.aid);
                if (entity.groupId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.groupId);
                }
                if (entity.groupName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.groupName);
                }
                if (entity.headerUrl == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.headerUrl);
                }
                if (entity.isTop == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.isTop);
                }
                if (entity.status == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, entity.status);
                }

                if (entity.remind == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, entity.remind);
                }
                // Position 8 is the WHERE id and must stay equal to position 1.
                stmt.bindLong(8, entity.aid);
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every group row is cleared.
                final String _query = "DELETE  FROM group_info";
                return _query;
            }
        };
    }

    @Override
    public void insert(final ImGroup group) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(group);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * One transaction covers the whole list, so a conflict on any group rolls back the ones
     * inserted before it.
     */
    public void insertAll(final List<ImGroup> groups) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(groups);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * The count from handle is dropped, so callers cannot tell whether a row with this aid
     * existed.
     */
    public void delete(final ImGroup group) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            deleteAdapter.handle(group);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int update(final ImGroup group) {
        int total = 0;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Adds the number of rows changed, which is 0 if no row has an id equal to aid.
            total += updateAdapter.handle(group);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return total;
    }

    /**
     * Updates each group in turn inside one transaction and returns the summed count; for a list
     * of 3 where 2 aids exist, the result is 2.
     */
    public int updateContactEntitys(final List<ImGroup> contactEntities) {
        int total = 0;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            total += updateAdapter.handleMultiple(contactEntities);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return total;
    }

    /**
     * Deletes each group by aid in one transaction, and the total removed is discarded.
     */
    public void delete(final List<ImGroup> groups) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            deleteAdapter.handleMultiple(groups);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public ImGroup getByUserId(String groupId) {
        // A null groupId binds NULL, which never equals anything in SQL, so the result is null. If
        // several rows share the group_id, only the first one the cursor yields is mapped.
        final String _sql = "SELECT * FROM group_info WHERE group_id =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }

        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column indexes are resolved once by name and throw if the table lacks a column.
            final int cursorIndexOfAid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
            final int cursorIndexOfHeaderUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "header_url");
            final int cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
            final int cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int cursorIndexOfRemind = CursorUtil.getColumnIndexOrThrow(_cursor, "remind");
            final ImGroup _result;
            if (_cursor.moveToFirst()) {
                _result = new ImGroup();
                _result.aid = _cursor.getLong(cursorIndexOfAid);
                _result.groupId = _cursor.getString(cursorIndexOfGroupId);
                _result.groupName = _cursor.getString(cursorIndexOfGroupName);
                _result.headerUrl = _cursor.getString(cursorIndexOfHeaderUrl);
                _result.isTop = _cursor.getString(cursorIndexOfIsTop);
                _result.status = _cursor.getString(cursorIndexOfStatus);
                _result.remind = _cursor.getString(cursorIndexOfRemind);
            } else {
                // No matching row gives null rather than an empty ImGroup.
                _result = null;
            }
            return _result;
        } finally {
            // Runs on both success and exception; release hands the query back to Room's pool.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ImGroup> getAll() {
        final String _sql = "SELECT * FROM group_info";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int cursorIndexOfAid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // These indexes are looked up by column name, so cursorIndexOfUserId reads group_id
            // and cursorIndexOfNickname reads group_name.
            final int cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
            final int cursorIndexOfHeaderUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "header_url");
            final int cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
            final int cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int cursorIndexOfRemind = CursorUtil.getColumnIndexOrThrow(_cursor, "remind");
            // The list is presized to the row count; an empty table returns an empty list, never
            // null.
            final List<ImGroup> _result = new ArrayList<ImGroup>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ImGroup _item;
                _item = new ImGroup();
                _item.aid = _cursor.getLong(cursorIndexOfAid);
                _item.groupId = _cursor.getString(cursorIndexOfUserId);
                _item.groupName = _cursor.getString(cursorIndexOfNickname);
                _item.headerUrl = _cursor.getString(cursorIndexOfHeaderUrl);
                _item.isTop = _cursor.getString(cursorIndexOfIsTop);
                _item.status = _cursor.getString(cursorIndexOfStatus);
                _item.remind = _cursor.getString(cursorIndexOfRemind);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // The compiled statement is acquired outside the transaction and released in finally after
        // it ends, ready for the next call. The deleted row count is ignored.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }
}
