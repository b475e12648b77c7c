// Stand-in for the protobuf-lite runtime that the IM SDK shaded under cn.zensaro.support (not served in this shape): only the members its messages call; wire coding goes to protobuf-java 2.5.0.
// Unchecked here: the decompiled messages read and write without declaring IOException, so the streams report bad input with this.
package cn.zensaro.support.google.protobuf;

public class InvalidProtocolBufferException extends RuntimeException {
    private MessageLite unfinishedMessage;

    public InvalidProtocolBufferException(String description) {
        super(description);
    }

    public InvalidProtocolBufferException setUnfinishedMessage(MessageLite unfinishedMessage) {
        this.unfinishedMessage = unfinishedMessage;
        return this;
    }

    public MessageLite getUnfinishedMessage() {
        return unfinishedMessage;
    }
}
