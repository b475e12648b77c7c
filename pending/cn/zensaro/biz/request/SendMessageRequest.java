/*
 * Request for command 1000 that sends a raw payload with an acknowledgement flag, using the
 * ProtoMessage constructor that takes no command fields. The reply's value is returned as a
 * ByteString, with the server's code and message, through ResponseHelper. The request id is then
 * removed from the dispatcher's pending tasks. execute() only reports code 871201, and onError()
 * reports 871300.
 */
package cn.zensaro.biz.request;

import cn.zensaro.biz.cache.ResponseHelper;
import cn.zensaro.biz.messaging.MessageTaskDispatcher;
import cn.zensaro.support.google.protobuf.ByteString;

public final class SendMessageRequest extends BaseRequest {

    private static final String tag;
    private boolean ack = true;
    private ByteString payload;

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
                    chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 11 : 62 : 9 : 8 : 31));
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

    public SendMessageRequest(long j, long j2, boolean z, ByteString content) {
        // j and j2 reach the superclass in the order received.
        super(1000, j, j2);
        this.payload = content;
        this.ack = z;
    }

    @Override
    final ProtoMessage buildPacket(long j, String str) {
        return new ProtoMessage(j, str, this.ack, this.payload);
    }

    @Override
    public final void execute() {
        notifyResult(871201, tag);
    }

    @Override
    public final void onResponse(ProtoMessage protoMessage) {
        // The cast requires the response value to be a ByteString.
        ByteString content = (ByteString) protoMessage.getValue();
        ResponseHelper.respondWithContent(this.options, protoMessage.meta.getCode(), protoMessage.meta.getMessage().toStringUtf8(), content);
        // The pending entry is removed only after the response has been sent; the key is requestId
        // boxed as a Long.
        MessageTaskDispatcher.pendingTasks.remove(Long.valueOf(this.requestId));
    }

    @Override
    public final void onError(String str) {
        notifyResult(871300, str);
    }
}
