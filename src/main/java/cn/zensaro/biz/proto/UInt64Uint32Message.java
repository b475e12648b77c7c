/*
 * Carries an optional unsigned 64-bit value (field 1) and an optional unsigned 32-bit value (field
 * 2, held in a Java int) as a read-only protobuf-lite message. Bits 1 and 2 of bitField record
 * presence. UInt64Uint32Builder fills the fields from setters, another message or wire bytes, and
 * buildPartialMessage copies values and bits into a new message. The message caches its encoded
 * size, and writeTo writes the present fields as unsigned varints.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;

public final class UInt64Uint32Message extends GeneratedMessageLite {
    /**
     * Shared empty instance that mergeFromMessage recognizes by identity and skips.
     */
    private static final UInt64Uint32Message defaultInstance;
    /**
     * Bit 1 marks firstValue as present and bit 2 marks secondValue.
     */
    private int bitField;
    private long firstValue;
    private int memoizedIsInitialized;
    /**
     * -1 until getSerializedSize first runs, then the cached byte count.
     */
    private int memoizedSerializedSize;
    /**
     * Unsigned 32-bit value kept in a signed int, so values above Integer.MAX_VALUE read as
     * negative.
     */
    private int secondValue;

    /**
     * Mutable counterpart with the same bit layout, so building copies bits one to one.
     */
    public static final class UInt64Uint32Builder extends GeneratedMessageLite.Builder {
        private int bitField;
        private long firstValue;
        private int secondValue;

        private UInt64Uint32Builder() {
        }

        /**
         * Reads until tag 0. Tag 8 is field 1 as a varint and tag 16 is field 2 as a varint, and
         * each sets its bit. A value seen twice keeps the later one.
         */
        private UInt64Uint32Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            while (true) {
                // tag = field number << 3 | wire type; 0 marks the end of the input
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.bitField |= 1;
                        this.firstValue = input.readUInt64();
                        break;
                    case 16:
                        this.bitField |= 2;
                        // An unsigned value of 4294967295 arrives here as -1.
                        this.secondValue = input.readUInt32();
                        break;
                    default:
                        // Unknown tags go to parseUnknownField; a false result ends parsing and
                        // keeps what was read.
                        if (!parseUnknownField(input, extensionRegistry, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Zeroes both values and clears bits 1 and 2 (-2 is ~1, -3 is ~2).
         */
        private UInt64Uint32Builder clearInternal() {
            super.clear_2();
            this.firstValue = 0;
            this.bitField &= -2;
            this.secondValue = 0;
            this.bitField &= -3;
            return this;
        }

        /**
         * Copies through a built message, so only present fields reach the new builder.
         */
        private UInt64Uint32Builder cloneBuilder() {
            return new UInt64Uint32Builder().mergeFromMessage(buildPartialMessage());
        }

        /**
         * Any int is accepted and treated as unsigned on the wire: -1 is written as 4294967295 in
         * 5 varint bytes, not the 10 an int32 would take.
         */
        public final UInt64Uint32Builder setSecondValue(int value) {
            this.bitField |= 2;
            this.secondValue = value;
            return this;
        }

        /**
         * Any long is accepted; negative values encode as 10-byte unsigned varints.
         */
        public final UInt64Uint32Builder setFirstValue(long value) {
            this.bitField |= 1;
            this.firstValue = value;
            return this;
        }

        /**
         * Overwrites only the fields other has set and leaves the rest unchanged. A null other
         * throws NullPointerException at hasFirstValue.
         */
        public final UInt64Uint32Builder mergeFromMessage(UInt64Uint32Message other) {
            if (other == UInt64Uint32Message.getDefaultInstance()) {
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
        public final UInt64Uint32Message buildChecked() {
            UInt64Uint32Message result = buildPartialMessage();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }

        /**
         * Creates a new message on each call, copying both values and only the bits that are set.
         */
        public final UInt64Uint32Message buildPartialMessage() {
            int to_bitField = 0;
            UInt64Uint32Message result = new UInt64Uint32Message(this);
            int from_bitField = this.bitField;
            if ((from_bitField & 1) == 1) {
                to_bitField = 0 | 1;
            }
            result.firstValue = this.firstValue;
            if ((from_bitField & 2) == 2) {
                to_bitField |= 2;
            }
            result.secondValue = this.secondValue;
            // Presence bits are installed last.
            result.bitField = to_bitField;
            return result;
        }

        /**
         * These overrides route the library's builder hooks to the typed methods.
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
            return UInt64Uint32Message.getDefaultInstance();
        }

        @Override
        public final MessageLite getDefaultInstanceForType() {
            return UInt64Uint32Message.getDefaultInstance();
        }

        /**
         * No field is required, so the builder always reports itself initialized.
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
            return mergeFromMessage((UInt64Uint32Message) other);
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
    public static UInt64Uint32Builder newBuilderFrom(UInt64Uint32Message prototype) {
        return new UInt64Uint32Builder().mergeFromMessage(prototype);
    }

    public static UInt64Uint32Message getDefaultInstance() {
        return defaultInstance;
    }

    static {
        // Default state: bitField 0, so neither value is present and the size is 0.
        defaultInstance = new UInt64Uint32Message();
        defaultInstance.firstValue = 0;
        defaultInstance.secondValue = 0;
    }

    /**
     * Private constructor for the default instance; -1 means a memo is not yet computed.
     */
    private UInt64Uint32Message() {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    /**
     * The builder goes to the superclass; buildPartialMessage fills the fields afterwards.
     */
    private UInt64Uint32Message(UInt64Uint32Builder builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    public static UInt64Uint32Builder newBuilder() {
        return new UInt64Uint32Builder();
    }

    public final boolean hasFirstValue() {
        return (this.bitField & 1) == 1;
    }

    public final long getFirstValue() {
        return this.firstValue;
    }

    /**
     * Presence comes from the bit, so secondValue 0 can still be present.
     */
    public final boolean hasSecondValue() {
        return (this.bitField & 2) == 2;
    }

    public final int getSecondValue() {
        return this.secondValue;
    }

    @Override
    public final MessageLite getDefaultInstanceForType() {
        return defaultInstance;
    }

    /**
     * Computed once and cached. Example: firstValue 1 and secondValue -1 cost (1+1)+(1+5) = 8
     * bytes.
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
            // Sized as unsigned 32-bit, matching readUInt32 and writeUInt32.
            size += CodedOutputStream.computeUInt32Size(2, this.secondValue);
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
     * Returns an empty builder; toBuilder carries this message's fields.
     */
    @Override
    public final MessageLite.Builder newBuilderForType() {
        return new UInt64Uint32Builder();
    }

    /**
     * Returns a separate builder with this message's present fields.
     */
    @Override
    public final MessageLite.Builder toBuilder() {
        return new UInt64Uint32Builder().mergeFromMessage(this);
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    /**
     * Writes only the present fields in field order, the same ones getSerializedSize counts.
     */
    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // The return value is unused; the call only fills the size cache.
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            output.writeUInt64(1, this.firstValue);
        }
        if ((this.bitField & 2) == 2) {
            output.writeUInt32(2, this.secondValue);
        }
    }
}
