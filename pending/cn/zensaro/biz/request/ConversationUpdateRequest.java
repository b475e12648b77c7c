/*
 * Sends a type 5 request carrying a conversation id, a kind and up to three optional texts packed
 * into a ValueMessage. A reply is handled inside a submitted Task that logs the server code and
 * message and, for kind 2 with no third text and code 0, sets the conversation's state to true in
 * UserCache. A ResponseCallback chained after that Task then completes the request with the
 * reply's code and message. execute and onError complete at once with 871201 and 871300.
 */
package cn.zensaro.biz.request;

import android.text.TextUtils;

import cn.zensaro.biz.data.UserCache;
import cn.zensaro.biz.protocol.proto.ConversationProtos.ValueMessage;
import cn.zensaro.common.task.Task;
import com.google.gson.annotations.Expose;
import core.common.logging.util.Logger;

import java.util.concurrent.Callable;

public final class ConversationUpdateRequest extends BaseRequest {
    private static final String MESSAGE;
    @Expose
    int kind;
    @Expose
    String thirdText;
    @Expose
    String firstText;
    @Expose
    String secondText;
    @Expose
    long conversationId;

    /**
     * firstText and secondText start null, so buildPacket leaves their fields out unless they are
     * assigned before the packet is built.
     */
    public ConversationUpdateRequest(long conversationId, int kind, String thirdText, long requestId, long timeout) {
        super(5, timeout, requestId);
        this.conversationId = conversationId;
        this.firstText = null;
        this.secondText = null;
        this.kind = kind;
        this.thirdText = thirdText;
    }

    @Override
    final ProtoMessage buildPacket(long timeout, String str) {
        // conversationId travels in the timestamp field and kind in the count field; a null text
        // leaves its label, payload or extra field unset.
        ValueMessage.ValueMessageBuilder builder = ValueMessage.newBuilder().setTimestamp(this.conversationId).setCount(this.kind);
        if (this.firstText != null) {
            builder.setLabel(cn.zensaro.support.google.protobuf.ByteString.copyFromUtf8(this.firstText));
        }
        if (this.secondText != null) {
            builder.setPayload(cn.zensaro.support.google.protobuf.ByteString.copyFromUtf8(this.secondText));
        }
        if (this.thirdText != null) {
            builder.setExtra(cn.zensaro.support.google.protobuf.ByteString.copyFromUtf8(this.thirdText));
        }
        return new ProtoMessage(5, 1, timeout, str, builder.buildChecked());
    }

    @Override
    public final void execute() {
        // Completes with code 871201 and the class message, which also removes this id from the
        // pending table.
        completeWith(871201, MESSAGE);
    }

    @Override
    public final void onResponse(final ProtoMessage protoMessage) {
        // The cache update runs as a Task, and continueWith chains a ResponseCallback so the
        // caller hears the server code and message only after that Task ends, on the executor
        // getExecutor picks.
        Task.submit(new Callable() {
            private static final String[] STRINGS;

            // Decodes the XOR-obfuscated string table.
            static {
                String[] encoded = {"", "", "", ""};
                String[] strings = new String[encoded.length];
                for (int n = 0; n < encoded.length; n++) {
                    char[] chars = encoded[n].toCharArray();
                    int i = 0;
                    do {
                        char key;
                        switch (i % 5) {
                            case 0:
                                key = '\u001b';
                                break;
                            case 1:
                                key = 'h';
                                break;
                            case 2:
                                key = 'n';
                                break;
                            case 3:
                                key = 'X';
                                break;
                            default:
                                key = '@';
                                break;
                        }
                        chars[i] = (char) (chars[i] ^ key);
                        i++;
                    } while (chars.length > i);
                    strings[n] = new String(chars).intern();
                }
                STRINGS = strings;
            }

            @Override
            public final Object call() {
                int code = protoMessage.meta.getCode();
                Logger.debug(STRINGS[2], new StringBuilder(STRINGS[0]).append(code).append(STRINGS[1]).append(protoMessage.meta.getMessage().toStringUtf8()).toString());
                // For example kind 2 with thirdText null and code 0 marks the conversation's state
                // true; kind 2 with thirdText "a", or any nonzero code, leaves UserCache
                // untouched.
                if (2 == ConversationUpdateRequest.this.kind && TextUtils.isEmpty(ConversationUpdateRequest.this.thirdText) && code == 0) {
                    Logger.debug(STRINGS[2], new StringBuilder(STRINGS[3]).append(ConversationUpdateRequest.this.conversationId).toString());
                    UserCache.getInstance().updateState(ConversationUpdateRequest.this.conversationId, true);
                }
                return null;
            }
        }).continueWith(new ResponseCallback(this, protoMessage.meta.getCode(), protoMessage.meta.getMessage().toStringUtf8()), getExecutor());
    }

    @Override
    public final void onError(String str) {
        // Login-invalid replies routed by dispatchResponse arrive here too and complete with code
        // 871300.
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
                    key = 'Y';
                    break;
                case 1:
                    key = '\u007f';
                    break;
                case 2:
                    key = '\u001e';
                    break;
                case 3:
                    key = 's';
                    break;
                default:
                    key = 'L';
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (chars.length > i);
        MESSAGE = new String(chars).intern();
    }
}
