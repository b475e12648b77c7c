/*
 * Request for command 130 that sends a group id and a list of member ids as a SeqIds packet. The
 * server's code and message go to notifyResult unchanged, and no local state is updated. execute()
 * only reports code 871201 with tag, and onError() reports 871300 with the given text.
 */
package cn.zensaro.biz.request;

import cn.zensaro.biz.proto.SeqIds;
import com.google.gson.annotations.Expose;

import java.util.List;

public final class BatchRemoveRequest extends BaseRequest {
    private static final String tag;
    @Expose
    private long groupId;
    @Expose
    private List<Long> memberIds;

    // XOR-decodes the string constant
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        if (length > pos) {
            do {
                int next = pos;
                while (true) {
                    char ch = chars[pos];
                    int keyIndex = next % 5;
                    chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 72 : 62 : 98 : 109 : 74));
                    next++;
                    if (length != 0) {
                        break;
                    }
                    pos = length;
                }
                pos = next;
            } while (length > pos);
        }
        tag = new String(chars).intern();
    }

    public BatchRemoveRequest(long j, List<Long> list, long l, long l2) {
        // Here l and l2 reach the superclass in the order received, unlike several sibling
        // requests.
        super(130, l, l2);
        this.groupId = j;
        this.memberIds = list;
    }

    @Override
    final ProtoMessage buildPacket(long j, String str) {
        // The group id is the constructor's first argument, and memberIds is added as a whole
        // list.
        SeqIds ids = SeqIds.newBuilder().setGroupId(this.groupId).addAllMemberIds(this.memberIds).build();
        return new ProtoMessage(130, 1, j, str, ids);
    }

    @Override
    public final void execute() {
        notifyResult(871201, tag);
    }

    @Override
    public final void onResponse(ProtoMessage protoMessage) {
        notifyResult(protoMessage.meta.getCode(), protoMessage.meta.getMessage().toStringUtf8());
    }

    @Override
    public final void onError(String str) {
        notifyResult(871300, str);
    }
}
