/*
 * Request for command 87 that sends a user id and a mode as a TimeInfo packet. When the server
 * returns code 0, a Task writes the new mode into the cache store for that user. Only after that
 * task completes does ResponseCallback pass the server's code and message on. execute() only
 * reports code 871201 with tag, and onError() reports 871300 with the error text.
 */
package cn.zensaro.biz.request;

import cn.zensaro.async.tasks.Task;
import cn.zensaro.biz.proto.TimeInfo;
import cn.zensaro.biz.store.CacheStore;
import com.google.gson.annotations.Expose;

import java.util.concurrent.Callable;

public class ConversationMuteRequest extends BaseRequest {
    private static final String tag;
    private static final String name;
    @Expose
    private long userId;
    @Expose
    private int mode;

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
                    chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 90 : 71 : 1 : 35 : 16));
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
        name = ConversationMuteRequest.class.getSimpleName();
    }

    public ConversationMuteRequest(long j, int i, long l, long l2) {
        // l2 is passed to the superclass before l, the reverse of the parameter order.
        super(87, l2, l);
        this.userId = j;
        this.mode = i;
    }

    @Override
    final ProtoMessage buildPacket(long j, String str) {
        TimeInfo info = TimeInfo.newBuilder().setUserId(this.userId).setMode(this.mode).build();
        return new ProtoMessage(87, 1, j, str, info);
    }

    @Override
    public final void execute() {
        notifyResult(871201, tag);
    }

    @Override
    public final void onResponse(final ProtoMessage protoMessage) {
        Task.call(new Callable() {
            @Override
            public final Object call() {
                // A failed response leaves the cached mode as it was but is still reported through
                // the callback.
                if (protoMessage.meta.getCode() == 0) {
                    CacheStore.getInstance();
                    CacheStore.updateMode(ConversationMuteRequest.this.userId, ConversationMuteRequest.this.mode);
                }
                return null;
            }
        }).continueWith(new ResponseCallback(this, protoMessage.meta.getCode(), protoMessage.meta.getMessage().toStringUtf8()), getExecutor());
    }

    @Override
    public final void onError(String str) {
        notifyResult(871300, str);
    }
}
