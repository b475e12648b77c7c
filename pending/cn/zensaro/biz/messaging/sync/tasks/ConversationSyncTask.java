/*
 * Collects conversation limits from a batch of sync states, applies them to stored conversations,
 * and sends one result for the whole batch. sync() must run first: it parses each state's JSON
 * extra data into a ConversationRecord and keeps one record per target id in the conversations
 * map. handleResult() then walks that map. It updates group conversations directly and single
 * conversations after an asynchronous user lookup. A shared counter makes the inherited finish()
 * run once, when the last record is done.
 */
package cn.zensaro.biz.messaging.sync.tasks;

import sdk.api.im.callback.ExtraInfo;
import base.common.account.info.AppKeyProvider;
import base.common.util.json.JsonUtil;
import base.common.util.logging.Logger;
import cn.zensaro.biz.cache.UserInfoFetcher;
import cn.zensaro.biz.httptask.task.ConversationRecord;
import cn.zensaro.biz.proto.SyncState;
import cn.zensaro.biz.store.ConversationManager;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.internal.UserInfoListCallback;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ConversationSyncTask extends SyncTask {
    private static final String[] MESSAGES;
    private static final String TAG;
    /**
     * Keyed by target id; holds at most one record per target, the one with the highest limit seen
     * in sync(), and is read by handleResult().
     */
    private Map<Long, ConversationRecord> conversations = new HashMap<>();

    // XOR-decodes the string constants in order
    static {
        // The step value picks the slot for each decoded string: step -1 fills slot 0, step 0
        // fills 1, step 1 fills 2, step 2 fills 3, and step 3 fills slot 4 and publishes the
        // array, so MESSAGES and TAG are set only after all five slots.
        String[] decoded = new String[5];
        String encoded = "";
        int step = -1;
        int slot = 0;
        outer: while (true) {
            char[] chars = encoded.toCharArray();
            int length;
            int total = length = chars.length;
            int pos = 0;
            int decodeNow;
            if (total <= 1) {
                decodeNow = 1;
            } else {
                decodeNow = 0;
            }
            while (true) {
                if (decodeNow != 0) {
                    int next = pos;
                    while (true) {
                        char ch = chars[pos];
                        int keyIndex = next % 5;
                        // The key value is chosen by the running position modulo 5, so the same
                        // five values repeat every five characters.
                        chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 25 : 53 : 117 : 46 : 13));
                        next++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = next;
                    decodeNow = 0;
                    continue;
                }
                if (length <= pos) {
                    String value = new String(chars).intern();
                    if (step != 0) {
                        if (step != 1) {
                            if (step != 2) {
                                if (step == 3) {
                                    decoded[slot] = value;
                                    MESSAGES = decoded;
                                    TAG = ConversationSyncTask.class.getSimpleName();
                                    break outer;
                                }
                                decoded[slot] = value;
                                encoded = "";
                                step = 0;
                                slot = 1;
                            } else {
                                decoded[slot] = value;
                                slot = 4;
                                encoded = "";
                                step = 3;
                            }
                        } else {
                            decoded[slot] = value;
                            encoded = "";
                            step = 2;
                            slot = 3;
                        }
                    } else {
                        decoded[slot] = value;
                        encoded = "";
                        step = 1;
                        slot = 2;
                    }
                    break;
                }
                decodeNow = 1;
            }
        }
    }

    public ConversationSyncTask(List<SyncState> list) {
        super(list);
    }

    @Override
    public final void sync() {
        Iterator<SyncState> iterator = this.states.iterator();
        while (iterator.hasNext()) {
            SyncState next = iterator.next();
            // A state whose last sync time equals the current uid is only logged and adds no
            // record.
            if (AppKeyProvider.getUid() == next.getLastSyncTime()) {
                Logger.warn(TAG, MESSAGES[2]);
            } else {
                ConversationRecord conversationRecord = JsonUtil.fromJson(next.getExtraData().toStringUtf8(), ConversationRecord.class);
                // The state's limit is assigned after parsing, so it overrides any limit the JSON
                // carried.
                conversationRecord.limit = next.getLimit();
                ConversationRecord existing = this.conversations.get(Long.valueOf(conversationRecord.targetId));
                Logger.debug(TAG, MESSAGES[1] + conversationRecord);
                // Only a strictly larger limit replaces an earlier record: for target 7 with
                // limits 5, 9 and 9 in that order, the map keeps the first record with limit 9 and
                // drops the later equal one.
                if (existing == null || existing.limit < conversationRecord.limit) {
                    this.conversations.put(Long.valueOf(conversationRecord.targetId), conversationRecord);
                }
            }
        }
        Logger.debug(TAG, MESSAGES[0] + this.conversations);
    }

    @Override
    public final void handleResult(final ExtraInfo extraInfo) {
        if (this.conversations.isEmpty()) {
            finish(extraInfo, 0, MESSAGES[4]);
            return;
        }
        // Counts outstanding records; it is atomic because decrements come both from this loop and
        // from the user-lookup callbacks.
        final AtomicInteger pending = new AtomicInteger(this.conversations.size());
        for (final ConversationRecord conversationRecord : this.conversations.values()) {
            Logger.debug(TAG, MESSAGES[3] + conversationRecord);
            switch (conversationRecord.type) {
                // Type 4 is a group conversation addressed by the target id as decimal text with
                // an empty app key; the limit changes only if that conversation exists, and the
                // record counts as done at once either way.
                case 4:
                    String groupId = String.valueOf(conversationRecord.targetId);
                    if (ConversationManager.getInstance().getConversation(ConversationType.group, groupId, "") != null) {
                        ConversationManager.getInstance().updateLimit(ConversationType.group, groupId, "", conversationRecord.limit);
                    }
                    finishOne(pending, extraInfo, 0, MESSAGES[4]);
                    break;
                case 3:
                    // Type 3 needs the user name and app key, so the update waits for the lookup;
                    // the record is counted done inside the callback whatever the outcome.
                    UserInfoFetcher.fetch(conversationRecord.targetId, new UserInfoListCallback(false) {
                        @Override
                        public final void gotResult(int i, String str, List<UserInfo> list) {
                            // The first user in the list is used, and the update runs whenever a
                            // user came back, without checking the result code i.
                            if (list != null && !list.isEmpty() && list.get(0) != null) {
                                UserInfo userInfo = list.get(0);
                                if (ConversationManager.getInstance().getConversation(ConversationType.single, userInfo.getUserName(), userInfo.getAppKey()) != null) {
                                    ConversationManager.getInstance().updateLimit(ConversationType.single, userInfo.getUserName(), userInfo.getAppKey(), conversationRecord.limit);
                                }
                            }
                            ConversationSyncTask.this.finishOne(pending, extraInfo, i, str);
                        }
                    });
                    break;
                default:
                    finishOne(pending, extraInfo, 0, MESSAGES[4]);
                    break;
            }
        }
    }

    /**
     * Only the call that brings the counter to zero calls finish(), with its own code and message,
     * so the batch reports the last record to complete and not an earlier failure. For example,
     * with three records, a lookup failing with code 5 followed by a group record finishing last
     * gives code 0.
     */
    private void finishOne(AtomicInteger pending, ExtraInfo extraInfo, int code, String msg) {
        if (pending.decrementAndGet() == 0) {
            finish(extraInfo, code, msg);
        }
    }
}
