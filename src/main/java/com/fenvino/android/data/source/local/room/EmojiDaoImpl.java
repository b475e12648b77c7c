/*
 * Stores and reads EmojiInfo rows in the emoji_info table through one RoomDatabase handle. The
 * constructor builds two statement adapters once, and they are reused by every insert and update,
 * each wrapped in its own transaction. The two read methods run a SELECT and copy each cursor row
 * field by field into a new EmojiInfo. The bind methods and the SQL strings must list the same
 * columns in the same order, because parameters are bound by position.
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

import com.fenvino.android.data.source.local.entity.EmojiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Each write runs inside a transaction, and each cursor and pooled query is released in a finally
 * block, so a failed call leaves no open transaction or cursor.
 */
public final class EmojiDaoImpl implements EmojiDao {
    /**
     * The shared database handle for every query and transaction here; both adapters are created
     * against it in the constructor.
     */
    private final RoomDatabase __db;

    /**
     * Compiles the INSERT from createQuery and reuses it for each insert call.
     */
    private final EntityInsertionAdapter<EmojiInfo> __insertionAdapterOfEmojiInfo;

    /**
     * Compiles the UPDATE from createQuery; it is used only by update, and its handle method
     * returns how many rows changed.
     */
    private final EntityDeletionOrUpdateAdapter<EmojiInfo> __updateAdapterOfEmojiInfo;

