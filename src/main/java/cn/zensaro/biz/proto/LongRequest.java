/*
 * Wraps a single optional unsigned 64-bit field 1 with a presence bit, parsed and serialized in
 * protobuf wire format through a nested builder. mergeFromStream fills the builder, buildUnchecked
 * copies the value and presence bit into a new message, and the message caches its encoded size
 * after the first computation. A shared default instance stands for the empty message and is
 * skipped by identity when merging.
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
 * Protobuf message with an optional uint64 field (1).
 */
public final class LongRequest extends GeneratedMessageLite
{

    /**
     * Holds the value being built; it stays usable after each build because it shares no mutable
     * state with the message.
     */
    public static final class LongRequestBuilder extends GeneratedMessageLite.Builder
    {
        /**
         * Only bit 0x1 is used, marking field 1 as present.
         */
        private int  bits;
        private long value;

        private LongRequestBuilder()
        {
        }

        /**
         * Reads tags until tag 0 or an unknown tag that stops parsing; each tag is field number <<
         * 3 | wire type.
         */
        private LongRequestBuilder mergeFromStream(
            final CodedInputStream input,
            final ExtensionRegistryLite extensionRegistry)
        {
            while (true)
            {
                final int tag = input.readTag();
                switch (tag)
                {
                case 0:
                {
                    return this;
                }
                // Tag 8 = field 1 (1 << 3) with varint wire type 0; a later occurrence replaces an
                // earlier one.
                case 8:
                {
                    this.bits |= 1;
                    this.value = input.readUInt64();
                    break;
                }
                default:
                {
                    // Other fields are passed to the base class; false ends parsing and keeps the
                    // value read so far.
                    if (!parseUnknownField(input, extensionRegistry, tag))
                    {
                        return this;
                    }
                    break;
                }
                }
            }
        }

        /**
         * Returns the builder to the empty state: value 0 and no presence bit.
         */
        private LongRequestBuilder resetFields()
        {
            super.clear_2();
            this.value = 0L;
            // -2 is ~1, so only bit 0x1 is cleared; bits 0x1 becomes 0.
            this.bits &= -2;
            return this;
        }

        /**
         * Builds a snapshot and merges it into a new builder, so the copy has the same value and
         * presence.
         */
        private LongRequestBuilder cloneBuilder()
        {
            return new LongRequestBuilder().mergeValue(this.buildUnchecked());
        }

        @Override
        public final MessageLite build()
        {
            return this.buildChecked();
        }

        @Override
        public final MessageLite buildPartial()
        {
            return this.buildUnchecked();
        }

        @Override
        public final MessageLite.Builder clear()
        {
            return this.resetFields();
        }

        @Override
        public final GeneratedMessageLite.Builder clear_2()
        {
            return this.resetFields();
        }

        @Override
        public final Object clone()
        {
            return this.cloneBuilder();
        }

        @Override
        public final AbstractMessageLite.Builder clone_2()
        {
            return this.cloneBuilder();
        }

        @Override
        public final MessageLite.Builder clone_3()
        {
            return this.cloneBuilder();
        }

        @Override
        public final GeneratedMessageLite.Builder clone_4()
        {
            return this.cloneBuilder();
        }

        /**
         * Marks presence even for 0, so an explicit 0 is still encoded.
         */
        public final LongRequestBuilder setValue(final long value)
        {
            this.bits |= 1;
            this.value = value;
            return this;
        }

        /**
         * Overwrites this builder's value only when other has field 1; an absent field leaves the
         * current value alone.
         */
        public final LongRequestBuilder mergeValue(final LongRequest other)
        {
            // The default instance has no field 1, so merging it is skipped.
            if (other == getDefaultInstance()) {
                return this;
            }
            if (other.hasValue()) {
                this.setValue(other.getValue());
            }
            return this;
        }

        @Override
        public final MessageLite.Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
        {
            return mergeFromStream(input, extensionRegistry);
        }

