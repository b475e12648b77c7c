/*
 * Sends a type 89 request whose LongListMessage body holds one conversation id and a list of
 * message ids. Each outcome ends in completeWith, which notifies the caller and clears the pending
 * entry: 871201 from execute, the server code and UTF-8 message from onResponse, and 871300 from
 * onError.
 */
package cn.zensaro.biz.request;

import cn.zensaro.biz.protocol.proto.MessageListProtos.LongListMessage;
import com.google.gson.annotations.Expose;

import java.util.List;

public final class MessageListRequest extends BaseRequest {
    private static final String MESSAGE;
    @Expose
    private long conversationId;
    @Expose
    private List<Long> messageIds;

    public MessageListRequest(long conversationId, List<Long> messageIds, long requestId, long timeout) {
        super(89, timeout, requestId);
        this.conversationId = conversationId;
        this.messageIds = messageIds;
    }

    @Override
    final ProtoMessage buildPacket(long timeout, String str) {
        // The packet type 89 repeats the value passed to the super constructor; the two must stay
        // equal for getType to describe what is sent.
        return new ProtoMessage(89, 1, timeout, str, LongListMessage.newBuilder().setConversationId(this.conversationId).addAllMessageIds(this.messageIds).build());
    }

    @Override
    public final void execute() {
        completeWith(871201, MESSAGE);
    }

    @Override
    public final void onResponse(ProtoMessage protoMessage) {
        // No local handling of the reply: its code and decoded message go straight to the caller's
        // callback.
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
                    key = 'l';
                    break;
                case 1:
                    key = 'y';
                    break;
                case 2:
                    key = 'K';
                    break;
                case 3:
                    key = '\b';
                    break;
                default:
                    key = 'x';
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (chars.length > i);
        MESSAGE = new String(chars).intern();
    }
}
