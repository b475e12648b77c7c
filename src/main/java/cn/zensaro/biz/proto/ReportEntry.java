/*
 * Holds one immutable entry record of five optional fields (three 64-bit integers, a 32-bit retry
 * count and a byte payload) and converts it to and from the protobuf wire format. Values reach a
 * ReportEntryBuilder only through a parsed stream or mergeFromMessage, and buildUnchecked copies
 * them with their presence bits into a fresh ReportEntry. Only fields whose bit is set in
 * presenceBits are counted by getSerializedSize and written by writeTo, both in field-number
 * order. Size and initialization results are cached on first use, which holds because no method
 * changes an entry once built.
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
import java.io.ObjectStreamException;

/**
 * Protobuf-lite message with five optional fields.
 */
public final class ReportEntry extends GeneratedMessageLite {
    /**
     * Bit mask of the fields that have been set.
     */
    private int presenceBits;

    /**
     * Bits of presenceBits map to fields in declaration order: 1 sequenceNumber, 2 retryCount, 4
     * durationMillis, 8 totalBytes, 16 payload; the wire field numbers are 1 to 5.
     */
    private long sequenceNumber;

    private int retryCount;

    private long durationMillis;

    private long totalBytes;

    /**
     * Holds ByteString.EMPTY in the default instance and in a fresh builder, so getPayload does
     * not return null on either.
     */
    private ByteString payload;
    /**
     * Shared instance with no presence bits; mergeFromMessage recognizes it by identity as having
     * nothing to merge.
     */
    private static final ReportEntry DEFAULT_INSTANCE;
    private int memoizedIsInitialized = -1;
    /**
     * -1 means not computed; getSerializedSize stores its result here once.
     */
    private int memoizedSerializedSize = -1;

    private ReportEntry() {
    }

    private ReportEntry(ReportEntryBuilder builder) {
        super(builder);
    }

    /**
     * Returns a builder pre-filled with the present fields of prototype; the default instance
     * yields an empty builder.
     */
    public static ReportEntryBuilder newBuilderFrom(ReportEntry prototype) {
        return new ReportEntry.ReportEntryBuilder().mergeFromMessage(prototype);
    }

    public static ReportEntry getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ReportEntryBuilder newBuilder() {
        return new ReportEntry.ReportEntryBuilder();
    }

    public final boolean hasSequenceNumber() {
        return (this.presenceBits & 1) == 1;
    }

    public final long getSequenceNumber() {
        return this.sequenceNumber;
    }

