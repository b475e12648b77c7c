/*
 * Holds a protobuf-lite message with two optional fields: an int32 count as field 1 and an int64
 * timestamp as field 2. Presence is tracked in bitField0, where value 1 marks count and value 2
 * marks timestamp, and hasCount and hasTimestamp read it. A Builder gathers values from setters,
 * from other messages or from a CodedInputStream. buildInternal then copies the values and
 * presence bits into an immutable message. writeTo and getSerializedSize output only the fields
 * whose bits are set.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;

public final class IntLongMessage extends GeneratedMessageLite {
    private static final IntLongMessage DEFAULT_INSTANCE;
    /**
     * A field counts as set only if its bit is on, so a count of 0 with bit 1 clear reads as
     * absent even though getCount returns 0.
     */
    private int bitField0;
    private int count;
    private long timestamp;
    /**
     * -1 means not yet computed, 1 means initialized; both memos are filled lazily on first call.
     */
    private int memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    public static final class Builder extends GeneratedMessageLite.Builder {
        private int bitField0;
        private int count;
        private long timestamp;

        private Builder resetFields() {
            super.clear_2();
            this.count = 0;
            // -2 is ~1, so this clears only the count bit; likewise -3 clears only the timestamp
            // bit.
            this.bitField0 &= -2;
            this.timestamp = 0;
            this.bitField0 &= -3;
            return this;
        }

        private Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            while (true) {
                // Each tag is (field number << 3) | wire type: 8 is field 1 as a varint, 16 is
                // field 2 as a varint, and 0 means the input has ended. Any other tag goes to
                // parseUnknownField.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    case 8:
                        this.bitField0 |= 1;
                        this.count = input.readInt32();
                        continue;
                    case 16:
                        this.bitField0 |= 2;
                        this.timestamp = input.readInt64();
                        continue;
                    default:
                        // A false result stops parsing and returns the builder with whatever
                        // fields were read so far.
                        if (!parseUnknownField(input, extensionRegistry, tag)) {
                            break;
                        }
                        continue;
                }
                return this;
            }
        }

        public final AbstractMessageLite.Builder clone_2() {
            return cloneBuilder();
        }

        public final GeneratedMessageLite.Builder clone_4() {
            return cloneBuilder();
        }

        public final MessageLite.Builder clone_3() {
            return cloneBuilder();
        }

        public final Object clone() {
            return cloneBuilder();
        }

        private Builder cloneBuilder() {
            // Builds a partial message and merges it into a fresh builder, so the copy keeps both
            // the values and the presence bits.
            return new Builder().mergeFromMessage(buildInternal());
        }

        public final GeneratedMessageLite getDefaultInstanceForType_2() {
            return IntLongMessage.getDefaultInstance();
        }

        public final MessageLite getDefaultInstanceForType() {
            return IntLongMessage.getDefaultInstance();
        }

        public final boolean isInitialized() {
            // The message has no required fields, so a builder is always complete.
            return true;
        }

        public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite message) {
            // Casts without checking, so a message of any other type throws ClassCastException.
            return mergeFromMessage((IntLongMessage) message);
        }

        public final AbstractMessageLite.Builder mergeFrom_2(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            return mergeFromStream(input, extensionRegistry);
        }

        public final MessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            return mergeFromStream(input, extensionRegistry);
        }

        public final Builder mergeFromMessage(IntLongMessage other) {
            // Merging the shared default instance changes nothing. For any other message, only its
            // present fields overwrite this builder, and its absent fields leave the current
            // values alone.
            if (other == IntLongMessage.getDefaultInstance()) {
                return this;
            }
            if (other.hasCount()) {
                int value = other.getCount();
                this.bitField0 |= 1;
                this.count = value;
            }
            if (other.hasTimestamp()) {
                long value2 = other.getTimestamp();
                this.bitField0 |= 2;
                this.timestamp = value2;
            }
            return this;
        }

        public final IntLongMessage buildChecked() {
            IntLongMessage result = buildInternal();
            if (result.isInitialized()) {
                return result;
            }
            // A freshly built message of this class always reports initialized, so this throw is
            // not reached for results of buildInternal.
            throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }

        public final IntLongMessage buildInternal() {
            int from_bitField0_ = this.bitField0;
            int to_bitField0_ = 0;
            IntLongMessage result = new IntLongMessage(this);
            if ((from_bitField0_ & 1) == 1) {
                // Values are copied whether set or not, but only set bits pass on. For example, a
                // builder with only timestamp set gives bitField0 2, so hasCount is false while
                // getCount still returns the builder's count.
                to_bitField0_ = 1 | 0;
            }
            result.count = this.count;
            if ((from_bitField0_ & 2) == 2) {
                to_bitField0_ |= 2;
            }
            result.timestamp = this.timestamp;
            result.bitField0 = to_bitField0_;
            return result;
        }

        public final MessageLite build() {
            return buildChecked();
        }

        public final MessageLite buildPartial() {
            return buildInternal();
        }

        public final MessageLite.Builder clear() {
            return resetFields();
        }

        public final GeneratedMessageLite.Builder clear_2() {
            return resetFields();
        }

        private Builder() {
        }
    }

    private IntLongMessage() {
    }

    private IntLongMessage(Builder builder) {
        super(builder);
    }

    public static Builder newBuilderFrom(IntLongMessage prototype) {
        return new Builder().mergeFromMessage(prototype);
    }

    public static IntLongMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public final boolean hasCount() {
        return (this.bitField0 & 1) == 1;
    }

    public final int getCount() {
        return this.count;
    }

    public final boolean hasTimestamp() {
        return (this.bitField0 & 2) == 2;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final MessageLite getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public final int getSerializedSize() {
        // The size is cached after the first call, which is only correct because the message's
        // fields do not change after building.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if ((this.bitField0 & 1) == 1) {
            // Each field costs one tag byte plus its varint. A count of 5 takes 2 bytes, and a
            // negative count is sign-extended to 10 varint bytes.
            size2 = 0 + CodedOutputStream.computeInt32Size(1, this.count);
        }
        if ((this.bitField0 & 2) == 2) {
            size2 += CodedOutputStream.computeInt64Size(2, this.timestamp);
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    public final boolean isInitialized() {
        int isInitialized = this.memoizedIsInitialized;
        if (isInitialized == -1) {
            // With no required fields, the first check always succeeds and caches 1.
            this.memoizedIsInitialized = 1;
            return true;
        }
        if (isInitialized == 1) {
            return true;
        }
        return false;
    }

    public final MessageLite.Builder newBuilderForType() {
        return new Builder();
    }

    public final MessageLite.Builder toBuilder() {
        // Carries over only the fields whose presence bits are set.
        return new Builder().mergeFromMessage(this);
    }

    protected final Object writeReplace() {
        return super.writeReplace();
    }

    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fills the memoized size before writing; the returned value itself is not used here.
        getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.writeInt32(1, this.count);
        }
        if ((this.bitField0 & 2) == 2) {
            output.writeInt64(2, this.timestamp);
        }
    }

    static {
        IntLongMessage defaultInstance = new IntLongMessage();
        DEFAULT_INSTANCE = defaultInstance;
        // The default instance keeps bitField0 at 0, so both has-methods return false and writing
        // it produces no bytes.
        defaultInstance.count = 0;
        defaultInstance.timestamp = 0;
    }
}
