/*
 * Request for command 69 that sends a single id wrapped as a SequenceNumber. It forwards the
 * server's code and message straight to notifyResult without touching local caches. execute() only
 * reports code 871201 with tag, and onError() reports 871300 with the error text.
 */
package cn.zensaro.biz.request;

import cn.zensaro.biz.proto.SequenceNumber;
import com.google.gson.annotations.Expose;

public final class ConversationDeleteRequest extends BaseRequest {

    private static final String tag;

    @Expose
    long conversationId;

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
                    chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 7 : 105 : 88 : 92 : 14));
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

    public ConversationDeleteRequest(long j, long l, long l2) {
        // The last two constructor arguments reach the superclass swapped, l2 before l.
        super(69, l2, l);
        this.conversationId = j;
    }

    @Override
    final ProtoMessage buildPacket(long j, String str) {
        // The id sent is the constructor's first argument, kept in conversationId.
        SequenceNumber number = SequenceNumber.newBuilder().setId(this.conversationId).build();
        return new ProtoMessage(69, 1, j, str, number);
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
