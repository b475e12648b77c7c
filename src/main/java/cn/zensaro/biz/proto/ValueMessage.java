/*
 * Carries five optional fields under protobuf field numbers 1 to 5: a 64-bit timestamp, a
 * ByteString label, a ByteString payload, a 32-bit count and a ByteString extra. The nested
 * builder collects them from setters, from another instance or from a CodedInputStream, then
 * copies values and presence bits into a new message. Each object keeps its own bitField0 mask,
 * and only fields marked there are serialized, in field-number order, or copied by a merge. The
 * message caches its serialized size after the first computation, and the builder's later changes
 * never reach a message already built.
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

public final class ValueMessage extends GeneratedMessageLite {
    private static final ValueMessage defaultInstance;
    /**
     * Presence mask: 1 timestamp, 2 label, 4 payload, 8 count, 16 extra. It is set only by
     * buildUnchecked, so the default instance has no field present.
     */
    private int bitField0;
    /**
     * 0 when unset; hasCount separates an explicit 0 from absence.
     */
    private int count;
    /**
     * ByteString.EMPTY when unset, like label and payload; hasExtra tells an explicit empty value
     * from a missing one.
     */
    private ByteString extra;
    private ByteString label;
    private int memoizedIsInitialized;
    private int memoizedSerializedSize;
    private ByteString payload;
    private long timestamp;
    static {
        defaultInstance = new ValueMessage();
        defaultInstance.timestamp = 0L;
        defaultInstance.label = ByteString.EMPTY;
        defaultInstance.payload = ByteString.EMPTY;
        defaultInstance.count = 0;
        defaultInstance.extra = ByteString.EMPTY;
    }
    private ValueMessage() {
        super();
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }
    private ValueMessage(ValueMessageBuilder b) {
        super(b);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }
    // Non-private entry point for the builder; the byte only distinguishes the signature.
    ValueMessage(ValueMessageBuilder builder, byte unused) {
        this(builder);
    }
    public static ValueMessageBuilder newBuilderFrom(ValueMessage prototype) {
        return new ValueMessageBuilder().mergeValuesFrom(prototype);
    }
    public static ValueMessage getDefaultInstance() {
        return ValueMessage.defaultInstance;
    }
    @Override
    public MessageLite getDefaultInstanceForType() {
        return ValueMessage.defaultInstance;
    }
    public static ValueMessageBuilder newBuilder() {
        return new ValueMessageBuilder();
    }
    @Override
    public MessageLite.Builder newBuilderForType() {
        return ValueMessage.newBuilder();
    }
    @Override
    public MessageLite.Builder toBuilder() {
        return ValueMessage.newBuilderFrom(this);
    }
    @Override
    public int getSerializedSize() {
        // Adds tag plus value for each present field. Example: timestamp 5 and count 2 with the
        // rest unset give (1 + 1) + (1 + 1) = 4 bytes; a 3-byte extra would add 1 + 1 + 3 more.
        int size = 0;
        int size2 = this.memoizedSerializedSize;
        if (size2 != (-1)) {
            return size2;
        }
        else {
            if ((this.bitField0 & 1) == 1) {
                size = 0 + CodedOutputStream.computeInt64Size(1, this.timestamp);
            }
            if ((this.bitField0 & 2) == 2) {
                size += CodedOutputStream.computeBytesSize(2, this.label);
            }
            if ((this.bitField0 & 4) == 4) {
                size += CodedOutputStream.computeBytesSize(3, this.payload);
            }
            if ((this.bitField0 & 8) == 8) {
                // A negative count is sign-extended to 64 bits on the wire, so count -1 costs 1 +
                // 10 = 11 bytes.
                size += CodedOutputStream.computeInt32Size(4, this.count);
            }
            if ((this.bitField0 & 16) == 16) {
                size += CodedOutputStream.computeBytesSize(5, this.extra);
            }
            this.memoizedSerializedSize = size;
            return size;
        }
    }
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Ensures the size cache is filled before writing; the value itself is not used.
        this.getSerializedSize();
        // Presence tests and field order mirror getSerializedSize, so the output length equals the
        // cached size.
        if ((this.bitField0 & 1) == 1) {
            output.writeInt64(1, this.timestamp);
        }
        if ((this.bitField0 & 2) == 2) {
            output.writeBytes(2, this.label);
        }
        if ((this.bitField0 & 4) == 4) {
            output.writeBytes(3, this.payload);
        }
        if ((this.bitField0 & 8) == 8) {
            output.writeInt32(4, this.count);
        }
        if ((this.bitField0 & 16) == 16) {
            output.writeBytes(5, this.extra);
        }
        return;
    }
    @Override
    protected Object writeReplace() {
        return super.writeReplace();
    }
    @Override
    public boolean isInitialized() {
        // Only -1 and 1 are ever stored in the memo, so the result is true; the first call sets it
        // to 1.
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
    public boolean hasCount() {
        return (this.bitField0 & 8) == 8;
    }
    public int getCount() {
        return this.count;
    }
    public boolean hasExtra() {
        return (this.bitField0 & 16) == 16;
    }
    public ByteString getExtra() {
        return this.extra;
    }
    public boolean hasLabel() {
        return (this.bitField0 & 2) == 2;
    }
    public ByteString getLabel() {
        return this.label;
    }
    public boolean hasPayload() {
        return (this.bitField0 & 4) == 4;
    }
    public ByteString getPayload() {
        return this.payload;
    }
    public boolean hasTimestamp() {
        return (this.bitField0 & 1) == 1;
    }
    public long getTimestamp() {
        return this.timestamp;
    }
    public static final class ValueMessageBuilder extends GeneratedMessageLite.Builder {
        /**
         * Builder-side presence mask using the same bit values as the message; buildUnchecked
         * translates it into the message's own mask.
         */
        private int bitField0;
        private int count;
        private ByteString extra;
        private ByteString label;
        private ByteString payload;
        private long timestamp;
        private ValueMessageBuilder() {
            super();
            // Empty ByteStrings instead of null keep built messages free of null fields even when
            // no setter ran.
            this.label = ByteString.EMPTY;
            this.payload = ByteString.EMPTY;
            this.extra = ByteString.EMPTY;
        }
        private ValueMessageBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            int tag;
            while ((tag = input.readTag()) != 0) {
                // Tags 8, 18, 26, 32 and 42 are fields 1 to 5; 8 and 32 are varints, the others
                // are length-delimited. A repeated field overwrites the earlier value.
                switch (tag) {
                    case 8: {
                        this.bitField0 |= 1;
                        this.timestamp = input.readInt64();
                        continue;
                    }
                    case 18: {
                        this.bitField0 |= 2;
                        this.label = input.readBytes();
                        continue;
                    }
                    case 26: {
                        this.bitField0 |= 4;
                        this.payload = input.readBytes();
                        continue;
                    }
                    case 32: {
                        this.bitField0 |= 8;
                        // readInt32 keeps the low 32 bits of the varint, which matches the
                        // sign-extended form writeInt32 produces.
                        this.count = input.readInt32();
                        continue;
                    }
                    case 42: {
                        this.bitField0 |= 16;
                        this.extra = input.readBytes();
                        continue;
                    }
                }
                // Tags not listed above go to the base class; a false return ends parsing with the
                // fields read so far.
                if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                    break;
                }
            }
            return this;
        }
        private ValueMessageBuilder resetFields() {
            super.clear();
            this.timestamp = 0L;
            // The masks -2, -3, -5, -9 and -17 clear bits 1, 2, 4, 8 and 16 in turn, each paired
            // with resetting that field to its default.
            this.bitField0 = this.bitField0 & -2;
            this.label = ByteString.EMPTY;
            this.bitField0 = this.bitField0 & -3;
            this.payload = ByteString.EMPTY;
            this.bitField0 = this.bitField0 & -5;
            this.count = 0;
            this.bitField0 = this.bitField0 & -9;
            this.extra = ByteString.EMPTY;
            this.bitField0 = this.bitField0 & -17;
            return this;
        }
        private ValueMessageBuilder cloneBuilder() {
            // Snapshots through buildUnchecked, then merges the snapshot into a new builder,
            // copying every present field with its bit.
            return new ValueMessageBuilder().mergeValuesFrom(this.buildUnchecked());
        }
        public ValueMessageBuilder setCount(int v) {
            // No range check: any int, negatives included, is accepted and marked present.
            this.bitField0 |= 8;
            this.count = v;
            return this;
        }
        public ValueMessageBuilder setExtra(ByteString v) {
            if (v == null) {
                // throw null raises a NullPointerException, so a null extra is rejected and the
                // builder is left unchanged.
                throw null;
            }
            else {
                this.bitField0 |= 16;
                this.extra = v;
                return this;
            }
        }
        public ValueMessageBuilder setLabel(ByteString v) {
            if (v == null) {
                throw null;
            }
            else {
                this.bitField0 |= 2;
                this.label = v;
                return this;
            }
        }
        public ValueMessageBuilder setPayload(ByteString v) {
            if (v == null) {
                throw null;
            }
            else {
                this.bitField0 |= 4;
                this.payload = v;
                return this;
            }
        }
        public ValueMessageBuilder setTimestamp(long v) {
            this.bitField0 |= 1;
            this.timestamp = v;
            return this;
        }
        public ValueMessageBuilder mergeValuesFrom(ValueMessage other) {
            // Identity test for the shared default; another message with no fields set also leaves
            // the builder as it was.
            if (other == ValueMessage.getDefaultInstance()) {
                return this;
            }
            else {
                // Each present field in other overwrites the builder's value and sets its bit;
                // absent fields keep what the builder had. Example: builder count 3 merged with a
                // message holding count 7 and label L ends with count 7 and label L, with its
                // other fields unchanged.
                if (other.hasTimestamp()) {
                    this.setTimestamp(other.getTimestamp());
                }
                if (other.hasLabel()) {
                    this.setLabel(other.getLabel());
                }
                if (other.hasPayload()) {
                    this.setPayload(other.getPayload());
                }
                if (other.hasCount()) {
                    this.setCount(other.getCount());
                }
                if (other.hasExtra()) {
                    this.setExtra(other.getExtra());
                }
                return this;
            }
        }
        public ValueMessage buildChecked() {
            ValueMessage result = this.buildUnchecked();
            // isInitialized is true for this type, so build reaches the return branch.
            if (!result.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }
            else {
                return result;
            }
        }
        public ValueMessage buildUnchecked() {
            // Rebuilds the message mask from the builder's bits, while every value is copied
            // regardless; an unset count arrives as 0 with hasCount false.
            int from_bitField0_ = this.bitField0;
            int to_bitField0_ = 0;
            // The message receives copies of primitives and shares immutable ByteStrings, so later
            // builder setters do not affect it.
            ValueMessage result = new ValueMessage(this, (byte) 0);
            if ((from_bitField0_ & 1) == 1) {
                to_bitField0_ = 0 | 1;
            }
            result.timestamp = this.timestamp;
            if ((from_bitField0_ & 2) == 2) {
                to_bitField0_ |= 2;
            }
            result.label = this.label;
            if ((from_bitField0_ & 4) == 4) {
                to_bitField0_ |= 4;
            }
            result.payload = this.payload;
            if ((from_bitField0_ & 8) == 8) {
                to_bitField0_ |= 8;
            }
            result.count = this.count;
            if ((from_bitField0_ & 16) == 16) {
                to_bitField0_ |= 16;
            }
            result.extra = this.extra;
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
            return ValueMessage.getDefaultInstance();
        }
        @Override
        public boolean isInitialized() {
            // No required fields exist, so the builder reports itself complete at any point.
            return true;
        }
        @Override
        public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
            // A message of another type fails this cast with ClassCastException.
            return this.mergeValuesFrom(((ValueMessage)other));
        }
        @Override
        public AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return this.mergeFromStream(input, extensionRegistry);
        }
    }

}
