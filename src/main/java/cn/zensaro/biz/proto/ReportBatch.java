/*
 * Holds one immutable batch record of six optional fields (two signed 64-bit values, one unsigned
 * 64-bit value, one unsigned 32-bit value and two nested messages) and converts it to and from the
 * protobuf wire format. Callers fill a ReportBatchBuilder through setters, a parsed stream or
 * mergeFromMessage, then call build or buildPartial, which copy the builder's values and presence
 * bits into a fresh ReportBatch. A field counts as present only when its bit in presenceBits is
 * set, and getSerializedSize and writeTo handle only present fields, in field-number order. The
 * serialized size and initialization result are cached on first use, which holds because no method
 * of this class changes a message once buildUnchecked has returned it.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;
import java.io.ObjectStreamException;

/**
 * Protobuf-lite message with six optional fields, two of which are nested messages.
 */
public final class ReportBatch extends GeneratedMessageLite {

    /**
     * Bit mask of the fields that have been set.
     */
    private int presenceBits;
    /**
     * Each value field pairs with one bit of presenceBits: 1 sequenceNumber, 2 header, 4
     * durationMillis, 8 totalBytes, 16 detail, 32 flags; the wire field numbers run 1 to 6 in the
     * same order.
     */
    private long sequenceNumber;
    private DataPacket header;
    private long durationMillis;
    private long totalBytes;
    private SwitchSettings detail;
    private int flags;
    /**
     * Shared empty message built in the static block with presenceBits 0, so every has method
     * reports false on it, while header and detail still hold their types' default instances
     * rather than null.
     */
    private static final ReportBatch DEFAULT_INSTANCE;
    /**
     * Cache where -1 means not yet computed; isInitialized stores 1 here on its first call.
     */
    private int memoizedIsInitialized = -1;
    /**
     * Cache where -1 means not yet computed; getSerializedSize fills it once, since a built
     * message never changes.
     */
    private int memoizedSerializedSize = -1;

    private ReportBatch() {
    }

    /**
     * Used only by buildUnchecked, which fills the fields and the presence mask directly after
     * this constructor returns.
     */
    private ReportBatch(ReportBatchBuilder builder) {
        super(builder);
    }

    /**
     * Returns a builder pre-filled with every field present in prototype; passing the default
     * instance yields an empty builder because mergeFromMessage returns early for it.
     */
    public static ReportBatchBuilder newBuilderFrom(ReportBatch prototype) {
        return new ReportBatch.ReportBatchBuilder().mergeFromMessage(prototype);
    }

    public static ReportBatch getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ReportBatchBuilder newBuilder() {
        return new ReportBatch.ReportBatchBuilder();
    }

    public final boolean hasSequenceNumber() {
        return (this.presenceBits & 1) == 1;
    }

    public final long getSequenceNumber() {
        return this.sequenceNumber;
    }

    public final boolean hasHeader() {
        return (this.presenceBits & 2) == 2;
    }

