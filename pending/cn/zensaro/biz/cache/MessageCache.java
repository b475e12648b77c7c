/*
 * Keeps a process-wide, in-memory cache of message records, grouped by a conversation key built
 * from an app key, a target ID and an integer. Each message ID maps to a three-slot record holding
 * a primary entry, an alternative entry and extra info. A second map lists the IDs stored under
 * each conversation key. store fills both maps, the get methods read one slot by ID or collect one
 * slot across every ID of a key, and remove drops a key together with the records of its IDs.
 */
package cn.zensaro.biz.cache;

import android.text.TextUtils;
import android.util.SparseArray;

import cn.jpush.im.android.api.entity.MessageEntry;
import sdk.common.log.core.Logger;
import sdk.api.im.callback.ExtraInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class MessageCache {

    /**
     * Holds the eleven text pieces used for log output; index 0 is the tag passed to every log
     * call in this class.
     */
    private static final String[] strings;

    static {
        // The loop makes eleven passes. i starts at -1, so the first pass takes the default branch
        // and fills slot 0. Cases 0 through 8 then fill slots 1 through 9, each setting the next i
        // and j, and case 9 fills slot 10.
        String[] decodedStrings = new String[11];

        String string = "";
        int i = -1;
        int j = 0;

        decode:
        while (true) {
            char[] string_chars = string.toCharArray();
            int string_chars_count = string_chars.length;

            // XOR each character with a key that cycles over five values
            int char_hash_code = 0;
            do {
                // The key depends only on the character's position modulo 5; for position 7, 7 % 5
                // is 2, so that character is XORed with 92.
                int char_hash_code_mask = char_hash_code % 5;
                if (char_hash_code_mask != 0) {

                    if (char_hash_code_mask != 1) {
                        if (char_hash_code_mask != 2) {
                            if (char_hash_code_mask != 3) {
                                char_hash_code_mask = 127;
                            } else {
                                char_hash_code_mask = 75;
                            }
                        } else {
                            char_hash_code_mask = 92;
                        }
                    } else {
                        char_hash_code_mask = 17;
                    }
                } else {
                    char_hash_code_mask = 56;
                }

                string_chars[char_hash_code] = (char) (string_chars[char_hash_code] ^ char_hash_code_mask);
                char_hash_code++;
            } while (char_hash_code < string_chars_count);

            // Interning makes equal texts share one String instance.
            String intern_string = new String(string_chars).intern();
            switch (i) {
                case 0:
                    decodedStrings[j] = intern_string;
                    string = "";
                    i = 1;
                    j = 2;
                    break;
                case 1:
                    decodedStrings[j] = intern_string;
                    string = "";
                    i = 2;
                    j = 3;
                    break;
                case 2:
                    decodedStrings[j] = intern_string;
                    string = "";
                    i = 3;
                    j = 4;
                    break;
                case 3:
                    decodedStrings[j] = intern_string;
                    string = "";
                    i = 4;
                    j = 5;
                    break;
                case 4:
                    decodedStrings[j] = intern_string;
                    string = "";
                    i = 5;
                    j = 6;
                    break;
                case 5:
                    decodedStrings[j] = intern_string;
                    string = "";
                    i = 6;
                    j = 7;
                    break;
                case 6:
                    decodedStrings[j] = intern_string;
                    string = "";
                    i = 7;
                    j = 8;
                    break;
                case 7:
                    decodedStrings[j] = intern_string;
                    string = "";
                    i = 8;
                    j = 9;
                    break;
                case 8:
                    decodedStrings[j] = intern_string;
                    string = "";
                    i = 9;
                    j = 10;
                    break;
                case 9:
                    decodedStrings[j] = intern_string;
                    // Case 9 publishes the array and creates both maps before leaving the loop, so
                    // the maps exist as soon as the class is loaded.
                    strings = decodedStrings;

                    // The field declarations further down have no initializers, so these
                    // assignments are the values that remain. An initializer added there would run
                    // after this block and replace them.
                    idsByKey = new HashMap<String, Set<Integer>>();
                    entriesById = new SparseArray<Object[]>();
                    break decode;
                default:
                    decodedStrings[j] = intern_string;
                    string = "";
                    i = 0;
                    j = 1;
                    break;
            }
        }
    }

    /**
     * Conversation key to the message IDs stored under it; the HashSet keeps each ID only once.
     */
    private static Map<String, Set<Integer>> idsByKey;

    /**
     * Message ID to its record of primary entry, alternative entry and extra info. Records are
     * keyed by ID alone, so one ID stored under two conversation keys shares a single record.
     */
    private static SparseArray<Object[]> entriesById;

    /**
     * Gets a message from the cache
     *
     * @param id The message ID
     * @return The message if found, or {@code null}
     */
    public static MessageEntry getMessage(int id) {
        Object[] objects = entriesById.get(id);
        // The instanceof test also rejects a null slot, so a record that so far holds only an
        // alternative entry or extra info returns null here.
        if (objects == null || !(objects[0] instanceof MessageEntry))
            return null;
        Logger.debug(strings[0], new StringBuilder(strings[4]).append(id).append(strings[5]).append(objects[0].toString()).toString());
        return (MessageEntry) objects[0];
    }

    /**
     * Gets a list of messages for a key
     *
     * @param appkey        The Appkey
     * @param targetId      The target ID
     * @param targetAppkey  The targetAppkey
     * @return List of messages, or {@code null}
     */
    public static Collection<MessageEntry> getMessages(String appkey, String targetId, int targetAppkey) {
        String key = buildKey(appkey, targetId, targetAppkey);

        // buildKey can return null, and HashMap accepts a null key, so every call with invalid key
        // parts reads and writes the same null-key bucket.
        Set<Integer> ids = idsByKey.get(key);
        if (ids == null || ids.isEmpty())
            return null;

        // The result is null when the key has no IDs, but an empty list when IDs exist and none
        // has a primary entry. Order follows HashSet iteration, not insertion order.
        Collection<MessageEntry> messages = new ArrayList<MessageEntry>();
        for (Integer id : ids) {
            MessageEntry message = getMessage(id);

            if (message != null)
                messages.add(message);
        }

        return messages;
    }

    /**
     * Stores a message in cache
     *
     * @param appkey        The Appkey
     * @param targetId      The target ID
     * @param targetAppkey  The targetAppkey
     * @param id            The message ID
     * @param message       The message
     * @param altMessage    Alternative message representation
     * @param extra         Extra information
     */
    public static void store(String appkey, String targetId, int targetAppkey, int id, MessageEntry message,
                             MessageEntry altMessage, ExtraInfo extra) {
        Logger.debug(strings[0], new StringBuilder(strings[10]).append(appkey).append(strings[1]).append(targetAppkey).append(strings[9]).append(id).append(strings[5]).append(message).append(altMessage).append(extra).toString());
        String key = buildKey(appkey, targetId, targetAppkey);

        Set<Integer> ids = idsByKey.get(key);
        if (ids == null)
            ids = new HashSet<Integer>();
        ids.add(id);
        // The put matters only for a newly created set; an existing set is simply put back in its
        // own place.
        idsByKey.put(key, ids);

        Object[] entry = entriesById.get(id);
        if (entry == null) {
            entry = new Object[3];
        }
        // Null arguments leave existing slots untouched, so one record can be filled over several
        // calls. For example, store(..., 5, m, null, null) followed by store(..., 5, null, a, x)
        // leaves record 5 as [m, a, x].
        if (message != null) {
            entry[0] = message;
        }
        if (altMessage != null) {
            entry[1] = altMessage;
        }
        if (extra != null) {
            entry[2] = extra;
        }
        // Needed for a new record; an existing record was already changed in place.
        entriesById.put(id, entry);
    }

    /**
     * Gets alternative representation for a message from cache
     *
     * @param id The message ID
     * @return The message
     */
    public static MessageEntry getAltMessage(int id) {
        Object[] objects = entriesById.get(id);
        // Works like getMessage but reads slot 1 and writes no log line.
        if (objects == null || !(objects[1] instanceof MessageEntry))
            return null;
        return (MessageEntry) objects[1];
    }

    /**
     * Gets a list of alternative representations
     *
     * @param appkey       The Appkey
     * @param targetId     The target ID
     * @param targetAppkey The targetAppkey
     * @return List of messages, or {@code null}
     */
    public static Collection<MessageEntry> getAltMessages(String appkey, String targetId, int targetAppkey) {
        String key = buildKey(appkey, targetId, targetAppkey);

        Set<Integer> ids = idsByKey.get(key);
        if (ids == null || ids.isEmpty())
            return null;

        Collection<MessageEntry> messages = new ArrayList<MessageEntry>();
        for (Integer id : ids) {
            MessageEntry message = getAltMessage(id);

            if (message != null)
                messages.add(message);
        }

        return messages;
    }

    /**
     * Gets the extra information for a message from the cache
     *
     * @param id The message ID
     * @return The extra information if found, or {@code null}
     */
    public static ExtraInfo getExtra(int id) {
        Object[] objects = entriesById.get(id);
        // Slot 2 is filled only when store was given non-null extra info for this ID.
        if (objects == null || !(objects[2] instanceof ExtraInfo))
            return null;
        Logger.debug(strings[0], new StringBuilder(strings[6]).append(id).append(strings[5]).append(objects[2].toString()).toString());
        return (ExtraInfo) objects[2];
    }

    /**
     * Collects slot 2 for every ID under the key, with the same null versus empty-list results as
     * getMessages.
     */
    public static Collection<ExtraInfo> getExtras(String appkey, String targetId, int targetAppkey) {
        String key = buildKey(appkey, targetId, targetAppkey);

        Set<Integer> ids = idsByKey.get(key);
        if (ids == null || ids.isEmpty())
            return null;

        Collection<ExtraInfo> extras = new ArrayList<ExtraInfo>();
        for (Integer id : ids) {
            ExtraInfo extra = getExtra(id);

            if (extra != null)
                extras.add(extra);
        }

        return extras;
    }

    /**
     * Removes all messages for a key from cache
     *
     * @param appkey        The Appkey
     * @param targetId      The target ID
     * @param targetAppkey  The targetAppkey
     */
    public static void remove(String appkey, String targetId, int targetAppkey) {
        Logger.debug(strings[0], new StringBuilder(strings[3]).append(appkey).append(strings[1]).append(targetAppkey).toString());
        String key = buildKey(appkey, targetId, targetAppkey);

        // The set is read before the key is removed so its IDs can still be walked below.
        Set<Integer> ids = idsByKey.get(key);
        idsByKey.remove(key);

        if (ids == null || ids.isEmpty()) {
            Logger.warn(strings[0], strings[2]);
        } else {
            for (Integer id : ids) {
                // Removing by ID also drops the record for any other key that lists the same ID.
                // Those keys keep the ID, and their getters then skip it because the record lookup
                // returns null.
                entriesById.remove(id);
            }
        }

    }

    private static String buildKey(String appkey, String targetId, int targetAppkey) {
        // TextUtils.isEmpty is true for a null or zero-length app key, so both are rejected. An
        // empty targetId passes this check, but a null one does not.
        if (targetId == null || TextUtils.isEmpty(appkey)) {
            Logger.debug(strings[0], new StringBuilder(strings[8]).append(targetId).append(strings[7]).append(appkey).append(strings[1]).append(targetAppkey).toString());
            return null;
        }

        // The parts are joined with no separator, so ("ab", "c", 3) gives "abc3".
        return appkey + "" + targetId + "" + targetAppkey;
    }
}
