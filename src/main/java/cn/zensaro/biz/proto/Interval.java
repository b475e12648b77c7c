/*
 * Holds a protobuf-lite message with one optional unsigned 64-bit field, ticks, together with the
 * builder that sets, parses, merges and builds it. Bit 1 of bitField0 marks ticks as present;
 * buildPartialMessage carries it from builder to message, and it gates what getSerializedSize
 * counts and writeTo emits. Report embeds Interval as its field 3, creating it through
 * buildMessage and combining nested copies with newBuilderFrom and mergeInterval.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;

public final class Interval extends GeneratedMessageLite
{
    /**
     * Shared message with ticks 0 and no presence bit; mergeInterval returns early when handed
     * this exact object.
     */
    private static final Interval defaultInstance;
    static
    {
        defaultInstance = new Interval();
        defaultInstance.ticks = 0L;
    }

    public static Interval getDefaultInstance()
    {
        return defaultInstance;
    }

    private Interval()
    {
    }

    private Interval(Builder builder)
    {
        super(builder);
    }

    public final boolean hasTicks()
    {
        // Set only by setTicks, a parsed field 1 or a merge, so an explicit 0 still reports
        // present.
        return (this.bitField0 & 1) == 1;
    }

    private int bitField0;
    private long ticks;

    public final long getTicks()
    {
        return this.ticks;
    }

    @Override
    public final MessageLite getDefaultInstanceForType()
    {
        return defaultInstance;
    }

    /**
     * -1 means the size has not been computed yet; the first call stores the result for reuse.
     */
    private int memoizedSerializedSize = -1;

    @Override
    public final int getSerializedSize()
    {
        int size = 0;
        int cached_size;
        if ((cached_size = memoizedSerializedSize) != -1)
        {
            return cached_size;
        }
        if ((this.bitField0 & 1) == 1)
        {
            // One tag byte plus the varint of ticks: 1 gives 2 bytes, 300 gives 3, and any
            // negative long, encoded as unsigned, gives 11.
            size += CodedOutputStream.computeUInt64Size(1, this.ticks);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final boolean isInitialized()
    {
        // No field is required, so the first call caches 1 and every call returns true.
        int isInitialized;
        byte b;
        if ((isInitialized = memoizedIsInitialized) != -1)
        {
            b = (byte)((isInitialized == 1) ? 1 : 0);
        }
        else
        {
            isInitialized = 1;
            b = 1;
            this.memoizedIsInitialized = isInitialized;
        }
        if (b == 1)
        {
            return true;
        }
        return false;
    }

    @Override
    public final MessageLite.Builder newBuilderForType()
    {
        return Interval.newBuilder();
    }

    public static Builder newBuilder()
    {
        return new Builder();
    }

    /**
     * Returns a builder preloaded with prototype's ticks when it is set.
     */
    public static Builder newBuilderFrom(Interval prototype)
    {
        // A default-instance prototype yields an empty builder, because mergeInterval
        // short-circuits on it.
        return new Builder().mergeInterval(prototype);
    }

    @Override
    public final MessageLite.Builder toBuilder()
    {
        return new Builder().mergeInterval(this);
    }

    public static final class Builder extends GeneratedMessageLite.Builder
    {
        private Builder()
        {
        }

        @Override
        public final Builder clone()
        {
            return cloneBuilder();
        }

        private Builder cloneBuilder()
        {
            // Copies through a partial build, so the clone has the same ticks and presence bit and
            // no shared state.
            return new Builder().mergeInterval(this.buildPartialMessage());
        }

        @Override
        public final Interval getDefaultInstanceForType()
        {
            return Interval.getDefaultInstance();
        }

        @Override
        public final MessageLite build() {
            return buildMessage();
        }

        /**
         * Returns the concrete Interval type used by Report.setInterval; the initialized check
         * here never fails.
         */
        public final Interval buildMessage() {
            final Interval partialMessage;
            final boolean isInitialized;
            if (isInitialized = (partialMessage = buildPartialMessage()).isInitialized()) {
                return partialMessage;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(partialMessage);
        }

        @Override
        public final MessageLite buildPartial() {
            return buildPartialMessage();
        }

        public final Interval buildPartialMessage()
        {
            final Interval result;
            // ticks is copied even when unset; presence reaches the result only through bit 1.
            int bits = 0;
            (result = new Interval(this)).ticks = this.ticks;
            if ((this.bitField0 & 0x1) == 0x1) {
                bits |= 1;
            }
            result.bitField0 = bits;
            return result;
        }
        
        public final Builder setTicks(final long value)
        {
            // Marks ticks present and replaces any earlier value; any long is accepted.
            this.bitField0 |= 1;
            this.ticks = value;
            return this;
        }

        @Override
        public final Builder clear()
        {
            return resetFields();
        }

        private Builder resetFields()
        {
            super.clear();
            this.ticks = 0L;
            // Mask 0xFFFFFFFE clears bit 1 only, leaving any other bits as they were.
            this.bitField0 &= 0xFFFFFFFE;
            return this;
        }

        @Override
        public final Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            return mergeFromStream(input, extensionRegistry);
        }

        private Builder mergeFromStream(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            int tag;
            // Tag 8 is field 1 with wire type 0. A later field 1 overwrites an earlier one, and a
            // 0 tag from readTag marks end of input.
            while ((tag = input.readTag()) != 0)
            {
                switch (tag) {
                    default:
                        // Unknown tags go to parseUnknownField; a false result ends parsing with
                        // the ticks read so far.
                        if (!parseUnknownField(input, extensionRegistry, tag)) {
                            return this;
                        }
                        break;
                    case 8:
                        this.bitField0 |= 1;
                        this.ticks = input.readUInt64();
                        break;
                }
            }
            return this;
        }

        @Override
        public final boolean isInitialized()
        {
            return true;
        }

        public final Builder mergeInterval(final Interval other)
        {
            if (other == Interval.getDefaultInstance())
            {
                return this;
            }
            // An absent ticks in other leaves this builder's value and bit unchanged; a present
            // one replaces them through setTicks.
            if (other.hasTicks())
            {
                setTicks(other.getTicks());
            }
            return this;
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(final GeneratedMessageLite other)
        {
            return mergeInterval((Interval)other);
        }

        private int bitField0;
        private long ticks;
    }

    private int memoizedIsInitialized = -1;

    @Override
    protected final Object writeReplace()
    {
        return super.writeReplace();
    }

    @Override
    public final void writeTo(final CodedOutputStream output) throws IOException {
        // Fills the size cache before writing ticks, and only writes it when bit 1 is set.
        getSerializedSize();
        if ((bitField0 & 0x1) == 0x1) {
            output.writeUInt64(1, this.ticks);
        }
    }
}
