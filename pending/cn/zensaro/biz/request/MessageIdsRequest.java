/*
 * Sends a type 135 request whose SyncRange body carries a from id, a to id and a collection of
 * ids, and finishes it through completeWith on every path: 871201 from execute, the server's own
 * code and UTF-8 message from onResponse, and 871300 with the given text from onError.
 */
package cn.zensaro.biz.request;

import cn.zensaro.biz.protocol.proto.SyncProtos.SyncRange;
import com.google.gson.annotations.Expose;

import java.util.Collection;

public final class MessageIdsRequest extends BaseRequest {
    private static final String MESSAGE;
    @Expose
    private long fromId;
    @Expose
    private long toId;
    @Expose
    private Collection<Long> ids;

    public MessageIdsRequest(long fromId, long toId, Collection<Long> ids, long requestId, long timeout) {
        super(135, timeout, requestId);
        this.fromId = fromId;
        this.toId = toId;
        this.ids = ids;
    }

    @Override
    final ProtoMessage buildPacket(long timeout, String str) {
        // The packet type 135 must match the type given to the super constructor, so that getType
        // describes what is actually sent.
        return new ProtoMessage(135, 1, timeout, str, SyncRange.newBuilder().setFromId(this.fromId).setToId(this.toId).addAllIds(this.ids).build());
    }

    @Override
    public final void execute() {
        completeWith(871201, MESSAGE);
    }

    @Override
    public final void onResponse(ProtoMessage protoMessage) {
        // The reply's code and message pass through unchanged, so success or failure is whatever
        // the server reported.
        completeWith(protoMessage.meta.getCode(), protoMessage.meta.getMessage().toStringUtf8());
    }

    @Override
    public final void onError(String str) {
        completeWith(871300, str);
    }

    // Decodes the XOR-obfuscated string.
    static {
        char[] chars = "".toCharArray();
        int i = 0;
        do {
            char key;
            switch (i % 5) {
                case 0:
                    key = '&';
                    break;
                case 1:
                    key = '>';
                    break;
                case 2:
                    key = 'Q';
                    break;
                case 3:
                    key = 'y';
                    break;
                default:
                    key = 's';
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (chars.length > i);
        MESSAGE = new String(chars).intern();
    }
}
