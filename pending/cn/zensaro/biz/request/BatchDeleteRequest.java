/*
 * Request for command 18 that sends a list of ids as a LongList packet. When the server answers
 * with code 0, it marks each id as deleted in the user cache, then passes the server's code and
 * message on through ResponseCallback. execute() only reports code 871201 with tag, and onError()
 * reports 871300 with the given text.
 */
package cn.zensaro.biz.request;

import cn.zensaro.async.tasks.Task;
import cn.zensaro.biz.proto.LongList;
import cn.zensaro.biz.store.UserCache;
import com.google.gson.annotations.Expose;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class BatchDeleteRequest extends BaseRequest {

    private static final String tag;

    @Expose
    List<Long> ids;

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
                    chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 97 : 5 : 106 : 57 : 110));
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

    /**
     * The last two arguments reach the superclass swapped, l2 before l.
     */
    public BatchDeleteRequest(List<Long> ids, long l, long l2) {
        super(18, l2, l);
        this.ids = ids;
    }

    @Override
    final ProtoMessage buildPacket(long j, String str) {
        LongList list = LongList.newBuilder().addAllIds(this.ids).build();
        return new ProtoMessage(18, 1, j, str, list);
    }

    @Override
    public final void execute() {
        notifyResult(871201, tag);
    }

    @Override
    public final void onResponse(final ProtoMessage protoMessage) {
        // The cache update runs inside a Task, and continueWith attaches the response callback to
        // that task on getExecutor(), so the callback runs after the ids are marked. The code and
        // message it reports are read from the response when the callback is built.
        Task.call(new Callable() {
            @Override
            public final Object call() {
                // No ids are marked on a non-zero code or when ids is null, but the callback still
                // runs.
                if (protoMessage.meta.getCode() == 0 && BatchDeleteRequest.this.ids != null) {
                    Iterator<Long> it = BatchDeleteRequest.this.ids.iterator();
                    while (it.hasNext()) {
                        UserCache.getInstance().setDeleted(it.next().longValue(), true);
                    }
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
