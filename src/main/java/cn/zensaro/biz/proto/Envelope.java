/*
 * Defines a protobuf-lite message Envelope with field 1, a uint64 sequence; field 2, an int32
 * code; and field 3, a nested Batch. Its Builder gathers values from parsing or from other
 * Envelopes, and buildInternal copies them, with their presence bits, into a new message. A batch
 * arriving from the wire or from another Envelope is combined with any batch already held, through
 * Batch's own builder, rather than replacing it. Serialized size is computed once and cached, and
 * writeTo fills that cache before writing fields in number order.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;

@SuppressWarnings("all")
public final class Envelope extends GeneratedMessageLite {
    /**
     * Its batch is set to Batch's default instance in the static block, so getBatch on an unset
     * Envelope returns an empty Batch, not null.
     */
    private static final Envelope defaultInstance = new Envelope();
    private int bitField;
    private Envelope(Builder builder) {
        super(builder);
    }
    /**
     * Holds an unsigned 64-bit value in a Java long; values above Long.MAX_VALUE read back
     * negative.
     */
    private long sequence;
    public boolean hasSequence() {
        return (bitField & 0x00000001) == 0x00000001;
    }
    public long getSequence() {
        return sequence;
    }
    /**
     * A signed int32, so a negative code is encoded as a 10-byte varint.
     */
    private int code;
    public boolean hasCode() {
        return (bitField & 0x00000002) == 0x00000002;
    }
    public int getCode() {
        return code;
    }
    private Batch batch;
    public boolean hasBatch() {
        return (bitField & 0x00000004) == 0x00000004;
    }
    public Batch getBatch() {
        return batch;
    }
    static{
        defaultInstance.sequence = 0L;
        defaultInstance.code = 0;
        defaultInstance.batch = Batch.getDefaultInstance();
    }
    private int memoizedIsInitialized = -1;
    public final MessageLite getDefaultInstanceForType() {
        return defaultInstance;
    }
    /**
     * -1 until first computed; a built Envelope is not changed, so the cached value stays valid.
     */
    private int memoizedSerializedSize = -1;
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        int sizeTmp = 0;

        if ((bitField & 0x00000001) == 0x00000001)
            sizeTmp += CodedOutputStream.computeUInt64Size(1, sequence);

        // Example: code -1 adds 1 tag byte + 10 = 11 bytes, while code 1 adds 2.
        if ((bitField & 0x00000002) == 0x00000002)
            sizeTmp += CodedOutputStream.computeInt32Size(2, code);

        // Adds a tag byte, a length prefix and the batch's own size, which the batch also caches.
        if ((bitField & 0x00000004) == 0x00000004)
            sizeTmp += CodedOutputStream.computeMessageSize(3, batch);

        memoizedSerializedSize = sizeTmp;
        return sizeTmp;
    }
    private Envelope() {
        ;
    }
    public static Envelope getDefaultInstance() {
        return defaultInstance;
    }
    public static Builder newBuilder() {
        return Builder.newBuilder();
    }
    public final boolean isInitialized() {
        int isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;
        memoizedIsInitialized = 1;
        return true;
    }
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fills the size caches down through the batch and its records, so the length prefix
        // writeMessage puts before the batch comes from a cached value.
        getSerializedSize();

        if ((bitField & 0x00000001) == 0x00000001)
            output.writeUInt64(1, sequence);

        if ((bitField & 0x00000002) == 0x00000002)
            output.writeInt32(2, code);

        if ((bitField & 0x00000004) == 0x00000004)
            output.writeMessage(3, batch);
    }
    public final Builder newBuilderForType() {
        return newBuilder();
    }
    public static Builder newBuilderFrom(Envelope message) {
        return newBuilder().mergeFromMessage(message);
    }
    public final Builder toBuilder() {
        return newBuilderFrom(this);
    }
    protected final Object writeReplace() {
        return super.writeReplace();
    }
    /**
     * Bits 0x1, 0x2 and 0x4 mark sequence, code and batch as set; with no list field there is no
     * ownership bit.
     */
    public static final class Builder extends GeneratedMessageLite.Builder {
        private int bitField;
        private long sequence;
        private int code;
        private static Builder newBuilder() {
            return new Builder();
        }
        private Builder() {
            super();
        }
        /**
         * Starts as Batch's default instance, which mergeFromMessage treats as having nothing to
         * merge into.
         */
        private Batch batch = Batch.getDefaultInstance();
        public final Builder clear() {
            return resetFields();
        }
        private Builder resetFields() {
            super.clear();
            sequence = 0L;
            bitField = (bitField & ~0x00000001);
            code = 0;
            bitField = (bitField & ~0x00000002);
            batch = Batch.getDefaultInstance();
            bitField = (bitField & ~0x00000004);
            return this;
        }
        public final Builder clone() {
            return cloneBuilder();
        }
        private Builder cloneBuilder() {
            return newBuilder().mergeFromMessage(buildInternal());
        }
        public final Envelope getDefaultInstanceForType() {
            return Envelope.getDefaultInstance();
        }
        public final boolean isInitialized() {
            return true;
        }
        public final Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFields(input, extensionRegistry);
        }
        private Builder parseFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) break;
                switch (tag) {
                    // 8 is field 1 and 16 is field 2, both varints; a repeated tag overwrites the
                    // earlier value.
                    case 8:
                        bitField |= 0x00000001;
                        sequence = input.readUInt64();
                        break;
                    case 16:
                        bitField |= 0x00000002;
                        code = input.readInt32();
                        break;
                    // 26 is field 3 << 3 | 2. Items are appended and version is taken from the
                    // later copy, so two field-3 entries of 2 and 1 records yield one batch of 3.
                    case 26:
                        // A batch read earlier is merged with the new one.
                        Batch.Builder subBuilder = Batch.newBuilder();
                        if ((this.bitField & 0x00000004) == 0x00000004) {
                            subBuilder.mergeFromMessage(batch);
                        }
                        input.readMessage(subBuilder, extensionRegistry);
                        batch = subBuilder.buildInternal();
                        {
                            bitField |= 0x00000004;
                        }
                        break;
                    default:
                        if (!parseUnknownField(input, extensionRegistry, tag)) return this;
                        break;
                }
            }
            return this;
        }
        public final Builder mergeFrom(GeneratedMessageLite other) {
            return mergeFromMessage((Envelope) other);
        }
        public final Envelope buildPartial() {
            return buildInternal();
        }
        public final Builder mergeFromMessage(Envelope other) {
            // The check is by identity; merging the shared empty Envelope changes nothing.
            if (other == Envelope.getDefaultInstance()) return this;
            if (other.hasSequence()) {
                long value = other.getSequence();
                bitField |= 0x00000001;
                sequence = value;
            }
            if (other.hasCode()) {
                int value = other.getCode();
                bitField |= 0x00000002;
                code = value;
            }
            if (other.hasBatch()) {
                // A held batch that is set and is not the shared default is merged field by field:
                // version 1 with 2 items plus version 3 with 1 item gives version 3 with 3 items.
                // Otherwise the other Envelope's Batch instance is taken as is and shared.
                if ((bitField & 0x00000004) == 0x00000004 &&
                        batch != Batch.getDefaultInstance()) {
                    batch = Batch.newBuilderFrom(batch)
                            .mergeFromMessage(other.getBatch()).buildInternal();
                } else {
                    batch = other.getBatch();
                }
                bitField |= 0x00000004;
            }
            return this;
        }
        public final Envelope buildInternal() {

            int bitField = 0;
            Envelope result = new Envelope(this);

            if ((this.bitField & 0x00000001) == 0x00000001)
                bitField |= 0x00000001;
            result.sequence = sequence;

            if ((this.bitField & 0x00000002) == 0x00000002)
                bitField |= 0x00000002;
            result.code = code;

            if ((this.bitField & 0x00000004) == 0x00000004)
                bitField |= 0x00000004;
            // Copied even when unset, which leaves an unset batch as Batch's default instance
            // rather than null.
            result.batch = batch;

            result.bitField = bitField;
            return result;
        }
        public final Envelope build() {
            Envelope result = buildInternal();
            if (!result.isInitialized()) {
                throw cn.zensaro.support.google.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }
            return result;
        }
    }
}
