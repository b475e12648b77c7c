/*
 * Asks to leave one or more groups. buildPacket puts the group ids into a LongSeries packet tagged
 * 19. On a reply with code 0, onResponse marks each id as no longer joined through
 * UserCache.updateGroupMembership, and a ResponseCallback then gets the reply's code and message.
 * execute and onError complete directly with 871201 and 871300.
 */
package cn.zensaro.biz.request;

import cn.zensaro.async.task.Task;
import cn.zensaro.biz.proto.model.UserProto.LongSeries;
import cn.zensaro.biz.storage.UserCache;
import com.google.gson.annotations.Expose;

import java.util.List;
import java.util.concurrent.Callable;

public final class ExitGroupsRequest extends BaseRequest {
    private static final String FAILURE_MESSAGE;
    @Expose
    List<Long> groupIds;

    // decodes the stored text with a five-value XOR key
    static {
        char[] chars = ""
                .toCharArray();
        int length = chars.length;
        int index = 0;
        // One char is XORed per pass, with the key chosen by position mod 5.
        if (length > index) {
            do {
                int position = index;
                while (true) {
                    char ch = chars[index];
                    int keyIndex = position % 5;
                    // Positions 0 to 4 use 21, 25, 37, 29 and 112; for example, position 5 wraps
                    // to 0 and uses 21.
                    chars[index] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 112 : 29 : 37 : 25 : 21));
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

    public ExitGroupsRequest(List<Long> gids, long createdTimestamp, long requestId) {
        // Uses the same 19 that buildPacket gives to ProtoMessage.
        super(19, requestId, createdTimestamp);
        groupIds = gids;
    }

    @Override
    final ProtoMessage buildPacket(long sid, String sessionKey) {
        LongSeries x = LongSeries.newBuilder().addAllGroupIds(groupIds).build();
        return new ProtoMessage(19, 1, sid, sessionKey, x);
    }

    @Override
    public final void execute() {
        completeWith(871201, FAILURE_MESSAGE);
    }

    @Override
    public final void onResponse(final ProtoMessage packet) {
        Task.call(new Callable<Object>() {
            @Override
            public final Object call() {
                int code = packet.meta.getCode();
                if(code == 0){
                    // A null list skips the cache update, but the ResponseCallback still runs
                    // afterwards.
                    if(groupIds != null){
                        for(final Long groupId : groupIds) {
                            // Passing false clears membership for each id; when the code is not 0,
                            // nothing changes.
                            UserCache.getInstance().updateGroupMembership(groupId, false);
                        }
                    }
                }
                return null;
            }
        }).continueWith(new ResponseCallback(this, packet.meta.getCode(), packet.meta.getMessage().toStringUtf8()), getExecutor());
    }

    @Override
    public final void onError(String errMsg) {
        completeWith(871300, errMsg);
    }
}
