/*
 * Holds three optional scalars, a uint64 timestamp, a uint32 level and a uint64 offset, as an
 * immutable protobuf-lite message built by TimedEntryBuilder. The builder decodes fields 1 to 3
 * from a stream or takes the set fields of another TimedEntry, and buildMessage copies values and
 * presence bits into a new message. getSerializedSize memoizes the encoded size, and writeTo emits
 * only the fields whose bit is set. DataBundle and EntryBatch hold lists of these entries.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;

public final class TimedEntry extends GeneratedMessageLite
{
    private TimedEntry()
    {
    }

    /**
     * Bits 0x1, 0x2 and 0x4 mark timestamp, level and offset as present; a clear bit means the
     * field is neither sized nor written.
     */
    private int bitField;

    private static final TimedEntry defaultInstance;

    private int level;

    private int memoizedIsInitialized = -1;

    /**
     * -1 until computed; the message does not change after it is built, so the cached value holds.
     */
    private int memoizedSerializedSize = -1;

    private long offset;

    private long timestamp;

    static
    {
        defaultInstance = new TimedEntry();
        defaultInstance.timestamp = 0L;
        defaultInstance.level = 0;
        defaultInstance.offset = 0L;
    }

    private TimedEntry(TimedEntryBuilder builder)
    {
        super(builder);
    }

    @Override
    public final MessageLite getDefaultInstanceForType()
    {
        return defaultInstance;
    }

    @Override
    public final int getSerializedSize()
    {
        int size = memoizedSerializedSize;
        if (size != -1)
        {
            return size;
        }

        // Level is sized as uint32, so a level of -1 takes 5 varint bytes plus 1 tag byte, not the
        // 10 that an int32 encoding would take; a timestamp of 1000 costs 1 + 2 = 3.
        size = 0;
        if ((bitField & 0x00000001) == 0x00000001)
        {
            size += CodedOutputStream.computeUInt64Size(1, timestamp);
        }
        if ((bitField & 0x00000002) == 0x00000002)
        {
            size += CodedOutputStream.computeUInt32Size(2, level);
        }
        if ((bitField & 0x00000004) == 0x00000004)
        {
            size += CodedOutputStream.computeUInt64Size(3, offset);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static TimedEntry getDefaultInstance()
    {
        return defaultInstance;
    }

    public final boolean hasTimestamp()
    {
        return ((bitField & 0x00000001) == 0x00000001);
    }

    public final long getTimestamp()
    {
        return timestamp;
    }

    public final boolean hasLevel()
    {
        return ((bitField & 0x00000002) == 0x00000002);
    }

    public final int getLevel()
    {
        return level;
    }

    public final boolean hasOffset()
    {
        return ((bitField & 0x00000004) == 0x00000004);
    }

    public final long getOffset()
    {
        return offset;
    }

    @Override
    public final boolean isInitialized()
    {
        int isInitialized = memoizedIsInitialized;
        if (isInitialized != -1)
        {
            return isInitialized == 1;
        }

        memoizedIsInitialized = 1;
        return true;
    }

    public static TimedEntryBuilder newBuilder()
    {
        return TimedEntryBuilder.create();
    }

    @Override
    public final MessageLite.Builder newBuilderForType()
    {
        return TimedEntryBuilder.create();
    }

    @Override
    public final MessageLite.Builder toBuilder()
    {
        return TimedEntryBuilder.create().mergeFromMessage(this);
    }

    @Override
    protected final Object writeReplace()
    {
        return super.writeReplace();
    }

    @Override
    public final void writeTo(CodedOutputStream output)
    throws IOException
    {
        // Result unused; the call fills the size cache before the fields are written.
        getSerializedSize();

        if ((bitField & 0x00000001) == 0x00000001)
        {
            output.writeUInt64(1, timestamp);
        }
        if ((bitField & 0x00000002) == 0x00000002)
        {
            output.writeUInt32(2, level);
        }
        if ((bitField & 0x00000004) == 0x00000004)
        {
            output.writeUInt64(3, offset);
        }
    }

    public static final class TimedEntryBuilder extends GeneratedMessageLite.Builder
    {
        private TimedEntryBuilder()
        {
        }

        /**
         * The same three presence bits as the message, copied one to one by buildMessage.
         */
        private int bitField;

        private int level;

        private long offset;

        private long timestamp;

        static TimedEntryBuilder create()
        {
            return new TimedEntryBuilder();
        }

        private TimedEntryBuilder mergeFromStream(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
        {
            for (;;)
            {
                // 8, 16 and 24 are fields 1, 2 and 3, all varints; 0 ends the loop at the end of
                // input.
                int tag = input.readTag();
                switch (tag)
                {
                case 0:
                    return this;
                default:
                    // When the library will not skip a tag, parsing stops with the fields read so
                    // far.
                    if (!parseUnknownField(input, extensionRegistry, tag))
                    {
                        return this;
                    }
                    break;
                case 8:
                    bitField |= 0x00000001;
                    timestamp = input.readUInt64();
                    break;
                case 16:
                    bitField |= 0x00000002;
                    // readUInt32 matches the uint32 writer, and values above Integer.MAX_VALUE
                    // arrive as negative ints.
                    level = input.readUInt32();
                    break;
                case 24:
                    bitField |= 0x00000004;
                    offset = input.readUInt64();
                }
            }
        }

        @Override
        public final GeneratedMessageLite getDefaultInstanceForType_2()
        {
            return TimedEntry.getDefaultInstance();
        }

        @Override
        public final MessageLite getDefaultInstanceForType()
        {
            return TimedEntry.getDefaultInstance();
        }

        @Override
        public final boolean isInitialized()
        {
            return true;
        }

        @Override
        public final MessageLite buildPartial()
        {
            return buildMessage();
        }

        @Override
        public final GeneratedMessageLite.Builder clear_2()
        {
            return resetFields();
        }

        @Override
        public final MessageLite.Builder clear()
        {
            return resetFields();
        }

        @Override
        public final GeneratedMessageLite.Builder clone_4()
        {
            return cloneBuilder();
        }

        @Override
        public final AbstractMessageLite.Builder clone_2()
        {
            return cloneBuilder();
        }

        @Override
        public final MessageLite.Builder clone_3()
        {
            return cloneBuilder();
        }

        @Override
        public final Object clone()
        {
            return cloneBuilder();
        }

        private TimedEntryBuilder resetFields()
        {
            // Zeroes every field and clears every presence bit after the superclass reset.
            super.clear_2();
            timestamp = 0L;
            bitField = (bitField & 0xFFFFFFFE);
            level = 0;
            bitField = (bitField & 0xFFFFFFFD);
            offset = 0L;
            bitField = (bitField & 0xFFFFFFFB);
            return this;
        }

        private TimedEntryBuilder cloneBuilder()
        {
            // Builds the current state and merges it into a fresh builder, so only fields with a
            // set bit are carried over.
            return new TimedEntryBuilder().mergeFromMessage(buildMessage());
        }

        @Override
        public final MessageLite build()
        {
            TimedEntry result = buildMessage();
            // TimedEntry.isInitialized returns true for any content, so this check does not throw.
            if (!result.isInitialized())
            {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        public final TimedEntry buildMessage()
        {
            TimedEntry result = new TimedEntry(this);
            // Each presence bit is tested separately so that a value without its bit is copied but
            // not treated as present.
            int from_bitField = bitField;
            int to_bitField = 0;
            if ((from_bitField & 0x00000001) == 0x00000001)
            {
                to_bitField |= 0x00000001;
            }

            result.timestamp = timestamp;
            if ((from_bitField & 0x00000002) == 0x00000002)
            {
                to_bitField |= 0x00000002;
            }

            result.level = level;
            if ((from_bitField & 0x00000004) == 0x00000004)
            {
                to_bitField |= 0x00000004;
            }

            result.offset = offset;
            result.bitField = to_bitField;
            return result;
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other)
        {
            return mergeFromMessage((TimedEntry) other);
        }

        public final TimedEntryBuilder mergeFromMessage(TimedEntry other)
        {
            // The default instance has nothing set, so it is skipped by identity.
            if (other == TimedEntry.getDefaultInstance())
            {
                return this;
            }
            // Only fields set in other overwrite this builder, so merging an entry with just
            // offset 9 into one with timestamp 5 gives timestamp 5 and offset 9.
            if (other.hasTimestamp())
            {
                long value = other.getTimestamp();
                bitField |= 0x00000001;
                timestamp = value;
            }
            if (other.hasLevel())
            {
                int value = other.getLevel();
                bitField |= 0x00000002;
                level = value;
            }
            if (other.hasOffset())
            {
                long value = other.getOffset();
                bitField |= 0x00000004;
                offset = value;
            }
            return this;
        }

        @Override
        public final AbstractMessageLite.Builder mergeFrom_2(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        {
            return mergeFromStream(input, extensionRegistry);
        }

        @Override
        public final MessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        {
            return mergeFromStream(input, extensionRegistry);
        }
    }
}
