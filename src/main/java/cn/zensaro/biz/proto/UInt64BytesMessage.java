/*
 * Holds up to three optional fields, two unsigned 64-bit varints as fields 1 and 2 and a byte
 * string as field 3, and converts them to and from the protobuf wire form. The nested Builder
 * tracks presence in a three-bit mask (1, 2, 4) and fills fields from setters, from another
 * message or from a CodedInputStream. buildMessage copies the values and the mask into a new
 * message. The message then answers has and get queries from that mask, caches its encoded size,
 * and writeTo emits each present field in field-number order.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.ByteString;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;

public final class UInt64BytesMessage
        extends GeneratedMessageLite {
    /**
     * bitField stays 0, so every has method returns false and the encoded size is 0; the static
     * block gives data ByteString.EMPTY so getData on this instance does not return null.
     */
    private static final UInt64BytesMessage DEFAULT_INSTANCE = new UInt64BytesMessage();
    /**
     * Bit 1 marks firstValue, bit 2 secondValue and bit 4 data.
     */
    private int bitField;
    private ByteString data;
    /**
     * Held in a signed long: unsigned values above Long.MAX_VALUE read back as negative numbers
     * with the same 64 bits.
     */
    private long firstValue;
    private long secondValue;
    private int memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    static {
        DEFAULT_INSTANCE.firstValue = 0L;
        DEFAULT_INSTANCE.secondValue = 0L;
        DEFAULT_INSTANCE.data = ByteString.EMPTY;
    }

    private UInt64BytesMessage() {
    }

    private UInt64BytesMessage(Builder paramBuilder) {
        super(paramBuilder);
    }

    public static UInt64BytesMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    public static Builder newBuilder(UInt64BytesMessage paramUInt64BytesMessage) {
        return Builder.create().mergeFromMessage(paramUInt64BytesMessage);
    }

    public final ByteString getData() {
        return this.data;
    }

    public final long getFirstValue() {
        return this.firstValue;
    }

    public final long getSecondValue() {
        return this.secondValue;
    }

    @Override
    public final MessageLite getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Presence is tracked apart from content, so data set to an empty ByteString still reports
     * true.
     */
    public final boolean hasData() {
        boolean bool = true;
        if ((this.bitField & 0x4) == 4) {
        } else {
            bool = false;
        }
        return bool;
    }

    public final boolean hasFirstValue() {
        boolean bool = true;
        if ((this.bitField & 0x1) == 1) {
        } else {
            bool = false;
        }
        return bool;
    }

    public final boolean hasSecondValue() {
        boolean bool = true;
        if ((this.bitField & 0x2) == 2) {
        } else {
            bool = false;
        }
        return bool;
    }

    /**
     * Sums only present fields. Example: firstValue 1, secondValue 300 and 4 bytes of data give (1
     * tag + 1) + (1 tag + 2) + (1 tag + 1 length + 4) = 11, cached in memoizedSerializedSize on
     * the first call.
     */
    @Override
    public final int getSerializedSize() {
        int k = this.memoizedSerializedSize;
        if (k != -1) {
            return k;
        }
        k = 0;
        if ((this.bitField & 0x1) == 1) {
            k = 0 + CodedOutputStream.computeUInt64Size(1, this.firstValue);
        }
        if ((this.bitField & 0x2) == 2) {
            k += CodedOutputStream.computeUInt64Size(2, this.secondValue);
        }
        if ((this.bitField & 0x4) == 4) {
            k += CodedOutputStream.computeBytesSize(3, this.data);
        }
        this.memoizedSerializedSize = k;
        return k;
    }

    /**
     * Nothing is required; a new message caches 1 on the first call and returns true.
     */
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
     * Writes fields 1, 2 and 3 in that order with tags 8, 16 and 26, each only when its bit is
     * set, after filling the size cache; the bytes written match getSerializedSize.
     */
    @Override
    public final void writeTo(CodedOutputStream paramCodedOutputStream)
            throws IOException {
        getSerializedSize();
        if ((this.bitField & 0x1) == 1) {
            paramCodedOutputStream.writeUInt64(1, this.firstValue);
        }
        if ((this.bitField & 0x2) == 2) {
            paramCodedOutputStream.writeUInt64(2, this.secondValue);
        }
        if ((this.bitField & 0x4) == 4) {
            paramCodedOutputStream.writeBytes(3, this.data);
        }
    }

    /**
     * Mutable staging area whose scalars are copied into each built message, while the data
     * ByteString is handed over by reference.
     */
    public static final class Builder
            extends GeneratedMessageLite.Builder {
        private int bitField;
        private ByteString data;
        private long firstValue;
        private long secondValue;

        /**
         * Starting data at ByteString.EMPTY means an unset field 3 is copied by buildMessage as an
         * empty string rather than null.
         */
        private Builder() {
            this.data = ByteString.EMPTY;
        }

        /**
         * Goes through buildMessage, so the new builder gets exactly the present fields; absent
         * fields keep its own defaults of 0 and ByteString.EMPTY.
         */
        private Builder cloneBuilder() {
            return new Builder().mergeFromMessage(buildMessage());
        }

        /**
         * Tags are field number << 3 | wire type: 8 and 16 are fields 1 and 2 as varints, and 26
         * is field 3 length-delimited. A repeated tag overwrites the earlier value. Reading stops
         * when readTag returns 0 at end of input or parseUnknownField returns false for an
         * unmatched tag.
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
                        this.firstValue = input.readUInt64();
                        break;
                    case 16:
                        this.bitField |= 2;
                        this.secondValue = input.readUInt64();
                        break;
                    case 26:
                        this.bitField |= 4;
                        this.data = input.readBytes();
                        break;
                }
            }
        }

        /**
         * Resets each field to the value a new builder starts with and clears its bit.
         */
        private Builder clearAll() {
            super.clear_2();
            this.firstValue = 0L;
            this.bitField &= ~1;
            this.secondValue = 0L;
            this.bitField &= ~2;
            this.data = ByteString.EMPTY;
            this.bitField &= ~4;
            return this;
        }

        static Builder create() {
            return new Builder();
        }

        public final Builder setFirstValue(long firstValue) {
            this.bitField |= 1;
            this.firstValue = firstValue;
            return this;
        }

        /**
         * Copies each field whose bit is set in the source through the setters, so the builder's
         * bits follow; fields absent from the source leave the builder unchanged. The default
         * instance is skipped by identity.
         */
        public final Builder mergeFromMessage(UInt64BytesMessage message) {
            if (message == UInt64BytesMessage.getDefaultInstance()) {
                return this;
            }
            if (message.hasFirstValue()) {
                setFirstValue(message.getFirstValue());
            }
            if (message.hasSecondValue()) {
                setSecondValue(message.getSecondValue());
            }
            if (message.hasData()) {
                setData(message.getData());
            }
            return this;
        }

        /**
         * Rejects null before touching state, so neither data nor bit 4 changes on a failed call.
         */
        public final Builder setData(ByteString data) {
            if (data == null) {
                throw new NullPointerException();
            }
            this.bitField |= 4;
            this.data = data;
            return this;
        }

        /**
         * The check passes for every message of this type, since isInitialized has no required
         * fields to test.
         */
        public final UInt64BytesMessage buildChecked() {
            UInt64BytesMessage message = buildMessage();
            if (!message.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(message);
            }
            return message;
        }

        public final Builder setSecondValue(long secondValue) {
            this.bitField |= 2;
            this.secondValue = secondValue;
            return this;
        }

        /**
         * Rebuilds the mask bit by bit from the builder's; for example, builder mask 5 (fields 1
         * and 3) yields message mask 1 | 4 = 5. Values are copied whether or not their bit is set.
         */
        public final UInt64BytesMessage buildMessage() {
            int toBitField = 0;
            UInt64BytesMessage message = new UInt64BytesMessage(this);
            int fromBitField = this.bitField;
            if ((fromBitField & 1) == 1) {
                toBitField = 1;
            }
            message.firstValue = this.firstValue;
            if ((fromBitField & 2) == 2) {
                toBitField |= 2;
            }
            message.secondValue = this.secondValue;
            if ((fromBitField & 4) == 4) {
                toBitField |= 4;
            }
            message.data = this.data;
            message.bitField = toBitField;
            return message;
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
            return UInt64BytesMessage.getDefaultInstance();
        }

        @Override
        public final MessageLite getDefaultInstanceForType() {
            return UInt64BytesMessage.getDefaultInstance();
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Casts, so passing another message type throws ClassCastException.
         */
        @Override
        public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite lite) {
            return mergeFromMessage((UInt64BytesMessage) lite);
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
