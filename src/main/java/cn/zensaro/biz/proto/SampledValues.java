/*
 * Protocol-buffer lite message with an optional signed 64-bit field 1, an optional signed 32-bit
 * field 2 and a repeated signed 64-bit field 3, plus a builder that fills it from setters, merges
 * or the wire format. Values flow from the builder through buildInternal into an immutable
 * message, and then out through getSerializedSize and writeTo. The builder's bit 4 records whether
 * it owns its list; without that bit it may share the list with a built message or another
 * builder, so ensureValuesMutable copies the list before any change. The serialized size is cached
 * after its first computation.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SampledValues extends GeneratedMessageLite {
    private static final SampledValues DEFAULT_INSTANCE;
    /**
     * Bit 1 marks field 1 as set and bit 2 marks field 2; the shown code sets no other bits on the
     * message.
     */
    private int bitField0_;
    private int count_;
    private int memoizedIsInitialized;
    private int memoizedSerializedSize;
    private long value_;
    private List<Long> values_;

    /**
     * The builder's bits 1 and 2 mirror the message's presence bits; bit 4 means values_ is a
     * private ArrayList that may be changed in place.
     */
    public static final class Builder extends GeneratedMessageLite.Builder {
        private int bitField0_;
        private long value_;
        private int count_;
        private List<Long> values_;

        private Builder() {
            this.values_ = Collections.emptyList();
        }

        /**
         * Tags are the field number shifted left three bits plus the wire type: 8 is field 1
         * varint, 16 is field 2 varint, 24 is field 3 varint and 26 is field 3 length-delimited.
         * Later occurrences of fields 1 and 2 overwrite earlier ones, while field 3 elements
         * accumulate in arrival order. Tag 0 means the input ended.
         */
        private Builder mergeFromStream(CodedInputStream input,
                                       ExtensionRegistryLite extensionRegistry) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        bitField0_ |= 1;
                        value_ = input.readInt64();
                        break;
                    case 16:
                        bitField0_ |= 2;
                        count_ = input.readInt32();
                        break;
                    case 24:
                        ensureValuesMutable();
                        values_.add(input.readInt64());
                        break;
                    case 26:
                        // packed form of field 3
                        int limit = input.pushLimit(input.readRawVarint32());
                        while (input.getBytesUntilLimit() > 0) {
                            long readInt64 = input.readInt64();
                            ensureValuesMutable();
                            values_.add(readInt64);
                        }
                        input.popLimit(limit);
                        break;
                    default:
                        // A false result from the base class stops parsing, and the builder keeps
                        // the fields already read.
                        if (!parseUnknownField(input, extensionRegistry, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * -2, -3 and -5 are ~1, ~2 and ~4, clearing the two presence bits and the ownership bit;
         * the empty list is assigned rather than clearing the old list, which a built message may
         * still hold.
         */
        private Builder resetState() {
            super.clear_2();
            value_ = 0;
            bitField0_ &= -2;
            count_ = 0;
            bitField0_ &= -3;
            values_ = Collections.emptyList();
            bitField0_ &= -5;
            return this;
        }

        /**
         * Building first freezes the list, so the copy and this builder then share it read-only
         * and each copies it on its own first change.
         */
        private Builder copyBuilder() {
            return new Builder().mergeFrom(buildInternal());
        }

        // copies the list before the first change, as it may be shared with a built message
        private void ensureValuesMutable() {
            if ((bitField0_ & 4) != 4) {
                values_ = new ArrayList<>(values_);
                bitField0_ |= 4;
            }
        }

        /**
         * Sets the presence bit too, so even 0 is serialized as field 2.
         */
        public final Builder setCount(int value) {
            bitField0_ |= 2;
            count_ = value;
            return this;
        }

        public final Builder setValue(long value) {
            bitField0_ |= 1;
            value_ = value;
            return this;
        }

        /**
         * Scalars are copied only when other has them set, so an unset count in other leaves this
         * builder's count alone. Lists concatenate, this builder's elements first; an empty
         * builder takes other's list object and clears bit 4, so its next change copies it instead
         * of modifying other's list.
         */
        public final Builder mergeFrom(SampledValues other) {
            if (other == SampledValues.getDefaultInstance()) {
                return this;
            }
            if (other.hasValue()) {
                setValue(other.getValue());
            }
            if (other.hasCount()) {
                setCount(other.getCount());
            }
            if (!other.values_.isEmpty()) {
                if (values_.isEmpty()) {
                    values_ = other.values_;
                    bitField0_ &= -5;
                } else {
                    ensureValuesMutable();
                    values_.addAll(other.values_);
                }
            }
            return this;
        }

        /**
         * Appends after ensuring the list is owned, so a list shared with a message or another
         * builder is not changed.
         */
        public final Builder addAllValues(Iterable<? extends Long> values) {
            ensureValuesMutable();
            AbstractMessageLite.Builder.addAll(values, values_);
            return this;
        }

        public final SampledValues buildChecked() {
            SampledValues result = buildInternal();
            if (result.isInitialized()) {
                return result;
            }
            throw newUninitializedMessageException(result);
        }

        /**
         * Only bits 1 and 2 are carried into toBits; the ownership bit has no meaning on the
         * message. If the builder owns its list, the list is wrapped unmodifiable and ownership
         * dropped, so the builder's next change copies it and the built message never sees that
         * change.
         */
        public final SampledValues buildInternal() {
            SampledValues result = new SampledValues(this);
            int fromBits = this.bitField0_;
            int toBits = 0;
            if ((fromBits & 1) == 1) {
                toBits = 1;
            }
            result.value_ = this.value_;
            if ((fromBits & 2) == 2) {
                toBits |= 2;
            }
            result.count_ = this.count_;
            if ((this.bitField0_ & 4) == 4) {
                this.values_ = Collections.unmodifiableList(this.values_);
                this.bitField0_ &= -5;
            }
            result.values_ = this.values_;
            result.bitField0_ = toBits;
            return result;
        }

        @Override
        public final MessageLite build() {
            return buildChecked();
        }

        @Override
        public final MessageLite buildPartial() {
            return buildInternal();
        }

        @Override
        public final GeneratedMessageLite.Builder clear_2() {
            return resetState();
        }

        @Override
        public final MessageLite.Builder clear() {
            return resetState();
        }

        @Override
        public final GeneratedMessageLite.Builder clone_4() {
            return copyBuilder();
        }

        @Override
        public final AbstractMessageLite.Builder clone_2() {
            return copyBuilder();
        }

        @Override
        public final MessageLite.Builder clone_3() {
            return copyBuilder();
        }

        @Override
        public final Object clone() {
            return copyBuilder();
        }

        @Override
        public final GeneratedMessageLite getDefaultInstanceForType_2() {
            return SampledValues.getDefaultInstance();
        }

        @Override
        public final MessageLite getDefaultInstanceForType() {
            return SampledValues.getDefaultInstance();
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
            return mergeFrom((SampledValues) other);
        }

        @Override
        public final AbstractMessageLite.Builder mergeFrom_2(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry) {
            return mergeFromStream(input, extensionRegistry);
        }

        @Override
        public final MessageLite.Builder mergeFrom(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry) {
            return mergeFromStream(input, extensionRegistry);
        }
    }

    static {
        // Default instance: no presence bits and an empty list; mergeFrom recognizes it by
        // identity and skips it.
        SampledValues sampledValues = new SampledValues();
        DEFAULT_INSTANCE = sampledValues;
        sampledValues.value_ = 0;
        sampledValues.count_ = 0;
        sampledValues.values_ = Collections.emptyList();
    }

    private SampledValues() {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    private SampledValues(Builder builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    public static Builder newBuilder(SampledValues prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public static SampledValues getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public final boolean hasValue() {
        return (this.bitField0_ & 1) == 1;
    }

    public final long getValue() {
        return this.value_;
    }

    public final boolean hasCount() {
        return (this.bitField0_ & 2) == 2;
    }

    public final int getCount() {
        return this.count_;
    }

    @Override
    public final MessageLite getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int dataSize = 0;
        if ((this.bitField0_ & 1) == 1) {
            // The count includes the field's tag byte. A negative int64 is sign-extended, so value
            // -1 costs 1 tag byte plus 10 data bytes.
            dataSize = 0 + CodedOutputStream.computeInt64Size(1, this.value_);
        }
        if ((this.bitField0_ & 2) == 2) {
            // computeInt32Size sign-extends negative counts, so count -1 costs 1 + 10 = 11 bytes,
            // while count 3 costs 2.
            dataSize += CodedOutputStream.computeInt32Size(2, this.count_);
        }
        int dataSize2 = 0;
        int i = 0;
        while (i < this.values_.size()) {
            // Only the varint bytes of each element are summed here. Example: [-1, 2] gives 10 + 1
            // = 11, plus 2 tag bytes makes 13.
            dataSize2 += CodedOutputStream.computeInt64SizeNoTag(this.values_.get(i).longValue());
            i++;
        }
        // one tag byte per element of field 3
        i = (dataSize + dataSize2) + (this.values_.size() * 1);
        this.memoizedSerializedSize = i;
        return i;
    }

    @Override
    public final boolean isInitialized() {
        // The cache only ever holds -1 or 1, so the answer is always true.
        int isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    @Override
    public final MessageLite.Builder newBuilderForType() {
        return new Builder();
    }

    @Override
    public final MessageLite.Builder toBuilder() {
        // The builder shares this message's list until it is first changed, so this message is
        // unaffected by later edits.
        return newBuilder().mergeFrom(this);
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fills the size cache before writing; the returned value is not used here.
        getSerializedSize();
        if ((this.bitField0_ & 1) == 1) {
            output.writeInt64(1, this.value_);
        }
        if ((this.bitField0_ & 2) == 2) {
            output.writeInt32(2, this.count_);
        }
        // Elements are written one tag each, unpacked, which matches the per-element tag byte
        // counted in getSerializedSize.
        for (int i = 0; i < this.values_.size(); i++) {
            output.writeInt64(3, this.values_.get(i).longValue());
        }
    }
}
