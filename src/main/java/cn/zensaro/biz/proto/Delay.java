/*
 * Holds a protobuf-lite message with one optional unsigned 64-bit field, millis, together with the
 * builder that sets, parses, merges and builds it. Bit 1 of bitField0 tracks presence;
 * buildPartialMessage copies it from builder to message, and it gates both getSerializedSize and
 * writeTo. Report embeds Delay as its field 2, building it through buildMessage and combining
 * nested copies with newBuilderFrom and mergeDelay.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;

public final class Delay extends GeneratedMessageLite
{
    /**
     * Shared message with millis 0 and no presence bit; the merge methods skip it by identity.
     */
    private static final Delay defaultInstance;
    static
    {
        defaultInstance = new Delay();
        defaultInstance.millis = 0L;
    }

    public static Delay getDefaultInstance()
    {
        return defaultInstance;
    }

    private Delay()
    {
    }

    private Delay(Builder builder)
    {
        super(builder);
    }

    public final boolean hasMillis()
    {
        // True only when the builder set millis or read it from the stream; an explicit 0 still
        // counts as present.
        return (bitField0 & 1) == 1;
    }

    private int bitField0;
    private long millis;

    public final long getMillis()
    {
        return millis;
    }

    @Override
    public final MessageLite getDefaultInstanceForType()
    {
        return defaultInstance;
    }

    /**
     * -1 means the size has not been computed yet; the first getSerializedSize call stores it.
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
        if ((bitField0 & 1) == 1)
        {
            // Costs one tag byte plus the varint of millis. For example, 0 gives 2 bytes and 300
            // gives 3, while a negative long, treated as unsigned, needs 10 varint bytes for 11 in
            // total.
            size += CodedOutputStream.computeUInt64Size(1, millis);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final boolean isInitialized()
    {
        // No field is required, so the first call caches 1 and every call returns true.
        boolean b = true;
        int isInitialized;
        if ((isInitialized = memoizedIsInitialized) != -1)
        {
            b = isInitialized == 1;
        }
        else
        {
            isInitialized = (byte)1;
            memoizedIsInitialized = isInitialized;
        }
        return b;
    }

    @Override
    public final MessageLite.Builder newBuilderForType()
    {
        return newBuilder();
    }

    public static Builder newBuilder()
    {
        return new Builder();
    }

    /**
     * Returns a builder preloaded with prototype's millis when it is set.
     */
    public static Builder newBuilderFrom(Delay prototype)
    {
        // Passing the default instance yields an empty builder, because mergeDelay returns early
        // on it.
        return new Builder().mergeDelay(prototype);
    }
    
    @Override
    public final MessageLite.Builder toBuilder()
    {
        return new Builder().mergeDelay(this);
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
            // Goes through a partial build, so the clone gets the same value and presence bit
            // without sharing state.
            return new Builder().mergeDelay(buildPartialMessage());
        }

        @Override
        public final Delay getDefaultInstanceForType()
        {
            return Delay.getDefaultInstance();
        }

        @Override
        public final MessageLite build() {
            return buildMessage();
        }

        /**
         * Returns the concrete Delay type that Report.setDelay needs; the initialized check here
         * always passes.
         */
        public final Delay buildMessage() {
            final Delay partialMessage;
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

        public final Delay buildPartialMessage()
        {
            final Delay result;
            // millis is copied even when unset; only bit 1 carries presence into the result.
            int bits = 0;
            (result = new Delay(this)).millis = millis;
            if ((bitField0 & 1) == 1)
            {
                bits |= 1;
            }
            result.bitField0 = bits;
            return result;
        }

        public final Builder setMillis(final long value)
        {
            // Accepts any long, replaces any earlier value and marks the field present.
            bitField0 |= 1;
            millis = value;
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
            millis = 0L;
            // Mask 0xFFFFFFFE clears only bit 1, the millis presence bit.
            bitField0 &= 0xFFFFFFFE;
            return this;
        }

        @Override
        public final Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            return mergeFromStream(input, extensionRegistry);
        }

        private Builder mergeFromStream(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            int tag;
            // Tag 8 is field 1 with varint wire type. A repeated field 1 overwrites the earlier
            // value, and readTag returning 0 ends the loop at end of input.
            while ((tag = input.readTag()) != 0)
            {
                switch (tag)
                {
                    default:
                        // Unknown tags go to parseUnknownField; a false result stops parsing and
                        // keeps what was read so far.
                        if (!parseUnknownField(input, extensionRegistry, tag))
                        {
                            return this;
                        }
                        break;
                    case 8:
                        bitField0 |= 1;
                        millis = input.readUInt64();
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

        public final Builder mergeDelay(final Delay other)
        {
            if (other == Delay.getDefaultInstance())
            {
                return this;
            }
            // A present millis is copied through setMillis; an absent one leaves the builder's
            // value and bit untouched.
            if (other.hasMillis())
            {
                setMillis(other.getMillis());
            }
            return this;
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(final GeneratedMessageLite other)
        {
            return mergeDelay((Delay)other);
        }

        private int bitField0;
        private long millis;
    }

    private int memoizedIsInitialized = -1;

    @Override
    protected final Object writeReplace()
    {
        return super.writeReplace();
    }

    @Override
    public final void writeTo(final CodedOutputStream output) throws IOException {
        // Fills the size cache, then writes millis only when it is present.
        getSerializedSize();
        if ((bitField0 & 0x1) == 0x1) {
            output.writeUInt64(1, this.millis);
        }
    }
}
