/*
 * Protocol-buffer lite message with an optional unsigned 64-bit field 1 and a repeated unsigned
 * 64-bit field 2, plus a builder that fills it from setters, merges or the wire format. Data
 * enters through the builder, buildInternal hands its fields to a new message, and
 * getSerializedSize and writeTo turn that message back into bytes. A builder and a message may
 * share one list object, so every change to the builder's list first goes through
 * ensureValuesMutable. The serialized size is computed once and then cached.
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

public final class ValueList extends GeneratedMessageLite {
    private static final ValueList DEFAULT_INSTANCE;
    /**
     * Only bit 1 is used here, meaning field 1 was set; hasValue, getSerializedSize and writeTo
     * test it, so an explicitly set 0 is still written.
     */
    private int bitField0_;
    private int memoizedIsInitialized;
    private int memoizedSerializedSize;
    private long value_;
    private List<Long> values_;

    /**
     * Bit 1 of the builder's bitField0_ marks field 1 as set; bit 2 marks values_ as a private
     * ArrayList that the builder may change in place.
     */
    public static final class Builder extends GeneratedMessageLite.Builder {
        private int bitField0_;
        private long value_;
        private List<Long> values_;

        private Builder() {
            this.values_ = Collections.emptyList();
        }

        /**
         * A tag is the field number shifted left three bits plus the wire type, so 8 is field 1
         * varint, 16 is field 2 varint and 18 is field 2 length-delimited; accepting both 16 and
         * 18 reads unpacked and packed lists alike. A repeated field 1 overwrites the earlier
         * value, while each field 2 element is appended. Tag 0 marks end of input.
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
                        value_ = input.readUInt64();
                        break;
                    case 16:
                        ensureValuesMutable();
                        values_.add(input.readUInt64());
                        break;
                    case 18:
                        // packed form of field 2
                        int limit = input.pushLimit(input.readRawVarint32());
                        while (input.getBytesUntilLimit() > 0) {
                            long readUInt64 = input.readUInt64();
                            ensureValuesMutable();
                            values_.add(readUInt64);
                        }
                        input.popLimit(limit);
                        break;
                    default:
                        // A false result from the base class ends parsing, keeping whatever fields
                        // were already read.
                        if (!parseUnknownField(input, extensionRegistry, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * -2 and -3 are ~1 and ~2, clearing the presence bit and the ownership bit; the list is
         * replaced rather than cleared in place because a built message may still hold it.
         */
        private Builder resetState() {
            super.clear_2();
            value_ = 0;
            bitField0_ &= -2;
            values_ = Collections.emptyList();
            bitField0_ &= -3;
            return this;
        }

        /**
         * buildInternal freezes the list, so afterwards both builders share it read-only and each
         * copies it on its own first change.
         */
        private Builder copyBuilder() {
            return new Builder().mergeFrom(buildInternal());
        }

        // copies the list before the first change, as it may be shared with a built message
        private void ensureValuesMutable() {
            if ((bitField0_ & 2) != 2) {
                values_ = new ArrayList<>(values_);
                bitField0_ |= 2;
            }
        }

        public final Builder setValue(long value) {
            bitField0_ |= 1;
            value_ = value;
            return this;
        }

        /**
         * Field 1 is copied only when set in other. Other's elements go after this builder's, so
         * [1,2] merged with [3] gives [1,2,3]. An empty builder instead adopts other's list object
         * and clears bit 2, so a later change copies it rather than altering other.
         */
        public final Builder mergeFrom(ValueList other) {
            if (other == ValueList.getDefaultInstance()) {
                return this;
            }
            if (other.hasValue()) {
                setValue(other.getValue());
            }
            if (!other.values_.isEmpty()) {
                if (values_.isEmpty()) {
                    values_ = other.values_;
                    bitField0_ &= -3;
                } else {
                    ensureValuesMutable();
                    values_.addAll(other.values_);
                }
            }
            return this;
        }

        public final Builder addAllValues(Iterable<? extends Long> values) {
            ensureValuesMutable();
            AbstractMessageLite.Builder.addAll(values, values_);
            return this;
        }

        public final ValueList buildChecked() {
            ValueList result = buildInternal();
            if (result.isInitialized()) {
                return result;
            }
            throw newUninitializedMessageException(result);
        }

        /**
         * When the builder owns its list, the list is wrapped unmodifiable and bit 2 is cleared,
         * so the message and the builder share it and any later builder change copies it first.
         * Local i carries only the field 1 presence bit into the message.
         */
        public final ValueList buildInternal() {
            ValueList result = new ValueList(this);
            int i = 0;
            if ((this.bitField0_ & 1) == 1) {
                i = 1;
            }
            result.value_ = this.value_;
            if ((this.bitField0_ & 2) == 2) {
                this.values_ = Collections.unmodifiableList(this.values_);
                this.bitField0_ &= -3;
            }
            result.values_ = this.values_;
            result.bitField0_ = i;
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
            return ValueList.getDefaultInstance();
        }

        @Override
        public final MessageLite getDefaultInstanceForType() {
            return ValueList.getDefaultInstance();
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
            return mergeFrom((ValueList) other);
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
        // The default instance has no presence bits and an empty list; mergeFrom compares against
        // it by identity and copies nothing from it.
        ValueList valueList = new ValueList();
        DEFAULT_INSTANCE = valueList;
        valueList.value_ = 0;
        valueList.values_ = Collections.emptyList();
    }

    private ValueList() {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    private ValueList(Builder builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    public static Builder newBuilder(ValueList prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public static ValueList getDefaultInstance() {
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
            // The count includes field 1's tag byte: value 5 takes 1 tag byte plus 1 data byte.
            dataSize = 0 + CodedOutputStream.computeUInt64Size(1, this.value_);
        }
        int dataSize2 = 0;
        int i = 0;
        while (i < this.values_.size()) {
            // Only each element's varint bytes are summed here. Example: [1, 300] gives 1 + 2 = 3
            // bytes, plus 2 tag bytes makes 5, and with value 5 also set the total is 7.
            dataSize2 += CodedOutputStream.computeUInt64SizeNoTag(this.values_.get(i).longValue());
            i++;
        }
        // one tag byte per element of field 2
        i = (dataSize + dataSize2) + (this.values_.size() * 1);
        this.memoizedSerializedSize = i;
        return i;
    }

    @Override
    public final boolean isInitialized() {
        // Only -1 or 1 is ever stored, so this reports true and caches it.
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
        // The new builder shares this message's list and copies it only when it is changed, so
        // edits to the builder leave this message unchanged.
        return newBuilder().mergeFrom(this);
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        if ((this.bitField0_ & 1) == 1) {
            output.writeUInt64(1, this.value_);
        }
        // Each element gets its own tag (unpacked form), which matches the per-element tag byte
        // counted in getSerializedSize.
        for (int i = 0; i < this.values_.size(); i++) {
            output.writeUInt64(2, this.values_.get(i).longValue());
        }
    }
}