    public EmojiDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEmojiInfo = new EntityInsertionAdapter<EmojiInfo>(__db) {
            @Override
            public String createQuery() {
                // The nullif turns an id of 0 into NULL, so an entity whose id is 0 is inserted
                // with a NULL id, while an id of 7 is inserted as 7. OR ABORT makes a constraint
                // violation throw and undo this statement.
                return "INSERT OR ABORT INTO `emoji_info` (`id`,`emoji_id`,`emoji_type`,`meme_id`,`emoji_desc`,`placeholder`,`dynamic_url`,`dynamic_width`,`dynamic_height`,`url`,`width`,`height`,`update_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EmojiInfo value) {
                // Parameter indexes 1 to 13 follow the column list in createQuery; adding or
                // reordering a column means renumbering every bind below.
                stmt.bindLong(1, value.id);
                // Nullable string fields are bound as SQL NULL instead of being passed to
                // bindString.
                if (value.emojiId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.emojiId);
                }
                if (value.emojiType == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.emojiType);
                }
                if (value.memeId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.memeId);
                }
                if (value.emojiDesc == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.emojiDesc);
                }
                if (value.placeholder == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.placeholder);
                }
                if (value.dynamicUrl == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.dynamicUrl);
                }
                // Widths and heights are String fields, so they are stored as text, not numbers.
                if (value.dynamicWidth == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.dynamicWidth);
                }
                if (value.dynamicHeight == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.dynamicHeight);
                }
                if (value.url == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.url);
                }
                if (value.width == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.width);
                }
                if (value.height == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.height);
                }
                // updateTime is a primitive long, so this column is always bound as a number and
                // never as NULL.
                stmt.bindLong(13, value.updateTime);
            }
        };
        this.__updateAdapterOfEmojiInfo = new EntityDeletionOrUpdateAdapter<EmojiInfo>(__db) {
            @Override
            public String createQuery() {
                // Fourteen parameters: thirteen new column values, then the id used to find the
                // row; the id is also set to itself.
                return "UPDATE OR ABORT `emoji_info` SET `id` = ?,`emoji_id` = ?,`emoji_type` = ?,`meme_id` = ?,`emoji_desc` = ?,`placeholder` = ?,`dynamic_url` = ?,`dynamic_width` = ?,`dynamic_height` = ?,`url` = ?,`width` = ?,`height` = ?,`update_time` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EmojiInfo value) {
                // Binding follows the same order as the insert adapter, with one extra parameter
                // for the WHERE clause.
                stmt.bindLong(1, value.id);
                if (value.emojiId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.emojiId);
                }
                if (value.emojiType == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.emojiType);
                }
                if (value.memeId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.memeId);
                }
                if (value.emojiDesc == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.emojiDesc);
                }
                if (value.placeholder == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.placeholder);
                }
                if (value.dynamicUrl == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.dynamicUrl);
                }
                if (value.dynamicWidth == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.dynamicWidth);
                }
                if (value.dynamicHeight == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.dynamicHeight);
                }
                if (value.url == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.url);
                }
                if (value.width == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.width);
                }
                if (value.height == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.height);
                }
                stmt.bindLong(13, value.updateTime);
                // Parameter 14 matches the row by its current id; if no row has that id, nothing
                // changes and handle returns 0.
                stmt.bindLong(14, value.id);
            }
        };
    }

    @Override
    public void insert(final EmojiInfo info) {
        // Fails fast if called from inside a suspending transaction, before any transaction is
        // opened here.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfEmojiInfo.insert(info);
            // Reached only if the insert did not throw; without this mark, endTransaction rolls
            // the insert back.
            __db.setTransactionSuccessful();
        } finally {
            // Commits or rolls back depending on whether setTransactionSuccessful ran, and runs
            // even when the insert throws.
            __db.endTransaction();
        }
    }

    @Override
    public int update(final EmojiInfo store) {
        __db.assertNotSuspendingTransaction();
        // Collects the changed-row count; for one entity it ends as 0 or 1.
        int _total = 0;
        __db.beginTransaction();
        try {
            // handle binds the entity and returns the rows changed, for example 1 when a row with
            // that id exists.
            _total +=__updateAdapterOfEmojiInfo.handle(store);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        // A result of 0 tells the caller that no row had the entity's id.
        return _total;
    }

    @Override
    public List<EmojiInfo> getAll() {
        final String _sql = "SELECT * FROM emoji_info";
        // Takes a pooled query with zero arguments; it must be released in the finally block so it
        // can be reused.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop, so the order of SELECT
            // * columns does not matter; a missing column throws here.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfEmojiId = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji_id");
            final int _cursorIndexOfEmojiType = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji_type");
            final int _cursorIndexOfMemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "meme_id");
            final int _cursorIndexOfEmojiDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji_desc");
            final int _cursorIndexOfPlaceholder = CursorUtil.getColumnIndexOrThrow(_cursor, "placeholder");
            final int _cursorIndexOfDynamicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamic_url");
            final int _cursorIndexOfDynamicWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamic_width");
            final int _cursorIndexOfDynamicHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamic_height");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
            // Sized to the row count up front; an empty table yields an empty list, never null.
            final List<EmojiInfo> _result = new ArrayList<EmojiInfo>(_cursor.getCount());
            // Builds one new EmojiInfo per row, copying all thirteen columns.
            while(_cursor.moveToNext()) {
                final EmojiInfo _item;
                _item = new EmojiInfo();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.emojiId = _cursor.getString(_cursorIndexOfEmojiId);
                _item.emojiType = _cursor.getString(_cursorIndexOfEmojiType);
                _item.memeId = _cursor.getString(_cursorIndexOfMemeId);
                _item.emojiDesc = _cursor.getString(_cursorIndexOfEmojiDesc);
                _item.placeholder = _cursor.getString(_cursorIndexOfPlaceholder);
                _item.dynamicUrl = _cursor.getString(_cursorIndexOfDynamicUrl);
                _item.dynamicWidth = _cursor.getString(_cursorIndexOfDynamicWidth);
                _item.dynamicHeight = _cursor.getString(_cursorIndexOfDynamicHeight);
                _item.url = _cursor.getString(_cursorIndexOfUrl);
                _item.width = _cursor.getString(_cursorIndexOfWidth);
                _item.height = _cursor.getString(_cursorIndexOfHeight);
                _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closes the cursor and returns the pooled query even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public EmojiInfo getByEmojiId(final String emojiId) {
        final String _sql = "SELECT * FROM emoji_info WHERE emoji_id =?";
        // One argument slot for the emoji_id placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null emojiId is bound as NULL; in SQL, emoji_id = NULL is never true, so such a lookup
        // finds no row and the method returns null.
        if (emojiId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, emojiId);
        }
        __db.assertNotSuspendingTransaction();
        // Runs the bound query on the shared database; the cursor is closed in the finally block
        // below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfEmojiId = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji_id");
            final int _cursorIndexOfEmojiType = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji_type");
            final int _cursorIndexOfMemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "meme_id");
            final int _cursorIndexOfEmojiDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji_desc");
            final int _cursorIndexOfPlaceholder = CursorUtil.getColumnIndexOrThrow(_cursor, "placeholder");
            final int _cursorIndexOfDynamicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamic_url");
            final int _cursorIndexOfDynamicWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamic_width");
            final int _cursorIndexOfDynamicHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamic_height");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
            final EmojiInfo _result;
            // Only the first matching row is read; if several rows share an emoji_id, the rest are
            // ignored.
            if (_cursor.moveToFirst()) {
                _result = new EmojiInfo();
                _result.id = _cursor.getLong(_cursorIndexOfId);
                _result.emojiId = _cursor.getString(_cursorIndexOfEmojiId);
                _result.emojiType = _cursor.getString(_cursorIndexOfEmojiType);
                _result.memeId = _cursor.getString(_cursorIndexOfMemeId);
                _result.emojiDesc = _cursor.getString(_cursorIndexOfEmojiDesc);
                _result.placeholder = _cursor.getString(_cursorIndexOfPlaceholder);
                _result.dynamicUrl = _cursor.getString(_cursorIndexOfDynamicUrl);
                _result.dynamicWidth = _cursor.getString(_cursorIndexOfDynamicWidth);
                _result.dynamicHeight = _cursor.getString(_cursorIndexOfDynamicHeight);
                _result.url = _cursor.getString(_cursorIndexOfUrl);
                _result.width = _cursor.getString(_cursorIndexOfWidth);
                _result.height = _cursor.getString(_cursorIndexOfHeight);
                _result.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            } else {
                // No match gives null, so callers must check before using the result.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
