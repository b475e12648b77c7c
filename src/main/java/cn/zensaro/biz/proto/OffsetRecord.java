/*
 * Holds a uint64 timestamp, an int32 level and a repeated uint64 offsets field as an immutable
 * protobuf-lite message, with OffsetRecordBuilder to build it. The builder reads offsets in both
 * unpacked (tag 24) and packed (tag 26) form, while writeTo writes them unpacked, one tag per
 * value. buildUnchecked moves the builder state into a message without checks, buildMessage and
 * build add the isInitialized check, and the public setters and addAllOffsets fill a builder by
 * hand. The offsets list is shared between builder and message and copied before the builder next
 * changes it.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class OffsetRecord extends GeneratedMessageLite
{
    private OffsetRecord()
    {
    }

    /**
     * Bit 0x1 marks timestamp and 0x2 marks level as present; offsets have no presence bit and are
     * written whenever the list is non-empty.
     */
    private int bitField;

    private static final OffsetRecord defaultInstance;

    private int level;

    /**
     * Boxed longs; the builder hands its list to the message as a read-only view.
     */
    private List<Long> offsets;

    private int memoizedIsInitialized = -1;

    /**
     * -1 until first computed; fields do not change after the builder returns the message, so the
     * cached size holds.
     */
    private int memoizedSerializedSize = -1;

    private long timestamp;

    static
    {
        defaultInstance = new OffsetRecord();
        defaultInstance.timestamp = 0L;
        defaultInstance.level = 0;
        defaultInstance.offsets = Collections.emptyList();
    }

    private OffsetRecord(OffsetRecordBuilder builder)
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

        size = 0;
        if ((bitField & 0x00000001) == 0x00000001)
        {
            size += CodedOutputStream.computeUInt64Size(1, timestamp);
        }
        if ((bitField & 0x00000002) == 0x00000002)
        {
            size += CodedOutputStream.computeInt32Size(2, level);
        }
        {
            // Varint sizes per offset: 1 fits in 1 byte and 300 needs 2, so offsets [1, 300] add 3
            // data bytes plus 2 tag bytes, 5 in all; an empty list adds 0.
            int dataSize = 0;
            for (int i = 0; i < offsets.size(); i++)
            {
                dataSize += CodedOutputStream.computeUInt64SizeNoTag(offsets.get(i));
            }
            size += dataSize;
            // each offset is written unpacked with its own one-byte tag
            size += 1 * offsets.size();
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static OffsetRecord getDefaultInstance()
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

    public static OffsetRecordBuilder newBuilder()
    {
        return OffsetRecordBuilder.create();
    }

    public static OffsetRecordBuilder newBuilderFrom(OffsetRecord prototype)
    {
        return OffsetRecordBuilder.create().mergeFromMessage(prototype);
    }

    @Override
    public final MessageLite.Builder newBuilderForType()
    {
        return OffsetRecordBuilder.create();
    }

    @Override
    public final MessageLite.Builder toBuilder()
    {
        return OffsetRecordBuilder.create().mergeFromMessage(this);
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
        // Result unused; the call fills the size cache before any field is written.
        getSerializedSize();

        if ((bitField & 0x00000001) == 0x00000001)
        {
            output.writeUInt64(1, timestamp);
        }
        if ((bitField & 0x00000002) == 0x00000002)
        {
            output.writeInt32(2, level);
        }
        for (int i = 0; i < offsets.size(); i++)
        {
            // Each Long is unboxed into writeUInt64, so a null element would fail here.
            output.writeUInt64(3, offsets.get(i));
        }
    }

    public static final class OffsetRecordBuilder extends GeneratedMessageLite.Builder
    {
        private OffsetRecordBuilder()
        {
        }

        /**
         * Bits 0x1 and 0x2 are the presence bits of timestamp and level and reach the message; 0x4
         * means offsets is this builder's own ArrayList and does not.
         */
        private int bitField;

        private int level;

        private List<Long> offsets = Collections.emptyList();

        private long timestamp;

        static OffsetRecordBuilder create()
        {
            return new OffsetRecordBuilder();
        }

        private OffsetRecordBuilder mergeFromStream(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
        {
            for (;;)
            {
                // 8 and 16 are fields 1 and 2 as varints; field 3 arrives as 24 (one varint) or 26
                // (length-delimited packed run), and both append to the same list.
                int tag = input.readTag();
                switch (tag)
                {
                case 0:
                    return this;
                default:
                    // When the library will not skip a tag, parsing stops with what was already
                    // read.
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
                case 24:
                    // Unpacked form: one offset per tag, appended in wire order.
                    ensureOffsetsMutable();
                    offsets.add(Long.valueOf(input.readUInt64()));
                    break;
                case 26:
                    // packed encoding: a length-delimited run of varints
                    int length = input.readRawVarint32();
                    // The limit confines reads to the packed run, so bytes 26, 3, 1, 2, 3 yield
                    // offsets 1, 2, 3 and the loop cannot consume the next field.
                    int limit = input.pushLimit(length);
                    while (input.getBytesUntilLimit() > 0)
                    {
                        long value = input.readUInt64();
                        ensureOffsetsMutable();
                        offsets.add(Long.valueOf(value));
                    }
                    // Restores the enclosing limit that pushLimit returned, so later tags are read
                    // against the outer bound.
                    input.popLimit(limit);
                }
            }
        }

        @Override
        public final GeneratedMessageLite getDefaultInstanceForType_2()
        {
            return OffsetRecord.getDefaultInstance();
        }

        @Override
        public final MessageLite getDefaultInstanceForType()
        {
            return OffsetRecord.getDefaultInstance();
        }

        @Override
        public final boolean isInitialized()
        {
            return true;
        }

        @Override
        public final MessageLite buildPartial()
        {
            // Goes to buildUnchecked and skips the initialization check that build performs.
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

        private OffsetRecordBuilder resetFields()
        {
            // Clears every field and bit; clearing 0x4 makes the next append copy instead of
            // writing into a list a built message may hold.
            super.clear_2();
            timestamp = 0L;
            bitField = (bitField & 0xFFFFFFFE);
            level = 0;
            bitField = (bitField & 0xFFFFFFFD);
            offsets = Collections.emptyList();
            bitField = (bitField & 0xFFFFFFFB);
            return this;
        }

        private OffsetRecordBuilder cloneBuilder()
        {
            // buildUnchecked freezes this builder's offsets as a side effect, so both builders
            // share the read-only list until either appends.
            return new OffsetRecordBuilder().mergeFromMessage(buildUnchecked());
        }

        private void ensureOffsetsMutable()
        {
            // Copy-on-write: one copy into a fresh ArrayList, then 0x4 lets later appends go
            // straight in.
            if ((bitField & 0x00000004) != 0x00000004)
            {
                offsets = new ArrayList<Long>(offsets);
                bitField |= 0x00000004;
            }
        }

        @Override
        public final MessageLite build()
        {
            return buildMessage();
        }

        public final OffsetRecord buildMessage()
        {
            OffsetRecord result = buildUnchecked();
            // OffsetRecord.isInitialized returns true for any content, so this adds no failure
            // over buildUnchecked.
            if (!result.isInitialized())
            {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        public final OffsetRecord buildUnchecked()
        {
            OffsetRecord result = new OffsetRecord(this);
            // Presence bits are copied one by one, and only the ownership bit 0x4 stays in the
            // builder.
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
            // The message receives the builder's list, wrapped read-only; clearing 0x4 makes the
            // builder copy it before the next addition.
            if ((bitField & 0x00000004) == 0x00000004)
            {
                offsets = Collections.unmodifiableList(offsets);
                bitField = (bitField & 0xFFFFFFFB);
            }
            result.offsets = offsets;
            result.bitField = to_bitField;
            return result;
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other)
        {
            return mergeFromMessage((OffsetRecord) other);
        }

        public final OffsetRecordBuilder mergeFromMessage(OffsetRecord other)
        {
            // The default instance carries nothing, so identity with it ends the merge early.
            if (other == OffsetRecord.getDefaultInstance())
            {
                return this;
            }
            if (other.hasTimestamp())
            {
                // Merged scalars go through the setters, which raise the presence bits just as a
                // direct set would.
                setTimestamp(other.getTimestamp());
            }
            if (other.hasLevel())
            {
                setLevel(other.getLevel());
            }
            if (!other.offsets.isEmpty())
            {
                // With no offsets yet, other's list is adopted and marked as not owned; otherwise
                // other's offsets are appended, so [1] merged with [2, 3] gives [1, 2, 3].
                if (offsets.isEmpty())
                {
                    offsets = other.offsets;
                    bitField = (bitField & 0xFFFFFFFB);
                }
                else
                {
                    ensureOffsetsMutable();
                    offsets.addAll(other.offsets);
                }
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

        public final OffsetRecordBuilder addAllOffsets(Iterable<? extends Long> values)
        {
            // Takes ownership of the list first, then hands the values to the library's addAll
            // helper, which appends them after any existing offsets.
            ensureOffsetsMutable();
            AbstractMessageLite.Builder.addAll(values, offsets);
            return this;
        }

        public final OffsetRecordBuilder setLevel(int value)
        {
            bitField |= 0x00000002;
            level = value;
            return this;
        }

        public final OffsetRecordBuilder setTimestamp(long value)
        {
            bitField |= 0x00000001;
            timestamp = value;
            return this;
        }
    }
}