    public final DataPacket getHeader() {
        return this.header;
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
        // A cached value other than -1 is returned without recomputing, so the summing below runs
        // once per message.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            // Each present field adds its tag plus its encoded value; for example a sequenceNumber
            // of 300 costs one tag byte and a two-byte varint, 3 bytes, while any negative int64
            // takes a ten-byte varint, 11 bytes in all.
            if ((this.presenceBits & 1) == 1) {
                size += CodedOutputStream.computeInt64Size(1, this.sequenceNumber);
            }

            if ((this.presenceBits & 2) == 2) {
                // The nested size includes a length prefix ahead of the header's own bytes, so a
                // header whose encoding is 5 bytes adds 1 tag + 1 length + 5 = 7.
                size += CodedOutputStream.computeMessageSize(2, this.header);
            }

            if ((this.presenceBits & 4) == 4) {
                size += CodedOutputStream.computeInt64Size(3, this.durationMillis);
            }

            if ((this.presenceBits & 8) == 8) {
                // totalBytes is sized as unsigned 64-bit, so a value with the top bit set still
                // takes the full ten-byte varint.
                size += CodedOutputStream.computeUInt64Size(4, this.totalBytes);
            }

            if ((this.presenceBits & 16) == 16) {
                size += CodedOutputStream.computeMessageSize(5, this.detail);
            }

            if ((this.presenceBits & 32) == 32) {
                // flags is sized as unsigned 32-bit: a negative int is treated as a large unsigned
                // number and takes five varint bytes.
                size += CodedOutputStream.computeUInt32Size(6, this.flags);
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
        // No field is required, so the first call records 1 and every later call returns true from
        // the cache.
        int isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    public final boolean hasDetail() {
        return (this.presenceBits & 16) == 16;
    }

    public final SwitchSettings getDetail() {
        return this.detail;
    }

    public final boolean hasFlags() {
        return (this.presenceBits & 32) == 32;
    }

    public final int getFlags() {
        return this.flags;
    }

    @Override
    public final MessageLite.Builder newBuilderForType() {
        return new ReportBatch.ReportBatchBuilder();
    }

    @Override
    public final MessageLite.Builder toBuilder() {
        // Copies only the present fields of this message into a new builder; absent fields keep
        // the builder's defaults.
        return (new ReportBatch.ReportBatchBuilder()).mergeFromMessage(this);
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Computes and caches the size before any bytes are written; the returned value is not
        // used here.
        this.getSerializedSize();
        // Fields are written under the same presence tests and in the same order as
        // getSerializedSize, so the bytes written match the size it reported.
        if ((this.presenceBits & 1) == 1) {
            output.writeInt64(1, this.sequenceNumber);
        }

        if ((this.presenceBits & 2) == 2) {
            output.writeMessage(2, this.header);
        }

        if ((this.presenceBits & 4) == 4) {
            output.writeInt64(3, this.durationMillis);
        }

        if ((this.presenceBits & 8) == 8) {
            output.writeUInt64(4, this.totalBytes);
        }

        if ((this.presenceBits & 16) == 16) {
            output.writeMessage(5, this.detail);
        }

        if ((this.presenceBits & 32) == 32) {
            output.writeUInt32(6, this.flags);
        }

    }

    static {
        // Runs once at class load; the nested defaults come from DataPacket and SwitchSettings,
        // whose static getters are called here.
        DEFAULT_INSTANCE = new ReportBatch();
        DEFAULT_INSTANCE.sequenceNumber = 0L;
        DEFAULT_INSTANCE.header = DataPacket.getDefaultInstance();
        DEFAULT_INSTANCE.durationMillis = 0L;
        DEFAULT_INSTANCE.totalBytes = 0L;
        DEFAULT_INSTANCE.detail = SwitchSettings.getDefaultInstance();
        DEFAULT_INSTANCE.flags = 0;
    }

    /**
     * Mutable accumulator for a ReportBatch that keeps its own copy of every field plus a presence
     * mask with the same bit layout as the message.
     */
    public static final class ReportBatchBuilder extends GeneratedMessageLite.Builder {
        private long sequenceNumber;
        private DataPacket header;
        private long durationMillis;
        private long totalBytes;
        private SwitchSettings detail;
        private int flags;
        private int presenceBits;

        /**
         * Nested fields start at their default instances so a fresh builder never hands a null
         * header or detail to buildUnchecked.
         */
        private ReportBatchBuilder() {
            this.header = DataPacket.getDefaultInstance();
            this.detail = SwitchSettings.getDefaultInstance();
        }

        /**
         * Reads tagged fields until the end of input or an unparsable field; nested messages
         * are merged into the values already set.
         */
        private ReportBatchBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry)
                throws IOException {
            // isHas records whether the nested field now being parsed was already present; it is
            // reset to false each time the inner do-while exits after tag 18 or 42.
            boolean isHas = false;
            while (true) {
                while (true) {
                    int tag;
                    do {
                        // Tags are field number times 8 plus wire type: 8 is field 1 as varint, 18
                        // field 2 length-delimited, 42 field 5 length-delimited, 48 field 6 as
                        // varint; 0 marks the end of input.
                        tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            case 8:
                                this.presenceBits |= 1;
                                this.sequenceNumber = input.readInt64();
                                break;
                            case 18:
                                // A header that appears again is merged into the one already held
                                // rather than replacing it: if the bytes carry field 2 twice,
                                // fields set in the second occurrence overlay those from the
                                // first.
                                DataPacket.DataPacketBuilder headerBuilder = DataPacket.newBuilder();
                                if ((this.presenceBits & 2) == 2) {
                                    isHas = true;
                                }

                                if (isHas) {
                                    headerBuilder.mergePacket(this.header);
                                }

                                // Reads the length prefix and then that many bytes into
                                // headerBuilder; setHeader then stores the result and marks bit 2.
                                input.readMessage(headerBuilder, registry);
                                this.setHeader(headerBuilder.buildUnchecked());
                                break;
                            case 24:
                                this.presenceBits |= 4;
                                this.durationMillis = input.readInt64();
                                break;
                            case 32:
                                this.presenceBits |= 8;
                                this.totalBytes = input.readUInt64();
                                break;
                            case 42:
                                SwitchSettings.SwitchSettingsBuilder detailBuilder = SwitchSettings.newBuilder();
                                // Same merge rule as the header case, applied to detail and bit
                                // 16.
                                if ((this.presenceBits & 16) == 16) {
                                    isHas = true;
                                }

                                if (isHas) {
                                    detailBuilder.mergeSettings(this.detail);
                                }

                                input.readMessage(detailBuilder, registry);
                                this.setDetail(detailBuilder.buildUnchecked());
                                break;
                            case 48:
                                this.presenceBits |= 32;
                                this.flags = input.readUInt32();
                                break;
                            default:
                                // Unknown tags go to the base class; a false result ends the parse
                                // and returns the builder with the fields read so far.
                                if (!this.parseUnknownField(input, registry, tag)) {
                                    return this;
                                }
                        }
                    } while (tag != 18 && tag != 42);
                    // Reached only after a nested-message tag, so the next nested field starts
                    // with isHas false.
                    isHas = false;
                }
            }
        }

        private ReportBatch.ReportBatchBuilder clearFields() {
            // Clears base-class state first, then resets each value to its default and drops its
            // presence bit, leaving the builder like a new one.
            super.clear();
            this.sequenceNumber = 0L;
            this.presenceBits &= ~1;
            this.header = DataPacket.getDefaultInstance();
            this.presenceBits &= ~2;
            this.durationMillis = 0L;
            this.presenceBits &= ~4;
            this.totalBytes = 0L;
            this.presenceBits &= ~8;
            this.detail = SwitchSettings.getDefaultInstance();
            this.presenceBits &= ~16;
            this.flags = 0;
            this.presenceBits &= ~32;
            return this;
        }

        private ReportBatch.ReportBatchBuilder cloneBuilder() {
            // Copies through a built message, so the clone has the same values and presence bits
            // and holds the same nested message references.
            return (new ReportBatch.ReportBatchBuilder()).mergeFromMessage(this.buildUnchecked());
        }

        public final ReportBatch.ReportBatchBuilder setSequenceNumber(long value) {
            this.presenceBits |= 1;
            this.sequenceNumber = value;
            return this;
        }

        public final ReportBatch.ReportBatchBuilder mergeFromMessage(ReportBatch other) {
            // Identity check against the default instance skips all work, since that instance has
            // no presence bits set.
            if (other == ReportBatch.getDefaultInstance()) {
                return this;
            } else {
                if (other.hasSequenceNumber()) {
                    long value = other.getSequenceNumber();
                    this.setSequenceNumber(value);
                }

                if (other.hasHeader()) {
                    DataPacket value = other.getHeader();
                    // Merges only when this builder already holds a non-default header; otherwise
                    // other's header is taken by reference. If the held header has one field set
                    // and other's header another, the result carries both.
                    if ((this.presenceBits & 2) == 2 && this.header != DataPacket.getDefaultInstance()) {
                        this.header = DataPacket.builderFrom(this.header).mergePacket(value).buildUnchecked();
                    } else {
                        this.header = value;
                    }
                    this.presenceBits |= 2;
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

                if (other.hasDetail()) {
                    SwitchSettings value = other.getDetail();
                    if ((this.presenceBits & 16) == 16 && this.detail != SwitchSettings.getDefaultInstance()) {
                        this.detail = SwitchSettings.builderFrom(this.detail).mergeSettings(value).buildUnchecked();
                    } else {
                        this.detail = value;
                    }
                    this.presenceBits |= 16;
                }

                if (other.hasFlags()) {
                    int value = other.getFlags();
                    this.presenceBits |= 32;
                    this.flags = value;
                }

                return this;
            }
        }

        public final ReportBatch.ReportBatchBuilder setDetail(SwitchSettings detail) {
            // throw null raises a NullPointerException, so a null detail never reaches the field
            // or sets bit 16.
            if (detail == null) {
                throw null;
            } else {
                this.detail = detail;
                this.presenceBits |= 16;
                return this;
            }
        }

        public final ReportBatch.ReportBatchBuilder setHeader(DataPacket header) {
            if (header == null) {
                throw null;
            } else {
                this.header = header;
                this.presenceBits |= 2;
                return this;
            }
        }

        /**
         * Because this message's isInitialized always returns true, this never throws and returns
         * the same object buildUnchecked built.
         */
        public final ReportBatch buildChecked() {
            ReportBatch result = this.buildUnchecked();
            if (!result.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        public final ReportBatch buildUnchecked() {
            // Values are copied whether or not their bits are set; only the presence mask decides
            // what the has methods, getSerializedSize and writeTo see.
            ReportBatch result = new ReportBatch(this);
            int from_bitField0_ = this.presenceBits;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) == 1) {
                to_bitField0_ |= 1;
            }

            result.sequenceNumber = this.sequenceNumber;
            if ((from_bitField0_ & 2) == 2) {
                to_bitField0_ |= 2;
            }

            result.header = this.header;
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

            result.detail = this.detail;
            if ((from_bitField0_ & 32) == 32) {
                to_bitField0_ |= 32;
            }

            result.flags = this.flags;
            // The mask is rebuilt bit by bit, so only the six field bits pass from builder to
            // message.
            result.presenceBits = to_bitField0_;
            return result;
        }

        @Override
        public final MessageLite build() {
            return this.buildChecked();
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
            return ReportBatch.getDefaultInstance();
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
            // The cast is unchecked, so passing another message type raises ClassCastException.
            return this.mergeFromMessage((ReportBatch) other);
        }

        @Override
        public final AbstractMessageLite.Builder mergeFrom(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry) throws IOException {
            return this.mergeFromStream(input, extensionRegistry);
        }
    }
}
