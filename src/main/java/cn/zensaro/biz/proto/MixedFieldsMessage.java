/*
 * Holds up to eight optional fields (three byte strings, three 32-bit ints, one signed and one
 * unsigned 64-bit long) as a read-only protobuf-lite message that is filled through its nested
 * builder. Each field has a presence bit in bitField: field n uses the bit with value 2^(n-1).
 * Reading, merging, sizing and writing act only on fields whose bit is set. A builder is filled by
 * setters, by mergeFromMessage or by mergeFromStream parsing wire bytes, and buildPartialMessage
 * then copies its values and bits into a new message. The message caches its serialized size, and
 * writeTo emits the same fields in field-number order.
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

public final class MixedFieldsMessage extends GeneratedMessageLite {
    /**
     * Shared empty instance with no presence bits set; mergeFromMessage compares against it by
     * identity to skip copying.
     */
    private static final MixedFieldsMessage defaultInstance;
    /**
     * Presence mask: 1 firstBytes, 2 secondBytes, 4 thirdInt, 8 fourthInt, 16 fifthLong, 32
     * sixthInt, 64 seventhBytes, 128 eighthLong.
     */
    private int bitField;
    private long eighthLong;
    private long fifthLong;
    private int fourthInt;
    /**
     * Set to -1 by both constructors and becomes 1 on the first isInitialized call.
     */
    private int memoizedIsInitialized;
    /**
     * -1 until getSerializedSize first runs, then the cached byte count; this holds because a
     * message's fields are assigned only before buildPartialMessage or the static block hands it
     * out.
     */
    private int memoizedSerializedSize;
    private ByteString seventhBytes;
    private int sixthInt;
    private ByteString firstBytes;
    private ByteString secondBytes;
    private int thirdInt;

    /**
     * Mutable counterpart whose bitField uses the same bit per field as the message, so
     * buildPartialMessage can copy the bits one to one.
     */
    public static final class MixedFieldsBuilder extends GeneratedMessageLite.Builder {
        private int bitField;
        private long eighthLong;
        private long fifthLong;
        private int fourthInt;
        private ByteString firstBytes;
        private ByteString seventhBytes;
        private int sixthInt;
        private ByteString secondBytes;
        private int thirdInt;

        /**
         * Byte-string fields start as ByteString.EMPTY, so an unset field reads as empty, not
         * null; numeric fields start at 0.
         */
        private MixedFieldsBuilder() {
            this.firstBytes = ByteString.EMPTY;
            this.secondBytes = ByteString.EMPTY;
            this.seventhBytes = ByteString.EMPTY;
        }

        /**
         * Reads tag/value pairs until tag 0, or until an unknown field stops it. Each known tag
         * sets that field's bit and replaces its value, so a field that appears twice keeps the
         * last value. Example: bytes 0x18 0x05 are tag 24 (field 3, varint), so thirdInt becomes 5
         * and bit 4 is set. A known field number arriving with a different wire type, such as tag
         * 26, goes to the default branch.
         */
        private MixedFieldsBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            while (true) {
                // tag = field number << 3 | wire type; 0 marks the end of the input
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.bitField |= 1;
                        this.firstBytes = input.readBytes();
                        break;
                    case 18:
                        this.bitField |= 2;
                        this.secondBytes = input.readBytes();
                        break;
                    case 24:
                        this.bitField |= 4;
                        this.thirdInt = input.readInt32();
                        break;
                    case 32:
                        this.bitField |= 8;
                        this.fourthInt = input.readInt32();
                        break;
                    case 40:
                        this.bitField |= 16;
                        this.fifthLong = input.readInt64();
                        break;
                    case 48:
                        this.bitField |= 32;
                        this.sixthInt = input.readInt32();
                        break;
                    case 58:
                        this.bitField |= 64;
                        this.seventhBytes = input.readBytes();
                        break;
                    // Field 8 is read as unsigned; values above Long.MAX_VALUE show up as negative
                    // longs.
                    case 64:
                        this.bitField |= 128;
                        this.eighthLong = input.readUInt64();
                        break;
                    default:
                        // When parseUnknownField returns false, parsing ends and the fields read
                        // so far stay in the builder.
                        if (!parseUnknownField(input, extensionRegistry, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Returns every field to its default and clears its bit. The masks -2 through -129 are ~1
         * through ~128, so each line clears only its own bit.
         */
        private MixedFieldsBuilder clearInternal() {
            super.clear_2();
            this.firstBytes = ByteString.EMPTY;
            this.bitField &= -2;
            this.secondBytes = ByteString.EMPTY;
            this.bitField &= -3;
            this.thirdInt = 0;
            this.bitField &= -5;
            this.fourthInt = 0;
            this.bitField &= -9;
            this.fifthLong = 0;
            this.bitField &= -17;
            this.sixthInt = 0;
            this.bitField &= -33;
            this.seventhBytes = ByteString.EMPTY;
            this.bitField &= -65;
            this.eighthLong = 0;
            this.bitField &= -129;
            return this;
        }

        /**
         * Copies through a built message, so only fields with a presence bit carry over. The copy
         * is a separate builder: later setter calls on either builder do not affect the other.
         */
        private MixedFieldsBuilder cloneBuilder() {
            return new MixedFieldsBuilder().mergeFromMessage(buildPartialMessage());
        }

        public final MixedFieldsBuilder setThirdInt(int value) {
            this.bitField |= 4;
            this.thirdInt = value;
            return this;
        }

        /**
         * Overwrites this builder's value for each field that other has set and leaves the others
         * untouched. Example: if this builder holds thirdInt 5 and other sets only fourthInt 9,
         * the result holds both. A null other throws NullPointerException at the first has-check,
         * because null is not the default instance.
         */
        public final MixedFieldsBuilder mergeFromMessage(MixedFieldsMessage other) {
            if (other == MixedFieldsMessage.getDefaultInstance()) {
                return this;
            }
            if (other.hasFirstBytes()) {
                setFirstBytes(other.getFirstBytes());
            }
            if (other.hasSecondBytes()) {
                setSecondBytes(other.getSecondBytes());
            }
            if (other.hasThirdInt()) {
                setThirdInt(other.getThirdInt());
            }
            if (other.hasFourthInt()) {
                setFourthInt(other.getFourthInt());
            }
            if (other.hasFifthLong()) {
                // Sets bit 16 and the value, just as a setter would.
                long fifthLong = other.getFifthLong();
                this.bitField |= 16;
                this.fifthLong = fifthLong;
            }
            if (other.hasSixthInt()) {
                setSixthInt(other.getSixthInt());
            }
            if (other.hasSeventhBytes()) {
                setSeventhBytes(other.getSeventhBytes());
            }
            if (other.hasEighthLong()) {
                long eighthLong = other.getEighthLong();
                this.bitField |= 128;
                this.eighthLong = eighthLong;
            }
            return this;
        }

        /**
         * Builds the message and throws newUninitializedMessageException's result if isInitialized
         * reports false. As written, isInitialized always returns true.
         */
        public final MixedFieldsMessage buildChecked() {
            MixedFieldsMessage result = buildPartialMessage();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }

        /**
         * Null is rejected before the bit is set, so a failed call leaves the builder unchanged.
         */
        public final MixedFieldsBuilder setFirstBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField |= 1;
            this.firstBytes = value;
            return this;
        }

        public final MixedFieldsBuilder setFourthInt(int value) {
            this.bitField |= 8;
            this.fourthInt = value;
            return this;
        }

        public final MixedFieldsBuilder setSecondBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField |= 2;
            this.secondBytes = value;
            return this;
        }

        /**
         * Creates a new message on every call and copies every value, including those whose bit is
         * clear; such values simply report as absent. The builder keeps its own state, so later
         * edits and builds do not alter messages already returned: ints and longs are copied and
         * ByteString is immutable.
         */
        public final MixedFieldsMessage buildPartialMessage() {
            int to_bitField = 0;
            MixedFieldsMessage result = new MixedFieldsMessage(this);
            int from_bitField = this.bitField;
            if ((from_bitField & 1) == 1) {
                // Because to_bitField starts at 0, a bit the builder lacks stays clear; 0 | 1 is
                // just 1.
                to_bitField = 0 | 1;
            }
            result.firstBytes = this.firstBytes;
            if ((from_bitField & 2) == 2) {
                to_bitField |= 2;
            }
            result.secondBytes = this.secondBytes;
            if ((from_bitField & 4) == 4) {
                to_bitField |= 4;
            }
            result.thirdInt = this.thirdInt;
            if ((from_bitField & 8) == 8) {
                to_bitField |= 8;
            }
            result.fourthInt = this.fourthInt;
            if ((from_bitField & 16) == 16) {
                to_bitField |= 16;
            }
            result.fifthLong = this.fifthLong;
            if ((from_bitField & 32) == 32) {
                to_bitField |= 32;
            }
            result.sixthInt = this.sixthInt;
            if ((from_bitField & 64) == 64) {
                to_bitField |= 64;
            }
            result.seventhBytes = this.seventhBytes;
            if ((from_bitField & 128) == 128) {
                to_bitField |= 128;
            }
            result.eighthLong = this.eighthLong;
            // The presence bits are installed only after all values are copied.
            result.bitField = to_bitField;
            return result;
        }

        public final MixedFieldsBuilder setSixthInt(int value) {
            this.bitField |= 32;
            this.sixthInt = value;
            return this;
        }

        public final MixedFieldsBuilder setSeventhBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField |= 64;
            this.seventhBytes = value;
            return this;
        }

        /**
         * The overrides below route the library's builder hooks to the typed methods: build checks
         * initialization, buildPartial does not, and the clear and clone variants share
         * clearInternal and cloneBuilder.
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
            return MixedFieldsMessage.getDefaultInstance();
        }

        @Override
        public final MessageLite getDefaultInstanceForType() {
            return MixedFieldsMessage.getDefaultInstance();
        }

        /**
         * No field is required, so the builder reports itself initialized whatever bits are set.
         */
        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * The cast is unchecked; passing another message type throws ClassCastException.
         */
        @Override
        public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
            return mergeFromMessage((MixedFieldsMessage) other);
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
     * Starts a builder holding the prototype's present fields; absent fields keep their builder
     * defaults.
     */
    public static MixedFieldsBuilder newBuilderFrom(MixedFieldsMessage prototype) {
        return new MixedFieldsBuilder().mergeFromMessage(prototype);
    }

    public static MixedFieldsMessage getDefaultInstance() {
        return defaultInstance;
    }

    static {
        // Builds the shared default. Its bitField stays 0, so every has-method returns false and
        // getSerializedSize returns 0, while the getters return empty bytes or zero.
        defaultInstance = new MixedFieldsMessage();
        defaultInstance.firstBytes = ByteString.EMPTY;
        defaultInstance.secondBytes = ByteString.EMPTY;
        defaultInstance.thirdInt = 0;
        defaultInstance.fourthInt = 0;
        defaultInstance.fifthLong = 0;
        defaultInstance.sixthInt = 0;
        defaultInstance.seventhBytes = ByteString.EMPTY;
        defaultInstance.eighthLong = 0;
    }

    /**
     * Used only for the default instance; -1 in both memo fields means not yet computed.
     */
    private MixedFieldsMessage() {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    /**
     * The builder goes to the superclass constructor; buildPartialMessage fills in the fields
     * afterwards.
     */
    private MixedFieldsMessage(MixedFieldsBuilder builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    public static MixedFieldsBuilder newBuilder() {
        return new MixedFieldsBuilder();
    }

    /**
     * Presence comes from bitField, not from the value, so a field explicitly set to 0 or to empty
     * bytes still counts as present.
     */
    public final boolean hasFirstBytes() {
        return (this.bitField & 1) == 1;
    }

    public final ByteString getFirstBytes() {
        return this.firstBytes;
    }

    public final boolean hasSecondBytes() {
        return (this.bitField & 2) == 2;
    }

    public final ByteString getSecondBytes() {
        return this.secondBytes;
    }

    public final boolean hasThirdInt() {
        return (this.bitField & 4) == 4;
    }

    public final int getThirdInt() {
        return this.thirdInt;
    }

    @Override
    public final MessageLite getDefaultInstanceForType() {
        return defaultInstance;
    }

    /**
     * Computed once, then served from memoizedSerializedSize; the size is the sum of tag plus
     * payload for each present field.
     */
    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // Example: thirdInt 1 costs 2 bytes (tag 0x18, varint 1), and firstBytes of 3 bytes costs
        // 5 (tag, length, data). A negative int32 takes 10 payload bytes, because it is
        // sign-extended to 64 bits.
        size = 0;
        if ((this.bitField & 1) == 1) {
            size = 0 + CodedOutputStream.computeBytesSize(1, this.firstBytes);
        }
        if ((this.bitField & 2) == 2) {
            size += CodedOutputStream.computeBytesSize(2, this.secondBytes);
        }
        if ((this.bitField & 4) == 4) {
            size += CodedOutputStream.computeInt32Size(3, this.thirdInt);
        }
        if ((this.bitField & 8) == 8) {
            size += CodedOutputStream.computeInt32Size(4, this.fourthInt);
        }
        if ((this.bitField & 16) == 16) {
            size += CodedOutputStream.computeInt64Size(5, this.fifthLong);
        }
        if ((this.bitField & 32) == 32) {
            size += CodedOutputStream.computeInt32Size(6, this.sixthInt);
        }
        if ((this.bitField & 64) == 64) {
            size += CodedOutputStream.computeBytesSize(7, this.seventhBytes);
        }
        if ((this.bitField & 128) == 128) {
            // Field 8 is sized as unsigned, matching how it is read and written.
            size += CodedOutputStream.computeUInt64Size(8, this.eighthLong);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public final boolean hasFourthInt() {
        return (this.bitField & 8) == 8;
    }

    public final int getFourthInt() {
        return this.fourthInt;
    }

    /**
     * Ends up true on every call: the first call stores 1 and later calls read it back.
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

    public final boolean hasFifthLong() {
        return (this.bitField & 16) == 16;
    }

    public final long getFifthLong() {
        return this.fifthLong;
    }

    public final boolean hasSixthInt() {
        return (this.bitField & 32) == 32;
    }

    public final int getSixthInt() {
        return this.sixthInt;
    }

    public final boolean hasSeventhBytes() {
        return (this.bitField & 64) == 64;
    }

    /**
     * Returns an empty builder, not one filled from this message; toBuilder does the filling.
     */
    @Override
    public final MessageLite.Builder newBuilderForType() {
        return newBuilder();
    }

    public final ByteString getSeventhBytes() {
        return this.seventhBytes;
    }

    public final boolean hasEighthLong() {
        return (this.bitField & 128) == 128;
    }

    public final long getEighthLong() {
        return this.eighthLong;
    }

    /**
     * Returns a builder holding this message's present fields; changing that builder leaves this
     * message as it was.
     */
    @Override
    public final MessageLite.Builder toBuilder() {
        return newBuilderFrom(this);
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    /**
     * Writes the present fields in ascending field number, with the same encodings
     * getSerializedSize counts, so the bytes written match that size.
     */
    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // The result is discarded; the call only fills the size cache before writing.
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            output.writeBytes(1, this.firstBytes);
        }
        if ((this.bitField & 2) == 2) {
            output.writeBytes(2, this.secondBytes);
        }
        if ((this.bitField & 4) == 4) {
            output.writeInt32(3, this.thirdInt);
        }
        if ((this.bitField & 8) == 8) {
            output.writeInt32(4, this.fourthInt);
        }
        if ((this.bitField & 16) == 16) {
            output.writeInt64(5, this.fifthLong);
        }
        if ((this.bitField & 32) == 32) {
            output.writeInt32(6, this.sixthInt);
        }
        if ((this.bitField & 64) == 64) {
            output.writeBytes(7, this.seventhBytes);
        }
        if ((this.bitField & 128) == 128) {
            output.writeUInt64(8, this.eighthLong);
        }
    }
}