        @Override
        public final AbstractMessageLite.Builder mergeFrom_2(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
        {
            return mergeFromStream(input, extensionRegistry);
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(final GeneratedMessageLite other)
        {
            // A message of another type raises ClassCastException.
            return this.mergeValue((LongRequest) other);
        }

        @Override
        public final boolean isInitialized()
        {
            return true;
        }

        /**
         * Cannot throw for this type, because the message's isInitialized always returns true.
         */
        public final LongRequest buildChecked()
        {
            final LongRequest resultBuild = this.buildUnchecked();
            if (!resultBuild.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(resultBuild);
            }
            return resultBuild;
        }

        public final LongRequest buildUnchecked()
        {
            final int from_bits = this.bits;
            int to_bits = 0;
            final LongRequest result = new LongRequest(this);
            if ((from_bits & 1) == 1) {
                to_bits |= 0x00000001;
            }
            // Copied even when absent; the only path that clears bit 0x1 also resets value to 0,
            // so an absent value reads as 0.
            result.value = this.value;
            result.bits = to_bits;
            return result;
        }

        @Override
        public final GeneratedMessageLite getDefaultInstanceForType_2()
        {
            return LongRequest.getDefaultInstance();
        }

        @Override
        public final MessageLite getDefaultInstanceForType()
        {
            return LongRequest.getDefaultInstance();
        }
    }

    /**
     * Empty instance with no presence bit, compared by identity in mergeValue.
     */
    private static final LongRequest defaultInstance;
    private int                      bits;
    private long                     value;
    /**
     * -1 = not computed; the first isInitialized call stores 1.
     */
    private int                      memoizedIsInitialized = -1;
    /**
     * -1 until getSerializedSize first runs; fields never change after construction, so the cached
     * value stays correct.
     */
    private int                      memoizedSize          = -1;

    static
    {
        defaultInstance = new LongRequest();
        defaultInstance.value = 0L;
    }

    private LongRequest(final LongRequestBuilder builder)
    {
        super(builder);
    }

    private LongRequest()
    {
    }

    public final boolean hasValue()
    {
        return (this.bits & 0x00000001) == 0x00000001;
    }

    /**
     * Returns 0 when field 1 is absent; hasValue separates that from an explicit 0.
     */
    public final long getValue()
    {
        return this.value;
    }

    @Override
    public final MessageLite getDefaultInstanceForType()
    {
        return defaultInstance;
    }

    /**
     * An explicitly set 0 costs 2 bytes (tag and one varint byte), 300 costs 3, and an absent
     * field costs 0.
     */
    @Override
    public final int getSerializedSize()
    {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bits & 0x00000001) == 0x00000001) {
            size += CodedOutputStream.computeUInt64Size(1, this.value);
        }
        this.memoizedSize = size;
        return size;
    }

    /**
     * No field is required; every call returns true.
     */
    @Override
    public final boolean isInitialized()
    {
        final int isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    public static LongRequestBuilder newBuilder()
    {
        return new LongRequestBuilder();
    }

    /**
     * Gives a builder holding the prototype's value and presence; for the default instance it is
     * empty.
     */
    public static LongRequestBuilder newBuilderFrom(final LongRequest prototype)
    {
        return new LongRequestBuilder().mergeValue(prototype);
    }

    @Override
    public final MessageLite.Builder newBuilderForType()
    {
        return new LongRequestBuilder();
    }

    @Override
    public final MessageLite.Builder toBuilder()
    {
        return new LongRequestBuilder().mergeValue(this);
    }

    public static LongRequest getDefaultInstance()
    {
        return defaultInstance;
    }

    @Override
    protected final Object writeReplace()
    {
        return super.writeReplace();
    }

    /**
     * Writes field 1 only when its presence bit is set, so an absent field produces no bytes.
     */
    @Override
    public final void writeTo(final CodedOutputStream output) throws IOException
    {
        // Only fills the size cache; the returned size is not used.
        this.getSerializedSize();
        if ((this.bits & 0x00000001) == 0x00000001) {
            output.writeUInt64(1, this.value);
        }
    }
}
