/*
 * Requests that a list of members be added to one group. The constructor stores the group id and
 * member ids, and buildPacket wraps them in a LongListEvent packet tagged 81. onResponse handles
 * the reply: on code 0 it records the new members in CacheStore as ordinary group members, and on
 * any other code it logs the code. The outcome always goes back to the base class. execute and
 * onError call completeWith with fixed codes, and onResponse chains a ResponseCallback after its
 * Task, so completion follows the cache step.
 */
package cn.zensaro.biz.request;

import cn.zensaro.async.task.Task;
import cn.zensaro.biz.proto.model.GroupProto.LongListEvent;
import cn.zensaro.biz.storage.CacheStore;
import com.google.gson.annotations.Expose;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import lib.logging.core.util.Logger;

import java.util.List;
import java.util.concurrent.Callable;

public final class AddGroupMembersRequest extends BaseRequest {
    /**
     * Text reported together with code 871201 when execute runs; the static block below fills it
     * once.
     */
    private static final String FAILURE_MESSAGE;
    @Expose
    long groupId;
    @Expose
    List<Long> memberIds;

    // decodes the stored text with a five-value XOR key
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        // The outer loop handles one char per pass and stops once index reaches length.
        if (length > index) {
            do {
                int position = index;
                while (true) {
                    char ch = chars[index];
                    int keyIndex = position % 5;
                    // The key is picked by position mod 5, so positions 0 to 4 use 65, 66, 71, 15
                    // and 21; for example, position 7 gives 7 % 5 = 2 and is XORed with 71.
                    chars[index] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 21 : 15 : 71 : 66 : 65));
                    position++;
                    // Inside this loop length is at least 1, so the loop always breaks after one
                    // char, and index then moves on to position.
                    if (length != 0) {
                        break;
                    }
                    index = length;
                }
                index = position;
            } while (length > index);
        }
        // intern returns the pooled instance, so this field shares one String object with any
        // equal interned text.
        FAILURE_MESSAGE = new String(chars).intern();
    }

    /**
     * memberUids is stored by reference, not copied, so later changes to the caller's list reach
     * both the packet and the cache update.
     */
    public AddGroupMembersRequest(long gid, List<Long> memberUids, long createdTimestamp, long requestId) {
        // Passes the same 81 that buildPacket gives to ProtoMessage.
        super(81, requestId, createdTimestamp);
        groupId = gid;
        memberIds = memberUids;
    }

    @Override
    final ProtoMessage buildPacket(long sid, String sessionKey) {
        // The group id and every member id, in list order, go into one LongListEvent.
        LongListEvent longListEvent = LongListEvent.newBuilder().setGroupId(groupId).addAllMemberIds(memberIds).build();
        return new ProtoMessage(81, 1, sid, sessionKey, longListEvent);
    }

    @Override
    public final void execute() {
        // Completes with the fixed code 871201 and the decoded text rather than with a server
        // reply.
        completeWith(871201, FAILURE_MESSAGE);
    }

    @Override
    public final void onResponse(final ProtoMessage packet) {
        // The Callable does the cache work as a Task, and continueWith runs a ResponseCallback on
        // getExecutor() once it returns. The callback gets the reply's code and UTF-8 message, so
        // completion comes after the cache write.
        Task.call(new Callable<Object>() {
            // Holds two log texts: index 0 is the first Logger.log argument and index 1 prefixes
            // the failing code.
            private static final String[] LOG_TEXTS;

            // decodes the stored texts with a five-value XOR key
            static {
                String[] decoded = new String[2];
                String encoded = "";
                // state -1 marks the first string. Storing it in slot 0 sets state to 0 and slot
                // to 1, and the next stored string ends the block.
                int state = -1;
                int slot = 0;
                decode:
                while (true) {
                    char[] chars = encoded.toCharArray();
                    int length;
                    int count = length = chars.length;
                    int index = 0;
                    int pending;
                    // With more than one char the length check runs first; otherwise a XOR pass
                    // runs at once.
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
                                // The key is position mod 5 mapped to 31, 36, 23, 68 and 118; for
                                // example, position 6 gives 1 and is XORed with 36.
                                chars[index] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 118 : 68 : 23 : 36 : 31));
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
                                decoded[slot] = value;
                                state = 0;
                                slot = 1;
                                encoded = "";
                                break;
                            }
                            decoded[slot] = value;
                            LOG_TEXTS = decoded;
                            break decode;
                        }
                        pending = 1;
                    }
                }
            }

            @Override
            public final Object call() {
                final int code = packet.meta.getCode();
                // Code 0 means success; any other value is only logged and leaves the cache
                // unchanged.
                if (code == 0) {
                    // Each member is stored with the group_member type value, so none of them is
                    // recorded as owner here.
                    CacheStore.getInstance().addGroupMembers(groupId, memberIds, GroupMemberInfo.Type.group_member.getValue());
                } else {
                    Logger.log(LOG_TEXTS[0], LOG_TEXTS[1] + code);
                }
                return null;
            }
        }).continueWith(new ResponseCallback(this, packet.meta.getCode(), packet.meta.getMessage().toStringUtf8()), getExecutor());
    }

    @Override
    public final void onError(String errMsg) {
        // Transport errors complete with 871300 and the given message.
        completeWith(871300, errMsg);
    }
}
