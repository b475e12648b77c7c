/*
 * Holds a single optional 64-bit integer as field 1 of a lite protocol buffer message, with a
 * presence bit that separates an explicit 0 from an unset value. The nested builder fills the
 * value by merging another message or by parsing tags from a CodedInputStream, and buildMessage
 * copies value and bit into a new message. The message writes the field only when its bit is set
 * and caches its encoded size. A shared default instance with the bit clear stands for the empty
 * message.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;

public final class SingleInt64Message extends GeneratedMessageLite {
    /**
     * Assigned in the static block below, once, when the class is initialized.
     */
    private static final SingleInt64Message DEFAULT_INSTANCE;

    public boolean hasValue() {
        return (presenceBits & 0x00000001) == 0x00000001;
    }

    private long value;
    // Bit 0x1 marks that field 1 was set.
    private int presenceBits;
    /**
     * -1 means not yet checked; isInitialized stores 1 and nothing in this class stores 0.
     */
    private int memoizedInitialized = -1;

    public long getValue() {
        return value;
    }

    /**
     * -1 means not yet computed; value and bit are only assigned before a message is returned, so
     * the cached size stays correct.
     */
    private int memoizedSize = -1;
    /**
     * Java serialization calls this hook to choose the object written; the parent class makes the
     * choice.
     */
    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    static {
        // The bit stays clear, so hasValue reports false and the default serializes to zero bytes.
        DEFAULT_INSTANCE = new SingleInt64Message();
        DEFAULT_INSTANCE.value = 0L;
    }

    public static SingleInt64Message getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    public static SingleInt64Builder newBuilder() {
        return new SingleInt64Builder();
    }
    private SingleInt64Message() {

    }

    private SingleInt64Message(SingleInt64Builder builder) {
        super(builder);
    }

    public MessageLite getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * A present value costs one tag byte plus its varint, so value 1 gives 2 bytes and value -1
     * gives 1 + 10 = 11; an unset value gives 0.
     */
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (((presenceBits & 0x00000001) == 1)) {
            size += CodedOutputStream.computeInt64Size(1, value);
        }
        memoizedSize = size;
        return size;
    }

    /**
     * No field is required, so the first call records 1 and every call answers true.
     */
    public boolean isInitialized() {
        int isInitialized = memoizedInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedInitialized = 1;
        return true;
    }

    /**
     * A set bit writes the field even when the value is 0, as tag 0x08 followed by a 0 byte.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        // Computes and caches the serialized size before writing.
        int size = getSerializedSize();
        if (((presenceBits & 0x00000001) == 1)) {
            output.writeInt64(1, value);
        }
    }

    public MessageLite.Builder newBuilderForType() {
        return new SingleInt64Builder();
    }

    public MessageLite.Builder toBuilder() {
        return new SingleInt64Builder().mergeFromMessage(this);
    }

    /**
     * A default-instance prototype yields an empty builder, because mergeFromMessage returns early
     * for it.
     */
    public static SingleInt64Builder newBuilderFrom(SingleInt64Message prototype) {
        return new SingleInt64Builder().mergeFromMessage(prototype);
    }

    /**
     * Has no setter for the value, so it changes only through mergeFromMessage, mergeFromStream
     * and clear.
     */
    public static final class SingleInt64Builder extends GeneratedMessageLite.Builder {

        private long value;
        private int presenceBits;

        private SingleInt64Builder() {
        }

        public boolean isInitialized() {
            return true;
        }

        /**
         * Zeroes the value with its bit so an unset field holds 0. The super. call reaches the
         * parent's clear_2 directly, not the override below that routes back here.
         */
        private SingleInt64Builder clearBuilder() {
            super.clear_2();
            this.value = 0L;
            this.presenceBits = (this.presenceBits & ~0x00000001);
            return this;
        }

        /**
         * The check cannot throw, because a fresh message answers true from isInitialized.
         */
        public MessageLite build() {
            SingleInt64Message message = buildMessage();
            if (!message.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(message);
            }
            return message;
        }

        @Override
        public MessageLite buildPartial() {
            return buildMessage();
        }

        @Override
        public GeneratedMessageLite.Builder clear_2() {
            return clearBuilder();
        }

        @Override
        public MessageLite.Builder clear() {
            return clearBuilder();
        }

        @Override
        public GeneratedMessageLite.Builder clone_4() {
            return copyBuilder();
        }

        @Override
        public AbstractMessageLite.Builder clone_2() {
            return copyBuilder();
        }

        @Override
        public MessageLite.Builder clone_3() {
            return copyBuilder();
        }

        @Override
        public Object clone() {
            return copyBuilder();
        }

        @Override
        public GeneratedMessageLite getDefaultInstanceForType_2() {
            return SingleInt64Message.getDefaultInstance();
        }

        @Override
        public MessageLite getDefaultInstanceForType() {
            return SingleInt64Message.getDefaultInstance();
        }

        @Override
        public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite lite) {
            return mergeFromMessage((SingleInt64Message) lite);
        }

        @Override
        public AbstractMessageLite.Builder mergeFrom_2(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            return mergeFromStream(input, extensionRegistry);
        }

        @Override
        public MessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            return mergeFromStream(input, extensionRegistry);
        }

        /**
         * Snapshots the state into a message and merges it into a fresh builder, so the value
         * carries over only if its bit is set.
         */
        private SingleInt64Builder copyBuilder() {
            return new SingleInt64Builder().mergeFromMessage(buildMessage());
        }

        /**
         * The identity check skips the empty default; otherwise a set value in the other message
         * replaces this builder's value.
         */
        public SingleInt64Builder mergeFromMessage(SingleInt64Message other) {
            if (other == SingleInt64Message.getDefaultInstance()) return this;
            if (other.hasValue()) {
                long value = other.getValue();
                this.presenceBits |= 0x00000001;
                this.value = value;
            }
            return this;
        }

        /**
         * Reads tags until readTag returns 0 at end of input; tag 8 is field 1 << 3 | varint wire
         * type 0, and a repeated field 1 keeps the last value read.
         */
        private SingleInt64Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensinoRegistry){
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Case order does not affect a Java switch, so this branch handles every tag
                    // except 0 and 8. When parseUnknownField returns false, parsing stops with
                    // what was read so far.
                    default: {
                        if (!parseUnknownField(input, extensinoRegistry, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Field 1, varint.
                    case 8: {
                        this.presenceBits |= 0x00000001;
                        this.value = input.readInt64();
                        break;
                    }
                }
            }
        }

        /**
         * Copies the bit and the value into a new message without any check; the builder stays
         * editable, and later changes do not reach the result.
         */
        public SingleInt64Message buildMessage() {
            SingleInt64Message result = new SingleInt64Message(this);
            int bits = 0;
            if ((presenceBits & 0x00000001) == 0x00000001) {
                bits |= 0x00000001;
            }
            result.value = value;
            result.presenceBits = bits;
            return result;
        }
    }
}
