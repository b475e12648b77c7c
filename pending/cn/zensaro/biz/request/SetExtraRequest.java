/*
 * Request for command 59 that sends a target id and optional extra text as a KeyValue packet. It
 * forwards the server's code and message unchanged to notifyResult. execute() only reports code
 * 871201 with tag, and onError() reports 871300 with the error text.
 */
package cn.zensaro.biz.request;

import cn.zensaro.biz.proto.KeyValue;
import com.google.gson.annotations.Expose;
import cn.zensaro.support.google.protobuf.ByteString;

public final class SetExtraRequest extends BaseRequest {
    private static final String tag;
    @Expose
    long targetId;
    @Expose
    String extra;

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
                    chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 7 : 56 : 83 : 57 : 24));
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

    public SetExtraRequest(long j, String str, long l, long l2) {
        // l2 is passed to the superclass before l.
        super(59, l2, l);
        this.targetId = j;
        this.extra = str;
    }

    @Override
    protected final ProtoMessage buildPacket(long j, String str) {
        KeyValue.Builder builder = KeyValue.newBuilder().setTargetId(this.targetId);
        // A null extra leaves the field unset instead of sending bytes; a non-null one is sent as
        // UTF-8, so a single "é" becomes two bytes.
        if (this.extra != null) {
            builder.setExtra(ByteString.copyFromUtf8(this.extra));
        }
        return new ProtoMessage(59, 1, j, str, builder.build());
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
