/*
 * Defines a protobuf-lite message Metrics with three optional unsigned fields: field 1, a uint64
 * timestamp; field 2, a uint32 count; and field 3, a uint64 total. Record holds a list of these. A
 * Builder fills values from parsing or merging, and buildInternal copies them, with their presence
 * bits, into a new message. A field is counted and written only when its bit is set, so a set 0
 * still costs bytes while an unset field costs none. Serialized size is computed once and cached,
 * and writeTo fills that cache before writing.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;

@SuppressWarnings("all")
public final class Metrics extends GeneratedMessageLite {
    private static final Metrics defaultInstance = new Metrics();
    /**
     * Bits 0x1, 0x2 and 0x4 mark timestamp, count and total as set.
     */
    private int bitField;
    private Metrics(Builder builder) {
        super(builder);
    }
    private long timestamp;
    public boolean hasTimestamp() {
        return (bitField & 0x00000001) == 0x00000001;
    }
    public long getTimestamp() {
        return timestamp;
    }
    /**
     * Holds an unsigned 32-bit value in a Java int: 3000000000 on the wire reads back as
     * -1294967296.
     */
    private int count;
    public boolean hasCount() {
        return (bitField & 0x00000002) == 0x00000002;
    }
    public int getCount() {
        return count;
    }
    /**
     * Holds an unsigned 64-bit value in a Java long, so values above Long.MAX_VALUE read back
     * negative.
     */
    private long total;
    public boolean hasTotal() {
        return (bitField & 0x00000004) == 0x00000004;
    }
    public long getTotal() {
        return total;
    }
    static{
        defaultInstance.timestamp = 0L;
        defaultInstance.count = 0;
        defaultInstance.total = 0L;
    }
    private int memoizedIsInitialized = -1;
    public final MessageLite getDefaultInstanceForType() {
        return defaultInstance;
    }
    /**
     * -1 until first computed; afterwards the stored value is reused, since a built Metrics is not
     * changed.
     */
    private int memoizedSerializedSize = -1;
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        int sizeTmp = 0;

        // Example: timestamp unset, count 1 and total 300 give 0 + 2 + 3 = 5 bytes, because 300
        // needs a 2-byte varint after its tag byte.
        if ((bitField & 0x00000001) == 0x00000001)
            sizeTmp += CodedOutputStream.computeUInt64Size(1, timestamp);

        if ((bitField & 0x00000002) == 0x00000002)
            sizeTmp += CodedOutputStream.computeUInt32Size(2, count);

        if ((bitField & 0x00000004) == 0x00000004)
            sizeTmp += CodedOutputStream.computeUInt64Size(3, total);

        memoizedSerializedSize = sizeTmp;
        return sizeTmp;
    }
    private Metrics() {
        ;
    }
    public static Metrics getDefaultInstance() {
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
        getSerializedSize();

        // Each field is written only if its bit is set, in field-number order, matching
        // getSerializedSize.
        if ((bitField & 0x00000001) == 0x00000001)
            output.writeUInt64(1, timestamp);

        if ((bitField & 0x00000002) == 0x00000002)
            output.writeUInt32(2, count);

        if ((bitField & 0x00000004) == 0x00000004)
            output.writeUInt64(3, total);
    }
    public final Builder newBuilderForType() {
        return newBuilder();
    }
    public final Builder toBuilder() {
        return newBuilder().mergeFromMessage(this);
    }
    protected final Object writeReplace() {
        return super.writeReplace();
    }
    /**
     * Holds pending values and their presence bits until buildInternal copies both into a new
     * Metrics; the builder stays usable afterwards.
     */
    public static final class Builder extends GeneratedMessageLite.Builder {
        private int bitField;
        private long timestamp;
        private int count;
        private long total;
        private static Builder newBuilder() {
            return new Builder();
        }
        private Builder() {
            super();
        }
        public final Builder clear() {
            return resetFields();
        }
        /**
         * Each value returns to 0 and its bit clears, so a cleared builder builds a message with
         * nothing set.
         */
        private Builder resetFields() {
            super.clear();
            timestamp = 0L;
            bitField = (bitField & ~0x00000001);
            count = 0;
            bitField = (bitField & ~0x00000002);
            total = 0L;
            bitField = (bitField & ~0x00000004);
            return this;
        }
        public final Builder clone() {
            return cloneBuilder();
        }
        private Builder cloneBuilder() {
            return newBuilder().mergeFromMessage(buildInternal());
        }
        public final Metrics getDefaultInstanceForType() {
            return Metrics.getDefaultInstance();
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
                    // Tags 8, 16 and 24 are fields 1 to 3 with wire type 0 (varint); a repeated
                    // tag overwrites the earlier value.
                    case 8:
                        bitField |= 0x00000001;
                        timestamp = input.readUInt64();
                        break;
                    case 16:
                        bitField |= 0x00000002;
                        count = input.readUInt32();
                        break;
                    case 24:
                        bitField |= 0x00000004;
                        total = input.readUInt64();
                        break;
                    // When parseUnknownField returns false, parsing stops and the fields read so
                    // far are kept.
                    default:
                        if (!parseUnknownField(input, extensionRegistry, tag)) return this;
                        break;
                }
            }
            return this;
        }
        public final Builder mergeFrom(GeneratedMessageLite other) {
            return mergeFromMessage((Metrics) other);
        }
        public final Metrics buildPartial() {
            return buildInternal();
        }
        public final Builder mergeFromMessage(Metrics other) {
            // Only fields that are set in other overwrite this builder; fields unset there keep
            // their current values here.
            if (other == Metrics.getDefaultInstance()) return this;
            if (other.hasTimestamp()) {
                long value = other.getTimestamp();
                bitField |= 0x00000001;
                timestamp = value;
            }
            if (other.hasCount()) {
                int value = other.getCount();
                bitField |= 0x00000002;
                count = value;
            }
            if (other.hasTotal()) {
                long value = other.getTotal();
                bitField |= 0x00000004;
                total = value;
            }
            return this;
        }
        public final Metrics buildInternal() {

            // Presence bits are rebuilt from this builder's bits, and values are copied whether
            // set or not; unset values are always 0.
            int bitField = 0;
            Metrics result = new Metrics(this);

            if ((this.bitField & 0x00000001) == 0x00000001)
                bitField |= 0x00000001;
            result.timestamp = timestamp;

            if ((this.bitField & 0x00000002) == 0x00000002)
                bitField |= 0x00000002;
            result.count = count;

            if ((this.bitField & 0x00000004) == 0x00000004)
                bitField |= 0x00000004;
            result.total = total;

            result.bitField = bitField;
            return result;
        }
        public final Metrics build() {
            Metrics result = buildInternal();
            // Never throws, since Metrics.isInitialized always returns true.
            if (!result.isInitialized()) {
                throw cn.zensaro.support.google.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }
            return result;
        }
    }
}
