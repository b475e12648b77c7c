/*
 * Holds one optional signed 64-bit value as field 1 and converts it to and from the protobuf wire
 * form. Instances are built through the nested Builder, which records presence in its own bit mask
 * and fills itself from setters, from another message or by reading tags from a CodedInputStream.
 * buildMessage copies the value and its bit into a new message. After that the message only reads
 * its fields: hasValue tests bit 1, getSerializedSize computes and caches the encoded length, and
 * writeTo emits field 1 only when that bit is set.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;

public final class LongFieldMessage
        extends GeneratedMessageLite {
    /**
     * Shared message returned by getDefaultInstance; its bitField stays 0, so hasValue is false
     * and it encodes to zero bytes.
     */
    private static final LongFieldMessage DEFAULT_INSTANCE = new LongFieldMessage();
    /**
     * Presence mask; bit 1 means field 1 was set, even when the value set was 0.
     */
    private int bitField;
    private long value;
    private int memoizedIsInitialized = -1;
    /**
     * -1 marks the size as not yet computed; message fields are written only in buildMessage and
     * the static block, so the first computed size holds for later calls.
     */
    private int memoizedSerializedSize = -1;

    static {
        DEFAULT_INSTANCE.value = 0L;
    }

    private LongFieldMessage() {
    }

    private LongFieldMessage(Builder paramBuilder) {
        super(paramBuilder);
    }

    public static LongFieldMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    public static Builder newBuilder(LongFieldMessage paramLongFieldMessage) {
        return Builder.create().mergeFromMessage(paramLongFieldMessage);
    }

    @Override
    public final MessageLite getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public final long getValue() {
        return this.value;
    }

    /**
     * Tests bit 1 only, so a value explicitly set to 0 still reports true while the default
     * instance reports false.
     */
    public final boolean hasValue() {
        boolean bool = true;
        if ((this.bitField & 0x1) == 1) {
        } else {
            bool = false;
        }
        return bool;
    }

    /**
     * Example: value 150 with bit 1 set gives 1 tag byte plus 2 varint bytes, so 3; a negative
     * value takes 10 varint bytes, so 11; with bit 1 clear the size is 0.
     */
    @Override
    public final int getSerializedSize() {
        int k = this.memoizedSerializedSize;
        if (k != -1) {
            return k;
        }
        k = 0;
        if ((this.bitField & 0x1) == 1) {
            k = 0 + CodedOutputStream.computeInt64Size(1, this.value);
        }
        this.memoizedSerializedSize = k;
        return k;
    }

    @Override
    public final boolean isInitialized() {
        int k = this.memoizedIsInitialized;
        if (k != -1) {
            if (k == 1) {
            } else {
                return false;
            }
            return true;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final MessageLite.Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public final MessageLite.Builder toBuilder() {
        return Builder.create().mergeFromMessage(this);
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    /**
     * Fills the size cache first, then writes field 1 with tag 8 only when its presence bit is
     * set, so an unset field adds no bytes.
     */
    @Override
    public final void writeTo(CodedOutputStream paramCodedOutputStream)
            throws IOException {
        getSerializedSize();
        if ((this.bitField & 0x1) == 1) {
            paramCodedOutputStream.writeInt64(1, this.value);
        }
    }

    /**
     * Mutable staging area: each setter and both merge paths set bit 1 together with the value,
     * and buildMessage copies both into a fresh message, so one builder can build several
     * messages.
     */
    public static final class Builder
            extends GeneratedMessageLite.Builder {
        private int bitField;
        private long value;

        private Builder() {
        }

        /**
         * Reads tags until readTag returns 0 at end of input or parseUnknownField returns false.
         * Tag 8 is field 1 with varint wire type (1 << 3 | 0), and any other nonzero tag goes to
         * parseUnknownField. A repeated field 1 overwrites the earlier value, so the last
         * occurrence wins.
         */
        private Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            for (; ; ) {
                int k = input.readTag();
                switch (k) {
                    default:
                        if (!parseUnknownField(input, extensionRegistry, k)) {
                            return this;
                        }
                        break;
                    case 0:
                        return this;
                    case 8:
                        this.bitField |= 1;
                        this.value = input.readInt64();
                        break;
                }
            }
        }

        /**
         * Resets the value and its presence bit after the base clear_2, so the builder is back to
         * the state of a new one.
         */
        private Builder clearAll() {
            super.clear_2();
            this.value = 0L;
            this.bitField &= ~1;
            return this;
        }

        /**
         * Copies state by building a message and merging it into a new builder, so only the
         * presence bit and the value carry over.
         */
        private Builder cloneBuilder() {
            return new Builder().mergeFromMessage(buildMessage());
        }

        static Builder create() {
            return new Builder();
        }

        public final Builder setValue(long value) {
            this.bitField |= 1;
            this.value = value;
            return this;
        }

        /**
         * Overwrites the builder's value only when the source has bit 1 set; the default instance
         * is skipped by identity since nothing is set on it. A null source fails with
         * NullPointerException at hasValue.
         */
        public final Builder mergeFromMessage(LongFieldMessage message) {
            if (message == LongFieldMessage.getDefaultInstance()) {
                return this;
            }
            if (message.hasValue()) {
                setValue(message.getValue());
            }
            return this;
        }

        /**
         * isInitialized on a freshly built message of this type returns true, so the exception
         * branch is not reached here.
         */
        public final LongFieldMessage buildChecked() {
            LongFieldMessage message = buildMessage();
            if (!message.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(message);
            }
            return message;
        }

        /**
         * Copies value whether or not it is set, but carries only bit 1 of the builder's mask into
         * the message.
         */
        public final LongFieldMessage buildMessage() {
            LongFieldMessage message = new LongFieldMessage(this);
            int toBitField = (this.bitField & 1) == 1 ? 1 : 0;
            message.value = this.value;
            message.bitField = toBitField;
            return message;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public final MessageLite build() {
            return buildChecked();
        }

        @Override
        public final MessageLite buildPartial() {
            return buildMessage();
        }

        @Override
        public final GeneratedMessageLite.Builder clear_2() {
            return clearAll();
        }

        @Override
        public final MessageLite.Builder clear() {
            return clearAll();
        }

        @Override
        public final GeneratedMessageLite.Builder clone_4() {
            return cloneBuilder();
        }

        @Override
        public final AbstractMessageLite.Builder clone_2() {
            return cloneBuilder();
        }

        @Override
        public final MessageLite.Builder clone_3() {
            return cloneBuilder();
        }

        @Override
        public final Object clone() {
            return cloneBuilder();
        }

        @Override
        public final GeneratedMessageLite getDefaultInstanceForType_2() {
            return LongFieldMessage.getDefaultInstance();
        }

        @Override
        public final MessageLite getDefaultInstanceForType() {
            return LongFieldMessage.getDefaultInstance();
        }

        /**
         * Casts to LongFieldMessage, so a message of another type raises ClassCastException.
         */
        @Override
        public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite lite) {
            return mergeFromMessage((LongFieldMessage) lite);
        }

        @Override
        public final AbstractMessageLite.Builder mergeFrom_2(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry) {
            return mergeFromStream(input, extensionRegistry);
        }

        @Override
        public final MessageLite.Builder mergeFrom(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry) {
            return mergeFromStream(input, extensionRegistry);
        }
    }
}
