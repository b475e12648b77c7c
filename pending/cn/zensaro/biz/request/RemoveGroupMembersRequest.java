/*
 * Removes a list of members from one group. buildPacket sends a SampledValues packet tagged 11
 * with the group id, the member count and the ids. onResponse reads the reply's code and message
 * before starting a Task. On code 0 the Task removes the members from CacheStore and logs them;
 * otherwise it logs the code. A ResponseCallback then gets the same code and message, while
 * execute and onError complete with 871201 and 871300.
 */
package cn.zensaro.biz.request;

import cn.zensaro.async.task.Task;
import cn.zensaro.biz.proto.model.GroupProto.SampledValues;
import cn.zensaro.biz.storage.CacheStore;
import com.google.gson.annotations.Expose;
import lib.logging.core.util.Logger;

import java.util.List;
import java.util.concurrent.Callable;

public final class RemoveGroupMembersRequest extends BaseRequest {
    /**
     * Text reported with 871201 by execute.
     */
    private static final String FAILURE_MESSAGE;

    @Expose
    long groupId;

    @Expose
    List<Long> memberIds;

    // decodes the stored text with a five-value XOR key
    static {
        char[] chars = ""
                .toCharArray();
        int length = chars.length;
        int index = 0;
        // One char is XORed per pass until index reaches length.
        if (length > index) {
            do {
                int position = index;
                while (true) {
                    char ch = chars[index];
                    int keyIndex = position % 5;
                    // The key is position mod 5 mapped to 67, 14, 63, 101 and 60; for example,
                    // position 9 gives 4 and uses 60.
                    chars[index] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 60 : 101 : 63 : 14 : 67));
                    position++;
                    if (length != 0) {
                        break;
                    }
                    index = length;
                }
                index = position;
            } while (length > index);
        }
        FAILURE_MESSAGE = new String(chars).intern();
    }

    /**
     * memberIds is kept by reference, so buildPacket and the cache step both read the list as it
     * is at that time.
     */
    public RemoveGroupMembersRequest(long groupId, List<Long> memberIds, long createdTimestamp, long requestId) {
        super(11, requestId, createdTimestamp);
        this.groupId = groupId;
        this.memberIds = memberIds;
    }

    @Override
    final ProtoMessage buildPacket(long sid, String sessionKey) {
        // count is memberIds.size(), so the count and the ids come from the same list; a null list
        // throws NullPointerException at size().
        SampledValues sampledValues = SampledValues.newBuilder().setGroupId(this.groupId)
                .setCount(this.memberIds.size())
                .addAllMemberIds(this.memberIds)
                .build();
        return new ProtoMessage(11, 1, sid, sessionKey, sampledValues);
    }

    @Override
    public final void execute() {
        completeWith(871201, FAILURE_MESSAGE);
    }

    @Override
    public final void onResponse(final ProtoMessage packet) {
        // The code and message are read once here and captured by both the Callable and the
        // callback; the local named requestId holds the reply's UTF-8 message.
        final int code = packet.meta.getCode();
        final String requestId = packet.meta.getMessage().toStringUtf8();
        Task.call(new Callable<Object>() {
            // Holds four log texts: index 2 is the tag in every call, index 1 goes with a null or
            // empty list, index 0 prefixes the ids, and index 3 prefixes a failing code.
            private static final String[] LOG_TEXTS;

            // decodes the stored texts with a five-value XOR key
            static {
                String[] decoded = new String[4];
                String encoded = "";
                // state -1 fills slot 0, then states 0, 1 and 2 fill slots 1, 2 and 3, and the
                // last store ends the block.
                int state = -1;
                int slot = 0;
                decode:
                while (true) {
                    char[] chars = encoded.toCharArray();
                    int length;
                    int count = length = chars.length;
                    int index = 0;
                    int pending;
                    if (count <= 1) {
                        pending = 1;
                    } else {
                        pending = 0;
                    }
                    while (true) {
                        if (pending != 0) {
                            int position = index;
                            while (true) {
                                char ch = chars[index];
                                int keyIndex = position % 5;
                                // The key is position mod 5 mapped to 27, 104, 31, 74 and 28; for
                                // example, position 2 uses 31.
                                chars[index] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 28 : 74 : 31 : 104 : 27));
                                position++;
                                if (length != 0) {
                                    break;
                                }
                                index = length;
                            }
                            index = position;
                            pending = 0;
                            continue;
                        }
                        // Once every char has been XORed, the text is stored in the current slot.
                        if (length <= index) {
                            String value = new String(chars).intern();
                            if (state != 0) {
                                if (state != 1) {
                                    if (state == 2) {
                                        decoded[slot] = value;
                                        LOG_TEXTS = decoded;
                                        break decode;
                                    }
                                    decoded[slot] = value;
                                    encoded = "";
                                    state = 0;
                                    slot = 1;
                                } else {
                                    decoded[slot] = value;
                                    encoded = "";
                                    state = 2;
                                    slot = 3;
                                }
                            } else {
                                decoded[slot] = value;
                                encoded = "";
                                state = 1;
                                slot = 2;
                            }
                            break;
                        }
                        pending = 1;
                    }
                }
            }

            @Override
            public final Object call() {
                if (code == 0) {
                    // On success, a null or empty list only logs, and CacheStore is left
                    // untouched.
                    if ((RemoveGroupMembersRequest.this.memberIds == null) || (RemoveGroupMembersRequest.this.memberIds.size() <= 0)) {
                        Logger.log(LOG_TEXTS[2], LOG_TEXTS[1]);
                        return null;
                    }
                    Logger.log(LOG_TEXTS[2], LOG_TEXTS[0] + RemoveGroupMembersRequest.this.memberIds);
                    // removeGroupMembers gets the same group id and list that were sent.
                    CacheStore.getInstance().removeGroupMembers(RemoveGroupMembersRequest.this.groupId, RemoveGroupMembersRequest.this.memberIds);
                    return null;
                }
                // Any nonzero code is logged and nothing else changes.
                Logger.log(LOG_TEXTS[2], LOG_TEXTS[3] + code);
                return null;
            }
        }).continueWith(new ResponseCallback(this, code, requestId), getExecutor());
    }

    @Override
    public final void onError(String errMsg) {
        // Transport errors complete with 871300 and the given message.
        completeWith(871300, errMsg);
    }
}
