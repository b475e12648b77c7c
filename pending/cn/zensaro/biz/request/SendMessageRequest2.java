/*
 * Sends a text message to one target id and builds on MessageRequest. buildPacket wraps the target
 * in a Session packet tagged 3. When text is set, it also adds the UTF-8 content, the notification
 * settings and the switch flags taken from MessageSendingOptions. The outcome goes to the shared
 * message helpers: onResponse calls handleMessageResponse with the Message and options, execute
 * and onError call completeMessage with 871201 or 871300, and onCancel calls cancelMessage.
 */
package cn.zensaro.biz.request;

import cn.zensaro.biz.proto.model.ChatProto.DataPacket;
import cn.zensaro.biz.proto.model.ChatProto.OptionsMessage;
import cn.zensaro.biz.proto.model.ChatProto.Session;
import cn.zensaro.biz.proto.model.ChatProto.SwitchSettings;
import com.google.gson.annotations.Expose;
import cn.zensaro.support.google.protobuf.ByteString;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;

public final class SendMessageRequest2 extends MessageRequest {
    /**
     * Holds two texts: index 0 goes with code 871201 in execute, and index 1 goes to cancelMessage
     * in onCancel.
     */
    private static final String[] MESSAGES;

    @Expose
    long targetId;
    @Expose
    String text;
    MessageSendingOptions options;
    private Message message;

    // decodes the stored texts with a five-value XOR key
    static {
        String[] decoded = new String[2];
        String encoded = "";
        // state -1 fills slot 0 and switches to state 0 with slot 1; the next stored string ends
        // the block.
        int state = -1;
        int slot = 0;
        decode:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length;
            int count = length = chars.length;
            int index = 0;
            int pending;
            if (count <= 1) {
                pending = 1;
            } else {
                pending = 0;
            }
            while (true) {
                if (pending != 0) {
                    int position = index;
                    while (true) {
                        char ch = chars[index];
                        int keyIndex = position % 5;
                        // The key is position mod 5 mapped to 96, 29, 62, 91 and 70; for example,
                        // position 4 uses 70.
                        chars[index] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 70 : 91 : 62 : 29 : 96));
                        position++;
                        if (length != 0) {
                            break;
                        }
                        index = length;
                    }
                    index = position;
                    pending = 0;
                    continue;
                }
                // Once every char has been XORed, the text is stored in the current slot.
                if (length <= index) {
                    String value = new String(chars).intern();
                    if (state != 0) {
                        decoded[slot] = value;
                        state = 0;
                        slot = 1;
                        encoded = "";
                        break;
                    }
                    decoded[slot] = value;
                    MESSAGES = decoded;
                    break decode;
                }
                pending = 1;
            }
        }
    }

    /**
     * @param targetId          发往的目标 Id
     * @param text              正文内容
     * @param createdTimestamp  消息创建的时间戳
     * @param requestId         请求 Id
     * @param message           消息体
     */
    public SendMessageRequest2(long targetId, String text,
                              long createdTimestamp, long requestId,
                              MessageSendingOptions options, Message message) {
        // Uses the same 3 that buildPacket gives to ProtoMessage.
        super(3, requestId, createdTimestamp);
        this.targetId = targetId;
        this.text = text;
        this.options = options;
        this.message = message;
    }

    @Override
    final ProtoMessage buildPacket(long sid, String sessionKey) {
        Session.Builder builder = Session.newBuilder().setSessionId(targetId);

        // A null options is replaced with a new default object and kept in the field, so once
        // buildPacket has run, onResponse passes that same object to handleMessageResponse.
        if(options == null){
            options = new MessageSendingOptions();
        }

        // Without text, the packet carries only the session id.
        if (text != null) {
            // The notification flag, text and title come from options, and the text and title are
            // handed to copyFromUtf8 exactly as returned.
            OptionsMessage om = OptionsMessage.newBuilder().setCustomNotificationEnabled(options.isCustomNotficationEnabled())
                    .setNotificationText(ByteString.copyFromUtf8(options.getNotificationText()))
                    .setNotificationTitle(ByteString.copyFromUtf8(options.getNotificationTitle())).build();

            DataPacket dataPacket = DataPacket.newBuilder().setContent(ByteString.copyFromUtf8(text))
                    .setOptions(om).build();
            // noOffline and noNotification are negations: for example, isRetainOffline true gives
            // noOffline false, and isShowNotification false gives noNotification true. needReceipt
            // and msgCount are copied as they are.
            SwitchSettings ss = SwitchSettings.newBuilder().setNoOffline(!options.isRetainOffline())
                    .setNoNotification(!options.isShowNotification())
                    .setNeedReceipt(options.isNeedReadReceipt())
                    .setMsgCount(options.getMsgCount()).build();
            builder.setProfile(dataPacket);
            builder.setSchedule(ss);
        }
        Session it = builder.buildChecked();
        return new ProtoMessage(3, 1, sid, sessionKey, it);
    }

    @Override
    public final void execute() {
        // Completes the Message with 871201 and the first decoded text.
        completeMessage(message, 871201, MESSAGES[0]);
    }

    @Override
    public final void onResponse(ProtoMessage packet) {
        // All reply handling, including use of the options object, goes to handleMessageResponse.
        handleMessageResponse(packet, message, options);
    }

    @Override
    public final void onError(String errMsg) {
        // Completes the Message with 871300 and the given error text.
        completeMessage(message, 871300, errMsg);
    }

    @Override
    public final void onCancel() {
        // Cancels the Message with the second decoded text.
        cancelMessage(message, MESSAGES[1]);
    }
}
