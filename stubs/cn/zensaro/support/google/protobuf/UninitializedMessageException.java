// Stand-in for the protobuf-lite runtime that the IM SDK shaded under cn.zensaro.support (not served in this shape): only the members its messages call; wire coding goes to protobuf-java 2.5.0.
package cn.zensaro.support.google.protobuf;

public class UninitializedMessageException extends RuntimeException {

    public UninitializedMessageException(MessageLite message) {
        super("Message was missing required fields: " + message.getClass().getName());
    }

    public InvalidProtocolBufferException asInvalidProtocolBufferException() {
        return new InvalidProtocolBufferException(getMessage());
    }
}
