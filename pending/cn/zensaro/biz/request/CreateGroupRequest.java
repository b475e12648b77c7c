/*
 * Creates a group from a name, description, optional member limit, type, join mode and extra text.
 * buildPacket packs these into a MixedFieldsMessage tagged 8 and leaves out any null string and a
 * null limit. On a reply with code 0, onResponse reads the new group id and member limit from the
 * reply, saves the group info and stores the current user as its owner in CacheStore. It then
 * passes that id, or 0 on failure, to ResponseHelper.notifyCallback. execute, onError and the
 * response continuation each also remove this requestId from MessageTaskDispatcher.pendingTasks.
 */
package cn.zensaro.biz.request;

import cn.zensaro.async.task.Continuation;
import cn.zensaro.async.task.Task;
import cn.zensaro.biz.SessionManager;
import cn.zensaro.biz.cache.ResponseHelper;
import cn.zensaro.biz.group.GroupInfoCache;
import cn.zensaro.biz.group.GroupMemberRecord;
import cn.zensaro.biz.messaging.MessageTaskDispatcher;
import cn.zensaro.biz.proto.model.GroupProto.MixedFieldsMessage;
import cn.zensaro.biz.storage.CacheStore;
import com.google.gson.annotations.Expose;
import cn.zensaro.support.google.protobuf.ByteString;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import lib.logging.core.util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public final class CreateGroupRequest extends BaseRequest {
    /**
     * Text reported with code 871201 by execute.
     */
    private static final String FAILURE_MESSAGE;

    /**
     * 群名称
     */
    @Expose
    String groupName;

    /**
     * 群描述
     */
    @Expose
    String groupDescription;


    /**
     * 最大群成员数
     */
    @Expose
    Integer maxMembers;

    /**
     * groupType is written to the packet's fourth int field.
     */
    @Expose
    int groupType;

    /**
     * joinMode is written to the packet's third int field.
     */
    @Expose
    int joinMode;

    /**
     * Sent as UTF-8 in the seventh bytes field, but only when it is not null.
     */
    @Expose
    String groupExtra;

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
                    // The key is position mod 5 mapped to 44, 7, 18, 10 and 101; for example,
                    // position 3 is XORed with 10.
                    chars[index] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 101 : 10 : 18 : 7 : 44));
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
     * Because the limit is an Integer, a caller can pass null, and the sixth int is then left out
     * of the packet.
     */
    public CreateGroupRequest(String name, String desc, Integer maximumMemberCount,
                              int t, int s, String extra,
                              long createdTimestamp, long requestId){
        // Uses the same 8 that buildPacket gives to ProtoMessage.
        super(8, requestId, createdTimestamp);
        this.groupName = name;
        this.groupDescription = desc;
        this.maxMembers = maximumMemberCount;
        this.groupType = t;
        this.joinMode = s;
        this.groupExtra = extra;
    }

    @Override
    protected final ProtoMessage buildPacket(long sid, String sessionKey) {
        // Both int fields are set every time, even when they are zero.
        MixedFieldsMessage.MixedFieldsBuilder mf4 = MixedFieldsMessage.newBuilder().setFourthInt(groupType)
                .setThirdInt(joinMode);
        // Each optional field is written only when it is not null, so a null value leaves that
        // field unset.
        if(groupName != null)
            mf4.setFirstBytes(ByteString.copyFromUtf8(groupName));
        if(groupDescription != null)
            mf4.setSecondBytes(ByteString.copyFromUtf8(groupDescription));
        if(maxMembers != null)
            mf4.setSixthInt(maxMembers);
        if(groupExtra != null)
            mf4.setSeventhBytes(ByteString.copyFromUtf8(groupExtra));

        MixedFieldsMessage it = mf4.buildChecked();
        return new ProtoMessage(8, 1, sid, sessionKey, it);
    }

    @Override
    public final void execute() {
        // Reports 871201 with a group id of 0, then removes this request from the pending tasks.
        ResponseHelper.notifyCallback(getOptions(), 871201, FAILURE_MESSAGE, Long.valueOf(0L));
        MessageTaskDispatcher.pendingTasks.remove(Long.valueOf(requestId));
    }

    @Override
    public final void onResponse(final ProtoMessage packet) {
        // The Callable returns the new group id, and the continuation below passes it to
        // notifyCallback through task.getResult().
        Task.call(new Callable<Long>() {
            // Holds four log texts: index 2 is the tag in both log calls, indexes 1 and 0 surround
            // the group id on success, and index 3 prefixes the code on failure.
            private static final String[] LOG_TEXTS;

            // decodes the stored texts with a five-value XOR key
            static {
                String[] decoded = new String[4];
                String encoded = "";
                // state -1 fills slot 0. state then steps through 0, 1 and 2 as slots 1, 2 and 3
                // are filled, and storing slot 3 ends the block.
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
                                // The key is position mod 5 mapped to 62, 106, 72, 83 and 27; for
                                // example, position 12 gives 2 and is XORed with 72.
                                chars[index] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 27 : 83 : 72 : 106 : 62));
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
                        // After the last char the text is stored, and the chain either moves to
                        // its next string or ends.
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
            public final Long call() {
                long gid;
                int code = packet.meta.getCode();
                if (code == 0){
                    // The reply value is cast to MixedFieldsMessage. Its fifth long holds the new
                    // group id and its sixth int the member limit returned for the group.
                    MixedFieldsMessage mixMessage = (MixedFieldsMessage) packet.getValue();
                    gid = mixMessage.getFifthLong();
                    final int membersMaximum = mixMessage.getSixthInt();
                    Logger.log(LOG_TEXTS[2], LOG_TEXTS[1] + gid + LOG_TEXTS[0] + mixMessage);

                    // The group info comes from this request's own fields plus the id and limit
                    // from the reply; the two false flags go to saveGroupInfo unchanged.
                    GroupInfoCache cache = new GroupInfoCache();
                    cache.setGroupId(gid);
                    cache.setDescription(groupDescription);
                    cache.setBlockState(joinMode);
                    cache.setJoinMode(groupType);
                    cache.setGroupName(groupName);
                    cache.setAvatarUrl(groupExtra);
                    cache.setMaxMemberCount(membersMaximum);
                    CacheStore.getInstance().saveGroupInfo(cache, false, false);

                    // 存缓存
                    final long uid = SessionManager.getUserId();
                    // The current user is stored as the only member, typed group_owner, with the
                    // reply's eighth long as the record's second constructor argument.
                    GroupMemberRecord member = new GroupMemberRecord(uid, mixMessage.getEighthLong());
                    member.setTypeValue(GroupMemberInfo.Type.group_owner.getValue());
                    final Map<Long,GroupMemberRecord> memberMap = new HashMap<Long, GroupMemberRecord>();
                    memberMap.put(uid, member);
                    // saveGroupMembers receives a map keyed by user id that holds just that one
                    // entry.
                    CacheStore.getInstance().saveGroupMembers(gid, memberMap);

                } else {
                    Logger.log(LOG_TEXTS[2], LOG_TEXTS[3] + code);
                    // When the code is not 0 the result is 0 and CacheStore is not touched.
                    gid = 0L;
                }
                return gid;
            }
        }).continueWith(new Continuation<Long, Object>() {
            @Override
            public final Object then(Task<Long> task) {
                // The callback gets the reply's code and UTF-8 message together with the id
                // returned by the Callable.
                ResponseHelper.notifyCallback(options, packet.meta.getCode(), packet.meta.getMessage().toStringUtf8(), task.getResult());
                // The pending entry is removed only after the callback has been notified.
                MessageTaskDispatcher.pendingTasks.remove(Long.valueOf(requestId));
                return null;
            }
        }, getExecutor());
    }

    @Override
    public final void onError(String errMsg) {
        // Errors report 871300 with group id 0 and also clear the pending entry.
        ResponseHelper.notifyCallback(options, 871300, errMsg, Long.valueOf(0L));
        MessageTaskDispatcher.pendingTasks.remove(Long.valueOf(requestId));
    }
}
