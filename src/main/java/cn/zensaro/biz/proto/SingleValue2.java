/*
 * Defines a protobuf-lite message with one optional signed 64-bit value as field 1, along with the
 * builder that creates it. The builder gets the value from setValue, merges or parseFieldsFrom,
 * and buildUnchecked copies the value and its presence bit into a new message. The message caches
 * its encoded size and writes the field only when it is present.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;

/**
 * Bit 1 of presenceBits records whether value was set. A set value of 0 is still written; an unset
 * one is left out.
 */
public final class SingleValue2 extends GeneratedMessageLite {

    private static final SingleValue2 DEFAULT_INSTANCE;
    private int memoIsInitialized;
    private int memoSize;
    private int presenceBits;
    private long value;

    /**
     * Starts with no presence bit and value 0.
     */
    public static final class SingleValueBuilder extends GeneratedMessageLite.Builder {

        private int presenceBits;
        private long value;

        private SingleValueBuilder() {
        }

        /**
         * Tag 8 is field 1 as a varint, read as a signed int64, and a later occurrence overwrites
         * an earlier one. Tag 0 means end of input; any other tag goes to parseUnknownField, and a
         * false result stops parsing.
         */
        private SingleValueBuilder parseFieldsFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 8) {
                    if (!parseUnknownField(input, extensionRegistry, tag)) {
                        return this;
                    }
                } else {
                    this.presenceBits |= 1;
                    this.value = input.readInt64();
                }
            }
        }

        /**
         * -2 is the complement of bit 1, so only the presence bit is cleared after value is reset
         * to 0.
         */
        private SingleValueBuilder clearFields() {
            super.clear_2();
            this.value = 0;
            this.presenceBits &= -2;
            return this;
        }

        /**
         * Goes through a built snapshot, so both the value and its presence bit carry over to the
         * new builder.
         */
        private SingleValueBuilder cloneBuilder() {
            return new SingleValueBuilder().mergeSingleValue(buildUnchecked());
        }

        static SingleValueBuilder create() {
            return new SingleValueBuilder();
        }

        public final SingleValueBuilder setValue(long value) {
            this.presenceBits |= 1;
            this.value = value;
            return this;
        }

        /**
         * Returns at once for the default instance. Otherwise value is copied only if present, so
         * merging an unset message leaves this builder unchanged.
         */
        public final SingleValueBuilder mergeSingleValue(SingleValue2 singleValue) {
            if (singleValue == SingleValue2.getDefaultInstance()) {
                return this;
            }
            if (singleValue.hasValue()) {
                setValue(singleValue.getValue());
            }
            return this;
        }

        @Override
        public final MessageLite build() {
            return buildChecked();
        }

        /**
         * isInitialized always returns true here, so the unchecked result is returned.
         */
        public final SingleValue2 buildChecked() {
            SingleValue2 buildUnchecked = buildUnchecked();
            if (buildUnchecked.isInitialized()) {
                return buildUnchecked;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(buildUnchecked);
        }

        /**
         * value is copied even when absent; only the presence bit decides whether hasValue and
         * writeTo treat it as set.
         */
        public final SingleValue2 buildUnchecked() {
            int i = 0;
            SingleValue2 singleValue = new SingleValue2(this, (byte) 0);

            if ((this.presenceBits & 1) == 1) {
                i = 0 | 1;
            }
            singleValue.value = this.value;
            singleValue.presenceBits = i;
            return singleValue;
        }

        @Override
        public final MessageLite buildPartial() {
            return buildUnchecked();
        }

        @Override
        public final GeneratedMessageLite.Builder clear_2() {
            return clearFields();
        }

        @Override
        public final MessageLite.Builder clear() {
            return clearFields();
        }

        @Override
        public final GeneratedMessageLite.Builder clone_4() {
            return cloneBuilder();
        }

        @Override
        public final AbstractMessageLite.Builder clone_2() {
            return cloneBuilder();
        }

        @Override
        public final MessageLite.Builder clone_3() {
            return cloneBuilder();
        }

        @Override
        public final Object clone() {
            return cloneBuilder();
        }

        @Override
        public final GeneratedMessageLite getDefaultInstanceForType_2() {
            return SingleValue2.getDefaultInstance();
        }

        @Override
        public final MessageLite getDefaultInstanceForType() {
            return SingleValue2.getDefaultInstance();
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite generatedMessageLite) {
            return mergeSingleValue((SingleValue2) generatedMessageLite);
        }

        @Override
        public final AbstractMessageLite.Builder mergeFrom_2(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            return parseFieldsFrom(input, extensionRegistry);
        }

        @Override
        public final MessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            return parseFieldsFrom(input, extensionRegistry);
        }
    }

    static {
        // value 0 with no presence bit, so the default instance encodes to zero bytes.
        SingleValue2 singleValue = new SingleValue2();
        DEFAULT_INSTANCE = singleValue;
        singleValue.value = 0;
    }

    private SingleValue2() {
        this.memoIsInitialized = -1;
        this.memoSize = -1;
    }

    private SingleValue2(SingleValueBuilder builder) {
        super(builder);
        this.memoIsInitialized = -1;
        this.memoSize = -1;
    }

    /**
     * Fills the size cache first, then writes field 1 as int64 only when bit 1 is set.
     */
    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        getSerializedSize();
        if ((this.presenceBits & 1) == 1) {
            codedOutputStream.writeInt64(1, this.value);
        }
    }

    public final boolean hasValue() {
        return (this.presenceBits & 1) == 1;
    }

    public final long getValue() {
        return this.value;
    }

    @Override
    public final MessageLite getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Gives the same result as toBuilder on the argument.
     */
    public static SingleValueBuilder newBuilderFrom(SingleValue2 singleValue) {
        return new SingleValueBuilder().mergeSingleValue(singleValue);
    }

    public static SingleValue2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Computed once and then returned from memoSize. A negative int64 always takes 10 varint
     * bytes, so -1 costs 1 tag byte + 10 = 11 and 150 costs 1 + 2 = 3. An unset value costs 0.
     */
    @Override
    public final int getSerializedSize() {
        int cached = this.memoSize;
        if (cached != -1) {
            return cached;
        }
        int size = 0;
        if ((this.presenceBits & 1) == 1) {
            size = 0 + CodedOutputStream.computeInt64Size(1, this.value);
        }
        this.memoSize = size;
        return size;
    }

    /**
     * No field is required, so the memo becomes 1 and every call returns true.
     */
    @Override
    public final boolean isInitialized() {
        int i = this.memoIsInitialized;
        if (i != -1) {
            return i == 1;
        }
        this.memoIsInitialized = 1;
        return true;
    }

    @Override
    public final MessageLite.Builder newBuilderForType() {
        return new SingleValueBuilder();
    }

    /**
     * Copies only a present value, so an unset message yields a builder with no presence bit.
     */
    @Override
    public final MessageLite.Builder toBuilder() {
        return new SingleValueBuilder().mergeSingleValue(this);
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    /**
     * Package-level constructor used by buildUnchecked; the byte argument is ignored.
     */
    SingleValue2(SingleValueBuilder builder, byte unused) {
        this(builder);
    }

    public static SingleValueBuilder newBuilder() {
        return new SingleValueBuilder();
    }
}
