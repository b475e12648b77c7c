/*
 * Sends a group id and a collection of user ids as a ValueList packet tagged 92. The reply causes
 * no local work: onResponse passes its code and UTF-8 message straight to completeWith. execute
 * and onError complete with 871201 and 871300.
 */
package cn.zensaro.biz.request;

import cn.zensaro.biz.proto.model.GroupProto.ValueList;
import com.google.gson.annotations.Expose;

import java.util.Collection;

public final class GroupMemberListRequest extends BaseRequest {
    private static final String FAILURE_MESSAGE;

    @Expose
    private long groupId;
    @Expose
    private Collection<Long> userIds;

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
                    // The key is position mod 5 mapped to 59, 43, 104, 113 and 26; for example,
                    // position 8 gives 3 and uses 113.
                    chars[index] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 26 : 113 : 104 : 43 : 59));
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

    public GroupMemberListRequest(long groupId, Collection<Long> userIds, long createdTimestamp, long sid) {
        super(92, createdTimestamp, sid);
        this.groupId = groupId;
        this.userIds = userIds;
    }

    @Override
    final ProtoMessage buildPacket(long sid, String sessionKey) {
        // User ids are added in the collection's iteration order.
        ValueList valueList = ValueList.newBuilder().setGroupId(groupId).addAllUserIds(userIds)
                .build();
        return new ProtoMessage(92, 1, sid, sessionKey, valueList);
    }

    @Override
    public final void execute() {
        completeWith(871201, FAILURE_MESSAGE);
    }

    @Override
    public final void onResponse(final ProtoMessage packet) {
        // Completes with whatever code and message the reply carries, with no cache work.
        completeWith(packet.meta.getCode(), packet.meta.getMessage().toStringUtf8());
    }

    @Override
    public final void onError(String errMsg) {
        completeWith(871300, errMsg);
    }
}
