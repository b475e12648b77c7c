/*
 * Stores chat messages in a database table whose name each caller passes in, and rebuilds message
 * objects from its rows. Writes turn a message into column values through toContentValues, and
 * reads rebuild a message from a cursor row through fromCursor. fromCursor also repairs rows as it
 * reads them: it fills in a missing app key and rewrites the type and content of a row stored as
 * unknown. Queries and writes first check that the table exists with a lookup built from the
 * string table; if it doesn't, they log a warning and return null, false, zero or the caller's
 * list unchanged. Batch inserts and receipt-count updates run inside DbHelper transactions and
 * return Tasks, and single-row updates come in both blocking and Task forms. Every column name,
 * SQL piece and log text is read by fixed index from the static names array, which the class
 * initializer fills before any method can run.
 */
package cn.zensaro.biz;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import cn.zensaro.a.a.Continuation;
import cn.zensaro.a.a.Task;
import cn.zensaro.biz.ChatBroadcaster.ConversationDao;
import cn.zensaro.biz.ChatBroadcaster.DbHelper;
import cn.zensaro.biz.cache.ContentDecoder;
import cn.zensaro.biz.cache.ResponseHelper;
import cn.zensaro.biz.database.ConversationKey;
import cn.zensaro.biz.group.ConversationMessage;
import cn.zensaro.biz.messaging.MessageFactory;
import cn.zensaro.biz.proto.TimedEntry;
import com.google.gson.reflect.TypeToken;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.ReceiptChangeEvent;
import cn.jpush.im.android.api.exceptions.JMessageException;
import cn.jpush.im.android.api.model.Message;
import sdk.core.app.config.AppKeyProvider;
import sdk.core.db.transaction.TransactionContext;
import sdk.core.util.json.JsonUtil;
import sdk.core.util.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no instance state: every member is static, so the only state the methods share is the names
 * table.
 */
public final class MessageDao {
    /**
     * Holds 48 entries, each read by a fixed position. Moving an entry or changing its position
     * silently changes which column, SQL piece or log text a method uses.
     */
    private static final String[] names;

