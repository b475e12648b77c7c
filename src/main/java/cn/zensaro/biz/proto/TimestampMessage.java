/*
 * Holds a single optional uint64 timestamp as an immutable protobuf-lite message, with
 * TimestampMessageBuilder to build it. The builder reads field 1 from a stream, takes it from
 * another message, or gets it through setTimestamp. buildUnchecked then copies the value and
 * presence bit into a new message, and buildMessage and build add the isInitialized check. The
 * message memoizes its encoded size and writes the timestamp only when its bit is set.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;

public final class TimestampMessage extends GeneratedMessageLite
{
    private TimestampMessage()
    {
    }

    /**
     * Bit 0x1 marks timestamp as present, so a timestamp of 0 that was set is still written, while
     * one never set is not.
     */
    private int bitField;

    private static final TimestampMessage defaultInstance;

    private int memoizedIsInitialized = -1;

    /**
     * -1 until computed; the message is not changed after it is built, so the first size is
     * reused.
     */
    private int memoizedSerializedSize = -1;

    private long timestamp;

    static
    {
        defaultInstance = new TimestampMessage();
        defaultInstance.timestamp = 0L;
    }

    private TimestampMessage(TimestampMessageBuilder builder)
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

        // An unset timestamp gives size 0; a timestamp of 1000 gives 1 tag byte plus 2 varint
        // bytes, so 3.
        size = 0;
        if ((bitField & 0x00000001) == 0x00000001)
        {
            size += CodedOutputStream.computeUInt64Size(1, timestamp);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static TimestampMessage getDefaultInstance()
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

    public static TimestampMessageBuilder newBuilder()
    {
        return TimestampMessageBuilder.create();
    }

    public static TimestampMessageBuilder newBuilderFrom(TimestampMessage prototype)
    {
        return TimestampMessageBuilder.create().mergeFromMessage(prototype);
    }

    @Override
    public final MessageLite.Builder newBuilderForType()
    {
        return TimestampMessageBuilder.create();
    }

    @Override
    public final MessageLite.Builder toBuilder()
    {
        return TimestampMessageBuilder.create().mergeFromMessage(this);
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
        // Result unused; the call fills the size cache before the write.
        getSerializedSize();

        if ((bitField & 0x00000001) == 0x00000001)
        {
            output.writeUInt64(1, timestamp);
        }
    }

    public static final class TimestampMessageBuilder extends GeneratedMessageLite.Builder
    {
        private TimestampMessageBuilder()
        {
        }

        private int bitField;

        private long timestamp;

        static TimestampMessageBuilder create()
        {
            return new TimestampMessageBuilder();
        }

        private TimestampMessageBuilder mergeFromStream(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
        {
            for (;;)
            {
                // 8 is field 1 as a varint, and 0 means the input is exhausted; a repeated field 1
                // keeps the last value.
                int tag = input.readTag();
                switch (tag)
                {
                case 0:
                    return this;
                default:
                    // When the library will not skip a tag, parsing stops with what was read.
                    if (!parseUnknownField(input, extensionRegistry, tag))
                    {
                        return this;
                    }
                    break;
                case 8:
                    bitField |= 0x00000001;
                    timestamp = input.readUInt64();
                }
            }
        }

        @Override
        public final GeneratedMessageLite getDefaultInstanceForType_2()
        {
            return TimestampMessage.getDefaultInstance();
        }

        @Override
        public final MessageLite getDefaultInstanceForType()
        {
            return TimestampMessage.getDefaultInstance();
        }

        @Override
        public final boolean isInitialized()
        {
            return true;
        }

        @Override
        public final MessageLite buildPartial()
        {
            // Skips the initialization check that build performs.
            return buildUnchecked();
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

        private TimestampMessageBuilder resetFields()
        {
            // Sets timestamp back to 0 and clears its presence bit after the superclass reset.
            super.clear_2();
            timestamp = 0L;
            bitField = (bitField & 0xFFFFFFFE);
            return this;
        }

        private TimestampMessageBuilder cloneBuilder()
        {
            // Copies the current state into a fresh builder through a built message, so an unset
            // timestamp stays unset in the clone.
            return new TimestampMessageBuilder().mergeFromMessage(buildUnchecked());
        }

        @Override
        public final MessageLite build()
        {
            return buildMessage();
        }

        public final TimestampMessage buildMessage()
        {
            TimestampMessage result = buildUnchecked();
            // TimestampMessage.isInitialized returns true for any content, so this adds no failure
            // over buildUnchecked.
            if (!result.isInitialized())
            {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        public final TimestampMessage buildUnchecked()
        {
            TimestampMessage result = new TimestampMessage(this);
            // The presence bit is copied on its own, so a builder that never set timestamp yields
            // a message with hasTimestamp false.
            int from_bitField = bitField;
            int to_bitField = 0;
            if ((from_bitField & 0x00000001) == 0x00000001)
            {
                to_bitField |= 0x00000001;
            }

            result.timestamp = timestamp;
            result.bitField = to_bitField;
            return result;
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other)
        {
            return mergeFromMessage((TimestampMessage) other);
        }

        public final TimestampMessageBuilder mergeFromMessage(TimestampMessage other)
        {
            // The default instance has nothing set, so identity with it ends the merge early.
            if (other == TimestampMessage.getDefaultInstance())
            {
                return this;
            }
            if (other.hasTimestamp())
            {
                // Goes through setTimestamp, which raises the presence bit as a direct set would.
                setTimestamp(other.getTimestamp());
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

        public final TimestampMessageBuilder setTimestamp(long value)
        {
            bitField |= 0x00000001;
            timestamp = value;
            return this;
        }
    }
}
