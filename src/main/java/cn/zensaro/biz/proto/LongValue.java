/*
 * Holds one optional 64-bit integer as protobuf field 1, together with a builder that sets it,
 * parses it from a CodedInputStream and copies it into new immutable instances. Message and
 * builder each keep the presence flag in bit 1 of their own bitField0. An unset field is neither
 * serialized nor copied by a merge, even though its value reads as 0, while an explicitly set 0 is
 * both. The message caches its serialized size and its initialization check after the first call.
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

public final class LongValue extends GeneratedMessageLite {
    private static final LongValue defaultInstance;
    /**
     * Bit 1 flags a present timestamp; the default instance leaves it clear, so it serializes to
     * zero bytes.
     */
    private int bitField0;
    private int memoizedIsInitialized;
    private int memoizedSerializedSize;
    /**
     * Reads 0 when unset; hasTimestamp tells an explicit 0 apart from absence.
     */
    private long timestamp;
    static {
        defaultInstance = new LongValue();
        defaultInstance.timestamp = 0L;
    }
    private LongValue() {
        super();
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }
    private LongValue(LongValueBuilder b) {
        super(b);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }
    // Non-private entry point for the builder; the byte only distinguishes the signature.
    LongValue(LongValueBuilder builder, byte unused) {
        this(builder);
    }
    public static LongValueBuilder newBuilderFrom(LongValue prototype) {
        return new LongValueBuilder().mergeValuesFrom(prototype);
    }
    public static LongValue getDefaultInstance() {
        return LongValue.defaultInstance;
    }
    @Override
    public MessageLite getDefaultInstanceForType() {
        return LongValue.defaultInstance;
    }
    public static LongValueBuilder newBuilder() {
        return new LongValueBuilder();
    }
    @Override
    public MessageLite.Builder newBuilderForType() {
        return LongValue.newBuilder();
    }
    @Override
    public MessageLite.Builder toBuilder() {
        return LongValue.newBuilderFrom(this);
    }
    @Override
    public int getSerializedSize() {
        // Counts the field only when present: a one-byte tag plus the varint value. Timestamp 1
        // gives 2 bytes, 300 gives 3, and any negative value gives 11; an unset field gives 0,
        // which is cached like any other result.
        int size = 0;
        int size2 = this.memoizedSerializedSize;
        if (size2 != (-1)) {
            return size2;
        }
        else {
            if ((this.bitField0 & 1) == 1) {
                size = 0 + CodedOutputStream.computeInt64Size(1, this.timestamp);
            }
            this.memoizedSerializedSize = size;
            return size;
        }
    }
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Run only to fill the size cache; its return value is ignored.
        this.getSerializedSize();
        // Uses the same presence test as getSerializedSize, so the bytes written match the cached
        // size.
        if ((this.bitField0 & 1) == 1) {
            output.writeInt64(1, this.timestamp);
        }
        return;
    }
    @Override
    protected Object writeReplace() {
        return super.writeReplace();
    }
    @Override
    public boolean isInitialized() {
        // The memo only ever holds -1 or 1, so this returns true and merely records 1 on the first
        // call.
        boolean result = true;
        int memo = this.memoizedIsInitialized;
        if (memo != -1) {
            if (memo != 1) {
                result = false;
            }
        } else {
            this.memoizedIsInitialized = 1;
        }
        return result;
    }
    public boolean hasTimestamp() {
        return (this.bitField0 & 1) == 1;
    }
    public long getTimestamp() {
        return this.timestamp;
    }
    public static final class LongValueBuilder extends GeneratedMessageLite.Builder {
        /**
         * Presence flag for the builder's timestamp, transferred to the message's own mask by
         * buildUnchecked.
         */
        private int bitField0;
        private long timestamp;
        private LongValueBuilder() {
            super();
        }
        private LongValueBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            int tag;
            while ((tag = input.readTag()) != 0) {
                // Tag 8 is field 1 as a varint; if it appears more than once, each occurrence
                // overwrites the previous value, so the last one wins.
                switch (tag) {
                    case 8: {
                        this.bitField0 |= 1;
                        this.timestamp = input.readInt64();
                        continue;
                    }
                }
                // Other tags go to the base class; a false return ends parsing with the value read
                // so far.
                if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                    break;
                }
            }
            return this;
        }
        private LongValueBuilder resetFields() {
            super.clear();
            this.timestamp = 0L;
            // -2 clears only bit 1, so after reset hasTimestamp on a built message is false.
            this.bitField0 = this.bitField0 & -2;
            return this;
        }
        private LongValueBuilder cloneBuilder() {
            // Snapshots this builder through buildUnchecked and merges the snapshot into a fresh
            // builder, carrying over both value and presence.
            return new LongValueBuilder().mergeValuesFrom(this.buildUnchecked());
        }
        public LongValueBuilder setTimestamp(long v) {
            this.bitField0 |= 1;
            this.timestamp = v;
            return this;
        }
        public LongValueBuilder mergeValuesFrom(LongValue other) {
            // Identity check for the shared default; a distinct message with nothing set also
            // leaves the builder unchanged below.
            if (other == LongValue.getDefaultInstance()) {
                return this;
            }
            else {
                // Only a present timestamp overwrites the builder's value, and setTimestamp also
                // sets the presence bit, so an explicit 0 is carried over.
                if (other.hasTimestamp()) {
                    this.setTimestamp(other.getTimestamp());
                }
                return this;
            }
        }
        public LongValue buildChecked() {
            LongValue result = this.buildUnchecked();
            // isInitialized returns true for this type, so the exception branch is not reached.
            if (!result.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }
            else {
                return result;
            }
        }
        public LongValue buildUnchecked() {
            // Builds a fresh mask from the builder's bits; the value is copied even when unset, so
            // an empty builder yields timestamp 0 with hasTimestamp false.
            int from_bitField0_ = this.bitField0;
            int to_bitField0_ = 0;
            LongValue result = new LongValue(this, (byte) 0);
            if ((from_bitField0_ & 1) == 1) {
                to_bitField0_ = 0 | 1;
            }
            result.timestamp = this.timestamp;
            result.bitField0 = to_bitField0_;
            return result;
        }
        @Override
        public MessageLite build() {
            return this.buildChecked();
        }
        @Override
        public MessageLite buildPartial() {
            return this.buildUnchecked();
        }
        @Override
        public GeneratedMessageLite.Builder clear() {
            return this.resetFields();
        }
        @Override
        public GeneratedMessageLite.Builder clone() {
            return this.cloneBuilder();
        }
        @Override
        public GeneratedMessageLite getDefaultInstanceForType() {
            return LongValue.getDefaultInstance();
        }
        @Override
        public boolean isInitialized() {
            return true;
        }
        @Override
        public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
            // Any other message type fails this cast with ClassCastException.
            return this.mergeValuesFrom(((LongValue)other));
        }
        @Override
        public AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return this.mergeFromStream(input, extensionRegistry);
        }
    }

}
