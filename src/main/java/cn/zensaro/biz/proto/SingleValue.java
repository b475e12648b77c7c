/*
 * Protocol-buffer lite message holding one optional signed 64-bit field 1, with a builder that
 * sets it, merges it from another message or parses it from the wire format. buildInternal copies
 * the builder's value and presence bit into a new message. getSerializedSize computes the encoded
 * length once and caches it, and writeTo emits the field only when its presence bit is set. With
 * no list to share, the builder keeps no ownership state, and a copy is just the value plus the
 * presence bit.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;

public final class SingleValue extends GeneratedMessageLite {
    private static final SingleValue DEFAULT_INSTANCE;
    /**
     * Bit 1 means field 1 was set; hasValue, getSerializedSize and writeTo read it, so an
     * explicitly set 0 is still written.
     */
    private int bitField0_;
    private int memoizedIsInitialized;
    private int memoizedSerializedSize;
    private long value_;

    public static final class Builder extends GeneratedMessageLite.Builder {
        private int bitField0_;
        private long value_;

        private Builder() {
        }

        /**
         * Tag 8 is field 1 with varint wire type (field number shifted left three bits, plus 0).
         * Repeated occurrences overwrite earlier ones. Tag 0 ends input, and a false result from
         * parseUnknownField also stops the loop, keeping the value read so far.
         */
        private Builder mergeFromStream(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag != 8) {
                    if (!parseUnknownField(input, extensionRegistry, tag)) {
                        break;
                    }
                } else {
                    this.bitField0_ |= 1;
                    this.value_ = input.readInt64();
                }
            }
            return this;
        }

        /**
         * -2 is ~1, which clears the presence bit so hasValue on a later build reports false.
         */
        private Builder resetState() {
            super.clear_2();
            this.value_ = 0;
            this.bitField0_ &= -2;
            return this;
        }

        /**
         * Builds a message from the current state and merges it into a fresh builder, which then
         * holds the same value and presence bit.
         */
        private Builder copyBuilder() {
            return new Builder().mergeFrom(buildInternal());
        }

        public final Builder setValue(long value) {
            this.bitField0_ |= 1;
            this.value_ = value;
            return this;
        }

        /**
         * The value is copied only when other has it set, so merging a message without field 1
         * leaves this builder's value as it is.
         */
        public final Builder mergeFrom(SingleValue other) {
            if (other == SingleValue.getDefaultInstance()) {
                return this;
            }
            if (other.hasValue()) {
                setValue(other.getValue());
            }
            return this;
        }

        public final SingleValue buildChecked() {
            SingleValue result = buildInternal();
            if (result.isInitialized()) {
                return result;
            }
            throw newUninitializedMessageException(result);
        }

        public final SingleValue buildInternal() {
            SingleValue result = new SingleValue(this);
            result.value_ = this.value_;
            // Only bit 1 is carried over; any other builder bits are dropped.
            result.bitField0_ = (this.bitField0_ & 1) == 1 ? 1 : 0;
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
            return SingleValue.getDefaultInstance();
        }

        @Override
        public final MessageLite getDefaultInstanceForType() {
            return SingleValue.getDefaultInstance();
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
            return mergeFrom((SingleValue) other);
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
        // The default instance has no presence bit, so hasValue is false on it; mergeFrom compares
        // against it by identity and copies nothing from it.
        SingleValue singleValue = new SingleValue();
        DEFAULT_INSTANCE = singleValue;
        singleValue.value_ = 0;
    }

    private SingleValue() {
        // -1 marks both caches as not yet computed.
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    private SingleValue(Builder builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    public static Builder newBuilder(SingleValue prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public static SingleValue getDefaultInstance() {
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
        // An unset field costs nothing. A set value costs 1 tag byte plus its varint: value 1
        // gives 2 bytes, and value -1 is sign-extended to 10 bytes, giving 11.
        if ((this.bitField0_ & 1) == 1) {
            size = 0 + CodedOutputStream.computeInt64Size(1, this.value_);
        } else {
            size = 0;
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final boolean isInitialized() {
        // Only -1 or 1 is ever stored, so this always reports true once cached.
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
        // The new builder starts with this message's value and presence bit; changes to it do not
        // affect this message.
        return newBuilder().mergeFrom(this);
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fills the size cache before writing; the returned value is not needed here.
        getSerializedSize();
        if ((this.bitField0_ & 1) == 1) {
            output.writeInt64(1, this.value_);
        }
    }
}
