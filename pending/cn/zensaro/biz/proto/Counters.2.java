/*
 * Holds a protobuf-lite message of three optional unsigned 64-bit counters, bytesIn, bytesOut and
 * bytesTotal, on fields 1 to 3, together with the builder that parses, merges and builds it. Each
 * field has its own presence bit (1, 2 or 4). buildPartialMessage carries these bits from the
 * builder to the message, and they decide what getSerializedSize counts and what writeTo emits.
 * Batch parses its repeated Counters entries with this builder and writes them back as nested
 * messages.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;

public final class Counters extends GeneratedMessageLite
{
    /**
     * Shared all-zero message with no presence bits; mergeCounters skips it by identity.
     */
    private static final Counters defaultInstance;
    static
    {
        defaultInstance = new Counters();
        defaultInstance.bytesIn = 0L;
        defaultInstance.bytesOut = 0L;
        defaultInstance.bytesTotal = 0L;
    }

    private Counters()
    {
    }

    private Counters(Builder b0)
    {
        super(b0);
    }

    public final boolean hasBytesIn()
    {
        // Presence bits are 1 for bytesIn, 2 for bytesOut and 4 for bytesTotal; a field explicitly
        // set to 0 still reports present.
        return (this.bitField0 & 1) == 1;
    }

    private int bitField0;
    private long bytesIn;

    public final long getBytesIn()
    {
        return this.bytesIn;
    }

    public final boolean hasBytesOut()
    {
        return (this.bitField0 & 2) == 2;
    }

    private long bytesOut;

    public final long getBytesOut()
    {
        return this.bytesOut;
    }

    public final boolean hasBytesTotal()
    {
        return (this.bitField0 & 4) == 4;
    }

    private long bytesTotal;

    public final long getBytesTotal()
    {
        return this.bytesTotal;
    }

    @Override
    public final MessageLite getDefaultInstanceForType()
    {
        return Counters.getDefaultInstance();
    }

    public static Counters getDefaultInstance()
    {
        return defaultInstance;
    }

    /**
     * -1 marks the size as not yet computed; once stored, the value is reused, since a built
     * message has no setters.
     */
    private int memoizedSerializedSize = -1;

    @Override
    public final int getSerializedSize()
    {
        int cached_size;
        if ((cached_size = memoizedSerializedSize) != -1)
        {
            return cached_size;
        }
        // Only present fields count, each as a 1-byte tag plus its varint. Example: with bytesIn
        // 300 and bytesTotal 0 present, the size is (1 + 2) + (1 + 1) = 5 bytes.
        int size = 0;
        if ((bitField0 & 1) == 1)
        {
            size += CodedOutputStream.computeUInt64Size(1, bytesIn);
        }
        if ((bitField0 & 2) == 2)
        {
            size += CodedOutputStream.computeUInt64Size(2, bytesOut);
        }
        if ((bitField0 & 4) == 4)
        {
            size += CodedOutputStream.computeUInt64Size(3, bytesTotal);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final boolean isInitialized()
    {
        // Nothing here can fail, so the first call caches 1 and every call returns true.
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
            memoizedIsInitialized = isInitialized;
        }
        return b == 1;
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

    @Override
    public final MessageLite.Builder toBuilder()
    {
        // Only the fields present in this message are copied into the fresh builder, along with
        // their presence bits.
        return new Builder().mergeCounters(this);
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
            // Takes a snapshot of the current values and merges it into a new builder, so the
            // clone carries the same values and presence bits.
            return new Builder().mergeCounters(buildPartialMessage());
        }

        @Override
        public final Counters getDefaultInstanceForType()
        {
            return Counters.getDefaultInstance();
        }

        @Override
        public final MessageLite build()
        {
            final Counters message;
            final boolean isInitialized;
            if (isInitialized = (message = buildPartialMessage()).isInitialized())
            {
                return message;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(message);
        }

        @Override
        public final MessageLite buildPartial()
        {
            return buildPartialMessage();
        }

        public final Counters buildPartialMessage()
        {
            // All three values are copied unconditionally, and presence travels separately through
            // bits. An unset field therefore holds whatever the builder had, which is 0 unless a
            // parse or merge set it.
            final Counters result;
            int bits = 0;
            (result = new Counters(this)).bytesIn = bytesIn;
            if ((bitField0 & 1) == 1)
            {
                bits |= 1;
            }
            if ((bitField0 & 2) == 2)
            {
                bits |= 2;
            }
            result.bytesOut = bytesOut;
            if ((bitField0 & 4) == 4)
            {
                bits |= 4;
            }
            result.bytesTotal = bytesTotal;
            result.bitField0 = bits;
            return result;
        }

        @Override
        public final Builder clear()
        {
            return resetFields();
        }

        private Builder resetFields()
        {
            // Zeros each value and clears its bit: -2 clears bit 1, -3 clears bit 2 and -5 clears
            // bit 4.
            super.clear();
            bytesIn = 0L;
            bitField0 &= -2;
            bytesOut = 0L;
            bitField0 &= -3;
            bytesTotal = 0L;
            bitField0 &= -5;
            return this;
        }

        @Override
        public final Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException
        {
            return mergeFromStream(input, extensionRegistry);
        }

        private Builder mergeFromStream(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException
        {
            // Tags 8, 16 and 24 are fields 1, 2 and 3 with wire type 0 (varint). Fields may arrive
            // in any order, and a repeated field overwrites the earlier value.
            int tag;
            while ((tag = input.readTag()) != 0)
            {
                switch (tag)
                {
                    default:
                        // Unknown tags go to parseUnknownField; a false result ends parsing early
                        // and keeps the values read so far.
                        if (!parseUnknownField(input, extensionRegistry, tag))
                        {
                            return this;
                        }
                        break;
                    case 24:
                        bitField0 |= 4;
                        bytesTotal = input.readUInt64();
                        break;
                    case 16:
                        bitField0 |= 2;
                        bytesOut = input.readUInt64();
                        break;
                    case 8:
                        bitField0 |= 1;
                        bytesIn = input.readUInt64();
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

        public final Builder mergeCounters(final Counters other)
        {
            // The check is by identity only; an equal but distinct empty message still runs the
            // checks below and changes nothing.
            if (other == Counters.getDefaultInstance())
            {
                return this;
            }
            // Only fields present in other overwrite this builder. Example: a builder with bytesIn
            // 5 and bytesOut 7 merges a message that has only bytesOut 9, ending with bytesIn 5
            // and bytesOut 9.
            if (other.hasBytesIn())
            {
                final long value = other.getBytesIn();
                bitField0 |= 1;
                bytesIn = value;
            }
            if (other.hasBytesOut())
            {
                final long value2 = other.getBytesOut();
                bitField0 |= 2;
                bytesOut = value2;
            }
            if (other.hasBytesTotal())
            {
                final long value3 = other.getBytesTotal();
                bitField0 |= 4;
                bytesTotal = value3;
            }
            return this;
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(final GeneratedMessageLite other)
        {
            return mergeCounters((Counters)other);
        }

        /**
         * Presence bits here mean the same as on the message: 1 for bytesIn, 2 for bytesOut and 4
         * for bytesTotal.
         */
        private int bitField0;
        private long bytesIn;
        private long bytesOut;
        private long bytesTotal;
    }

    private int memoizedIsInitialized = -1;

    @Override
    protected final Object writeReplace()
    {
        return super.writeReplace();
    }

    @Override
    public final void writeTo(final CodedOutputStream output) throws IOException
    {
        // Fills the size cache first, then writes the present fields in field-number order,
        // matching the size computation.
        getSerializedSize();
        if ((bitField0 & 1) == 1)
        {
            output.writeUInt64(1, bytesIn);
        }
        if ((bitField0 & 2) == 2)
        {
            output.writeUInt64(2, bytesOut);
        }
        if ((bitField0 & 4) == 4)
        {
            output.writeUInt64(3, bytesTotal);
        }
    }
}
