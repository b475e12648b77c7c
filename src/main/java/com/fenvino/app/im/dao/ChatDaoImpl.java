/*
 * Stores chat summary rows in the chat_info table of a Room database, using adapters and a shared
 * statement built once in the constructor for writes and inline cursor mapping for reads. Each
 * write method opens its own transaction, runs the matching adapter, and marks success only after
 * the adapter returns, so an exception ends the transaction without committing. The insert and
 * update adapters bind the same nine columns in the order their SQL lists them. Adding a field to
 * ImChatEntity therefore means editing both SQL strings, both bind methods and all three read
 * methods together. Reads take a pooled query, map each row column by column into a new
 * ImChatEntity, and close the cursor and release the query in finally.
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

import com.fenvino.app.im.data.entity.ImChatEntity;

import java.util.ArrayList;
import java.util.List;

public final class ChatDaoImpl implements ChatDao {
    /**
     * Owning database: every method here asserts, opens and ends transactions on it, and every
     * adapter is created against it.
     */
    private final RoomDatabase database;

    /**
     * Builds and binds the insert statement for one or many entities, and is shared by insert and
     * insertAll.
     */
    private final EntityInsertionAdapter<ImChatEntity> insertAdapter;

    /**
     * Deletes by primary key only, and is shared by both delete overloads.
     */
    private final EntityDeletionOrUpdateAdapter<ImChatEntity> deleteAdapter;

    /**
     * Rewrites every column of the row whose id equals the entity's cid.
     */
    private final EntityDeletionOrUpdateAdapter<ImChatEntity> updateAdapter;

    /**
     * Reusable compiled statement that empties the whole table, acquired and released by
     * deleteAll.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Builds the three entity adapters and the delete-all statement once, all tied to the given
     * database, so each write method only picks the one it needs.
     */
    public ChatDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<ImChatEntity>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) binds NULL for id when cid is 0, leaving the id to the database,
                // while a nonzero cid such as 42 is inserted as id 42. OR ABORT makes a constraint
                // conflict throw instead of replacing the existing row.
                return "INSERT OR ABORT INTO `chat_info` (`id`,`chat_id`,`chat_type`,`last_content_type`,`last_send_user_id`,`last_content`,`last_content_extion`,`last_content_time`,`no_read_msg_count`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ImChatEntity entity) {
                // Positions 1 to 9 follow the column list in createQuery. Nullable strings branch
                // to bindNull because bindString does not accept null, and primitive fields are
                // always bound as longs.
                statement.bindLong(1, entity.cid);
                if (entity.chatId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.chatId);
                }
                statement.bindLong(3, entity.chatType);
                statement.bindLong(4, entity.lastContentType);
                if (entity.lastSendUserId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.lastSendUserId);
                }
                if (entity.lastContent == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.lastContent);
                }
                if (entity.lastContentExtion == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.lastContentExtion);
                }
                statement.bindLong(8, entity.lastContentTime);
                statement.bindLong(9, entity.noReadMsgCount);
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<ImChatEntity>(database) {
            @Override
            public String createQuery() {
                // Only cid is read from the entity, so any ImChatEntity carrying the right cid
                // deletes the row whatever its other fields hold.
                return "DELETE FROM `chat_info` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ImChatEntity entity) {
                statement.bindLong(1, entity.cid);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ImChatEntity>(database) {
            @Override
            public String createQuery() {
                // The id appears twice: position 1 rewrites it and position 10 selects the row.
                // Both take cid, so the key never changes, and an entity whose cid matches no row
                // updates nothing and counts 0.
                return "UPDATE OR ABORT `chat_info` SET `id` = ?,`chat_id` = ?,`chat_type` = ?,`last_content_type` = ?,`last_send_user_id` = ?,`last_content` = ?,`last_content_extion` = ?,`last_content_time` = ?,`no_read_msg_count` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ImChatEntity entity) {
                statement.bindLong(1, entity.cid);
                if (entity.chatId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.chatId);
                }
                statement.bindLong(3, entity.chatType);
                statement.bindLong(4, entity.lastContentType);
                if (entity.lastSendUserId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.lastSendUserId);
                }
                if (entity.lastContent == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.lastContent);
                }
                if (entity.lastContentExtion == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.lastContentExtion);
                }
                statement.bindLong(8, entity.lastContentTime);
                statement.bindLong(9, entity.noReadMsgCount);
                // Same cid as position 1, so the WHERE clause targets the row whose id equals cid.
                statement.bindLong(10, entity.cid);
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every chat_info row is removed.
                final String _query = "DELETE  FROM chat_info";
                return _query;
            }
        };
    }

    @Override
    public void insert(final ImChatEntity chat) {
        // Throws if called inside a suspending Room transaction, where this blocking transaction
        // must not be mixed in.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(chat);
            // Reached only if the insert did not throw; without it endTransaction rolls the row
            // back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * All entities go in one transaction, so if any row hits a conflict and throws, none of the
     * list is kept.
     */
    public void insertAll(final List<ImChatEntity> person) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(person);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int delete(final ImChatEntity chat) {
        int total = 0;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle returns the number of rows removed, which is 0 when no row has this cid.
            total += deleteAdapter.handle(chat);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return total;
    }

    @Override
    public int update(final ImChatEntity chat) {
        int total = 0;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Adds the affected row count, which is 0 when no row's id equals cid.
            total += updateAdapter.handle(chat);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return total;
    }

    /**
     * handleMultiple deletes each entity in turn and sums the counts, so three entities of which
     * one is already gone return 2. All the deletions commit together.
     */
    public int delete(final List<ImChatEntity> users) {
        int total = 0;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            total += deleteAdapter.handleMultiple(users);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return total;
    }

    @Override
    public ImChatEntity getByChatId(final String chatId) {
        // A null chatId binds NULL, and chat_id = NULL is never true in SQL, so a null argument
        // yields null.
        final String _sql = "SELECT * FROM chat_info WHERE chat_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (chatId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, chatId);
        }
        this.database.assertNotSuspendingTransaction();
        // The cursor is read directly, with no copy and no cancellation signal, and is closed in
        // finally below.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the cursor moves; a missing
            // column throws rather than reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
            final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
            final int _cursorIndexOfLastContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "last_content_type");
            final int _cursorIndexOfLastSendUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_send_user_id");
            final int _cursorIndexOfLastContent = CursorUtil.getColumnIndexOrThrow(_cursor, "last_content");
            final int _cursorIndexOfLastContentExtion = CursorUtil.getColumnIndexOrThrow(_cursor, "last_content_extion");
            final int _cursorIndexOfLastContentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_content_time");
            final int _cursorIndexOfNoReadMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "no_read_msg_count");
            final ImChatEntity _result;
            // Only the first row is mapped. If several rows share chat_id the others are ignored,
            // and since the query has no ORDER BY, SQLite decides which comes first. No row yields
            // null.
            if (_cursor.moveToFirst()) {
                _result = new ImChatEntity();
                _result.cid = _cursor.getLong(_cursorIndexOfId);
                _result.chatId = _cursor.getString(_cursorIndexOfChatId);
                _result.chatType = _cursor.getInt(_cursorIndexOfChatType);
                _result.lastContentType = _cursor.getInt(_cursorIndexOfLastContentType);
                _result.lastSendUserId = _cursor.getString(_cursorIndexOfLastSendUserId);
                _result.lastContent = _cursor.getString(_cursorIndexOfLastContent);
                _result.lastContentExtion = _cursor.getString(_cursorIndexOfLastContentExtion);
                _result.lastContentTime = _cursor.getLong(_cursorIndexOfLastContentTime);
                _result.noReadMsgCount = _cursor.getInt(_cursorIndexOfNoReadMsgCount);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs on both success and exception; release hands the query object back to Room's
            // pool for reuse.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ImChatEntity> getByChatIdAll(String chatId) {
        // Same filter as getByChatId but keeps every match; a null chatId or no match yields an
        // empty list, never null.
        final String _sql = "SELECT * FROM chat_info WHERE chat_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (chatId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, chatId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
            final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
            final int _cursorIndexOfLastContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "last_content_type");
            final int _cursorIndexOfLastSendUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_send_user_id");
            final int _cursorIndexOfLastContent = CursorUtil.getColumnIndexOrThrow(_cursor, "last_content");
            final int _cursorIndexOfLastContentExtion = CursorUtil.getColumnIndexOrThrow(_cursor, "last_content_extion");
            final int _cursorIndexOfLastContentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_content_time");
            final int _cursorIndexOfNoReadMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "no_read_msg_count");
            // Capacity is taken from the row count, so adding each row does not grow the list
            // again.
            final List<ImChatEntity> _result = new ArrayList<ImChatEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ImChatEntity _item;
                _item = new ImChatEntity();
                _item.cid = _cursor.getLong(_cursorIndexOfId);
                _item.chatId = _cursor.getString(_cursorIndexOfChatId);
                _item.chatType = _cursor.getInt(_cursorIndexOfChatType);
                _item.lastContentType = _cursor.getInt(_cursorIndexOfLastContentType);
                _item.lastSendUserId = _cursor.getString(_cursorIndexOfLastSendUserId);
                _item.lastContent = _cursor.getString(_cursorIndexOfLastContent);
                _item.lastContentExtion = _cursor.getString(_cursorIndexOfLastContentExtion);
                _item.lastContentTime = _cursor.getLong(_cursorIndexOfLastContentTime);
                _item.noReadMsgCount = _cursor.getInt(_cursorIndexOfNoReadMsgCount);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ImChatEntity> getAll() {
        // No filter and no ORDER BY, so every row comes back in whatever order SQLite reads them.
        final String _sql = "SELECT * FROM chat_info";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
            final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
            final int _cursorIndexOfLastContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "last_content_type");
            final int _cursorIndexOfLastSendUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_send_user_id");
            final int _cursorIndexOfLastContent = CursorUtil.getColumnIndexOrThrow(_cursor, "last_content");
            final int _cursorIndexOfLastContentExtion = CursorUtil.getColumnIndexOrThrow(_cursor, "last_content_extion");
            final int _cursorIndexOfLastContentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_content_time");
            final int _cursorIndexOfNoReadMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "no_read_msg_count");
            // An empty table gives an empty list.
            final List<ImChatEntity> _result = new ArrayList<ImChatEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ImChatEntity _item;
                _item = new ImChatEntity();
                _item.cid = _cursor.getLong(_cursorIndexOfId);
                _item.chatId = _cursor.getString(_cursorIndexOfChatId);
                _item.chatType = _cursor.getInt(_cursorIndexOfChatType);
                _item.lastContentType = _cursor.getInt(_cursorIndexOfLastContentType);
                _item.lastSendUserId = _cursor.getString(_cursorIndexOfLastSendUserId);
                _item.lastContent = _cursor.getString(_cursorIndexOfLastContent);
                _item.lastContentExtion = _cursor.getString(_cursorIndexOfLastContentExtion);
                _item.lastContentTime = _cursor.getLong(_cursorIndexOfLastContentTime);
                _item.noReadMsgCount = _cursor.getInt(_cursorIndexOfNoReadMsgCount);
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
        // The compiled statement is acquired before the transaction and released in finally after
        // it ends, so the next deleteAll can reuse it.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            // The removed row count is discarded, so callers cannot tell an empty table from a
            // full one.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }
}
