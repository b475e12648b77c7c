/*
 * Builds a Report packet tagged 39 from a conversation id with flags, a user id and a timestamp.
 * execute, onResponse and onError have empty bodies, so sending, a reply or an error triggers no
 * local work; buildPacket is the only method with an effect.
 */
package cn.zensaro.biz.request;

import cn.zensaro.biz.proto.model.EventProto.Delay;
import cn.zensaro.biz.proto.model.EventProto.Interval;
import cn.zensaro.biz.proto.model.EventProto.Measure;
import cn.zensaro.biz.proto.model.EventProto.Report;
import com.google.gson.annotations.Expose;

public final class GroupOptionsRequest extends BaseRequest {

    @Expose
    long conversationId;

    @Expose
    long userId;

    @Expose
    long timestamp;

    @Expose
    int flags;

    public GroupOptionsRequest(long convId, long uid, long timestamp, int flags,
                                     long createdTimestamp, long requestId) {
        super(39, requestId, createdTimestamp);
        this.conversationId = convId;
        this.userId = uid;
        this.timestamp = timestamp;
        this.flags = flags;
    }

    @Override
    final ProtoMessage buildPacket(long sid, String sessionKey) {
        // conversationId and flags go into the Measure part, userId into Delay and timestamp into
        // Interval; each sub-builder is handed to its setter without calling build on it.
        Report r = Report.newBuilder().setMeasure((Measure.newBuilder().setConversationId(conversationId).setFlags(flags)))
                .setDelay((Delay.newBuilder().setUserId(userId)))
                .setInterval((Interval.newBuilder().setTimestamp(timestamp))).build();
        return new ProtoMessage(39, 1, sid, sessionKey, r);
    }

    @Override
    public final void execute() {
    }

    @Override
    public final void onResponse(final ProtoMessage packet) {
    }

    @Override
    public final void onError(String errMsg) {
    }
}