    public final boolean hasRetryCount() {
        return (this.presenceBits & 2) == 2;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final boolean hasDurationMillis() {
        return (this.presenceBits & 4) == 4;
    }

    public final long getDurationMillis() {
        return this.durationMillis;
    }

    @Override
    public final MessageLite getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final int getSerializedSize() {
        // Returns the cached size when set; otherwise sums each present field's tag and value size
        // and caches the total.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if ((this.presenceBits & 1) == 1) {
                size += CodedOutputStream.computeInt64Size(1, this.sequenceNumber);
            }

            if ((this.presenceBits & 2) == 2) {
                // retryCount is int32, so a negative count is sign-extended to a ten-byte varint,
                // eleven bytes with its tag.
                size += CodedOutputStream.computeInt32Size(2, this.retryCount);
            }

            if ((this.presenceBits & 4) == 4) {
                size += CodedOutputStream.computeInt64Size(3, this.durationMillis);
            }

            if ((this.presenceBits & 8) == 8) {
                // totalBytes is sized as signed int64 here: 1000 takes one tag byte and a two-byte
                // varint, 3 bytes.
                size += CodedOutputStream.computeInt64Size(4, this.totalBytes);
            }

            if ((this.presenceBits & 16) == 16) {
                // The payload costs its tag, a length varint and the raw bytes; a 200-byte payload
                // gives 1 + 2 + 200 = 203.
                size += CodedOutputStream.computeBytesSize(5, this.payload);
            }

            this.memoizedSerializedSize = size;
            return size;
        }
    }

    public final boolean hasTotalBytes() {
        return (this.presenceBits & 8) == 8;
    }

    public final long getTotalBytes() {
        return this.totalBytes;
    }

    @Override
    public final boolean isInitialized() {
        int isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        } else {
            // No field is required, so the first call records 1 and every later call returns true
            // from the cache.
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    public final boolean hasPayload() {
        return (this.presenceBits & 16) == 16;
    }

    public final ByteString getPayload() {
        return this.payload;
    }

    @Override
    public final MessageLite.Builder newBuilderForType() {
        return new ReportEntry.ReportEntryBuilder();
    }

    @Override
    public final MessageLite.Builder toBuilder() {
        // Copies only this entry's present fields into a new builder; absent fields keep the
        // builder's defaults.
        return (new ReportEntry.ReportEntryBuilder()).mergeFromMessage(this);
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fills the size cache before writing; the value itself is not used here.
        this.getSerializedSize();
        if ((this.presenceBits & 1) == 1) {
            output.writeInt64(1, this.sequenceNumber);
        }

        if ((this.presenceBits & 2) == 2) {
            output.writeInt32(2, this.retryCount);
        }

        if ((this.presenceBits & 4) == 4) {
            output.writeInt64(3, this.durationMillis);
        }

        if ((this.presenceBits & 8) == 8) {
            output.writeInt64(4, this.totalBytes);
        }

        if ((this.presenceBits & 16) == 16) {
            // Written with a length prefix, matching the computeBytesSize term above.
            output.writeBytes(5, this.payload);
        }

    }

    static {
        // Runs once at class load: all numbers zero, payload empty and no presence bits, so every
        // has method returns false.
        DEFAULT_INSTANCE = new ReportEntry();
        DEFAULT_INSTANCE.sequenceNumber = 0L;
        DEFAULT_INSTANCE.retryCount = 0;
        DEFAULT_INSTANCE.durationMillis = 0L;
        DEFAULT_INSTANCE.totalBytes = 0L;
        DEFAULT_INSTANCE.payload = ByteString.EMPTY;
    }

    /**
     * Mutable accumulator holding its own copy of each field and a presence mask laid out like the
     * message's.
     */
    public static final class ReportEntryBuilder extends GeneratedMessageLite.Builder {
        private long sequenceNumber;
        private int retryCount;
        private long durationMillis;
        private long totalBytes;
        private ByteString payload;
        private int presenceBits;

        private ReportEntryBuilder() {
            this.payload = ByteString.EMPTY;
        }

        /**
         * Reads tagged fields until the end of input or an unparsable field.
         */
        private ReportEntryBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry)
                throws IOException {
            while (true) {
                // Tags are field number times 8 plus wire type: 16 is field 2 as varint, 42 field
                // 5 length-delimited; 0 signals end of input and ends the merge.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.presenceBits |= 1;
                        this.sequenceNumber = input.readInt64();
                        // A field seen again overwrites the earlier value, so the last occurrence
                        // on the wire wins, payload included.
                        continue;
                    case 16:
                        this.presenceBits |= 2;
                        this.retryCount = input.readInt32();
                        continue;
                    case 24:
                        this.presenceBits |= 4;
                        this.durationMillis = input.readInt64();
                        continue;
                    case 32:
                        this.presenceBits |= 8;
                        this.totalBytes = input.readInt64();
                        continue;
                    case 42:
                        this.presenceBits |= 16;
                        // Reads a length prefix and then the bytes; a zero length still sets bit
                        // 16, with an empty payload.
                        this.payload = input.readBytes();
                        continue;
                    default:
                        // Unknown tags go to the base class; a false result stops parsing and
                        // keeps what was read so far.
                        if (!this.parseUnknownField(input, registry, tag)) {
                            return this;
                        }
                }
            }
        }

        private ReportEntry.ReportEntryBuilder clearFields() {
            // Clears base-class state, then resets each value to its default and drops its bit,
            // leaving the builder like a new one.
            super.clear();
            this.sequenceNumber = 0L;
            this.presenceBits &= ~1;
            this.retryCount = 0;
            this.presenceBits &= ~2;
            this.durationMillis = 0L;
            this.presenceBits &= ~4;
            this.totalBytes = 0L;
            this.presenceBits &= ~8;
            this.payload = ByteString.EMPTY;
            this.presenceBits &= ~16;
            return this;
        }

        private ReportEntry.ReportEntryBuilder cloneBuilder() {
            // Copies through a built entry, so the clone carries the same values and presence
            // bits.
            return (new ReportEntry.ReportEntryBuilder()).mergeFromMessage(this.buildUnchecked());
        }

        public final ReportEntry.ReportEntryBuilder mergeFromMessage(ReportEntry other) {
            // The default instance has no bits set, so identity with it means nothing to merge.
            if (other == ReportEntry.getDefaultInstance()) {
                return this;
            } else {
                if (other.hasSequenceNumber()) {
                    long value = other.getSequenceNumber();
                    this.presenceBits |= 1;
                    this.sequenceNumber = value;
                }

                if (other.hasRetryCount()) {
                    int value = other.getRetryCount();
                    this.presenceBits |= 2;
                    this.retryCount = value;
                }

                if (other.hasDurationMillis()) {
                    long value = other.getDurationMillis();
                    this.presenceBits |= 4;
                    this.durationMillis = value;
                }

                if (other.hasTotalBytes()) {
                    long value = other.getTotalBytes();
                    this.presenceBits |= 8;
                    this.totalBytes = value;
                }

                // Both payload branches return; a present but null payload throws
                // NullPointerException via throw null after the earlier fields have already been
                // merged.
                if (other.hasPayload()) {
                    ByteString value = other.getPayload();
                    if (value == null) {
                        throw null;
                    } else {
                        this.presenceBits |= 16;
                        this.payload = value;
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public final ReportEntry buildUnchecked() {
            // Values are copied whether or not their bits are set; the rebuilt mask alone decides
            // what the entry reports as present.
            ReportEntry result = new ReportEntry(this);
            int from_bitField0_ = this.presenceBits;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) == 1) {
                to_bitField0_ |= 1;
            }

            result.sequenceNumber = this.sequenceNumber;
            if ((from_bitField0_ & 2) == 2) {
                to_bitField0_ |= 2;
            }

            result.retryCount = this.retryCount;
            if ((from_bitField0_ & 4) == 4) {
                to_bitField0_ |= 4;
            }

            result.durationMillis = this.durationMillis;
            if ((from_bitField0_ & 8) == 8) {
                to_bitField0_ |= 8;
            }

            result.totalBytes = this.totalBytes;
            if ((from_bitField0_ & 16) == 16) {
                to_bitField0_ |= 16;
            }

            result.payload = this.payload;
            result.presenceBits = to_bitField0_;
            return result;
        }

        @Override
        public final MessageLite build() {
            // The entry's isInitialized always ends true, so this returns the same object
            // buildUnchecked built.
            ReportEntry result = this.buildUnchecked();
            if (!result.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        @Override
        public final MessageLite buildPartial() {
            return this.buildUnchecked();
        }

        @Override
        public final GeneratedMessageLite.Builder clear() {
            return this.clearFields();
        }

        @Override
        public final GeneratedMessageLite.Builder clone() {
            return this.cloneBuilder();
        }

        @Override
        public final GeneratedMessageLite getDefaultInstanceForType() {
            return ReportEntry.getDefaultInstance();
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
            // The cast is unchecked, so passing another message type raises ClassCastException.
            return this.mergeFromMessage((ReportEntry) other);
        }

        @Override
        public final AbstractMessageLite.Builder mergeFrom(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry) throws IOException {
            return this.mergeFromStream(input, extensionRegistry);
        }
    }
}
