/*
 * Holds a protobuf-lite message with two optional fields, an unsigned 64-bit count on field 1 and
 * a signed 32-bit scale on field 2, together with the builder that sets, parses, merges and builds
 * it. Bits 1 and 2 of bitField0 mark the fields present; buildPartialMessage moves them from
 * builder to message, and they gate the size computation and writeTo. Report embeds Measure as its
 * field 1, building it with buildMessage and merging nested copies through newBuilderFrom and
 * mergeMeasure.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;

public final class Measure extends GeneratedMessageLite
{
    /**
     * Shared message with both values 0 and no presence bits; mergeMeasure skips it by identity.
     */
    private static final Measure defaultInstance;
    static
    {
        defaultInstance = new Measure();
        defaultInstance.count = 0L;
        defaultInstance.scale = 0;
    }

    public static Measure getDefaultInstance()
    {
        return defaultInstance;
    }

    private Measure()
    {
    }

    private Measure(Builder builder)
    {
        super(builder);
    }

    public final boolean hasCount()
    {
        // Bit 1 is set by setCount, a parsed field 1 or a merge; an explicit 0 still counts as
        // present.
        return (this.bitField0 & 1) == 1;
    }

    private int bitField0;
    private long count;

    public final long getCount()
    {
        return this.count;
    }

    public final boolean hasScale()
    {
        // Bit 2 tracks scale the same way, independently of count.
        return (this.bitField0 & 2) == 2;
    }

    private int scale;

    public final int getScale()
    {
        return this.scale;
    }

    @Override
    public final MessageLite getDefaultInstanceForType()
    {
        return defaultInstance;
    }

    /**
     * -1 means not yet computed; the first getSerializedSize call stores the result.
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
        // Each present field costs a 1-byte tag plus its varint. A negative int32 scale is
        // sign-extended to 10 varint bytes, so count 300 with scale -1 gives (1 + 2) + (1 + 10) =
        // 14, while scale 5 would give (1 + 2) + (1 + 1) = 5.
        if ((this.bitField0 & 1) == 1)
        {
            size += CodedOutputStream.computeUInt64Size(1, count);
        }
        if ((this.bitField0 & 2) == 2)
        {
            size += CodedOutputStream.computeInt32Size(2, scale);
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
        return Measure.newBuilder();
    }

    public static Builder newBuilder()
    {
        return new Builder();
    }

    /**
     * Returns a builder preloaded with prototype's set fields.
     */
    public static Builder newBuilderFrom(Measure prototype)
    {
        // A default-instance prototype yields an empty builder, because mergeMeasure returns early
        // on it.
        return new Builder().mergeMeasure(prototype);
    }

    @Override
    public final MessageLite.Builder toBuilder()
    {
        return new Builder().mergeMeasure(this);
    }

    public static final class Builder extends GeneratedMessageLite.Builder
    {
        private Builder()
        {
        }

        @Override
        public final Builder clone()
        {
            return this.cloneBuilder();
        }

        private Builder cloneBuilder()
        {
            // Copies through a partial build, so the clone has the same values and presence bits.
            return new Builder().mergeMeasure(this.buildPartialMessage());
        }

        @Override
        public final Measure getDefaultInstanceForType()
        {
            return Measure.getDefaultInstance();
        }

        @Override
        public final MessageLite build() {
            return buildMessage();
        }

        /**
         * Returns the concrete Measure type that Report.setMeasure uses; the initialized check
         * never fails here.
         */
        public final Measure buildMessage() {
            final Measure partialMessage;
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

        public final Measure buildPartialMessage()
        {
            final Measure result;
            // Both values are copied even when unset; each presence bit is carried over
            // separately.
            int bits = 0;
            (result = new Measure(this)).count = this.count;
            if ((this.bitField0 & 0x1) == 0x1) {
                bits |= 1;
            }
            if ((this.bitField0 & 0x2) == 0x2) {
                bits |= 2;
            }
            result.scale = this.scale;
            result.bitField0 = bits;
            return result;
        }
        
        public final Builder setScale(final int value)
        {
            // Marks scale present and replaces any earlier value; negative values are allowed.
            this.bitField0 |= 2;
            this.scale = value;
            return this;
        }

        public final Builder setCount(final long value) {
            this.bitField0 |= 1;
            this.count = value;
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
            this.count = 0L;
            // 0xFFFFFFFE clears bit 1 for count, and 0xFFFFFFFD on the next step clears bit 2 for
            // scale.
            this.bitField0 &= 0xFFFFFFFE;
            this.scale = 0;
            this.bitField0 &= 0xFFFFFFFD;
            return this;
        }

        @Override
        public final Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            return mergeFromStream(input, extensionRegistry);
        }

        private Builder mergeFromStream(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            int tag;
            // Tag 8 is field 1 and tag 16 is field 2, both varint. Fields may come in any order,
            // and a repeated field overwrites the earlier value.
            while ((tag = input.readTag()) != 0)
            {
                switch (tag) {
                    default:
                        // Unknown tags go to parseUnknownField; a false result stops parsing with
                        // what was read so far.
                        if (!parseUnknownField(input, extensionRegistry, tag)) {
                            return this;
                        }
                        break;
                    case 16:
                        this.bitField0 |= 2;
                        this.scale = input.readInt32();
                        break;
                    case 8:
                        this.bitField0 |= 1;
                        this.count = input.readUInt64();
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

        public final Builder mergeMeasure(final Measure other)
        {
            if (other == Measure.getDefaultInstance())
            {
                return this;
            }
            // Only present fields of other overwrite this builder. Example: a builder holding
            // count 4 and scale 2 merges a message with only scale 3, ending with count 4 and
            // scale 3.
            if (other.hasCount())
            {
                this.setCount(other.getCount());
            }
            if (other.hasScale())
            {
                this.setScale(other.getScale());
            }
            return this;
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(final GeneratedMessageLite other)
        {
            return this.mergeMeasure((Measure)other);
        }

        private int bitField0;
        private long count;
        private int scale;
    }

    private int memoizedIsInitialized = -1;

    @Override
    protected final Object writeReplace()
    {
        return super.writeReplace();
    }

    @Override
    public final void writeTo(final CodedOutputStream output) throws IOException {
        // Fills the size cache, then writes count and scale only when present, in field order.
        getSerializedSize();
        if ((this.bitField0 & 0x1) == 0x1) {
            output.writeUInt64(1, this.count);
        }
        if ((this.bitField0 & 0x2) == 0x2) {
            output.writeInt32(2, this.scale);
        }
    }
}
