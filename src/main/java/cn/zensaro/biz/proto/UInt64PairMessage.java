/*
 * Carries two optional unsigned 64-bit values, fields 1 and 2, as a read-only protobuf-lite
 * message. Bits 1 and 2 of bitField record which values are present. UInt64PairBuilder sets them
 * through setters, mergeFromMessage or mergeFromStream, and buildPartialMessage copies values and
 * bits into a new message. getSerializedSize caches the byte count of the present fields, and
 * writeTo writes exactly those fields as varints in field order.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;

public final class UInt64PairMessage extends GeneratedMessageLite {
    /**
     * Shared empty instance; mergeFromMessage skips it by identity.
     */
    private static final UInt64PairMessage defaultInstance;
    /**
     * Bit 1 marks firstValue as present and bit 2 marks secondValue; the default instance keeps 0.
     */
    private int bitField;
    private long firstValue;
    private int memoizedIsInitialized;
    /**
     * -1 until getSerializedSize first runs, then the cached byte count.
     */
    private int memoizedSerializedSize;
    private long secondValue;

    /**
     * Mutable counterpart; its bitField uses the same two bits, so building copies them directly.
     */
    public static final class UInt64PairBuilder extends GeneratedMessageLite.Builder {
        private int bitField;
        private long firstValue;
        private long secondValue;

        private UInt64PairBuilder() {
        }

        /**
         * Loops over tags until tag 0. Tag 8 (field 1, varint) sets firstValue and tag 16 (field
         * 2, varint) sets secondValue, each also setting its bit. A repeated tag overwrites the
         * earlier value. Example: bytes 0x08 0xAC 0x02 give firstValue 300.
         */
        private UInt64PairBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            while (true) {
                // tag = field number << 3 | wire type; 0 marks the end of the input
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.bitField |= 1;
                        // Unsigned values above Long.MAX_VALUE arrive as negative longs.
                        this.firstValue = input.readUInt64();
                        break;
                    case 16:
                        this.bitField |= 2;
                        this.secondValue = input.readUInt64();
                        break;
                    default:
                        // Any other tag is passed on; when parseUnknownField returns false,
                        // parsing stops and values already read remain.
                        if (!parseUnknownField(input, extensionRegistry, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Returns both fields to 0 and clears bits 1 and 2 (-2 is ~1, -3 is ~2), so the
         * has-methods report absent again.
         */
        private UInt64PairBuilder clearInternal() {
            super.clear_2();
            this.firstValue = 0;
            this.bitField &= -2;
            this.secondValue = 0;
            this.bitField &= -3;
            return this;
        }

        /**
         * Only fields with a presence bit reach the clone, which is a separate builder from this
         * one.
         */
        private UInt64PairBuilder cloneBuilder() {
            return new UInt64PairBuilder().mergeFromMessage(buildPartialMessage());
        }

        /**
         * Any long is accepted. A negative value is written as a 10-byte unsigned varint.
         */
        public final UInt64PairBuilder setFirstValue(long value) {
            this.bitField |= 1;
            this.firstValue = value;
            return this;
        }

        /**
         * Copies only the fields other has set, overwriting this builder's values. A null other
         * throws NullPointerException at hasFirstValue.
         */
        public final UInt64PairBuilder mergeFromMessage(UInt64PairMessage other) {
            if (other == UInt64PairMessage.getDefaultInstance()) {
                return this;
            }
            if (other.hasFirstValue()) {
                setFirstValue(other.getFirstValue());
            }
            if (other.hasSecondValue()) {
                setSecondValue(other.getSecondValue());
            }
            return this;
        }

        /**
         * Throws only if isInitialized reports false, which it does not as written.
         */
        public final UInt64PairMessage buildChecked() {
            UInt64PairMessage result = buildPartialMessage();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }

        public final UInt64PairBuilder setSecondValue(long value) {
            this.bitField |= 2;
            this.secondValue = value;
            return this;
        }

        /**
         * Creates a new message on each call. Both values are always copied, but only the bits
         * that are set carry over.
         */
        public final UInt64PairMessage buildPartialMessage() {
            int to_bitField = 0;
            UInt64PairMessage result = new UInt64PairMessage(this);
            int from_bitField = this.bitField;
            if ((from_bitField & 1) == 1) {
                to_bitField = 0 | 1;
            }
            result.firstValue = this.firstValue;
            if ((from_bitField & 2) == 2) {
                to_bitField |= 2;
            }
            result.secondValue = this.secondValue;
            // Bits are installed after the values.
            result.bitField = to_bitField;
            return result;
        }

        /**
         * These overrides map the library's builder hooks onto the typed methods above.
         */
        @Override
        public final MessageLite build() {
            return buildChecked();
        }

        @Override
        public final MessageLite buildPartial() {
            return buildPartialMessage();
        }

        @Override
        public final GeneratedMessageLite.Builder clear_2() {
            return clearInternal();
        }

        @Override
        public final MessageLite.Builder clear() {
            return clearInternal();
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
            return UInt64PairMessage.getDefaultInstance();
        }

        @Override
        public final MessageLite getDefaultInstanceForType() {
            return UInt64PairMessage.getDefaultInstance();
        }

        /**
         * No field is required, so the builder is always considered initialized.
         */
        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * The cast is unchecked; another message type throws ClassCastException.
         */
        @Override
        public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
            return mergeFromMessage((UInt64PairMessage) other);
        }

        @Override
        public final AbstractMessageLite.Builder mergeFrom_2(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            return mergeFromStream(input, extensionRegistry);
        }

        @Override
        public final MessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            return mergeFromStream(input, extensionRegistry);
        }
    }

    /**
     * Starts a builder holding the prototype's present fields.
     */
    public static UInt64PairBuilder newBuilderFrom(UInt64PairMessage prototype) {
        return new UInt64PairBuilder().mergeFromMessage(prototype);
    }

    public static UInt64PairMessage getDefaultInstance() {
        return defaultInstance;
    }

    static {
        // Default state: bitField 0, so neither value counts as present and the serialized size is
        // 0.
        defaultInstance = new UInt64PairMessage();
        defaultInstance.firstValue = 0;
        defaultInstance.secondValue = 0;
    }

    /**
     * Private constructor used for the default instance; -1 means a memo has not been computed
     * yet.
     */
    private UInt64PairMessage() {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    /**
     * Passes the builder to the superclass constructor; buildPartialMessage fills the fields
     * afterwards.
     */
    private UInt64PairMessage(UInt64PairBuilder builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    public static UInt64PairBuilder newBuilder() {
        return new UInt64PairBuilder();
    }

    /**
     * Presence comes from the bit, so a value explicitly set to 0 still counts as present.
     */
    public final boolean hasFirstValue() {
        return (this.bitField & 1) == 1;
    }

    public final long getFirstValue() {
        return this.firstValue;
    }

    public final boolean hasSecondValue() {
        return (this.bitField & 2) == 2;
    }

    public final long getSecondValue() {
        return this.secondValue;
    }

    @Override
    public final MessageLite getDefaultInstanceForType() {
        return defaultInstance;
    }

    /**
     * Computed once and cached. Example: firstValue 300 and secondValue 1 cost (1+2)+(1+1) = 5
     * bytes, and an absent field adds nothing.
     */
    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField & 1) == 1) {
            size = 0 + CodedOutputStream.computeUInt64Size(1, this.firstValue);
        }
        if ((this.bitField & 2) == 2) {
            size += CodedOutputStream.computeUInt64Size(2, this.secondValue);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * The first call stores 1, so this always returns true.
     */
    @Override
    public final boolean isInitialized() {
        int isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    /**
     * Returns an empty builder; toBuilder copies this message's fields instead.
     */
    @Override
    public final MessageLite.Builder newBuilderForType() {
        return new UInt64PairBuilder();
    }

    /**
     * Returns a new builder with this message's present fields; edits to it do not touch this
     * message.
     */
    @Override
    public final MessageLite.Builder toBuilder() {
        return new UInt64PairBuilder().mergeFromMessage(this);
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    /**
     * Writes only the present fields, in field order and as unsigned varints, matching
     * getSerializedSize.
     */
    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // The result is unused here; the call fills the size cache.
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            output.writeUInt64(1, this.firstValue);
        }
        if ((this.bitField & 2) == 2) {
            output.writeUInt64(2, this.secondValue);
        }
    }
}
