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

public final class RecordMessage extends GeneratedMessageLite {
    /**
     * Shared empty message: its presenceBits stays 0, so every has* call returns false and it
     * serializes to zero bytes.
     */
    private static final RecordMessage DEFAULT_INSTANCE;
    /**
     * -1 means not yet computed; afterwards 1 or 0 caches the answer of isInitialized.
     */
    private int memoizedIsInitialized = -1;
    /**
     * -1 means not yet computed; getSerializedSize stores the byte count here on first use.
     */
    private int memoizedSerializedSize = -1;
    private long msgId;
    private ByteString payload;
    /**
     * Presence flags: bit 1 msgId, bit 2 payload, bit 4 timestamp, bit 8 expireTime; the value is
     * set once in buildInternal.
     */
    private int presenceBits;
    private long timestamp;
    private long expireTime;

    private RecordMessage() {
    }

    private RecordMessage(Builder builder) {
        super(builder);
    }

    public final boolean hasMsgId() {
        return (this.presenceBits & 1) == 1;
    }

    public final long getMsgId() {
        return this.msgId;
    }

    public final boolean hasPayload() {
        return (this.presenceBits & 2) == 2;
    }

    public final ByteString getPayload() {
        return this.payload;
    }

    public final boolean hasTimestamp() {
        return (this.presenceBits & 4) == 4;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final boolean hasExpireTime() {
        return (this.presenceBits & 8) == 8;
    }

    public final long getExpireTime() {
        return this.expireTime;
    }

    static {
        // Fields hold zero or empty values so getters on the default instance never return null.
        DEFAULT_INSTANCE = new RecordMessage();
        DEFAULT_INSTANCE.msgId = (long) 0;
        DEFAULT_INSTANCE.payload = ByteString.EMPTY;
        DEFAULT_INSTANCE.timestamp = (long) 0;
        DEFAULT_INSTANCE.expireTime = (long) 0;
    }

    @Override
    public final boolean isInitialized() {
        // With no required fields the check always succeeds, and the cached value skips even this
        // trivial path on later calls.
        int isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Computes and caches the size before any bytes are written; the write itself does not
        // read that value.
        getSerializedSize();
        if ((this.presenceBits & 1) == 1) {
            // Field numbers 1 to 4 here must match the tags 8, 18, 24 and 32 that parseFields
            // accepts.
            output.writeUInt64(1, this.msgId);
        }
        if ((this.presenceBits & 2) == 2) {
            output.writeBytes(2, this.payload);
        }
        if ((this.presenceBits & 4) == 4) {
            output.writeUInt64(3, this.timestamp);
        }
        if ((this.presenceBits & 8) == 8) {
            output.writeUInt64(4, this.expireTime);
        }
    }

    @Override
    public final int getSerializedSize() {
        int serializedSize = this.memoizedSerializedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        // Example: with only msgId = 300 present, computeUInt64Size(1, 300) gives 1 tag byte plus
        // 2 varint bytes, so the result is 3.
        serializedSize = 0;
        if ((this.presenceBits & 1) == 1) {
            serializedSize = 0 + CodedOutputStream.computeUInt64Size(1, this.msgId);
        }
        if ((this.presenceBits & 2) == 2) {
            serializedSize += CodedOutputStream.computeBytesSize(2, this.payload);
        }
        if ((this.presenceBits & 4) == 4) {
            serializedSize += CodedOutputStream.computeUInt64Size(3, this.timestamp);
        }
        if ((this.presenceBits & 8) == 8) {
            serializedSize += CodedOutputStream.computeUInt64Size(4, this.expireTime);
        }
        this.memoizedSerializedSize = serializedSize;
        return serializedSize;
    }

    @Override
    public final MessageLite.Builder newBuilderForType() {
        return Builder.newBuilderInstance();
    }

    public static Builder newBuilder() {
        return Builder.newBuilderInstance();
    }

    public static Builder newBuilder(RecordMessage prototype) {
        // Copies only the fields present in the prototype; absent ones keep the Builder's zero or
        // empty defaults.
        return Builder.newBuilderInstance().mergeRecord(prototype);
    }

    @Override
    public final MessageLite.Builder toBuilder() {
        return Builder.newBuilderInstance().mergeRecord(this);
    }

    @Override
    public final MessageLite getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static RecordMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    public static final class Builder extends GeneratedMessageLite.Builder {
        /**
         * Starts as ByteString.EMPTY so a built message never holds a null payload.
         */
        private ByteString payload;
        private long msgId;
        /**
         * Same bit layout as presenceBits; each setter, merge or parse step sets the matching bit.
         */
        private int builderBits;
        private long timestamp;
        private long expireTime;

        private Builder() {
            this.payload = ByteString.EMPTY;
        }

        @Override
        public final Builder clear() {
            return clearFields();
        }

        @Override
        public final Builder clone() {
            return cloneBuilder();
        }

        @Override
        public final RecordMessage getDefaultInstanceForType() {
            return RecordMessage.getDefaultInstance();
        }

        private Builder clearFields() {
            super.clear();
            this.msgId = (long) 0;
            // Each mask clears one flag: -2 clears bit 1, -3 bit 2, -5 bit 4 and -9 bit 8, leaving
            // any other bits untouched.
            this.builderBits &= -2;
            this.payload = ByteString.EMPTY;
            this.builderBits &= -3;
            this.timestamp = (long) 0;
            this.builderBits &= -5;
            this.expireTime = (long) 0;
            this.builderBits &= -9;
            return this;
        }

        private Builder cloneBuilder() {
            // Builds a snapshot and merges it into a fresh Builder, so only fields flagged as
            // present carry over.
            return new Builder().mergeRecord(buildInternal());
        }

        static Builder newBuilderInstance() {
            return new Builder();
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        public final Builder setMsgId(long value) {
            this.builderBits |= 1;
            this.msgId = value;
            return this;
        }

        public final Builder setPayload(ByteString value) {
            // throw null raises a NullPointerException, so a null payload never reaches the field
            // or its flag.
            if (value == null) {
                throw null;
            }
            this.builderBits |= 2;
            this.payload = value;
            return this;
        }

        @Override
        public final MessageLite build() {
            return buildChecked();
        }

        @Override
        public final MessageLite buildPartial() {
            return buildInternal();
        }

        public final RecordMessage buildChecked() {
            // Because isInitialized always returns true, this returns the same message as
            // buildPartial.
            RecordMessage result = buildInternal();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }

        public final RecordMessage buildInternal() {
            // Rebuilds the presence mask bit by bit from builderBits. Example: builderBits 0b0110
            // starts at 1, drops to 0 since bit 1 is clear, then gains 2 and 4 for presenceBits 6.
            // Values are copied whether or not their flag is set.
            int from_bitField0_ = 1;
            RecordMessage result = new RecordMessage(this);
            if ((this.builderBits & 1) != 1) {
                from_bitField0_ = 0;
            }
            result.msgId = this.msgId;
            if ((this.builderBits & 2) == 2) {
                from_bitField0_ |= 2;
            }
            result.payload = this.payload;
            if ((this.builderBits & 4) == 4) {
                from_bitField0_ |= 4;
            }
            result.timestamp = this.timestamp;
            if ((this.builderBits & 8) == 8) {
                from_bitField0_ |= 8;
            }
            result.expireTime = this.expireTime;
            result.presenceBits = from_bitField0_;
            return result;
        }

        public final Builder mergeRecord(RecordMessage record) {
            // The default instance has no presence bits, so merging it would change nothing; the
            // identity check just skips the four tests.
            if (record == RecordMessage.getDefaultInstance()) {
                return this;
            }
            if (record.hasMsgId()) {
                setMsgId(record.getMsgId());
            }
            if (record.hasPayload()) {
                setPayload(record.getPayload());
            }
            if (record.hasTimestamp()) {
                // timestamp and expireTime are assigned directly here because the Builder has no
                // setters for them.
                long value = record.getTimestamp();
                this.builderBits |= 4;
                this.timestamp = value;
            }
            if (record.hasExpireTime()) {
                long value = record.getExpireTime();
                this.builderBits |= 8;
                this.expireTime = value;
            }
            return this;
        }

        @Override
        public final Builder mergeFrom(GeneratedMessageLite message) {
            // A message of any other type fails the cast with ClassCastException.
            return mergeRecord((RecordMessage) message);
        }

        @Override
        public final Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFields(input, extensionRegistry);
        }

        private Builder parseFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            while (true) {
                // A tag is the field number shifted left by 3 plus the wire type: 8 is field 1
                // varint, 18 is field 2 length-delimited, 24 and 32 are fields 3 and 4 varint.
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the input, which ends the merge.
                    case 0:
                        return this;
                    case 8:
                        this.builderBits |= 1;
                        this.msgId = input.readUInt64();
                        break;
                    case 18:
                        this.builderBits |= 2;
                        // A repeated field number overwrites the earlier value, so the last
                        // occurrence in the input wins.
                        this.payload = input.readBytes();
                        break;
                    case 24:
                        this.builderBits |= 4;
                        this.timestamp = input.readUInt64();
                        break;
                    case 32:
                        this.builderBits |= 8;
                        this.expireTime = input.readUInt64();
                        break;
                    // Unrecognised tags are handed to the base class; reading continues only while
                    // it reports the field as consumed.
                    default:
                        // Stop reading once a field can no longer be skipped.
                        if (parseUnknownField(input, extensionRegistry, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }
    }
}
