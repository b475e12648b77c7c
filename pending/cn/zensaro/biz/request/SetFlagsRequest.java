/*
 * Request for command 66 that packs a sender id, an offset and a count into a Range packet.
 */
package cn.zensaro.biz.request;

import cn.zensaro.biz.proto.Range;
import com.google.gson.annotations.Expose;

public final class SetFlagsRequest extends BaseRequest {

    @Expose
    long senderId;

    @Expose
    int offset;

    @Expose
    int count;

    /**
     * count comes before offset in the parameters, though the packet sets offset first; the last
     * two arguments reach the superclass swapped, l2 before l.
     */
    public SetFlagsRequest(long senderId, int count, int offset, long l, long l2) {
        super(66, l2, l);
        this.senderId = senderId;
        this.offset = offset;
        this.count = count;
    }

    @Override
    final ProtoMessage buildPacket(long j, String str) {
        Range.Builder newBuilder = Range.newBuilder();
        newBuilder.setOffset(this.offset).setSenderId(this.senderId).setCount(this.count);
        return new ProtoMessage(66, 1, j, str, newBuilder.build());
    }

    @Override
    public final void execute() {
    }

    @Override
    public final void onResponse(ProtoMessage protoMessage) {
    }

    @Override
    public final void onError(String str) {
    }
}
