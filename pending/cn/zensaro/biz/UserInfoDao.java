/*
 * Stores user profile rows in a SQLite table through DbHelper and reads them back, either as
 * single column values or as UserProfile objects built by cursorToUser. Writes first call
 * ResponseHelper.isDbReady, then insert or update. A successful write is passed to syncUserChange,
 * which updates ConversationManager, may fire a no-disturb broadcast and calls UserInfoFetcher.
 * Table names, column names, log tags and messages are all read by index from the static strings
 * array, which the class's static initializer fills before any method can run. Synchronous methods
 * return their results directly, the async ones chain Task continuations, and batchSaveUsers runs
 * saveOrUpdateUser for each profile inside one transaction.
 */
package cn.zensaro.biz;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.zensaro.support.task.Continuation;
import cn.zensaro.support.task.Task;
import cn.zensaro.biz.manager.ConversationManager;
import cn.zensaro.biz.manager.UserCache;
import cn.zensaro.biz.cache.ContentDecoder;
import cn.zensaro.biz.cache.ResponseHelper;
import cn.zensaro.biz.cache.UserInfoFetcher;
import cn.zensaro.biz.group.UserProfile;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.UserInfo;

import platform.core.util.log.Logger;
import platform.core.config.app.AppKeyProvider;
import sdk.core.db.transaction.TransactionContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UserInfoDao {

    /**
     * Holds 43 entries that the whole class reads by fixed index: 3 is the table passed to every
     * query, update and insert, 1 and 12 are the id and username columns, 5 is the app key column,
     * and 24 is the log tag. Reordering the entries silently retargets every query and
     * ContentValues key.
     */
    static final String[] strings;
    // decode the string table
    static {
        // Slot k is written on the pass after index reaches k-1, so the first finished text lands
        // in slot 0, because index starts at -1 and falls to the default branch.
        String[] names = new String[43];
        int index = -1;
        String curString = "";
        decode:
        while (true) {
            // When flag is set, the inner loop rewrites one character before running the end test.
            // A text longer than one character starts with the flag cleared, so it runs the end
            // test first.
            int flag = 1;
            char[] chars = curString.toCharArray();
            int len = chars.length;
            int i = 0;
            if (len > 1) {

                flag = 0;
            }
            // Each pass alternates between two steps: rewrite the character at i and advance i, or
            // test whether i has reached the end. For a two-character text the order is: test at
            // 0, rewrite index 0, test at 1, rewrite index 1, test at 2, which finishes that text.
            while (true) {
                if (flag != 0) {
                    int j = i;
                    do {
                        char value = chars[i];
                        // Each character is XORed with a key chosen by its position mod 5, so the
                        // key pattern repeats every five characters; for example, position 7 takes
                        // the case 2 key.
                        switch(j % 5) {
                            case 0:
                                value ^= 19;
                                break;
                            case 1:
                                value ^= 12;
                                break;
                            case 2:
                                value ^= 22;
                                break;
                            case 3:
                                value ^= 125;
                                break;
                            default:
                                value ^= 84;
                                break;
                        }
                        chars[i] = value;
                        j += 1;
                    } while(len == 0);
                    i = j;
                    flag = 0;
                    continue;
                }

                // Once every character has been rewritten, the text is interned and stored in the
                // slot that follows the current index.
                if (len <= i) {
                    curString = new String(chars).intern();
                    // Each branch stores the text, resets curString and moves index forward by
                    // one, then restarts the outer loop for the next text.
                    switch(index) {
                        case 0:
                            names[1] = curString;
                            curString = "";
                            index = 1;
                            continue decode;
                        case 1:
                            names[2] = curString;
                            curString = "";
                            index = 2;
                            continue decode;
                        case 2:
                            names[3] = curString;
                            curString = "";
                            index = 3;
                            continue decode;
                        case 3:
                            names[4] = curString;
                            curString = "";
                            index = 4;
                            continue decode;
                        case 4:
                            names[5] = curString;
                            curString = "";
                            index = 5;
                            continue decode;
                        case 5:
                            names[6] = curString;
                            curString = "";
                            index = 6;
                            continue decode;
                        case 6:
                            names[7] = curString;
                            curString = "";
                            index = 7;
                            continue decode;
                        case 7:
                            names[8] = curString;
                            curString = "";
                            index = 8;
                            continue decode;
                        case 8:
                            names[9] = curString;
                            curString = "";
                            index = 9;
                            continue decode;
                        case 9:
                            names[10] = curString;
                            curString = "";
                            index = 10;
                            continue decode;
                        case 10:
                            names[11] = curString;
                            curString = "";
                            index = 11;
                            continue decode;
                        case 11:
                            names[12] = curString;
                            curString = "";
                            index = 12;
                            continue decode;
                        case 12:
                            names[13] = curString;
                            curString = "";
                            index = 13;
                            continue decode;
                        case 13:
                            names[14] = curString;
                            curString = "";
                            index = 14;
                            continue decode;
                        case 14:
                            names[15] = curString;
                            curString = "";
                            index = 15;
                            continue decode;
                        case 15:
                            names[16] = curString;
                            curString = "";
                            index = 16;
                            continue decode;
                        case 16:
                            names[17] = curString;
                            curString = "";
                            index = 17;
                            continue decode;
                        case 17:
                            names[18] = curString;
                            curString = "";
                            index = 18;
                            continue decode;
                        case 18:
                            names[19] = curString;
                            curString = "";
                            index = 19;
                            continue decode;
                        case 19:
                            names[20] = curString;
                            curString = "";
                            index = 20;
                            continue decode;
                        case 20:
                            names[21] = curString;
                            curString = "";
                            index = 21;
                            continue decode;
                        case 21:
                            names[22] = curString;
                            curString = "";
                            index = 22;
                            continue decode;
                        case 22:
                            names[23] = curString;
                            curString = "";
                            index = 23;
                            continue decode;
                        case 23:
                            names[24] = curString;
                            curString = "";
                            index = 24;
                            continue decode;
                        case 24:
                            names[25] = curString;
                            curString = "";
                            index = 25;
                            continue decode;
                        case 25:
                            names[26] = curString;
                            curString = "";
                            index = 26;
                            continue decode;
                        case 26:
                            names[27] = curString;
                            curString = "";
                            index = 27;
                            continue decode;
                        case 27:
                            names[28] = curString;
                            curString = "";
                            index = 28;
                            continue decode;
                        case 28:
                            names[29] = curString;
                            curString = "";
                            index = 29;
                            continue decode;
                        case 29:
                            names[30] = curString;
                            curString = "";
                            index = 30;
                            continue decode;
                        case 30:
                            names[31] = curString;
                            curString = "";
                            index = 31;
                            continue decode;
                        case 31:
                            names[32] = curString;
                            curString = "";
                            index = 32;
                            continue decode;
                        case 32:
                            names[33] = curString;
                            curString = "";
                            index = 33;
                            continue decode;
                        case 33:
                            names[34] = curString;
                            curString = "";
                            index = 34;
                            continue decode;
                        case 34:
                            names[35] = curString;
                            curString = "";
                            index = 35;
                            continue decode;
                        case 35:
                            names[36] = curString;
                            curString = "";
                            index = 36;
                            continue decode;
                        case 36:
                            names[37] = curString;
                            curString = "";
                            index = 37;
                            continue decode;
                        case 37:
                            names[38] = curString;
                            curString = "";
                            index = 38;
                            continue decode;
                        case 38:
                            names[39] = curString;
                            curString = "";
                            index = 39;
                            continue decode;
                        case 39:
                            names[40] = curString;
                            curString = "";
                            index = 40;
                            continue decode;
                        case 40:
                            names[41] = curString;
                            curString = "";
                            index = 41;
                            continue decode;
                        // The last branch fills slot 42 and only then publishes the array, so
                        // strings is assigned once, after all 43 slots are set.
                        case 41:
                            names[42] = curString;
                            strings = names;
                            break decode;
                        default:
                            names[0] = curString;
                            curString = "";
                            index = 0;
                            continue decode;
                    }
                }

                // Characters remain, so the flag is set again to rewrite the next one.
                flag = 1;
            }
        }
    }

    /**
     * Returns the named int column from the first row, or 0 when the cursor is null, empty or has
     * no row. It closes every non-null cursor, including the early empty return.
     */
    private static int getIntColumn(Cursor cursor, String name) {
        int result = 0;
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor == null) {
                return result;
            }
            cursor.close();
            return result;
        }

        try {
            if (cursor.moveToNext()) {
                result = cursor.getInt(cursor.getColumnIndex(name));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * The selection is the key column name followed by strings[21], with args bound to it, and the
     * projection holds only col. The result is that column from the first matching row, or an
     * empty string when no row matches.
     */
    private static String queryString(String key, String[] args, String col) {
        return getStringColumn(DbHelper.query(strings[3], new String[] {col}, key + strings[21] , args, null, null), col);
    }

    /**
     * Same as getIntColumn but for text. The default is an empty string, while a row with a SQL
     * NULL in the column gives null from getString.
     */
    private static String getStringColumn(Cursor cursor, String name) {
        String result = "";
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor == null) {
                return result;
            }
            cursor.close();
            return result;
        }

        try {
            if (cursor.moveToNext()) {
                result = cursor.getString(cursor.getColumnIndex(name));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Integer counterpart of queryString. A missing row gives 0, so callers cannot tell a missing
     * user from a stored 0.
     */
    private static int queryInt(String key, String[] args, String col) {
        return getIntColumn(DbHelper.query(strings[3], new String[] {col}, key + strings[21], args, null, null), col);
    }

    /**
     * Queries through the caller's db, not DbHelper, and matches on username only. When several
     * rows share the username across app keys, the id comes from the first row the cursor returns.
     * Returns 0 when the readiness check fails or nothing matches.
     */
    public static long queryUserId(SQLiteDatabase db, String username) {
        boolean isTableExists = ResponseHelper.isDbReady(strings[20]);
        if (! isTableExists) {
            return 0;
        }

        long result = 0;
        Cursor cursor = db.query(strings[3],
                new String[] {
                        strings[1]
                },
                ContentDecoder.buildWhere(new String [] {
                        strings[12]
                }),
                new String[] {
                        username
                },
                null,
                null,
                null);

        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor == null) {
                return result;
            }
            cursor.close();
            return result;
        }

        try {
            if (cursor.moveToNext()) {
                result = cursor.getLong(cursor.getColumnIndex(strings[1]));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Unlike queryUserId, this matches on both username and app key, and it reads through
     * DbHelper. Returns 0 when not ready or when there is no match.
     */
    public static long getUserIdByNameAndKey(String username, String appkey) {
        boolean isTableExists = ResponseHelper.isDbReady(strings[33]);
        if (! isTableExists) {
            return 0;
        }
        
        Cursor cursor = DbHelper.query(strings[3],
                new String[] {
                        strings[1]
                },
                ContentDecoder.buildWhere(new String[] {
                        strings[12], strings[5]
                }),
                new String[] {
                    username, appkey
                }, null, null);
        return cursorToUserId(cursor);
    }

    /**
     * Reads the id column of the first row and closes the cursor in every non-null case; 0 means
     * no row.
     */
    private static long cursorToUserId(Cursor cursor) {
        long result = 0;
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor == null) {
                return result;
            }
            cursor.close();
            return result;
        }

        try {
            if (cursor.moveToNext()) {
                result = cursor.getLong(cursor.getColumnIndex(strings[1]));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Reads the strings[0] column for this id, the same column that syncUserChange treats as the
     * note name when choosing a conversation title.
     */
    public static String getNoteName(long id) {
        return queryString(strings[1], new String[] {
                String.valueOf(id)
        }, strings[0]);
    }

    public static String getNoteText(long id) {
        return queryString(strings[1], new String[] {
                String.valueOf(id)
        }, strings[4]);
    }

    /**
     * These three getters read single int columns by user id. Each is the column that
     * toContentValues adds only under one of its flags, and each returns 0 when the id has no row.
     */
    public static int getBlacklist(long uid) {
        return queryInt(strings[1], new String[] {String.valueOf(uid)}, strings[10]);
    }

    public static int getNoDisturb(long uid) {
        return queryInt(strings[1], new String[] {String.valueOf(uid)}, strings[8]);
    }

    public static int getFriendFlag(long uid) {
        return queryInt(strings[1], new String[] {String.valueOf(uid)}, strings[14]);
    }

    /**
     * The identity and profile columns are always written. Each flag adds one optional group: the
     * first adds the strings[10] column, the second adds strings[8], and the third adds the friend
     * flag and the two note columns. An update leaves any column missing from the values
     * unchanged. For example, saveOrUpdateUser with fromSyncInfo true and the others false updates
     * the blacklist column but leaves the stored no-disturb, friend and note columns as they were.
     * Inserts pass all true so that new rows are complete.
     */
    static ContentValues toContentValues(UserProfile user, boolean blacklistOnly,
                                                 boolean noDisturbOnly, boolean extrasOnly) {
        ContentValues v = new ContentValues();
        v.put(strings[1], user.getUserID());
        v.put(strings[12], user.getUserName());
        v.put(strings[13], user.getNickname());
        v.put(strings[17], user.getSignature());
        v.put(strings[19], user.getGenderText());
        v.put(strings[18], user.getBirthdayText());
        v.put(strings[9], user.getRegion());
        v.put(strings[16], user.getAvatar());
        v.put(strings[5], user.getAppKey());
        v.put(strings[7], user.getStar());
        v.put(strings[11], user.getAddress());
        v.put(strings[15], user.getmTime());
        v.put(strings[6], user.getExtrasString());
        if (blacklistOnly) {
            v.put(strings[10], user.getBlacklist());
        }
        if (noDisturbOnly) {
            v.put(strings[8], user.getNoDisturb());
        }
        if (extrasOnly) {
            // The friend flag is stored as 1 or 0; cursorToUser turns it back into a boolean only
            // when the value is exactly 1.
            v.put(strings[14], user.isFriend() ? 1 : 0);
            v.put(strings[0], user.getNotename());
            v.put(strings[4], user.getNoteText());
        }
        return v;
    }

    /**
     * Updates the row whose id column equals userId and resolves false at once when the readiness
     * check fails. After a successful update, the profile is taken from UserCache, not from the
     * values. If the cache has no such user, syncUserChange returns early: the row is updated, but
     * no conversation refresh happens.
     */
    public static Task<Boolean> updateUser(final ContentValues values, final long userId) {
        if (!ResponseHelper.isDbReady(strings[29])) {
            return Task.forResult(false);
        }
        return DbHelper.updateAsync(strings[3],
                values, ContentDecoder.buildWhere(new String[] {
                        strings[1]
                }),
                new String[]{String.valueOf(userId)}).continueWith(new Continuation<Boolean, Boolean>() {
                    @Override
                    public Boolean then(Task<Boolean> task) {
                        if (task.getResult()) {
                            UserProfile profile = UserCache.getInstance().getUser(userId);
                            syncUserChange(profile, values);
                        }

                        return task.getResult();
                    }
                });
    }

    public static Task<Boolean> updateUsers(final Collection<Long> users, final ContentValues values) {
        // A null or empty id collection resolves false without touching the table, so the IN
        // clause built below always has ids to list.
        if (! ResponseHelper.isDbReady(strings[29]) || users == null || users.isEmpty()) {
            return Task.forResult(false);
        }

        // The ids go inside the clause itself, which is why the update passes null selection args.
        final String where = ContentDecoder.buildInWhere(strings[1], users);
        return DbHelper.updateAsync(strings[3],
                values, where, null).continueWith(new Continuation<Boolean, Boolean>() {
                    @Override
                    public Boolean then(Task<Boolean> task) {
                        // Each id is synced separately after the single update succeeds. Ids
                        // missing from UserCache are skipped by syncUserChange's null check.
                        if (task.getResult()) {
                            for (Long uid : users) {
                                UserProfile profile = UserCache.getInstance().getUser(uid);
                                syncUserChange(profile, values);
                            }
                        }
                        return task.getResult();
                    }
                });
    }

    /**
     * Reads the strings[39] int from every row and keeps the last one; the result is true only
     * when that value is above 0. A null or empty cursor gives false. Callers pass it the result
     * of the strings[30] query filtered by username and app key.
     */
    private static boolean cursorHasRows(Cursor cur) {
        int result = 0;
        if (cur == null || cur.getCount() <= 0) {
            if (cur != null) {
                cur.close();
            }
        } else {
            try {
                while (cur.moveToNext()) {
                    result = cur.getInt(cur.getColumnIndex(strings[39]));
                }
            } finally {
                cur.close();
            }
        }
        return (result > 0);
    }

    /**
     * Converts each row in turn and keeps only the last, so getUser returns the final matching
     * row. Returns null for a null or empty cursor.
     */
    private static UserProfile cursorToLastUser(Cursor cur) {
        UserProfile user = null;
        if (cur == null || cur.getCount() <= 0) {
            if (cur == null) {
                return user;
            }
            cur.close();
            return user;
        }

        try {
            for(; cur.moveToNext(); user = cursorToUser(cur)) {
            }
        } finally {
            cur.close();
        }
        return user;
    }

    /**
     * Always returns a list, never null. A null or empty cursor gives an empty list, and the
     * cursor is closed whenever it is non-null.
     */
    private static List<UserInfo> cursorToUserList(Cursor cursor) {
        List<UserInfo> users = new ArrayList<UserInfo>();
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor == null) {
                return users;
            }
            cursor.close();
            return users;
        }

        try {
            while (cursor.moveToNext()) {
                users.add(cursorToUser(cursor));
            }
        } finally {
            cursor.close();
        }
        return users;
    }

    /**
     * Returns null only when the readiness check fails. Otherwise it returns a two-element array,
     * username first and app key second.
     */
    public static String[] getUserNameAndKey(long userId) {
        if (!ResponseHelper.isDbReady(strings[42])) {
            return null;
        }
        Cursor cursor = DbHelper.query(strings[3],
                new String[] {
                        strings[12], strings[5]
                },
                ContentDecoder.buildWhere(new String[] {
                        strings[1]
                }),
                new String[] {
                        String.valueOf(userId)
                }, null, null);
        return  cursorToNameAndKey(cursor);
    }

    /**
     * Both elements stay null when no row matches, so callers must check the elements, not only
     * the array.
     */
    private static String[] cursorToNameAndKey(Cursor cursor) {
        String[] result = new String[2];
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor == null) {
                return result;
            }
            cursor.close();
            return result;
        }

        try {
            if (cursor.moveToNext()) {
                result[0] = cursor.getString(cursor.getColumnIndex(strings[12]));
                result[1] = cursor.getString(cursor.getColumnIndex(strings[5]));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * A null user logs an error and resolves false. The gender is normalised before the name and
     * key are read, so the stored row gets the adjusted profile.
     */
    public static Task<Boolean> saveUserAsync(final UserProfile user) {
        if (user == null) {
            Logger.e(strings[24], strings[34]);
            return Task.forResult(false);
        }

        fixGender(user);
        final String username = user.getUserName();
        final String appKey = user.getAppKey();
        Task<Boolean> isUserExists;
        // When the table is not ready, the existence check is skipped and resolves false, and
        // SaveUserContinuation receives that false just as it would for a real miss.
        if (!ResponseHelper.isDbReady(strings[2])) {
            isUserExists = Task.forResult(false);
        } else {
            // The raw query text is strings[30] followed by the name and app key clause, and
            // UserExistsContinuation turns its cursor into the boolean passed on.
            isUserExists = DbHelper.rawQueryAsync(new StringBuilder(strings[30]).append(ContentDecoder.buildWhere(new String[] {strings[12], strings[5]})).toString(),
                    new String[] { username, appKey}).continueWith(new UserExistsContinuation());
        }

        return isUserExists.continueWithTask(new SaveUserContinuation(user));
    }

    /**
     * Synchronous form of saveUserAsync. It looks for a row with the same username and app key,
     * updates that row using only the optional column groups the flags select, and inserts a full
     * row otherwise. It returns true only when the write succeeds.
     */
    public static boolean saveOrUpdateUser(UserProfile user, boolean addManual, boolean fromSyncInfo, boolean fromSyncFriend, boolean fromServer) {
        if (user == null) {
            Logger.e(strings[24], strings[28]);
            return false;
        }
        fixGender(user);
        final String username = user.getUserName();
        final String appKey = user.getAppKey();
        boolean bRet = false;
        boolean isUserExists =  false;
        // If the readiness check fails, isUserExists stays false and control falls through to the
        // insert branch.
        if (ResponseHelper.isDbReady(strings[2])) {
            Cursor cursor = DbHelper.rawQuery(new StringBuilder(strings[30]).append(
                    ContentDecoder.buildWhere(new String[] {
                            strings[12], strings[5]
                    })).toString(), new String[] { username, appKey});
            isUserExists = cursorHasRows(cursor);
        }
        if (isUserExists) {
            if (ResponseHelper.isDbReady(strings[29])) {
                if (user != null) {
                    ContentValues v = toContentValues(user, fromSyncInfo, fromSyncFriend, fromServer);
                    bRet = DbHelper.update(strings[3], v, ContentDecoder.buildWhere(new String[] {
                            strings[12], strings[5]
                    }), new String[] {
                            user.getUserName(), user.getAppKey()
                    });
                    // An update is synced to conversations only when addManual is set, while a new
                    // insert is always synced.
                    if (bRet && addManual) {
                        syncUserChange(user, v);
                    }
                }
            }
        } else {
            ContentValues v = toContentValues(user, true, true, true);
            // The result must be above 0 for the save to count, and only then is the change
            // synced.
            long result = DbHelper.insert(strings[3], v, 4);
            // only after insert to database, can update
            if (result > 0) {
                syncUserChange(user, v);
            }
            bRet = result > 0;
        }
        return bRet;
    }

    /**
     * Chooses a conversation title from the values just written. A non-empty note name wins.
     * Otherwise, a non-empty nickname is used only if the stored note name is empty. Otherwise,
     * when the values carry a cleared note name, the stored nickname is used. The stored lookups
     * run after the write, so they read the updated row. For example, with the note name set to an
     * empty string, an empty nickname and a stored nickname of n1, the third branch sets the title
     * to n1.
     */
    private static void syncUserChange(UserProfile user, ContentValues values) {
        if (user == null) {
            return;
        }
        final String username = user.getUserName();
        final String appKey = user.getAppKey();
        final long userId = user.getUserID();
        final String nickName = values.getAsString(strings[13]);
        String title = "";
        boolean updateTitle = false;

        // getAsString gives null when the key is absent. That happens in updates made without the
        // third toContentValues flag, and in that case the third branch never runs.
        final String notename = values.getAsString(strings[0]);
        if (! TextUtils.isEmpty(notename)) {
            // 有notename，优先设成notename
            title = notename;
            Logger.d(strings[24], strings[22]);
            updateTitle = true;
        } else if (! TextUtils.isEmpty(nickName)) {
            // 没notename但有nickname
            String oldNoteName = queryString(strings[1], new String[] {
                    String.valueOf(userId)
            }, strings[0]);
            if (TextUtils.isEmpty(oldNoteName)) {
                // no notename
                title = nickName; // 使用新nickname
                Logger.d(strings[24], strings[27]);
                updateTitle = true;
            }
        } else {
            if (notename != null) {
                // 没有nickname，notename被清空，使用原nickname
                String oldNickName = queryString(strings[1], new String[] {
                        String.valueOf(userId)
                }, strings[13]);
                if (! TextUtils.isEmpty(oldNickName)) {
                    title = oldNickName;
                    Logger.d(strings[24], strings[25]);
                    updateTitle = true;
                }
            }
        }

        if (updateTitle) {
            Logger.d(strings[24], new StringBuilder(strings[26]).append(title).toString());
            ConversationManager.getInstance().updateTitle(
                    ConversationType.single, username,
                    appKey, title);
        }

        // The avatar is only pushed when the profile has a local avatar file, and its absolute
        // path is used.
        if (user.getAvatarFile() != null) {
            Logger.d(strings[24], new StringBuilder(strings[23]).append(user.getAvatarFile()).toString());
            ConversationManager.getInstance().updateAvatar(ConversationType.single, username, appKey,
                    user.getAvatarFile().getAbsolutePath());
        }

        // Runs on every sync, whether or not the title or avatar changed.
        ConversationManager.getInstance().updateUserInfo(username, appKey, values);
        // The no-disturb broadcast fires only when the written values include that column, which
        // happens for inserts and for writes with the second toContentValues flag set.
        if (values.containsKey(strings[8])) {
            ChatBroadcaster.onNoDisturbChanged();
        }
        // Refreshing the user last means the table and the conversations are already updated when
        // UserInfoFetcher runs.
        UserInfoFetcher.refreshUser(username, appKey, userId);
    }

    /**
     * Sets the profile's gender enum from its gender text. It runs before a profile is saved and
     * after a row is read in cursorToUser.
     */
    private static void fixGender(UserProfile user) {
        String genderStr = user.getGenderText();
        if (genderStr.equals("")) {
            user.setGender(UserInfo.Gender.unknown);
        } else if (genderStr.equals("")) {
            user.setGender(UserInfo.Gender.male);
        } else if (genderStr.equals("")) {
            user.setGender(UserInfo.Gender.female);
        }
    }

    /**
     * Fills the caller's map in place, keyed by user id. Ids found in the table get fresh
     * profiles, and entries with no matching row keep whatever value they already had. It returns
     * without touching the map when the readiness check fails.
     */
    public static void loadUsers(Map<Long, UserProfile> usersMap) {
        if (!ResponseHelper.isDbReady(strings[35])) {
            return;
        }
        Set<Long> userIds = usersMap.keySet();
        // The complete raw statement is strings[37] followed by this IN clause over the map's
        // keys.
        String where = ContentDecoder.buildInWhere(strings[1], userIds);
        // When buildInWhere yields nothing, the method logs and returns before any query runs.
        if (TextUtils.isEmpty(where)) {
            Logger.d(strings[24], strings[38]);
            where = null;
        } else {
            where = new StringBuilder(strings[37]).append(where).toString();
        }

        if (where == null) {
            Logger.i(strings[24], strings[36]);
            return;
        }

        Cursor cursor = DbHelper.rawQuery(where, null);
        fillUserMap(cursor, usersMap);
    }

    /**
     * Returns null only when the readiness check fails. Otherwise it returns a list, which may be
     * empty, of every row matching the strings[40] selection.
     */
    public static List<UserInfo> getAllUsers() {
        if (!ResponseHelper.isDbReady(strings[41])) {
            return null;
        }
        Cursor cursor = DbHelper.query(strings[3], null, strings[40], null, null, null);
        return cursorToUserList(cursor);
    }

    /**
     * Each row replaces the map entry for its id; a null or empty cursor leaves the map unchanged.
     * The cursor is always closed when it is non-null.
     */
    private static void fillUserMap(Cursor cur, Map<Long, UserProfile> userMap) {
        if (cur == null || cur.getCount() <= 0) {
            if (cur != null) {
                cur.close();
            }
        } else {
            try {
                while (cur.moveToNext()) {
                    UserProfile user = cursorToUser(cur);
                    userMap.put(user.getUserID(), user);
                }
            } finally {
                cur.close();
            }
        }
        userMap.values();
    }

    /**
     * Returns null both when the readiness check fails and when no row has this id.
     */
    public static UserProfile getUser(long uid) {
        String where = ContentDecoder.buildWhere(new String[] {
                strings[1]
        });
        String[] args = new String[] {
                String.valueOf(uid)
        };
        if (!ResponseHelper.isDbReady(strings[2])) {
            return null;
        }
        Cursor cursor = DbHelper.query(strings[3], null, where, args, null, null);
        return cursorToLastUser(cursor); // 有多个用户时取最后一个
    }

    /**
     * Every profile is saved with the same four flags, and each save's boolean result is ignored,
     * so a failed row does not stop the loop or the transaction body.
     */
    public static Task<Void> batchSaveUsers(final List<UserProfile> users,
                                            final boolean addManual, final boolean fromSyncInfo, final boolean fromSyncFriend, final boolean fromServer) {
		return DbHelper.runInTransaction(new DbHelper.TransactionBody<Void>() {
            // Three entries filled the same way as strings, but with their own key cycle. Entry 1
            // is the log tag, and entries 0 and 2 are logged before and after the loop.
            private static final String[] logStrings;

            // decode the log strings
            static {
                // Slot 0 gets the first text, because index starts at -1 and falls to the default
                // branch; slot 2 is filled last.
                String[] names = new String[3];
                int index = -1;
                String curString = "";
                decode:
                while (true) {
                    int flag = 1;
                    char[] chars = curString.toCharArray();
                    int len = chars.length;
                    int i = 0;
                    if (len > 1) {
                        flag = 0;
                    }
                    while (true) {
                        if (flag != 0) {
                            int j = i;
                            do {
                                char value = chars[i];
                                // Keys repeat every five characters, chosen by position mod 5,
                                // exactly as in the outer class's table.
                                switch (j % 5) {
                                    case 0:
                                        value ^= 77;
                                        break;
                                    case 1:
                                        value ^= 10;
                                        break;
                                    case 2:
                                        value ^= 102;
                                        break;
                                    case 3:
                                        value ^= 85;
                                        break;
                                    default:
                                        value ^= 22;
                                        break;
                                }
                                chars[i] = value;
                                j += 1;
                            } while (len == 0);
                            i = j;
                            flag = 0;
                            continue;
                        }

                        if (len <= i) {
                            curString = new String(chars).intern();
                            switch (index) {
                                case 0:
                                    names[1] = curString;
                                    curString = "";
                                    index = 1;
                                    continue decode;
                                case 1:
                                    // Filling slot 2 publishes the array and ends the loop, so
                                    // logStrings is only assigned once every slot is set.
                                    names[2] = curString;
                                    logStrings = names;
                                    break decode;
                                default:
                                    names[0] = curString;
                                    curString = "";
                                    index = 0;
                                    continue decode;
                            }
                        }

                        flag = 1;
                    }
                }
            }

            @Override
            public Void execInTransaction(TransactionContext tx) {
                Logger.d(logStrings[1], logStrings[0]);
                // Each saveOrUpdateUser call runs inside the transaction body, so all of its
                // queries, updates and inserts happen within the transaction that
                // DbHelper.runInTransaction opens.
                for (UserProfile user : users) {
                    saveOrUpdateUser(user, addManual, fromSyncInfo, fromSyncFriend, fromServer);
                }
                Logger.d(logStrings[1], logStrings[2]);
                return null;
            }
		});
	}

    /**
     * Reads the row the cursor is currently on without moving it, so the caller must position the
     * cursor first. Returns null only for a null cursor.
     */
    private static UserProfile cursorToUser(Cursor cur) {
        if (cur == null) {
            return null;
        }
        UserProfile user = new UserProfile();
        user.setUserId(cur.getLong(cur.getColumnIndex(strings[1])));
        user.setUserName(cur.getString(cur.getColumnIndex(strings[12])));
        user.setNickname(cur.getString(cur.getColumnIndex(strings[13])));
        user.setNotename(cur.getString(cur.getColumnIndex(strings[0])));
        user.setNoteText(cur.getString(cur.getColumnIndex(strings[4])));
        user.setSignature(cur.getString(cur.getColumnIndex(strings[17])));
        user.setBirthdayText(cur.getString(cur.getColumnIndex(strings[18])));
        user.setRegion(cur.getString(cur.getColumnIndex(strings[9])));
        user.setAddress(cur.getString(cur.getColumnIndex(strings[11])));
        user.setStar(cur.getInt(cur.getColumnIndex(strings[7])));
        user.setBlacklist(cur.getInt(cur.getColumnIndex(strings[10])));
        user.setNoDisturbValue(cur.getInt(cur.getColumnIndex(strings[8])));
        // The gender text is set on the profile before fixGender, so the enum is derived from the
        // stored text.
        String genderStr = cur.getString(cur.getColumnIndex(strings[19]));

        user.setFriend(cur.getInt(cur.getColumnIndex(strings[14])) == 1);
        user.setExtrasString(cur.getString(cur.getColumnIndex(strings[6])));
        user.setGenderText(genderStr);
        fixGender(user);

        user.setAvatar(cur.getString(cur.getColumnIndex(strings[16])));
        // Modification time is read as an int, while toContentValues writes whatever getmTime
        // returns.
        user.setMTime(cur.getInt(cur.getColumnIndex(strings[15])));

        String appKey = cur.getString(cur.getColumnIndex(strings[5]));
        // When the stored app key is empty, the profile takes the current app key from
        // AppKeyProvider, and the row is corrected in the table too.
        if(TextUtils.isEmpty(appKey)){
            user.setAppKey(AppKeyProvider.getAppKey());

            String username = user.getUserName();
            if (ResponseHelper.isDbReady(strings[32])) {
                if (username != null) {
                    ContentValues values = new ContentValues();
                    values.put(strings[5], AppKeyProvider.getAppKey());
                    // This update matches on username only, so every row with this username gets
                    // the current app key. The returned task is not awaited, so the profile is
                    // returned before the write finishes.
                    DbHelper.updateAsync(strings[3],values,
                            ContentDecoder.buildWhere(new String[]{strings[12]}),
                            new String[]{username});
                    return user;
                } else {
                    // With no username there is nothing to match the correction on, so the method
                    // only logs a warning; the profile still carries the fallback key.
                    Logger.w(strings[24], strings[31]);
                }
            }
            Task.forResult(false);
        }else{
            // A non-empty stored key is used as is.
            user.setAppKey(appKey);
        }

        return user;
    }

    /**
     * Writes a full row with all optional groups included. InsertUserContinuation receives both
     * the profile and the exact values inserted.
     */
    static Task insertUserAsync(UserProfile user) {
        ContentValues values = toContentValues(user, true, true, true);
        return DbHelper.insertAsync(strings[3], values).continueWithTask(new InsertUserContinuation(user, values));
    }

    /**
     * Async counterpart of the update branch of saveOrUpdateUser. It matches on username and app
     * key, uses the same flag-to-column mapping, and resolves false when not ready or when the
     * user is null. UpdateUserContinuation receives addManual, which in the synchronous path is
     * what decides whether an update is synced.
     */
    static Task updateUserAsync(UserProfile user, boolean addManual, boolean fromSyncInfo, boolean fromSyncFriend, boolean fromServer) {
        if (ResponseHelper.isDbReady(strings[29]) && user != null) {
            ContentValues values = toContentValues(user, fromSyncInfo, fromSyncFriend, fromServer);
            return DbHelper.updateAsync(strings[3], values, ContentDecoder.buildWhere(new String[] {
                    strings[12], strings[5]
            }), new String[] {
                    user.getUserName(), user.getAppKey()
            }).continueWith(new UpdateUserContinuation(addManual, user, values));
        }
        return Task.forResult(false);
    }
}
