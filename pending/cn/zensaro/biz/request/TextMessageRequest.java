/*
 * Builds and tracks a type 4 request that carries a target id and an optional text, along with the
 * Message object it belongs to. buildPacket fills a ReportBatch from the target id and, when text
 * is present, adds the content, notification fields and delivery switches taken from
 * MessageSendingOptions. Outcomes go through inherited helpers that receive the Message:
 * completeWithMessage for the fixed 871201 and 871300 codes, handleMessageResponse for replies and
 * handleMessageRetry for retries.
 */
package cn.zensaro.biz.request;

import cn.zensaro.biz.protocol.proto.MessageProtos.DataPacket;
import cn.zensaro.biz.protocol.proto.MessageProtos.OptionsMessage;
import cn.zensaro.biz.protocol.proto.MessageProtos.ReportBatch;
import cn.zensaro.biz.protocol.proto.MessageProtos.SwitchSettings;
import com.google.gson.annotations.Expose;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;

public final class TextMessageRequest extends MessageRequest {
    private static final String[] STRINGS;
    @Expose
    long targetId;
    @Expose
    String text;
    /**
     * Hides the inherited ExtraInfo options: here this.options means the sending options, while
     * getExecutor and completeWith in BaseRequest still read the ExtraInfo set through setOptions.
     */
    MessageSendingOptions options;
    private Message message;

    public TextMessageRequest(long targetId, String text, long requestId, long timeout, MessageSendingOptions options, Message message) {
        super(4, timeout, requestId);
        this.targetId = targetId;
        this.text = text;
        this.options = options;
        this.message = message;
    }

    @Override
    final ProtoMessage buildPacket(long timeout, String str) {
        ReportBatch.ReportBatchBuilder builder = ReportBatch.newBuilder();
        builder.setSequenceNumber(this.targetId);
        // The default is stored in the field, so once a packet has been built, onResponse passes
        // these defaults instead of null.
        if (this.options == null) {
            this.options = new MessageSendingOptions();
        }
        // With null text the batch carries only the sequence number, with no header or detail.
        if (this.text != null) {
            OptionsMessage optionsMessage = OptionsMessage.newBuilder().setCustomNotificationEnabled(this.options.isCustomNotficationEnabled()).setNotificationAtPrefix(cn.zensaro.support.google.protobuf.ByteString.copyFromUtf8(this.options.getNotificationAtPrefix())).setNotificationText(cn.zensaro.support.google.protobuf.ByteString.copyFromUtf8(this.options.getNotificationText())).setNotificationTitle(cn.zensaro.support.google.protobuf.ByteString.copyFromUtf8(this.options.getNotificationTitle())).build();
            DataPacket dataPacket = DataPacket.newBuilder().setContent(cn.zensaro.support.google.protobuf.ByteString.copyFromUtf8(this.text)).setOptions(optionsMessage).build();
            // Two switches are negated: retainOffline true gives noOffline false, and
            // showNotification false gives noNotification true; needReceipt and msgCount are
            // copied as they are.
            SwitchSettings switchSettings = SwitchSettings.newBuilder().setNoOffline(!this.options.isRetainOffline()).setNoNotification(!this.options.isShowNotification()).setNeedReceipt(this.options.isNeedReadReceipt()).setMsgCount(this.options.getMsgCount()).build();
            builder.setHeader(dataPacket);
            builder.setDetail(switchSettings);
        }
        return new ProtoMessage(4, 1, timeout, str, builder.buildChecked());
    }

    @Override
    public final void execute() {
        completeWithMessage(this.message, 871201, STRINGS[1]);
    }

    @Override
    public final void onResponse(ProtoMessage protoMessage) {
        handleMessageResponse(protoMessage, this.message, this.options);
    }

    @Override
    public final void onError(String str) {
        completeWithMessage(this.message, 871300, str);
    }

    @Override
    public final void onRetry() {
        // Hands the Message and STRINGS[0] to the inherited retry helper, replacing the empty
        // onRetry of BaseRequest.
        handleMessageRetry(this.message, STRINGS[0]);
    }

    // Decodes the XOR-obfuscated string table.
    static {
        String[] encoded = {"", ""};
        String[] strings = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int i = 0;
            do {
                char key;
                // Uses the same five-key cycle as the other tables but with its own keys, applied
                // to both entries.
                switch (i % 5) {
                    case 0:
                        key = 'e';
                        break;
                    case 1:
                        key = '(';
                        break;
                    case 2:
                        key = '\u0014';
                        break;
                    case 3:
                        key = 'v';
                        break;
                    default:
                        key = 'h';
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
                i++;
            } while (chars.length > i);
            strings[n] = new String(chars).intern();
        }
        STRINGS = strings;
    }
}
