/*
 * Maps ImMessageCopy objects to and from rows of the im_message_info table through a RoomDatabase
 * the caller supplies. The constructor builds one insertion adapter whose INSERT statement and
 * bind method share a fixed column order, chat_id through content_type at positions 1 to 6. getAll
 * runs a plain SELECT over the same six columns and builds one object per row. insert runs each
 * adapter call inside a transaction of its own.
 */
package com.fenvino.app.im.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenvino.app.im.data.entity.ImMessageCopy;

import java.util.ArrayList;
import java.util.List;

public final class MessageCopyDaoImpl implements ImDao {
    private final RoomDatabase database;

    /**
     * Built once and reused for every insert; its SQL text and its bind method must list the
     * columns in the same order, so adding or moving a column means changing both together.
     */
    private final EntityInsertionAdapter<ImMessageCopy> insertionAdapter;
    public MessageCopyDaoImpl(RoomDatabase roomDatabase){
        this.database=roomDatabase;
        this.insertionAdapter= new EntityInsertionAdapter<ImMessageCopy>(roomDatabase){
            @Override
            public void bind(SupportSQLiteStatement statement, ImMessageCopy imMessageCopy) {
                // String fields bind SQL NULL when the getter returns null, because bindString
                // rejects a null value.
                if (imMessageCopy.getChat_id() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, imMessageCopy.getChat_id());
                }
                if (imMessageCopy.getMsg_id() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, imMessageCopy.getMsg_id());
                }
                if (imMessageCopy.getFromId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, imMessageCopy.getFromId());
                }
                if (imMessageCopy.getMsgType() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, imMessageCopy.getMsgType());
                }
                if (imMessageCopy.getContent() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, imMessageCopy.getContent());
                }
                // content_type is a primitive int, so it needs no null check and is always bound
                // as a number.
                statement.bindLong(6, imMessageCopy.getContentType());
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail this statement and throw, rather than
                // replace or skip the existing row.
                return "INSERT OR ABORT INTO `im_message_info` (`chat_id`,`msg_id`,`from_id`,`msg_type`,`content`,`content_type`) VALUES (?,?,?,?,?,?)";
            }
        };
    }
    public List<ImMessageCopy> getAll() {
        final String _sql = "SELECT chat_id,msg_id,from_id,msg_type,content,content_type FROM  im_message_info";
        // The query has no placeholders, so zero arguments are declared; the acquired query object
        // is pooled and must be released, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Fails fast when called from within a suspending transaction.
        database.assertNotSuspendingTransaction();
        // false asks Room not to copy the cursor into memory first, and null means the read cannot
        // be cancelled.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before the loop; a missing column throws
            // instead of reading the wrong slot.
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
            final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
            final int _cursorIndexOfFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "from_id");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
            // Sized to the row count so the list does not grow while filling; an empty table gives
            // an empty list, never null.
            final List<ImMessageCopy> _result = new ArrayList<ImMessageCopy>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ImMessageCopy _item;
                _item = new ImMessageCopy();
                final String _tmpChat_id;
                _tmpChat_id = _cursor.getString(_cursorIndexOfChatId);
                _item.setChat_id(_tmpChat_id);
                final String _tmpMsg_id;
                _tmpMsg_id = _cursor.getString(_cursorIndexOfMsgId);
                _item.setMsg_id(_tmpMsg_id);
                final String _tmpFromId;
                _tmpFromId = _cursor.getString(_cursorIndexOfFromId);
                _item.setFromId(_tmpFromId);
                final String _tmpMsgType;
                _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
                _item.setMsgType(_tmpMsgType);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _item.setContent(_tmpContent);
                final int _tmpContentType;
                _tmpContentType = _cursor.getInt(_cursorIndexOfContentType);
                _item.setContentType(_tmpContentType);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query run even when a column lookup throws, so
            // neither is left open.
            _cursor.close();
            _statement.release();
        }
    }

    public void insert(final ImMessageCopy msg) {
        database.assertNotSuspendingTransaction();
        // The transaction makes the insert all-or-nothing: when the adapter throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the write back.
        database.beginTransaction();
        try {
            insertionAdapter.insert(msg);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

}
