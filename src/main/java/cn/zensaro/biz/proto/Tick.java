/*
 * Defines a protobuf-lite message Tick that carries one optional uint64 timestamp as field 1. Its
 * Builder takes the value from setTimestamp, from parsing or from merging another Tick.
 * buildUnchecked copies the value and its presence bit into a new message, while buildChecked and
 * build add the isInitialized check, which always passes. Size is computed once and cached, and
 * the timestamp is written only when its bit is set.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;

@SuppressWarnings("all")
public final class Tick extends GeneratedMessageLite {
    private static final Tick defaultInstance = new Tick();
    /**
     * Only bit 0x1 is used; it is set whenever a timestamp was given, even a timestamp of 0.
     */
    private int bitField;
    private Tick(Builder builder) {
        super(builder);
    }
    /**
     * Holds an unsigned 64-bit value in a Java long, so values above Long.MAX_VALUE read back
     * negative.
     */
    private long timestamp;
    public boolean hasTimestamp() {
        return (bitField & 0x00000001) == 0x00000001;
    }
    public long getTimestamp() {
        return timestamp;
    }
    static{
        defaultInstance.timestamp = 0L;
    }
    private int memoizedIsInitialized = -1;
    public final MessageLite getDefaultInstanceForType() {
        return defaultInstance;
    }
    private int memoizedSerializedSize = -1;
    /**
     * -1 until first computed. Example: an unset timestamp gives 0 bytes, timestamp 0 gives 2 (a
     * tag plus one zero byte), and timestamp 300 gives 3.
     */
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        int sizeTmp = 0;

        if ((bitField & 0x00000001) == 0x00000001)
            sizeTmp += CodedOutputStream.computeUInt64Size(1, timestamp);

        memoizedSerializedSize = sizeTmp;
        return sizeTmp;
    }
    private Tick() {
        ;
    }
    public static Tick getDefaultInstance() {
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
        // Fills the size cache before writing, in the same order as the other messages.
        getSerializedSize();

        if ((bitField & 0x00000001) == 0x00000001)
            output.writeUInt64(1, timestamp);
    }
    public final Builder newBuilderForType() {
        return newBuilder();
    }
    public static Builder newBuilderFrom(Tick message) {
        return newBuilder().mergeFromMessage(message);
    }
    public final Builder toBuilder() {
        return newBuilderFrom(this);
    }
    protected final Object writeReplace() {
        return super.writeReplace();
    }
    public static final class Builder extends GeneratedMessageLite.Builder {
        private int bitField;
        private long timestamp;
        private static Builder newBuilder() {
            return new Builder();
        }
        private Builder() {
            super();
        }
        public final Builder clear() {
            return resetFields();
        }
        private Builder resetFields() {
            super.clear();
            timestamp = 0L;
            bitField = (bitField & ~0x00000001);
            return this;
        }
        public final Builder clone() {
            return cloneBuilder();
        }
        /**
         * Builds an unchecked message and merges it into a new builder, so the clone holds the
         * same value and presence bit.
         */
        private Builder cloneBuilder() {
            return newBuilder().mergeFromMessage(buildUnchecked());
        }
        public final Tick getDefaultInstanceForType() {
            return Tick.getDefaultInstance();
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
                    // 8 is field 1, varint; a repeated tag overwrites the earlier timestamp.
                    case 8:
                        bitField |= 0x00000001;
                        timestamp = input.readUInt64();
                        break;
                    // When parseUnknownField returns false, parsing stops and the timestamp read
                    // so far is kept.
                    default:
                        if (!parseUnknownField(input, extensionRegistry, tag)) return this;
                        break;
                }
            }
            return this;
        }
        public final Builder mergeFrom(GeneratedMessageLite other) {
            return mergeFromMessage((Tick) other);
        }
        public final Tick buildPartial() {
            return buildUnchecked();
        }
        public final Builder mergeFromMessage(Tick other) {
            if (other == Tick.getDefaultInstance()) return this;
            // Goes through setTimestamp, so merging and direct setting mark the bit the same way;
            // an unset timestamp in other leaves this builder unchanged.
            if (other.hasTimestamp()) {
                setTimestamp(other.getTimestamp());
            }
            return this;
        }
        public final Tick buildChecked() {
            Tick result = buildUnchecked();
            if (!result.isInitialized()) {
                throw cn.zensaro.support.google.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }
            return result;
        }
        public final Tick buildUnchecked() {

            int bitField = 0;
            Tick result = new Tick(this);

            if ((this.bitField & 0x00000001) == 0x00000001)
                bitField |= 0x00000001;
            result.timestamp = timestamp;

            result.bitField = bitField;
            return result;
        }
        /**
         * Returns the checked message typed as MessageLite; buildChecked gives the same message
         * typed as Tick.
         */
        public final MessageLite build() {
            return buildChecked();
        }
        /**
         * Marks the field as set even for 0, so that value is still written on the wire.
         */
        public final Builder setTimestamp(long value) {
            bitField |= 0x00000001;
            timestamp = value;
            return this;
        }
    }
}