    // Decodes the string table (column names, SQL fragments and log text).
    static {
        // The size must be one more than the last index written. The first pass writes index 0 and
        // the final case writes index 47, so 48 slots are filled in order.
        String[] decoded = new String[48];
        String encoded = "";
        // The step starts at -1, so the first finished string goes to the default case, which
        // stores it at index 0 and moves on to step 0.
        int step = -1;
        int index = 0;
        // Each pass of this loop turns the current encoded text into one finished string and then
        // hands it to the switch below.
        decode: while (true) {
            char[] chars = encoded.toCharArray();
            int length;
            int count = length = chars.length;
            int pos = 0;
            int pending;
            // A text of at most one character goes straight to the character transform. A longer
            // text first passes the end-of-text check, which sets pending for its first character.
            if (count <= 1) {
                pending = 1;
            } else {
                pending = 0;
            }
            // Alternates between two states. With pending set, it transforms the character at pos
            // and advances pos. With pending clear, it either finishes the string once pos reaches
            // the length or sets pending again for the next character.
            while (true) {
                if (pending != 0) {
                    int next = pos;
                    while (true) {
                        char ch = chars[pos];
                        int keyIndex = next % 5;
                        // Each character is XORed with one of five key values, chosen by its
                        // position modulo 5. For example, position 7 gives 7 % 5 = 2 and so uses
                        // the third key in the chain. The same position always gets the same key,
                        // so applying the transform twice gives back the input.
                        chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 73 : 97 : 89 : 21 : 100));
                        next++;
                        // Because the length is non-zero on this path, exactly one character is
                        // transformed on each entry to this loop.
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = next;
                    pending = 0;
                    continue;
                }
                // Once every character has been transformed, the array becomes the finished
                // string. The switch then stores it and picks the next step.
                if (length <= pos) {
                    // Interning makes equal texts share one String instance.
                    String value = new String(chars).intern();
                    // Step k stores its string at index k + 1, then sets the next step and index,
                    // and restarts the outer loop with the next encoded text. The chain runs
                    // strictly in order, so a string can't land in a slot other than its own.
                    switch (step) {
                        case 0:
                            decoded[index] = value;
                            encoded = "";
                            step = 1;
                            index = 2;
                            continue decode;
                        case 1:
                            decoded[index] = value;
                            encoded = "";
                            step = 2;
                            index = 3;
                            continue decode;
                        case 2:
                            decoded[index] = value;
                            encoded = "";
                            step = 3;
                            index = 4;
                            continue decode;
                        case 3:
                            decoded[index] = value;
                            encoded = "";
                            step = 4;
                            index = 5;
                            continue decode;
                        case 4:
                            decoded[index] = value;
                            encoded = "";
                            step = 5;
                            index = 6;
                            continue decode;
                        case 5:
                            decoded[index] = value;
                            encoded = "";
                            step = 6;
                            index = 7;
                            continue decode;
                        case 6:
                            decoded[index] = value;
                            encoded = "";
                            step = 7;
                            index = 8;
                            continue decode;
                        case 7:
                            decoded[index] = value;
                            encoded = "";
                            step = 8;
                            index = 9;
                            continue decode;
                        case 8:
                            decoded[index] = value;
                            encoded = "";
                            step = 9;
                            index = 10;
                            continue decode;
                        case 9:
                            decoded[index] = value;
                            encoded = "";
                            step = 10;
                            index = 11;
                            continue decode;
                        case 10:
                            decoded[index] = value;
                            encoded = "";
                            step = 11;
                            index = 12;
                            continue decode;
                        case 11:
                            decoded[index] = value;
                            encoded = "";
                            step = 12;
                            index = 13;
                            continue decode;
                        case 12:
                            decoded[index] = value;
                            encoded = "";
                            step = 13;
                            index = 14;
                            continue decode;
                        case 13:
                            decoded[index] = value;
                            encoded = "";
                            step = 14;
                            index = 15;
                            continue decode;
                        case 14:
                            decoded[index] = value;
                            encoded = "";
                            step = 15;
                            index = 16;
                            continue decode;
                        case 15:
                            decoded[index] = value;
                            encoded = "";
                            step = 16;
                            index = 17;
                            continue decode;
                        case 16:
                            decoded[index] = value;
                            encoded = "";
                            step = 17;
                            index = 18;
                            continue decode;
                        case 17:
                            decoded[index] = value;
                            encoded = "";
                            step = 18;
                            index = 19;
                            continue decode;
                        case 18:
                            decoded[index] = value;
                            encoded = "";
                            step = 19;
                            index = 20;
                            continue decode;
                        case 19:
                            decoded[index] = value;
                            encoded = "";
                            step = 20;
                            index = 21;
                            continue decode;
                        case 20:
                            decoded[index] = value;
                            index = 22;
                            encoded = "";
                            step = 21;
                            continue decode;
                        case 21:
                            decoded[index] = value;
                            index = 23;
                            encoded = "";
                            step = 22;
                            continue decode;
                        case 22:
                            decoded[index] = value;
                            index = 24;
                            encoded = "";
                            step = 23;
                            continue decode;
                        case 23:
                            decoded[index] = value;
                            index = 25;
                            encoded = "";
                            step = 24;
                            continue decode;
                        case 24:
                            decoded[index] = value;
                            index = 26;
                            encoded = "";
                            step = 25;
                            continue decode;
                        case 25:
                            decoded[index] = value;
                            index = 27;
                            encoded = "";
                            step = 26;
                            continue decode;
                        case 26:
                            decoded[index] = value;
                            index = 28;
                            encoded = "";
                            step = 27;
                            continue decode;
                        case 27:
                            decoded[index] = value;
                            index = 29;
                            encoded = "";
                            step = 28;
                            continue decode;
                        case 28:
                            decoded[index] = value;
                            index = 30;
                            encoded = "";
                            step = 29;
                            continue decode;
                        case 29:
                            decoded[index] = value;
                            index = 31;
                            encoded = "";
                            step = 30;
                            continue decode;
                        case 30:
                            decoded[index] = value;
                            index = 32;
                            encoded = "";
                            step = 31;
                            continue decode;
                        case 31:
                            decoded[index] = value;
                            index = 33;
                            encoded = "";
                            step = 32;
                            continue decode;
                        case 32:
                            decoded[index] = value;
                            index = 34;
                            encoded = "";
                            step = 33;
                            continue decode;
                        case 33:
                            decoded[index] = value;
                            index = 35;
                            encoded = "";
                            step = 34;
                            continue decode;
                        case 34:
                            decoded[index] = value;
                            index = 36;
                            encoded = "";
                            step = 35;
                            continue decode;
                        case 35:
                            decoded[index] = value;
                            index = 37;
                            encoded = "";
                            step = 36;
                            continue decode;
                        case 36:
                            decoded[index] = value;
                            index = 38;
                            encoded = "";
                            step = 37;
                            continue decode;
                        case 37:
                            decoded[index] = value;
                            index = 39;
                            encoded = "";
                            step = 38;
                            continue decode;
                        case 38:
                            decoded[index] = value;
                            index = 40;
                            encoded = "";
                            step = 39;
                            continue decode;
                        case 39:
                            decoded[index] = value;
                            index = 41;
                            encoded = "";
                            step = 40;
                            continue decode;
                        case 40:
                            decoded[index] = value;
                            index = 42;
                            encoded = "";
                            step = 41;
                            continue decode;
                        case 41:
                            decoded[index] = value;
                            index = 43;
                            encoded = "";
                            step = 42;
                            continue decode;
                        case 42:
                            decoded[index] = value;
                            index = 44;
                            encoded = "";
                            step = 43;
                            continue decode;
                        case 43:
                            decoded[index] = value;
                            index = 45;
                            encoded = "";
                            step = 44;
                            continue decode;
                        case 44:
                            decoded[index] = value;
                            index = 46;
                            encoded = "";
                            step = 45;
                            continue decode;
                        case 45:
                            decoded[index] = value;
                            index = 47;
                            encoded = "";
                            step = 46;
                            continue decode;
                        case 46:
                            decoded[index] = value;
                            // Only the last step publishes the array to names, after all 48 slots
                            // are written, so no method can see a partly filled table.
                            names = decoded;
                            break decode;
                        // This case is reached only on the first pass, where the step is still -1.
                        default:
                            decoded[index] = value;
                            encoded = "";
                            step = 0;
                            index = 1;
                            continue decode;
                    }
                }
                pending = 1;
            }
        }
    }

    /**
     * Runs the whole batch in one DbHelper transaction and returns its Task. The result is TRUE
     * only when the table exists, uid matches the current account and every message either already
     * had a row or was inserted. The messages are changed in place: each one gets its row id as
     * its local id.
     */
    public static Task<Boolean> insertMessages(long uid, Collection<ConversationMessage> messages, String tableName) {
        return DbHelper.runInTransaction(new DbHelper.TransactionCallback() {
            // This table has 4 entries: two warning texts, a shared log argument and the text of
            // the insert-failure exception.
            private static final String[] localNames;

            // Decodes this callback's log and error strings.
            static {
                // Uses the same transform and fill order as the outer class table, with its own
                // five key values. A step of -1 fills index 0, and steps 0, 1 and 2 fill indexes
                // 1, 2 and 3; step 2 publishes the table.
                String[] decoded = new String[4];
                String encoded = "";
                int step = -1;
                int index = 0;
                decode: while (true) {
                    char[] chars = encoded.toCharArray();
                    int length;
                    int count = length = chars.length;
                    int pos = 0;
                    int pending;
                    if (count <= 1) {
                        pending = 1;
                    } else {
                        pending = 0;
                    }
                    while (true) {
                        if (pending != 0) {
                            int next = pos;
                            while (true) {
                                char ch = chars[pos];
                                int keyIndex = next % 5;
                                chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 43 : 99 : 115 : 98 : 60));
                                next++;
                                if (length != 0) {
                                    break;
                                }
                                pos = length;
                            }
                            pos = next;
                            pending = 0;
                            continue;
                        }
                        if (length <= pos) {
                            String value = new String(chars).intern();
                            // This nested if chain does the work of a switch: each branch stores
                            // the string and picks the next step and index. The break at the end
                            // leaves the inner loop, so the outer loop starts on the next encoded
                            // text.
                            if (step != 0) {
                                if (step != 1) {
                                    if (step == 2) {
                                        decoded[index] = value;
                                        localNames = decoded;
                                        break decode;
                                    }
                                    decoded[index] = value;
                                    encoded = "";
                                    step = 0;
                                    index = 1;
                                } else {
                                    decoded[index] = value;
                                    encoded = "";
                                    step = 2;
                                    index = 3;
                                }
                            } else {
                                decoded[index] = value;
                                encoded = "";
                                step = 1;
                                index = 2;
                            }
                            break;
                        }
                        pending = 1;
                    }
                }
            }

            @Override
            public final Object execInTransaction(TransactionContext context) throws JMessageException {
                Boolean result = Boolean.FALSE;
                if (MessageDao.tableExists(tableName)) {
                    // If the account changed between the call and the transaction, nothing is
                    // written. The call logs an error and the Task still completes, with FALSE.
                    if (uid != AccountHelper.getUid()) {
                        String[] strings = localNames;
                        Logger.error(strings[2], strings[0]);
                    } else {
                        // Messages are handled in iteration order, and each gets its id before the
                        // next one is looked at. If an insert fails, the messages before it
                        // already carry ids and the ones after it don't.
                        for (ConversationMessage message : messages) {
                            ContentValues values = MessageDao.toContentValues(message);
                            // A server id of 0 means the message has none, so no lookup is made
                            // and the row is always inserted. With a non-zero id, an existing row
                            // with that server id is reused instead of being inserted twice.
                            // queryLocalIdByServerId returns 0 when no such row exists.
                            int localId = 0L != message.getServerMessageId().longValue() ? MessageDao.queryLocalIdByServerId(message.getServerMessageId().longValue(), tableName) : 0;
                            long id = localId;
                            if (localId == 0) {
                                id = DbHelper.insert(tableName, values, 4);
                                // A row id of 0 or less counts as a failed insert. Throwing here
                                // ends the callback instead of giving the message an invalid id.
                                if (id <= 0L) {
                                    throw new JMessageException(localNames[3]);
                                }
                            }
                            // The id is narrowed from long to int, both for a reused row and a new
                            // one, because messages keep their local id as an int.
                            message.setId((int) id);
                        }
                        result = Boolean.TRUE;
                    }
                } else {
                    String[] strings = localNames;
                    Logger.warn(strings[2], strings[1]);
                }
                return result;
            }
        });
    }

    /**
     * Updates the single row whose local id matches, after an asynchronous existence check. The
     * returned Task yields the result of DbHelper.updateAsync, or FALSE when the table is missing.
     */
    private static Task<Boolean> updateByLocalIdAsync(String tableName, int localId, ContentValues values) {
        return tableExistsAsync(tableName).d(new Continuation() {
            // This table has 3 entries: a warning text, the column matched against the local id,
            // and a shared log argument.
            private static final String[] localNames;

            // Decodes this continuation's strings.
            static {
                // Same fill order as the other tables, with 3 slots: step -1 fills index 0, step 0
                // fills index 1 and step 1 fills index 2, then publishes the table.
                String[] decoded = new String[3];
                String encoded = "";
                int step = -1;
                int index = 0;
                decode: while (true) {
                    char[] chars = encoded.toCharArray();
                    int length;
                    int count = length = chars.length;
                    int pos = 0;
                    int pending;
                    if (count <= 1) {
                        pending = 1;
                    } else {
                        pending = 0;
                    }
                    while (true) {
                        if (pending != 0) {
                            int next = pos;
                            while (true) {
                                char ch = chars[pos];
                                int keyIndex = next % 5;
                                chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 116 : 10 : 113 : 35 : 80));
                                next++;
                                if (length != 0) {
                                    break;
                                }
                                pos = length;
                            }
                            pos = next;
                            pending = 0;
                            continue;
                        }
                        if (length <= pos) {
                            String value = new String(chars).intern();
                            if (step != 0) {
                                if (step == 1) {
                                    decoded[index] = value;
                                    localNames = decoded;
                                    break decode;
                                }
                                decoded[index] = value;
                                encoded = "";
                                step = 0;
                                index = 1;
                            } else {
                                decoded[index] = value;
                                encoded = "";
                                step = 1;
                                index = 2;
                            }
                            break;
                        }
                        pending = 1;
                    }
                }
            }

            @Override
            public final Object then(Task task) {
                // The task's result is the Boolean from tableExistsAsync; it is unboxed here.
                if ((Boolean) task.getResult()) {
                    // The where clause names localNames[1] and takes the local id as its single
                    // argument, so at most the one matching row changes.
                    return DbHelper.updateAsync(tableName, values, ContentDecoder.buildWhere(new String[]{localNames[1]}), new String[]{String.valueOf(localId)});
                }
                String[] strings = localNames;
                Logger.warn(strings[2], strings[0]);
                // Returns a finished Task, not a raw Boolean, so callers get a Task<Boolean> on
                // both branches.
                return Task.forResult(Boolean.FALSE);
            }
        });
    }

    /**
     * Rewrites only the stored content JSON. The stored type name is left unchanged, unlike in the
     * blocking updateContent, which writes both.
     */
    public static Task<Boolean> updateContentAsync(String tableName, int localId, MessageContent content) {
        ContentValues values = new ContentValues();
        values.put(names[10], content.toJson());
        return updateByLocalIdAsync(tableName, localId, values);
    }

    /**
     * Stores the status as the enum's toString text. fromCursor reads it back with
     * MessageStatus.valueOf, so the two must round-trip.
     */
    public static Task<Boolean> updateStatusAsync(String tableName, int localId, MessageStatus status) {
        ContentValues values = new ContentValues();
        values.put(names[24], status.toString());
        return updateByLocalIdAsync(tableName, localId, values);
    }

    /**
     * In one transaction, lowers stored unreceipt counts to the incoming ones and returns an entry
     * for each row it changed. For example, with a stored count of 5, an incoming 3 updates the
     * row and adds an entry, while an incoming 5 or 6 leaves the row alone. A message id with no
     * stored row keeps the seeded 0, so a count of 0 or more never changes it.
     */
    public static Task<List<ReceiptChangeEvent.ReceiptEntry>> updateUnreceiptCounts(String tableName, Collection<TimedEntry> entries) {
        return DbHelper.runInTransaction(new DbHelper.TransactionCallback() {
            // This table has 7 entries: the two columns written, the debug tag, and the text
            // pieces of the per-entry debug line.
            private static final String[] localNames;

            // Decodes this callback's strings.
            static {
                // Same fill order as the other tables, with 7 slots. The default case fills index
                // 0, steps 0 to 4 fill indexes 1 to 5, and step 5 fills index 6 and publishes the
                // table.
                String[] decoded = new String[7];
                String encoded = "";
                int step = -1;
                int index = 0;
                decode: while (true) {
                    char[] chars = encoded.toCharArray();
                    int length;
                    int count = length = chars.length;
                    int pos = 0;
                    int pending;
                    if (count <= 1) {
                        pending = 1;
                    } else {
                        pending = 0;
                    }
                    while (true) {
                        if (pending != 0) {
                            int next = pos;
                            while (true) {
                                char ch = chars[pos];
                                int keyIndex = next % 5;
                                chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 36 : 125 : 70 : 87 : 24));
                                next++;
                                if (length != 0) {
                                    break;
                                }
                                pos = length;
                            }
                            pos = next;
                            pending = 0;
                            continue;
                        }
                        if (length <= pos) {
                            String value = new String(chars).intern();
                            if (step != 0) {
                                if (step != 1) {
                                    if (step != 2) {
                                        if (step != 3) {
                                            if (step != 4) {
                                                if (step == 5) {
                                                    decoded[index] = value;
                                                    localNames = decoded;
                                                    break decode;
                                                }
                                                decoded[index] = value;
                                                encoded = "";
                                                step = 0;
                                                index = 1;
                                            } else {
                                                decoded[index] = value;
                                                index = 6;
                                                encoded = "";
                                                step = 5;
                                            }
                                        } else {
                                            decoded[index] = value;
                                            encoded = "";
                                            step = 4;
                                            index = 5;
                                        }
                                    } else {
                                        decoded[index] = value;
                                        encoded = "";
                                        step = 3;
                                        index = 4;
                                    }
                                } else {
                                    decoded[index] = value;
                                    encoded = "";
                                    step = 2;
                                    index = 3;
                                }
                            } else {
                                decoded[index] = value;
                                encoded = "";
                                step = 1;
                                index = 2;
                            }
                            break;
                        }
                        pending = 1;
                    }
                }
            }

            @Override
            public final Object execInTransaction(TransactionContext context) {
                // Every message id is seeded with 0 before the lookup, so the map.get on each id
                // below always finds a value. The ids must box to the same type as the Long keys
                // that queryUnreceiptCounts writes; otherwise stored counts would land under
                // separate keys.
                Map map = new HashMap<>();
                for (TimedEntry entry : entries) {
                    map.put(entry.getMessageId(), 0);
                }
                // Fills the map in place, replacing the seeded 0 with the stored count for each id
                // that has a row.
                MessageDao.queryUnreceiptCounts(map, tableName);
                List list = new ArrayList<>();
                // A single ContentValues is reused for every entry. Each qualifying entry
                // overwrites both of its keys before the update, so nothing from an earlier entry
                // is carried over.
                ContentValues values = new ContentValues();
                for (TimedEntry entry : entries) {
                    String[] strings = localNames;
                    Logger.debug(strings[6],
                            new StringBuilder(strings[3]).append(entry.getMessageId()).append(localNames[4]).append(entry.getMtime()).append(localNames[2])
                            .append(entry.getUnreceiptCnt()).append(localNames[1]).append(map.get(Long.valueOf(entry.getMessageId()))).toString());
                    // Only a strictly smaller count is written, so a repeat or out-of-date receipt
                    // can't raise the count again.
                    if (entry.getUnreceiptCnt() < ((Integer) map.get(entry.getMessageId())).intValue()) {
                        values.put(localNames[0], Integer.valueOf(entry.getUnreceiptCnt()));
                        values.put(localNames[5], Long.valueOf(entry.getMtime()));
                        // Writes by server message id, and the ReceiptEntry reports the incoming
                        // count and mtime, not the stored ones.
                        MessageDao.updateByServerMessageId(tableName, entry.getMessageId(), values);
                        list.add(new ReceiptChangeEvent.ReceiptEntry(entry.getMessageId(), entry.getUnreceiptCnt(), entry.getMtime()));
                    }
                }
                return list;
            }
        });
    }

    /**
     * Looks up the row whose names[8] column, the one fromCursor reads as the local id, equals
     * localId. The first row in names[0] order becomes a message carrying the given owner and
     * conversation type. Returns null when the table or the row is missing.
     */
    public static ConversationMessage queryByLocalId(int localId, Object owner, ConversationType type, String tableName) {
        if (tableExists(tableName)) {
            return readFirst(DbHelper.query(tableName, null, ContentDecoder.buildWhere(new String[]{MessageDao.names[8]}), new String[]{String.valueOf(localId)},
                    MessageDao.names[0], null), tableName, owner, type);
        }
        String[] strings = MessageDao.names;
        Logger.warn(strings[2], strings[41]);
        return null;
    }

    /**
     * Same as queryByLocalId, but it matches the server message id column and takes a long key.
     */
    public static ConversationMessage queryByServerMessageId(long serverMessageId, Object owner, ConversationType type, String tableName) {
        if (tableExists(tableName)) {
            return readFirst(DbHelper.query(tableName, null, ContentDecoder.buildWhere(new String[]{MessageDao.names[19]}), new String[]{String.valueOf(serverMessageId)},
                    MessageDao.names[0], null), tableName, owner, type);
        }
        String[] strings = MessageDao.names;
        Logger.warn(strings[2], strings[41]);
        return null;
    }

    /**
     * Turns the cursor's first row into a message, and closes the cursor on every path where it
     * isn't null. That includes an empty cursor, which gives null, and a failure while reading:
     * the cursor is closed before the throwable is rethrown.
     */
    private static ConversationMessage readFirst(Cursor cursor, String tableName, Object owner, ConversationType type) {
        ConversationMessage message = null;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToFirst()) {
                    message = fromCursorWithOwner(tableName, cursor, owner, type);
                }
            } catch (Throwable e) {
                cursor.close();
                throw e;
            }
        } else if (cursor == null) {
            return message;
        }
        cursor.close();
        return message;
    }

    /**
     * Queries every row in names[40] order and returns only the first, or null when the table is
     * missing or empty.
     */
    public static ConversationMessage queryTop(Object owner, ConversationType type, String tableName) {
        if (tableExists(tableName)) {
            return readSingle(DbHelper.query(tableName, null, null, null, MessageDao.names[40], ""), tableName, owner, type);
        }
        String[] strings = MessageDao.names;
        Logger.warn(strings[2], strings[39]);
        return null;
    }

    /**
     * Rebuilds one message from the cursor's current row. The cursor must already be positioned on
     * a row; this method doesn't move it or close it. A stored type name that isn't a ContentType
     * constant is read as unknown, so the row still loads instead of failing. The method can also
     * start background writes that repair the row, and the returned message already holds the
     * repaired values whether or not those writes finish.
     */
    private static ConversationMessage fromCursor(String tableName, Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        String typeName = cursor.getString(cursor.getColumnIndex(names[26]));
        long createTime = cursor.getLong(cursor.getColumnIndex(names[21]));
        long serverMessageId = cursor.getLong(cursor.getColumnIndex(names[19]));
        int localId = cursor.getInt(cursor.getColumnIndex(names[8]));
        ContentType type;
        // valueOf throws IllegalArgumentException for a name outside the enum; that exception is
        // caught and the type falls back to unknown.
        try {
            type = ContentType.valueOf(typeName);
        } catch (IllegalArgumentException e) {
            type = ContentType.unknown;
        }
        ConversationMessage message;
        // For an unknown type, MessageFactory.create rebuilds the message from the row's names[17]
        // text, which toContentValues fills from message.extras, and from its direction. Otherwise
        // the content JSON is parsed for the known type.
        if (type == ContentType.unknown) {
            String[] strings = names;
            Logger.info(strings[2], strings[20]);
            message = MessageFactory.create(cursor.getString(cursor.getColumnIndex(names[17])),
                    MessageDirect.valueOf(cursor.getString(cursor.getColumnIndex(names[25]))), createTime, serverMessageId, 0, 0L, null, false);
        } else {
            message = new ConversationMessage();
            message.setContent(MessageContent.fromJson(cursor.getString(cursor.getColumnIndex(names[10])), type));
            message.setContentType(type);
            message.setContentTypeName(typeName);
            message.setCreateTime(createTime);
            message.setServerMessageId(Long.valueOf(serverMessageId));
        }
        // Only the MessageFactory branch can leave message null; in that case the null is returned
        // as is.
        if (message != null) {
            message.init();
            message.setId(localId);
            message.setFromName(cursor.getString(cursor.getColumnIndex(names[14])));
            message.setFromId(cursor.getString(cursor.getColumnIndex(names[12])));
            message.setDirect(MessageDirect.valueOf(cursor.getString(cursor.getColumnIndex(names[25]))));
            message.setStatus(MessageStatus.valueOf(cursor.getString(cursor.getColumnIndex(names[24]))));
            message.setBizState(Integer.valueOf(cursor.getInt(cursor.getColumnIndex(names[22]))));
            // The read flag is stored as 1 or 0, the way toContentValues writes haveRead.
            message.setRead(cursor.getInt(cursor.getColumnIndex(names[16])));
            message.setUnreceiptCnt(cursor.getInt(cursor.getColumnIndex(names[23])));
            message.setUnreceiptMtime(cursor.getLong(cursor.getColumnIndex(names[11])));
            // The at ids are stored as a JSON list of longs. The TypeToken keeps the List<Long>
            // element type, so the list parses back as longs.
            message.setAtIds(JsonUtil.fromJson(cursor.getString(cursor.getColumnIndex(names[18])), new TypeToken<List<Long>>() {}));
            String fromAppKey = cursor.getString(cursor.getColumnIndex(names[13]));
            // A row with no stored app key takes the current app key in memory. When
            // ResponseHelper.isEnabled(names[15]) is true, the current app key is also handed to
            // AppKeyUpdateContinuation together with the table and local id, and the read doesn't
            // wait for it.
            if (TextUtils.isEmpty(fromAppKey)) {
                message.setFromAppKey(AppKeyProvider.getAppKey());
                int id = message.getId();
                if (!ResponseHelper.isEnabled(names[15])) {
                    Task.forResult(Boolean.FALSE);
                } else {
                    ContentValues values = new ContentValues();
                    values.put(names[13], AppKeyProvider.getAppKey());
                    tableExistsAsync(tableName).d(new AppKeyUpdateContinuation(tableName, values, id));
                }
            } else {
                message.setFromAppKey(fromAppKey);
            }
            // type is the type stored in the row, and message.getContentType() is the type the
            // factory worked out. When a row stored as unknown now resolves to a known type, both
            // the type name and the content are rewritten, so later reads take the normal parsing
            // path. Neither write is waited for.
            if (type == ContentType.unknown && message.getContentType() != ContentType.unknown) {
                int id = message.getId();
                ContentType newType = message.getContentType();
                ContentValues values = new ContentValues();
                values.put(names[26], newType.toString());
                updateByLocalIdAsync(tableName, id, values);
                updateContentAsync(tableName, message.getId(), message.getContent());
            }
        }
        return message;
    }

    /**
     * The owner and the conversation type aren't stored in the row, so the caller supplies them
     * and they are attached after the row is read.
     */
    private static ConversationMessage fromCursorWithOwner(String tableName, Cursor cursor, Object owner, ConversationType type) {
        ConversationMessage message = fromCursor(tableName, cursor);
        if (message == null) {
            return null;
        }
        message.setOwner(owner);
        message.setConversationType(type);
        return message;
    }

    /**
     * Passes no where clause and no arguments to DbHelper.delete, and returns its result. Returns
     * FALSE without querying when the table is missing.
     */
    public static Boolean deleteAll(String tableName) {
        if (tableExists(tableName)) {
            return DbHelper.delete(tableName, null, null);
        }
        String[] strings = MessageDao.names;
        Logger.warn(strings[2], strings[31]);
        return Boolean.FALSE;
    }

    /**
     * Inserts one message and returns its row id. The message's local id is set to the same value,
     * unless the table is missing, in which case the method logs and returns 0 and the message's
     * id is left as it was.
     */
    public static Long insertMessage(ConversationMessage message, String tableName) {
        ContentValues values = toContentValues(message);
        // Runs the statement from ConversationKey.of(tableName) only when the table is missing and
        // ConversationDao still finds a conversation for the message's target. Existence is
        // checked again afterwards, because that statement may or may not have created the table.
        if (!tableExists(tableName) && ConversationDao.queryConversation(message.getTargetType(), message.getTargetID(), message.getTargetAppKey()) != null) {
            DbHelper.execSQL(ConversationKey.of(tableName));
        }
        boolean exists = tableExists(tableName);
        long id = 0L;
        if (exists) {
            int localId;
            // The lookup runs only for a non-zero server id. A found row's id is reused, so the
            // same server message is never inserted twice; when nothing is found,
            // queryLocalIdByServerId returns 0 and the message is inserted.
            if (0L != message.getServerMessageId().longValue() && (localId = queryLocalIdByServerId(message.getServerMessageId().longValue(), tableName)) != 0) {
                id = localId;
            } else {
                id = DbHelper.insert(tableName, values, 4);
            }
            message.setId((int) id);
        } else {
            String[] strings = MessageDao.names;
            Logger.warn(strings[2], strings[46]);
        }
        return id;
    }

    /**
     * Collects the names[21] values, the column toContentValues fills with the create time, from a
     * raw query built as names[35], the table name, names[33] and the count. For example, count 20
     * puts 20 right after names[33]. Returns an empty list when the table is missing or no rows
     * match, and logs the result either way.
     */
    public static List<Long> queryCreateTimes(int count, String tableName) {
        List<Long> list = new ArrayList<>();
        if (tableExists(tableName)) {
            Cursor cursor = DbHelper.rawQuery(new StringBuilder(MessageDao.names[35]).append(tableName).append(MessageDao.names[33]).append(count).toString(),
                    null);
            // The cursor is closed whether it has rows or is empty. If a read fails, it is closed
            // before the throwable is rethrown.
            if (cursor != null && cursor.getCount() > 0) {
                try {
                    while (cursor.moveToNext()) {
                        list.add(Long.valueOf(cursor.getLong(cursor.getColumnIndex(MessageDao.names[21]))));
                    }
                } catch (Throwable e) {
                    cursor.close();
                    throw e;
                }
                cursor.close();
            } else if (cursor != null) {
                cursor.close();
            }
        }
        String[] strings = MessageDao.names;
        Logger.debug(strings[2],
                new StringBuilder(strings[32]).append(count).append(MessageDao.names[34]).append(tableName).append(MessageDao.names[36]).append(list)
                .toString());
        return list;
    }

    /**
     * Appends one message per row, in cursor order, to the caller's list and returns that same
     * list. The list isn't cleared first, so rows are added after anything already in it. The
     * cursor is closed on every path where it isn't null. The cast to T is unchecked, so T must
     * fit the ConversationMessage that fromCursorWithOwner returns.
     */
    private static <T extends Message> List<T> readAll(Cursor cursor, List<T> list, String tableName, Object owner, ConversationType type) {
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    list.add((T) fromCursorWithOwner(tableName, cursor, owner, type));
                }
            } catch (Throwable e) {
                cursor.close();
                throw e;
            }
        } else if (cursor == null) {
            return list;
        }
        cursor.close();
        return list;
    }

    /**
     * Differs from queryPageReverse only in the order fragment: this one passes names[47] and that
     * one names[45].
     */
    public static <T extends Message> List<T> queryPage(ArrayList<T> list, int offset, int limit, Object owner, ConversationType type,
            String tableName) {
        return queryOrderedPage(list, names[47], offset, limit, owner, type, tableName);
    }

    /**
     * Appends every row, in names[0] order, to the caller's list. When the table is missing, the
     * list comes back unchanged.
     */
    public static <T extends Message> List<T> queryAll(ArrayList<T> list, Object owner, ConversationType type, String tableName) {
        if (tableExists(tableName)) {
            return readAll(DbHelper.query(tableName, null, null, null, MessageDao.names[0], null), list, tableName, owner, type);
        }
        String[] strings = MessageDao.names;
        Logger.warn(strings[2], strings[1]);
        return list;
    }

    /**
     * Builds the SQL text as names[4], the table name, names[7], the order fragment, names[6], the
     * limit, names[3] and the offset. For example, limit 10 and offset 20 put 10 and then 20 at
     * the end of the text. The rows are appended to the caller's list through readAll.
     */
    private static <T extends Message> List<T> queryOrderedPage(ArrayList<T> list, String orderBy, int offset, int limit, Object owner,
            ConversationType type, String tableName) {
        if (tableExists(tableName)) {
            return readAll(DbHelper.rawQuery(new StringBuilder(MessageDao.names[4]).append(tableName).append(MessageDao.names[7]).append(orderBy).append(MessageDao.names[6])
                    .append(limit).append(MessageDao.names[3]).append(offset).toString(), null), list, tableName, owner, type);
        }
        String[] strings = MessageDao.names;
        Logger.warn(strings[2], strings[5]);
        return list;
    }

    /**
     * Like updateServerMessageId below, this writes one column of the row with the matching local
     * id. It returns false when the table is missing or DbHelper.update reports no change.
     */
    public static boolean updateCreateTime(String tableName, int localId, long createTime) {
        ContentValues values = new ContentValues();
        values.put(names[21], Long.valueOf(createTime));
        return updateByLocalId(tableName, localId, values);
    }

    public static boolean updateServerMessageId(String tableName, int localId, Long serverMessageId) {
        ContentValues values = new ContentValues();
        values.put(names[19], serverMessageId);
        return updateByLocalId(tableName, localId, values);
    }

    /**
     * Writes the count and mtime only when the incoming mtime is newer than the stored one. For
     * example, with a stored mtime of 1000, an incoming 900 returns false, while 1200 updates the
     * row. A missing row or missing table reads as mtime 0, so any positive mtime goes on to the
     * update, which then decides the result.
     */
    public static boolean updateUnreceipt(String tableName, long serverMessageId, int unreceiptCnt, long unreceiptMtime) {
        if (unreceiptMtime > queryUnreceiptMtime(serverMessageId, tableName)) {
            ContentValues values = new ContentValues();
            values.put(names[23], Integer.valueOf(unreceiptCnt));
            values.put(names[11], Long.valueOf(unreceiptMtime));
            return updateByServerMessageId(tableName, serverMessageId, values);
        }
        return false;
    }

    /**
     * Returns the local id of the first row with this server id, or 0 when there is none. It
     * doesn't check the table itself: its two callers, insertMessages and insertMessage, check it
     * first.
     */
    private static int queryLocalIdByServerId(long serverMessageId, String tableName) {
        String[] columns = new String[1];
        String[] strings = MessageDao.names;
        String column = strings[8];
        int localId = 0;
        columns[0] = column;
        Cursor cursor = DbHelper.query(tableName, columns, ContentDecoder.buildWhere(new String[]{strings[19]}), new String[]{String.valueOf(serverMessageId)},
                null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToNext();
            localId = cursor.getInt(cursor.getColumnIndex(MessageDao.names[8]));
        } else if (cursor == null) {
            return localId;
        }
        cursor.close();
        return localId;
    }

    /**
     * Maps every stored field of a message to its column. The local id column isn't written here;
     * inserts use the row id that DbHelper.insert returns. fromCursor reads these same columns
     * back, so a column added here must also be read there.
     */
    private static ContentValues toContentValues(ConversationMessage message) {
        ContentValues values = new ContentValues();
        values.put(names[14], message.getFromName());
        values.put(names[12], message.getFromID());
        values.put(names[25], message.getDirect().toString());
        values.put(names[18], JsonUtil.toJson(message.getAtIds()));
        String key;
        String json;
        // Both branches write the content to names[10]. Custom content is cast to CustomContent
        // and serialized by its own toJson, so getContent must return a CustomContent whenever the
        // type is custom.
        if (ContentType.custom == message.getContentType()) {
            key = names[10];
            json = ((CustomContent) message.getContent()).toJson();
        } else {
            key = names[10];
            json = message.getContent().toJson();
        }
        values.put(key, json);
        values.put(names[26], message.getContentType().toString());
        values.put(names[24], message.getStatus().toString());
        values.put(names[21], Long.valueOf(message.getCreateTime()));
        values.put(names[13], message.getFromAppKey());
        values.put(names[19], message.getServerMessageId());
        values.put(names[17], message.extras);
        values.put(names[22], Integer.valueOf(message.getBizState().intValue()));
        // The read flag is stored as 1 or 0, so queries and fromCursor can treat it as an integer.
        values.put(names[16], Integer.valueOf(message.haveRead() ? 1 : 0));
        values.put(names[23], Integer.valueOf(message.getUnreceiptCnt()));
        values.put(names[11], Long.valueOf(message.getUnreceiptMtime()));
        return values;
    }

    /**
     * Reads the cursor's first row the same way readFirst does: it gives null for an empty cursor
     * and closes the cursor on every path where it isn't null.
     */
    private static ConversationMessage readSingle(Cursor cursor, String tableName, Object owner, ConversationType type) {
        ConversationMessage message = null;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToFirst()) {
                    message = fromCursorWithOwner(tableName, cursor, owner, type);
                }
            } catch (Throwable e) {
                cursor.close();
                throw e;
            }
        } else if (cursor == null) {
            return message;
        }
        cursor.close();
        return message;
    }

    /**
     * Deletes the single row whose local id matches. Returns FALSE without querying when the table
     * is missing.
     */
    public static Boolean deleteByLocalId(int localId, String tableName) {
        if (tableExists(tableName)) {
            return DbHelper.delete(tableName, ContentDecoder.buildWhere(new String[]{MessageDao.names[8]}), new String[]{String.valueOf(localId)});
        }
        String[] strings = MessageDao.names;
        Logger.warn(strings[2], strings[27]);
        return Boolean.FALSE;
    }

    /**
     * Shared by the blocking single-column updates. Because the where clause matches on the local
     * id column, at most one row changes.
     */
    private static Boolean updateByLocalId(String tableName, int localId, ContentValues values) {
        if (tableExists(tableName)) {
            return DbHelper.update(tableName, values, ContentDecoder.buildWhere(new String[]{MessageDao.names[8]}), new String[]{String.valueOf(localId)});
        }
        String[] strings = MessageDao.names;
        Logger.warn(strings[2], strings[9]);
        return Boolean.FALSE;
    }

    /**
     * Matches on the server message id column instead of the local id. It is used by the receipt
     * updates, which only know the server id.
     */
    private static Boolean updateByServerMessageId(String tableName, long serverMessageId, ContentValues values) {
        if (tableExists(tableName)) {
            return DbHelper.update(tableName, values, ContentDecoder.buildWhere(new String[]{MessageDao.names[19]}), new String[]{String.valueOf(serverMessageId)});
        }
        String[] strings = MessageDao.names;
        Logger.warn(strings[2], strings[9]);
        return Boolean.FALSE;
    }

    /**
     * Differs from queryPage only in the order fragment, names[45] instead of names[47].
     */
    public static <T extends Message> List<T> queryPageReverse(ArrayList<T> list, int offset, int limit, Object owner, ConversationType type,
            String tableName) {
        return queryOrderedPage(list, names[45], offset, limit, owner, type, tableName);
    }

    /**
     * Runs names[38] followed by the table name as a single statement. When the table is missing,
     * it only logs.
     */
    public static void dropTable(String tableName) {
        if (tableExists(tableName)) {
            DbHelper.execSQL(new StringBuilder(MessageDao.names[38]).append(tableName).toString());
            return;
        }
        String[] strings = MessageDao.names;
        Logger.warn(strings[2], strings[37]);
    }

    /**
     * Closes the cursor on both of its branches, so every existence check releases its cursor.
     * Returns true only when the cursor has at least one row; a null cursor counts as false.
     */
    private static boolean hasRowsAndClose(Cursor cursor) {
        Boolean result = Boolean.FALSE;
        if (cursor != null && cursor.getCount() > 0) {
            result = Boolean.TRUE;
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * Unlike updateContentAsync, this also rewrites the stored type name, taking it from the
     * content itself, so content and type stay in step.
     */
    public static boolean updateContent(String tableName, int localId, MessageContent content) {
        ContentValues values = new ContentValues();
        values.put(names[10], content.toJson());
        values.put(names[26], String.valueOf(content.getContentType()));
        return updateByLocalId(tableName, localId, values);
    }

    public static boolean updateStatus(String tableName, int localId, MessageStatus status) {
        ContentValues values = new ContentValues();
        values.put(names[24], status.toString());
        return updateByLocalId(tableName, localId, values);
    }

    /**
     * Reads the stored names[11] value, which toContentValues fills from the unreceipt mtime, for
     * the first row with this server id. Returns 0 when the table or the row is missing, and logs
     * the value it found.
     */
    private static long queryUnreceiptMtime(long serverMessageId, String tableName) {
        boolean exists = tableExists(tableName);
        long mtime = 0L;
        if (exists) {
            String[] columns = new String[1];
            String[] strings = MessageDao.names;
            columns[0] = strings[11];
            Cursor cursor = DbHelper.query(tableName, columns, ContentDecoder.buildWhere(new String[]{strings[19]}),
                    new String[]{String.valueOf(serverMessageId)}, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                try {
                    if (cursor.moveToNext()) {
                        mtime = cursor.getLong(cursor.getColumnIndex(MessageDao.names[11]));
                    }
                } catch (Throwable e) {
                    cursor.close();
                    throw e;
                }
                cursor.close();
            } else if (cursor != null) {
                cursor.close();
            }
        }
        String[] strings = MessageDao.names;
        Logger.debug(strings[2], new StringBuilder(strings[29]).append(serverMessageId).append(MessageDao.names[30]).append(mtime).toString());
        return mtime;
    }

    /**
     * Returns an already-completed FALSE for a null or empty name, without running a query.
     * Otherwise it runs the existence query asynchronously, and the result task yields the Boolean
     * that hasRowsAndClose makes from the cursor.
     */
    private static Task<Boolean> tableExistsAsync(String tableName) {
        if (TextUtils.isEmpty(tableName)) {
            return Task.forResult(Boolean.FALSE);
        }
        return DbHelper.rawQueryAsync(new StringBuilder(names[28]).append(tableName).append("").toString(), null).c(new Continuation() {
            @Override
            public final Object then(Task task) {
                return MessageDao.hasRowsAndClose((Cursor) task.getResult());
            }
        });
    }

    /**
     * The blocking form of tableExistsAsync: a null or empty name gives FALSE, and otherwise the
     * result is true only if the names[28] query returns at least one row.
     */
    private static Boolean tableExists(String tableName) {
        if (TextUtils.isEmpty(tableName)) {
            return Boolean.FALSE;
        }
        return hasRowsAndClose(DbHelper.rawQuery(new StringBuilder(names[28]).append(tableName).append("").toString(), null));
    }

    /**
     * Fills the caller's map in place, mapping each server message id that has a row to its stored
     * unreceipt count. Ids with no row keep whatever value they already had. Package-private, and
     * called from inside the updateUnreceiptCounts transaction.
     */
    static void queryUnreceiptCounts(Map map, String tableName) {
        String[] strings = MessageDao.names;
        Logger.debug(strings[2], new StringBuilder(strings[42]).append(tableName).append(MessageDao.names[44]).append(map).toString());
        // An empty map returns before the table check and the query, so no IN clause is built
        // without values.
        if (map.isEmpty()) {
            return;
        }
        if (tableExists(tableName)) {
            String[] columns = new String[2];
            String[] keys = MessageDao.names;
            columns[0] = keys[19];
            columns[1] = keys[23];
            // buildInClause makes the where clause from the map's current keys, so only rows for
            // those ids come back. Each row then overwrites the value under its own Long key.
            Cursor cursor = DbHelper.query(tableName, columns, ContentDecoder.buildInClause(keys[19], map.keySet()), null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                try {
                    while (cursor.moveToNext()) {
                        map.put(cursor.getLong(cursor.getColumnIndex(MessageDao.names[19])),
                                cursor.getInt(cursor.getColumnIndex(MessageDao.names[23])));
                    }
                } catch (Throwable e) {
                    cursor.close();
                    throw e;
                }
                cursor.close();
            } else if (cursor != null) {
                cursor.close();
            }
        }
        String[] keys = MessageDao.names;
        Logger.debug(keys[2], new StringBuilder(keys[43]).append(map).toString());
    }
}
