/*
 * Holds one usage entry as a protobuf-lite message with two unsigned 64-bit times, a 32-bit count
 * and a byte payload. Each field has a presence bit in bitField0_: 1 is start, 2 is end, 4 is
 * count and 8 is payload. The nested Builder gathers values either field by field from another
 * message or from wire tags read off a CodedInputStream. buildMessage then copies the values and
 * the presence bits into a new instance. Serialization writes only the fields whose bit is set, in
 * field-number order, and the encoded size is computed once and cached.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.ByteString;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;

public final class UsageRecord extends GeneratedMessageLite {
    private static final UsageRecord DEFAULT_INSTANCE;
    /**
     * A field whose bit is clear is skipped by writeTo and getSerializedSize, and its has-method
     * returns false.
     */
    private int bitField0_;
    private int count_;
    private long endTime_;
    private ByteString payload_;
    private long startTime_;
    /**
     * -1 means not yet computed; the first call stores 1 because nothing in this message is
     * required.
     */
    private int memoizedIsInitialized = -1;
    /**
     * -1 means not yet computed; fields are set only in buildMessage or the static block, so the
     * first computed size stays valid.
     */
    private int memoizedSerializedSize = -1;

    /**
     * Mutable staging area that mirrors the message, with the same bit layout in bitField0_, so
     * buildMessage can carry the bits straight across.
     */
    public static final class Builder extends GeneratedMessageLite.Builder {
        private int bitField0_;
        private int count_;
        private long endTime_;
        private ByteString payload_ = ByteString.EMPTY;
        private long startTime_;

        private Builder() {}

        public final Builder mergeFromMessage(UsageRecord usageRecord) {
            // The shared default has no bits set, so merging it could change nothing; the identity
            // check skips the per-field tests.
            if (usageRecord == UsageRecord.getDefaultInstance()) {
                return this;
            }
            // Only fields present in the source overwrite this builder, and absent ones keep their
            // current values. For example, merging {start=5} into a builder holding
            // start=1,count=3 gives start=5,count=3.
            if (usageRecord.hasStartTime()) {
                long startTime = usageRecord.getStartTime();
                bitField0_ |= 1;
                startTime_ = startTime;
            }
            if (usageRecord.hasEndTime()) {
                long endTime = usageRecord.getEndTime();
                bitField0_ |= 2;
                endTime_ = endTime;
            }
            if (usageRecord.hasCount()) {
                int count = usageRecord.getCount();
                bitField0_ |= 4;
                count_ = count;
            }
            if (usageRecord.hasPayload()) {
                ByteString payload = usageRecord.getPayload();
                // A null payload raises NullPointerException here rather than being stored.
                if (payload == null) {
                    throw null;
                }
                bitField0_ |= 8;
                payload_ = payload;
            }
            return this;
        }

        private Builder cloneBuilder() {
            // Copies by building a snapshot of the current state and merging it into a fresh
            // builder.
            return new Builder().mergeFromMessage(buildMessage());
        }

        private Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // Each tag is (field number << 3) | wire type, so 8, 16 and 24 are varint fields 1 to
            // 3 and 34 is field 4 length-delimited (4<<3|2). A repeated tag overwrites the earlier
            // value, and tag 0 means end of input.
            while (true) {
                int readTag = input.readTag();
                if (!(readTag == 0)) {
                    if (readTag == 8) {
                        this.bitField0_ |= 1;
                        this.startTime_ = input.readUInt64();
                    } else if (readTag == 16) {
                        this.bitField0_ |= 2;
                        this.endTime_ = input.readUInt64();
                    } else if (readTag == 24) {
                        this.bitField0_ |= 4;
                        this.count_ = input.readInt32();
                    } else if (readTag == 34) {
                        this.bitField0_ |= 8;
                        this.payload_ = input.readBytes();
                    } else if (!parseUnknownField(input, extensionRegistry, readTag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        private Builder resetFields() {
            super.clear();
            this.startTime_ = 0;
            // -2, -3, -5 and -9 are the complements of 1, 2, 4 and 8, so each of these lines
            // clears only its own field's presence bit.
            this.bitField0_ &= -2;
            this.endTime_ = 0;
            this.bitField0_ &= -3;
            this.count_ = 0;
            this.bitField0_ &= -5;
            this.payload_ = ByteString.EMPTY;
            this.bitField0_ &= -9;
            return this;
        }

        @Override
        public final Builder clear() {
            return resetFields();
        }

        public final UsageRecord buildMessage() {
            // i gathers the presence bits while every value is copied whatever its bit. A field
            // never set therefore carries the builder's reset value, 0 or ByteString.EMPTY.
            int i = 0;
            UsageRecord usageRecord = new UsageRecord(this, (byte) 0);
            int i2 = this.bitField0_;
            if ((i2 & 1) == 1) {
                i = 1;
            }
            usageRecord.startTime_ = this.startTime_;
            if ((i2 & 2) == 2) {
                i |= 2;
            }
            usageRecord.endTime_ = this.endTime_;
            if ((i2 & 4) == 4) {
                i |= 4;
            }
            usageRecord.count_ = this.count_;
            if ((i2 & 8) == 8) {
                i |= 8;
            }
            usageRecord.payload_ = this.payload_;
            usageRecord.bitField0_ = i;
            return usageRecord;
        }

        @Override
        public final MessageLite build() {
            UsageRecord buildMessage = buildMessage();
            // isInitialized always returns true for this type, so the message is returned.
            if (buildMessage.isInitialized()) {
                return buildMessage;
            }
            throw newUninitializedMessageException(buildMessage);
        }

        @Override
        public final Builder clone() {
            return cloneBuilder();
        }

        @Override
        public final UsageRecord getDefaultInstanceForType() {
            return UsageRecord.getDefaultInstance();
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public final Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return mergeFromStream(input, extensionRegistry);
        }

        @Override
        public final Builder mergeFrom(GeneratedMessageLite generatedMessageLite) {
            // The cast means passing any other message type throws ClassCastException.
            return mergeFromMessage((UsageRecord) generatedMessageLite);
        }

        @Override
        public final MessageLite buildPartial() {
            return buildMessage();
        }
    }

    public final boolean hasCount() {
        return (this.bitField0_ & 4) == 4;
    }

    public final int getCount() {
        return this.count_;
    }

    private UsageRecord() {
    }

    public final boolean hasStartTime() {
        return (this.bitField0_ & 1) == 1;
    }

    public final long getStartTime() {
        return this.startTime_;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public final boolean hasEndTime() {
        return (this.bitField0_ & 2) == 2;
    }

    public final long getEndTime() {
        return this.endTime_;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Runs the size pass first, so the cached size exists before any bytes are written.
        getSerializedSize();
        // The bit tests and field numbers here match those summed in getSerializedSize, so the
        // written length equals the reported size.
        if ((this.bitField0_ & 1) == 1) {
            codedOutputStream.writeUInt64(1, this.startTime_);
        }
        if ((this.bitField0_ & 2) == 2) {
            codedOutputStream.writeUInt64(2, this.endTime_);
        }
        if ((this.bitField0_ & 4) == 4) {
            codedOutputStream.writeInt32(3, this.count_);
        }
        if ((this.bitField0_ & 8) == 8) {
            codedOutputStream.writeBytes(4, this.payload_);
        }
    }

    public final boolean hasPayload() {
        return (this.bitField0_ & 8) == 8;
    }

    public final ByteString getPayload() {
        return this.payload_;
    }

    @Override
    public final boolean isInitialized() {
        int memoized = this.memoizedIsInitialized;
        if (memoized == -1) {
            memoized = 1;
            this.memoizedIsInitialized = 1;
        }
        return memoized == 1;
    }

    private UsageRecord(Builder builder) {
        super(builder);
    }

    public static UsageRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilderFrom(UsageRecord usageRecord) {
        return new Builder().mergeFromMessage(usageRecord);
    }

    @Override
    public final MessageLite.Builder toBuilder() {
        return new Builder().mergeFromMessage(this);
    }

    @Override
    public final MessageLite getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    static {
        // A single object with every bit clear and zero or empty values; getDefaultInstance and
        // the identity check in mergeFromMessage both rely on it.
        UsageRecord usageRecord = new UsageRecord();
        DEFAULT_INSTANCE = usageRecord;
        usageRecord.startTime_ = 0;
        usageRecord.endTime_ = 0;
        usageRecord.count_ = 0;
        usageRecord.payload_ = ByteString.EMPTY;
    }

    @Override
    public final int getSerializedSize() {
        // With only startTime=1 set, the size is 1 tag byte plus 1 varint byte = 2. Adding a
        // 3-byte payload adds 1 tag byte, 1 length byte and 3 data bytes, for a total of 7.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        int i2 = this.bitField0_;
        int i3 = 0;
        if ((i2 & 1) == 1) {
            i3 = 0 + CodedOutputStream.computeUInt64Size(1, this.startTime_);
        }
        if ((i2 & 2) == 2) {
            i3 += CodedOutputStream.computeUInt64Size(2, this.endTime_);
        }
        if ((i2 & 4) == 4) {
            i3 += CodedOutputStream.computeInt32Size(3, this.count_);
        }
        if ((i2 & 8) == 8) {
            i3 += CodedOutputStream.computeBytesSize(4, this.payload_);
        }
        this.memoizedSerializedSize = i3;
        return i3;
    }

    @Override
    public final MessageLite.Builder newBuilderForType() {
        return new Builder();
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    /**
     * Entry point used by buildMessage; the byte argument only selects this overload.
     */
    UsageRecord(Builder builder, byte unused) {
        this(builder);
    }
}
