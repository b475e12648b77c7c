/*
 * Gathers read-receipt message ids from a batch of sync states, applies them to stored
 * conversations, and sends one response for the batch. sync() parses each state's JSON extra data
 * into a MessageReceiptRecord, attaches the state's message id list, and merges records that share
 * a target id. handleResult() applies each merged record: group ones directly, single ones after a
 * user lookup. onRecordDone() counts completions under the object's lock and keeps the first
 * failure for the final finish() call.
 */
package cn.zensaro.biz.messaging.sync.tasks;

import sdk.api.im.callback.ExtraInfo;
import base.common.account.info.AppKeyProvider;
import base.common.util.json.JsonUtil;
import base.common.util.logging.Logger;
import cn.zensaro.biz.cache.UserInfoFetcher;
import cn.zensaro.biz.group.InternalConversation;
import cn.zensaro.biz.httptask.task.MessageReceiptRecord;
import cn.zensaro.biz.proto.SyncState;
import cn.zensaro.biz.store.ConversationManager;
import cn.jpush.im.android.api.internal.UserInfoListCallback;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MessageReceiptSyncTask extends SyncTask {
    private static final String[] MESSAGES;
    private static final String TAG;
    /**
     * One record per target id; later states for the same target add their message ids to the
     * first record instead of replacing it.
     */
    private Map<Long, MessageReceiptRecord> receipts = new HashMap<>();
    /**
     * pendingCount, resultCode and resultMessage are set in handleResult() and changed only in
     * onRecordDone(), both under the lock on this task.
     */
    private int pendingCount;
    private int resultCode;
    private String resultMessage;

    // XOR-decodes the string constants in order
    static {
        // Step -1 fills slot 0, step 0 fills 1, step 1 fills 2, and step 2 fills slot 3 and
        // publishes, so MESSAGES and TAG are set together after all four slots.
        String[] decoded = new String[4];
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
                        chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 93 : 57 : 23 : 27 : 117));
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
                            if (step == 2) {
                                decoded[slot] = value;
                                MESSAGES = decoded;
                                TAG = MessageReceiptSyncTask.class.getSimpleName();
                                break outer;
                            }
                            decoded[slot] = value;
                            encoded = "";
                            step = 0;
                            slot = 1;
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

    public MessageReceiptSyncTask(List<SyncState> list) {
        super(list);
    }

    @Override
    public final void sync() {
        Iterator<SyncState> iterator = this.states.iterator();
        while (iterator.hasNext()) {
            SyncState next = iterator.next();
            // A state whose last sync time equals the current uid is only logged and adds nothing.
            if (AppKeyProvider.getUid() == next.getLastSyncTime()) {
                Logger.warn(TAG, MESSAGES[2]);
            } else {
                MessageReceiptRecord messageReceiptRecord = JsonUtil.fromJson(next.getExtraData().toStringUtf8(), MessageReceiptRecord.class);
                messageReceiptRecord.setMsgIds(next.getMsgIdsList());
                MessageReceiptRecord existing = this.receipts.get(Long.valueOf(messageReceiptRecord.targetId));
                Logger.debug(TAG, MESSAGES[0] + messageReceiptRecord);
                if (existing == null) {
                    this.receipts.put(Long.valueOf(messageReceiptRecord.targetId), messageReceiptRecord);
                } else {
                    // For example, states for target 9 carrying ids [1,2] and then [3] leave one
                    // record, with [3] passed to addToMsgIdList on the first record.
                    existing.addToMsgIdList(messageReceiptRecord.getMsgIds());
                }
            }
        }
        Logger.debug(TAG, MESSAGES[1] + this.receipts);
    }

    @Override
    public final void handleResult(final ExtraInfo extraInfo) {
        if (this.receipts.isEmpty()) {
            finish(extraInfo, 0, MESSAGES[3]);
            return;
        }
        // The counters are reset under the same lock that onRecordDone() takes, so callbacks that
        // finish early see this batch's values.
        synchronized (this) {
            this.pendingCount = this.receipts.size();
            this.resultCode = 0;
            this.resultMessage = MESSAGES[3];
        }
        for (final MessageReceiptRecord messageReceiptRecord : this.receipts.values()) {
            // Type 3 targets are single conversations that need a user name and app key from a
            // lookup; type 4 targets are group conversations found directly by target id.
            if (3 == messageReceiptRecord.type) {
                UserInfoFetcher.fetch(messageReceiptRecord.targetId, new UserInfoListCallback() {
                    @Override
                    public final void gotResult(int i, String str, List<UserInfo> list) {
                        // Receipts are applied only when the lookup returned code 0 and a user;
                        // otherwise the record still counts as done and its code is passed on.
                        if (i == 0 && list != null && !list.isEmpty() && list.get(0) != null) {
                            UserInfo userInfo = list.get(0);
                            InternalConversation conversation = ConversationManager.getInstance().getSingleConversation(userInfo.getUserName(), userInfo.getAppKey());
                            if (conversation != null) {
                                conversation.updateReceipts(messageReceiptRecord.getMsgIds());
                            }
                        }
                        MessageReceiptSyncTask.this.onRecordDone(extraInfo, i, str);
                    }
                });
            } else if (4 == messageReceiptRecord.type) {
                InternalConversation conversation = ConversationManager.getInstance().getGroupConversation(messageReceiptRecord.targetId);
                if (conversation != null) {
                    conversation.updateReceipts(messageReceiptRecord.getMsgIds());
                }
                // Group records, and records of any other type, always report success.
                onRecordDone(extraInfo, 0, MESSAGES[3]);
            } else {
                onRecordDone(extraInfo, 0, MESSAGES[3]);
            }
        }
    }

    /**
     * The first non-zero code and its message are kept, and later failures don't overwrite them;
     * the call that brings pendingCount to zero reports the kept result. For example, if the
     * second of three lookups fails with code 5, finish() gets 5 and that lookup's message after
     * the third record is done.
     */
    private synchronized void onRecordDone(ExtraInfo extraInfo, int code, String message) {
        if (code != 0 && this.resultCode == 0) {
            this.resultCode = code;
            this.resultMessage = message;
        }
        if (--this.pendingCount == 0) {
            finish(extraInfo, this.resultCode, this.resultMessage);
        }
    }
}
