/*
 * Keeps a separate SQLite full-text index of messages, accounts and groups in search.db, inside a
 * directory the caller supplies. The constructor opens a writable connection and stores it in a
 * static field that every other method uses, so a helper must be constructed before any insert,
 * update, query or delete runs. Each later instance replaces that shared connection. Rows are
 * written from ImMessageCopy objects and read back through cursor2Message. The search methods
 * prefix-match content with the FTS4 MATCH operator and sort hits by content_type into account,
 * group and message lists.
 */
package com.fenvino.app.im.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.fenvino.app.im.data.entity.ImMessageCopy;
import com.fenvino.app.im.entity.ImMsgAccSearchResult;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.utils.LogUtils;

public class SearchDbHelper extends SQLiteOpenHelper {

    /**
     * Schema version passed to SQLiteOpenHelper; raising it runs onUpgrade, which discards the
     * whole index. It is read when each helper is constructed, so changing it later affects only
     * instances created afterwards.
     */
    public static int version = 4;
    /**
     * Shared by all instances and overwritten by each constructor call; every method except
     * onCreate and onUpgrade works on this connection rather than on a parameter.
     */
    private static SQLiteDatabase database;

    public SearchDbHelper(@Nullable Context context, String dbPath) {
        super(context, dbPath + "/search.db", null, version);
        // getWritableDatabase creates or upgrades the file here, so onCreate or onUpgrade has
        // already run inside the constructor before the connection is stored.
        database = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtils.e("SearchDbHelper onUpgrade====");
        // FTS4 virtual table using the ICU tokenizer, which splits text at locale-aware word
        // boundaries so text without spaces is still searchable; FTS4 does not enforce the
        // declared column types. The shown inserts never write clo1 to clo3, so those columns stay
        // null.
        execSQL(db, "CREATE VIRTUAL TABLE message USING fts4(chat_id, msg_id,user_id,group_id,from_id, msg_type, content, content_type INT ,msg_time INTEGER, clo1, clo2, clo3 ,tokenize=icu)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.e("SearchDbHelper onUpgrade====" + newVersion);
        // No data is migrated: the old index is dropped and rebuilt empty, so messages must be
        // inserted again after any version change. If the table is missing, execSQL prints the
        // error and creation still runs.
        execSQL(db, "DROP TABLE message");
        execSQL(db, "CREATE VIRTUAL TABLE message USING fts4(chat_id, msg_id,user_id,group_id,from_id, msg_type, content, content_type INT ,msg_time INTEGER, clo1, clo2, clo3 ,tokenize=icu)");
    }

    public void add() {
        // Creates a two-column scratch table separate from message; if it already exists, the
        // error is printed and ignored.
        execSQL(database, "CREATE VIRTUAL TABLE message_test USING fts4(title, body ,tokenize=icu) ");
    }

    public void insert() {
        // Fixed rows for the scratch table; calling insert twice stores them twice, because FTS
        // tables have no uniqueness constraint.
        execSQL(database, "INSERT INTO message_test(title, body) VALUES('警告', '10086提醒您：您移动卡上余额不足10元')");
        execSQL(database, "INSERT INTO message_test(title, body) VALUES('警告', '移动一下')");
        execSQL(database, "INSERT INTO message_test(title, body) VALUES('警告', '动移一下')");
    }

    public void get() {
        try {
            // The trailing asterisk makes this a prefix query: it matches any body that has a
            // token starting with the given character. Each hit's body is only logged, and nothing
            // is returned.
            Cursor cursor = database.rawQuery("SELECT * FROM message_test WHERE body MATCH ? ",
                    new String[]{"移*"});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    try {
                        LogUtils.e("bdoy==" + cursor.getString(cursor.getColumnIndex("body")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void serach() {
        // Reads the scratch row whose rowid is 1 and logs its body; nothing is returned.
        Cursor cursor = database.rawQuery("SELECT * FROM message_test WHERE rowid = 1 ", null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                try {
                    LogUtils.e("bdoy==" + cursor.getString(cursor.getColumnIndex("body")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
    }

    /**
     * Returns true whenever no exception escapes, and the row id from insert is not examined.
     * Calling it twice for the same message stores a second row, because the table has no key.
     */
    public boolean insertMessage(ImMessageCopy message) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("chat_id", message.getChat_id());
            contentValues.put("msg_id", message.getMsg_id());
            contentValues.put("from_id", message.getFromId());
            contentValues.put("user_id", message.getUserId());
            contentValues.put("group_id", message.getGroupId());
            contentValues.put("msg_type", message.getMsgType());
            contentValues.put("content", message.getContent());
            contentValues.put("content_type", message.getContentType());
            contentValues.put("msg_time", message.getTime());
            database.insert("message", null, contentValues);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    public boolean updateAccount(ImMessageCopy message) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("chat_id", message.getChat_id());
            contentValues.put("msg_id", message.getMsg_id());
            contentValues.put("from_id", message.getFromId());
            contentValues.put("user_id", message.getUserId());
            contentValues.put("group_id", message.getGroupId());
            contentValues.put("msg_type", message.getMsgType());
            contentValues.put("content", message.getContent());
            contentValues.put("content_type", message.getContentType());
            contentValues.put("msg_time", message.getTime());
            // Overwrites every row with the message's chat_id using all nine values, so several
            // rows with that chat id end up identical. It still returns true when no row matches.
            database.update("message", contentValues,"chat_id=?",new String[]{message.getChat_id()});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }    
    /**
     * Writes the same nine columns as updateAccount, but chooses rows by the group_id column; it
     * returns true even when no row matches.
     */
    public boolean updateGroup(ImMessageCopy message) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("chat_id", message.getChat_id());
            contentValues.put("msg_id", message.getMsg_id());
            contentValues.put("from_id", message.getFromId());
            contentValues.put("user_id", message.getUserId());
            contentValues.put("group_id", message.getGroupId());
            contentValues.put("msg_type", message.getMsgType());
            contentValues.put("content", message.getContent());
            contentValues.put("content_type", message.getContentType());
            contentValues.put("msg_time", message.getTime());
            database.update("message", contentValues,"group_id=?",new String[]{message.getChat_id()});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Maps the cursor's current row to a message and reads only the nine columns insertMessage
     * writes, so imAccount stays null. The cursor must already be positioned on a row.
     */
    private ImMessageCopy cursor2Message(Cursor cursor ){
        ImMessageCopy message = new ImMessageCopy();
        message.setChat_id(cursor.getString(cursor.getColumnIndex("chat_id")));
        message.setMsg_id(cursor.getString(cursor.getColumnIndex("msg_id")));
        message.setFromId(cursor.getString(cursor.getColumnIndex("from_id")));
        message.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
        message.setGroupId(cursor.getString(cursor.getColumnIndex("group_id")));
        message.setMsgType(cursor.getString(cursor.getColumnIndex("msg_type")));
        message.setContent(cursor.getString(cursor.getColumnIndex("content")));
        message.setContentType(cursor.getInt(cursor.getColumnIndex("content_type")));
        message.setTime(cursor.getLong(cursor.getColumnIndex("msg_time")));
        return message;
    }

    public ImMsgAccSearchResult matchMessageAccountContent(String content) {
        List<ImMessageCopy> message = new ArrayList<>();
        List<ImMessageCopy> account = new ArrayList<>();
        List<ImMessageCopy> group = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM message WHERE content MATCH ? ",
                    new String[]{content + "*"});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ImMessageCopy tmep = cursor2Message(cursor);

                   // Routing depends on enum ordinals. content_type 1 (ACCOUNT) goes to account, 2
                   // (GROUP) goes to group, and 0 or any other value goes to message.
                   if(ImMessageCopy.ContentType.ACCOUNT.ordinal()==tmep.getContentType()){
                        account.add(tmep);
                    }else  if(ImMessageCopy.ContentType.GROUP.ordinal()==tmep.getContentType()){
                       group.add(tmep);
                    }else {
                       message.add(tmep);
                    }

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // The argument order is account, message, group. Each list is non-null and is empty when
        // nothing matched.
        return new ImMsgAccSearchResult(account, message, group);
    }
   /**
    * Runs the same prefix query as matchMessageAccountContent but returns every hit in one list,
    * whatever its content_type. It returns an empty list, not null, when nothing matches or the
    * query fails.
    */
   public List<ImMessageCopy> matchMessageContent(String content) {
        List<ImMessageCopy> message = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM message WHERE content MATCH ? ",
                    new String[]{content + "*"});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ImMessageCopy tmep = cursor2Message(cursor);
                        message.add(tmep);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return message;
    }


    public ImMessageCopy findImMessageByChatId(String chatId) {
        ImMessageCopy imMessage = null;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM message WHERE chat_id =? ",
                    new String[]{chatId});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Every matching row is converted, but only the last one visited is kept. The
                    // result is null when no row has this chat_id or when the query fails.
                    imMessage = cursor2Message(cursor);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return imMessage;
    }
    public boolean deleteMessage(ImMessageCopy message) {
        try {
            // Removes every row with this msg_id and returns true even if none matched; exceptions
            // are swallowed without logging.
            database.delete("message","msg_id=?",new String[]{message.getMsg_id()});
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public boolean deleteGroup(ImMessageCopy message) {
        try {
            // Removes every row with the message's chat_id at once, with the same return value and
            // error handling as deleteMessage.
            database.delete("message","chat_id=?",new String[]{message.getChat_id()});
            return true;
        } catch (Exception e) {
        }
        return false;
    }
    /**
     * Runs a statement that returns no rows and catches any Throwable, so callers cannot tell
     * whether a create, drop or insert succeeded.
     */
    private void execSQL(SQLiteDatabase db, String csql) {
        try {
            db.execSQL(csql);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

}
