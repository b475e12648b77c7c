/*
 * Wraps a uint64 timestamp, an int32 level and a nested BundleList payload as an immutable
 * protobuf-lite message, with PayloadEnvelopeBuilder to build it. mergeFromStream decodes fields
 * 1, 2 and 3, and a repeated field 3 is merged into the payload read before it rather than
 * replacing it. buildMessage copies all three presence bits and values into a new PayloadEnvelope,
 * whose writeTo emits the set fields in field order using the memoized size. mergeFromMessage
 * follows the same rule, merging a nested payload into the one the builder already holds.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;

public final class PayloadEnvelope extends GeneratedMessageLite
{
    private PayloadEnvelope()
    {
    }

    /**
     * Bits 0x1, 0x2 and 0x4 mark timestamp, level and payload as present; unlike the list
     * messages, bit 0x4 here is presence, not list ownership.
     */
    private int bitField;

    private static final PayloadEnvelope defaultInstance;

    private int level;

    private int memoizedIsInitialized = -1;

    private int memoizedSerializedSize = -1;

    /**
     * Never null: the default instance and fresh builders hold BundleList's default instance,
     * which has nothing set.
     */
    private BundleList payload;

    private long timestamp;

    static
    {
        defaultInstance = new PayloadEnvelope();
        defaultInstance.timestamp = 0L;
        defaultInstance.level = 0;
        defaultInstance.payload = BundleList.getDefaultInstance();
    }

    private PayloadEnvelope(PayloadEnvelopeBuilder builder)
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

        // Each set scalar costs a tag byte plus its varint, and the payload costs 1 tag byte, a
        // length varint and its own size; an empty BundleList with the bit set costs 1 + 1 = 2.
        size = 0;
        if ((bitField & 0x00000001) == 0x00000001)
        {
            size += CodedOutputStream.computeUInt64Size(1, timestamp);
        }
        if ((bitField & 0x00000002) == 0x00000002)
        {
            size += CodedOutputStream.computeInt32Size(2, level);
        }
        if ((bitField & 0x00000004) == 0x00000004)
        {
            size += CodedOutputStream.computeMessageSize(3, payload);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static PayloadEnvelope getDefaultInstance()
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

    public final boolean hasPayload()
    {
        return ((bitField & 0x00000004) == 0x00000004);
    }

    public final BundleList getPayload()
    {
        return payload;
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

    public static PayloadEnvelopeBuilder newBuilder()
    {
        return PayloadEnvelopeBuilder.create();
    }

    public static PayloadEnvelopeBuilder newBuilderFrom(PayloadEnvelope prototype)
    {
        return PayloadEnvelopeBuilder.create().mergeFromMessage(prototype);
    }

    @Override
    public final MessageLite.Builder newBuilderForType()
    {
        return PayloadEnvelopeBuilder.create();
    }

    @Override
    public final MessageLite.Builder toBuilder()
    {
        return PayloadEnvelopeBuilder.create().mergeFromMessage(this);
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
        // Result unused; the call caches the envelope size and, through computeMessageSize, the
        // payload size before writing.
        getSerializedSize();

        if ((bitField & 0x00000001) == 0x00000001)
        {
            output.writeUInt64(1, timestamp);
        }
        if ((bitField & 0x00000002) == 0x00000002)
        {
            output.writeInt32(2, level);
        }
        if ((bitField & 0x00000004) == 0x00000004)
        {
            output.writeMessage(3, payload);
        }
    }

    public static final class PayloadEnvelopeBuilder extends GeneratedMessageLite.Builder
    {
        private PayloadEnvelopeBuilder()
        {
        }

        private int bitField;

        private int level;

        /**
         * Starts at BundleList's default instance, so a payload that was never set is still a
         * usable empty message.
         */
        private BundleList payload = BundleList.getDefaultInstance();

        private long timestamp;

        static PayloadEnvelopeBuilder create()
        {
            return new PayloadEnvelopeBuilder();
        }

        private PayloadEnvelopeBuilder mergeFromStream(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
        {
            for (;;)
            {
                // 8 and 16 are fields 1 and 2 as varints, and 26 is field 3 length-delimited; 0
                // means the input is exhausted.
                int tag = input.readTag();
                switch (tag)
                {
                case 0:
                    return this;
                default:
                    // If the library will not skip a tag, parsing ends with what has been read.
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
                    level = input.readInt32();
                    break;
                case 26:
                    BundleList.BundleListBuilder subBuilder = BundleList.newBuilder();
                    // A payload already seen seeds the sub-builder, so two field-3 occurrences,
                    // one with code 1 and items [a] and the next with items [b], merge into code 1
                    // and [a, b].
                    if ((bitField & 0x00000004) == 0x00000004)
                    {
                        subBuilder.mergeFromMessage(payload);
                    }
                    input.readMessage(subBuilder, extensionRegistry);
                    payload = subBuilder.buildMessage();
                    bitField |= 0x00000004;
                }
            }
        }

        @Override
        public final GeneratedMessageLite getDefaultInstanceForType_2()
        {
            return PayloadEnvelope.getDefaultInstance();
        }

        @Override
        public final MessageLite getDefaultInstanceForType()
        {
            return PayloadEnvelope.getDefaultInstance();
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

        private PayloadEnvelopeBuilder resetFields()
        {
            // Restores timestamp 0, level 0 and the empty payload, and clears all three presence
            // bits.
            super.clear_2();
            timestamp = 0L;
            bitField = (bitField & 0xFFFFFFFE);
            level = 0;
            bitField = (bitField & 0xFFFFFFFD);
            payload = BundleList.getDefaultInstance();
            bitField = (bitField & 0xFFFFFFFB);
            return this;
        }

        private PayloadEnvelopeBuilder cloneBuilder()
        {
            // Builds the current state and merges it into a fresh builder; the payload object is
            // shared, which is harmless because BundleList messages are not changed after they are
            // built.
            return new PayloadEnvelopeBuilder().mergeFromMessage(buildMessage());
        }

        @Override
        public final MessageLite build()
        {
            PayloadEnvelope result = buildMessage();
            // PayloadEnvelope.isInitialized returns true for any content, so build does not throw
            // here.
            if (!result.isInitialized())
            {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        public final PayloadEnvelope buildMessage()
        {
            PayloadEnvelope result = new PayloadEnvelope(this);
            // All three presence bits carry over one to one; the payload reference is passed as
            // is.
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

            result.payload = payload;
            result.bitField = to_bitField;
            return result;
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other)
        {
            return mergeFromMessage((PayloadEnvelope) other);
        }

        public final PayloadEnvelopeBuilder mergeFromMessage(PayloadEnvelope other)
        {
            // Merging the shared default instance changes nothing, so it returns on identity.
            if (other == PayloadEnvelope.getDefaultInstance())
            {
                return this;
            }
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
            if (other.hasPayload())
            {
                BundleList value = other.getPayload();
                // A payload that is both set and not the default instance is merged field by field
                // with other's; otherwise other's payload simply replaces it.
                if ((bitField & 0x00000004) == 0x00000004 && (payload != BundleList
                        .getDefaultInstance()))
                {
                    // Merges into a new BundleList, so code comes from value if set and items are
                    // concatenated, this builder's first.
                    payload = BundleList.newBuilderFrom(payload).mergeFromMessage(value)
                            .buildMessage();
                }
                else
                {
                    payload = value;
                }
                bitField |= 0x00000004;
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
