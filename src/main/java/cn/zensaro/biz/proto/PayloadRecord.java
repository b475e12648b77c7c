/*
 * Carries three optional fields: a 64-bit timestamp as field 1, and a label and a payload as
 * ByteString fields 2 and 3, together with a builder. The builder collects values from setters,
 * from another instance or from a CodedInputStream, and buildUnchecked copies values and presence
 * bits into a new message. Each object keeps its own bitField0 mask, with 1 for timestamp, 2 for
 * label and 4 for payload. Only fields whose bit is set are serialized, in field-number order, and
 * the message caches the resulting byte count. Merging copies only the fields that are set in the
 * source.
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

public final class PayloadRecord extends GeneratedMessageLite {
    private static final PayloadRecord defaultInstance;
    /**
     * Presence mask: 1 timestamp, 2 label, 4 payload. Only buildUnchecked assigns it, so the
     * default instance has nothing set.
     */
    private int bitField0;
    /**
     * ByteString.EMPTY when unset; hasLabel separates an explicitly set empty label from an absent
     * one.
     */
    private ByteString label;
    private int memoizedIsInitialized;
    private int memoizedSerializedSize;
    /**
     * ByteString.EMPTY when unset; hasPayload tells an explicit empty payload from absence.
     */
    private ByteString payload;
    /**
     * 0 when unset; check hasTimestamp before treating 0 as a real value.
     */
    private long timestamp;
    static {
        defaultInstance = new PayloadRecord();
        defaultInstance.timestamp = 0L;
        defaultInstance.label = ByteString.EMPTY;
        defaultInstance.payload = ByteString.EMPTY;
    }
    private PayloadRecord() {
        super();
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }
    private PayloadRecord(PayloadRecordBuilder b) {
        super(b);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }
    // Non-private entry point for the builder; the byte only distinguishes the signature.
    PayloadRecord(PayloadRecordBuilder builder, byte unused) {
        this(builder);
    }
    public static PayloadRecordBuilder newBuilderFrom(PayloadRecord prototype) {
        return new PayloadRecordBuilder().mergeValuesFrom(prototype);
    }
    public static PayloadRecord getDefaultInstance() {
        return PayloadRecord.defaultInstance;
    }
    @Override
    public MessageLite getDefaultInstanceForType() {
        return PayloadRecord.defaultInstance;
    }
    public static PayloadRecordBuilder newBuilder() {
        return new PayloadRecordBuilder();
    }
    @Override
    public MessageLite.Builder newBuilderForType() {
        return PayloadRecord.newBuilder();
    }
    @Override
    public MessageLite.Builder toBuilder() {
        return PayloadRecord.newBuilderFrom(this);
    }
    @Override
    public int getSerializedSize() {
        // Sums tag plus encoded value for each present field. Example: timestamp 1, a 3-byte label
        // and no payload give (1 + 1) + (1 + 1 + 3) = 7 bytes; a ByteString over 127 bytes needs a
        // length prefix of two or more bytes.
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
            this.memoizedSerializedSize = size;
            return size;
        }
    }
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fills the size cache before writing; the number itself is not used here.
        this.getSerializedSize();
        // Same presence tests and field order as getSerializedSize, so the output length matches
        // the cached size.
        if ((this.bitField0 & 1) == 1) {
            output.writeInt64(1, this.timestamp);
        }
        if ((this.bitField0 & 2) == 2) {
            output.writeBytes(2, this.label);
        }
        if ((this.bitField0 & 4) == 4) {
            output.writeBytes(3, this.payload);
        }
        return;
    }
    @Override
    protected Object writeReplace() {
        return super.writeReplace();
    }
    @Override
    public boolean isInitialized() {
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
    public static final class PayloadRecordBuilder extends GeneratedMessageLite.Builder {
        /**
         * Builder-side presence mask with the same bit meanings as the message's; buildUnchecked
         * rebuilds the message mask from it.
         */
        private int bitField0;
        private long timestamp;
        private ByteString label;
        private ByteString payload;
        private PayloadRecordBuilder() {
            super();
            // Non-null empty defaults, so building without setters never puts null into the
            // message.
            this.label = ByteString.EMPTY;
            this.payload = ByteString.EMPTY;
        }
        private PayloadRecordBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            int tag;
            while ((tag = input.readTag()) != 0) {
                // Tags 8, 18 and 26 are fields 1, 2 and 3: one varint and two length-delimited
                // values. A field that repeats overwrites the earlier value.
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
                }
                // Other tags are passed to the base class; a false return stops parsing and keeps
                // the fields read so far.
                if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                    break;
                }
            }
            return this;
        }
        private PayloadRecordBuilder resetFields() {
            super.clear();
            this.timestamp = 0L;
            // The masks -2, -3 and -5 each clear one presence bit (1, 2 and 4), alongside
            // resetting that field's value.
            this.bitField0 = this.bitField0 & -2;
            this.label = ByteString.EMPTY;
            this.bitField0 = this.bitField0 & -3;
            this.payload = ByteString.EMPTY;
            this.bitField0 = this.bitField0 & -5;
            return this;
        }
        private PayloadRecordBuilder cloneBuilder() {
            // Snapshots via buildUnchecked and merges the snapshot into a new builder, which
            // copies every present field and its bit.
            return new PayloadRecordBuilder().mergeValuesFrom(this.buildUnchecked());
        }
        public PayloadRecordBuilder setLabel(ByteString v) {
            if (v == null) {
                // throw null raises a NullPointerException, so a null is rejected before the
                // presence bit changes.
                throw null;
            }
            else {
                this.bitField0 |= 2;
                this.label = v;
                return this;
            }
        }
        public PayloadRecordBuilder setPayload(ByteString v) {
            if (v == null) {
                throw null;
            }
            else {
                this.bitField0 |= 4;
                this.payload = v;
                return this;
            }
        }
        public PayloadRecordBuilder setTimestamp(long v) {
            this.bitField0 |= 1;
            this.timestamp = v;
            return this;
        }
        public PayloadRecordBuilder mergeValuesFrom(PayloadRecord other) {
            // Identity test for the shared default; any other message goes through the per-field
            // checks, where unset fields change nothing.
            if (other == PayloadRecord.getDefaultInstance()) {
                return this;
            }
            else {
                // Each field set in other overwrites the builder's value and presence; unset ones
                // keep the builder's current value. Example: a builder with label L merged with a
                // message holding only a payload P ends with both L and P.
                if (other.hasTimestamp()) {
                    this.setTimestamp(other.getTimestamp());
                }
                if (other.hasLabel()) {
                    this.setLabel(other.getLabel());
                }
                if (other.hasPayload()) {
                    this.setPayload(other.getPayload());
                }
                return this;
            }
        }
        public PayloadRecord buildChecked() {
            PayloadRecord result = this.buildUnchecked();
            // isInitialized returns true for this type, so this check does not throw.
            if (!result.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }
            else {
                return result;
            }
        }
        public PayloadRecord buildUnchecked() {
            // Builds the message mask bit by bit; values are copied whether or not they are
            // present. ByteStrings are immutable, so sharing them with the builder is harmless.
            int from_bitField0_ = this.bitField0;
            int to_bitField0_ = 0;
            PayloadRecord result = new PayloadRecord(this, (byte) 0);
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
            return PayloadRecord.getDefaultInstance();
        }
        @Override
        public boolean isInitialized() {
            return true;
        }
        @Override
        public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
            // A message of another type throws ClassCastException here.
            return this.mergeValuesFrom(((PayloadRecord)other));
        }
        @Override
        public AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return this.mergeFromStream(input, extensionRegistry);
        }
    }

}
