/*
 * Holds a uint64 timestamp, an int32 count and a list of TimedEntry messages as an immutable
 * protobuf-lite message, built by EntryBatchBuilder. mergeFromStream decodes fields 1, 2 and 3
 * into the builder, and buildMessage copies the presence bits of timestamp and count plus a frozen
 * view of the entries into a new EntryBatch. writeTo emits timestamp, count and then the entries
 * in list order, using the size that getSerializedSize computed and memoized. The builder shares
 * its list with the messages it builds and copies the list before any later append.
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

public final class EntryBatch extends GeneratedMessageLite
{
    private EntryBatch()
    {
    }

    /**
     * Bit 0x1 marks timestamp and 0x2 marks count as present; a field whose bit is clear is
     * neither sized nor written, even when it holds a value.
     */
    private int bitField;

    private static final EntryBatch defaultInstance;

    private int count;

    private List<TimedEntry> items;

    private int memoizedIsInitialized = -1;

    /**
     * -1 until computed; since nothing changes a message after buildMessage, the first computed
     * value is reused.
     */
    private int memoizedSerializedSize = -1;

    private long timestamp;

    static
    {
        defaultInstance = new EntryBatch();
        defaultInstance.timestamp = 0L;
        defaultInstance.count = 0;
        defaultInstance.items = Collections.emptyList();
    }

    private EntryBatch(EntryBatchBuilder builder)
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

        // A timestamp of 1000 needs 2 varint bytes, so field 1 costs 3; count follows int32 rules,
        // so a negative count costs 1 + 10; each entry costs 1 tag byte, a length varint and its
        // own size.
        size = 0;
        if ((bitField & 0x00000001) == 0x00000001)
        {
            size += CodedOutputStream.computeUInt64Size(1, timestamp);
        }
        if ((bitField & 0x00000002) == 0x00000002)
        {
            size += CodedOutputStream.computeInt32Size(2, count);
        }
        for (int i = 0; i < items.size(); i++)
        {
            size += CodedOutputStream.computeMessageSize(3, items.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static EntryBatch getDefaultInstance()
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

    public final boolean hasCount()
    {
        return ((bitField & 0x00000002) == 0x00000002);
    }

    public final int getCount()
    {
        return count;
    }

    public final List<TimedEntry> getItemsList()
    {
        return items;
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

    public static EntryBatchBuilder newBuilder()
    {
        return EntryBatchBuilder.create();
    }

    public static EntryBatchBuilder newBuilderFrom(EntryBatch prototype)
    {
        return EntryBatchBuilder.create().mergeFromMessage(prototype);
    }

    @Override
    public final MessageLite.Builder newBuilderForType()
    {
        return EntryBatchBuilder.create();
    }

    @Override
    public final MessageLite.Builder toBuilder()
    {
        return EntryBatchBuilder.create().mergeFromMessage(this);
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
        // Result unused; the call caches the sizes of this batch and, through computeMessageSize,
        // of each entry before anything is written.
        getSerializedSize();

        if ((bitField & 0x00000001) == 0x00000001)
        {
            output.writeUInt64(1, timestamp);
        }
        if ((bitField & 0x00000002) == 0x00000002)
        {
            output.writeInt32(2, count);
        }
        for (int i = 0; i < items.size(); i++)
        {
            output.writeMessage(3, items.get(i));
        }
    }

    public static final class EntryBatchBuilder extends GeneratedMessageLite.Builder
    {
        private EntryBatchBuilder()
        {
        }

        /**
         * Bits 0x1 and 0x2 track presence of timestamp and count and are passed to built messages;
         * bit 0x4 means items is this builder's own ArrayList and stays behind.
         */
        private int bitField;

        private int count;

        private List<TimedEntry> items = Collections.emptyList();

        private long timestamp;

        static EntryBatchBuilder create()
        {
            return new EntryBatchBuilder();
        }

        private EntryBatchBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        {
            for (;;)
            {
                // 8 and 16 are fields 1 and 2 as varints, and 26 is field 3 length-delimited; 0
                // returns, meaning the input is exhausted.
                int tag = input.readTag();
                switch (tag)
                {
                case 0:
                    return this;
                default:
                    // When the library declines to skip a tag, parsing stops and the builder keeps
                    // what it has read.
                    if (!parseUnknownField(input, extensionRegistry, tag))
                    {
                        return this;
                    }
                    break;
                case 8:
                    bitField |= 0x00000001;
                    // readUInt64 keeps all 64 bits; values above Long.MAX_VALUE come back as
                    // negative longs.
                    timestamp = input.readUInt64();
                    break;
                case 16:
                    bitField |= 0x00000002;
                    count = input.readInt32();
                    break;
                case 26:
                    // Each field-3 occurrence becomes one TimedEntry appended in wire order.
                    TimedEntry.TimedEntryBuilder subBuilder = TimedEntry.newBuilder();
                    input.readMessage(subBuilder, extensionRegistry);
                    TimedEntry value = subBuilder.buildMessage();
                    ensureItemsMutable();
                    items.add(value);
                }
            }
        }

        @Override
        public final GeneratedMessageLite getDefaultInstanceForType_2()
        {
            return EntryBatch.getDefaultInstance();
        }

        @Override
        public final MessageLite getDefaultInstanceForType()
        {
            return EntryBatch.getDefaultInstance();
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

        private EntryBatchBuilder resetFields()
        {
            // Restores defaults in field order and clears all three bits; clearing 0x4 matters
            // because the list may be shared with a message built earlier.
            super.clear_2();
            timestamp = 0L;
            bitField = (bitField & 0xFFFFFFFE);
            count = 0;
            bitField = (bitField & 0xFFFFFFFD);
            items = Collections.emptyList();
            bitField = (bitField & 0xFFFFFFFB);
            return this;
        }

        private EntryBatchBuilder cloneBuilder()
        {
            // Goes through buildMessage, which freezes this builder's list, so both builders share
            // it until either appends.
            return new EntryBatchBuilder().mergeFromMessage(buildMessage());
        }

        private void ensureItemsMutable()
        {
            // Copy-on-write: the first append after a build, a merge or a reset copies the list
            // into a new ArrayList and sets 0x4.
            if ((bitField & 0x00000004) != 0x00000004)
            {
                items = new ArrayList<TimedEntry>(items);
                bitField |= 0x00000004;
            }
        }

        @Override
        public final MessageLite build()
        {
            EntryBatch result = buildMessage();
            // isInitialized on EntryBatch returns true for any content, so this branch does not
            // throw.
            if (!result.isInitialized())
            {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        public final EntryBatch buildMessage()
        {
            EntryBatch result = new EntryBatch(this);
            // Each presence bit is copied on its own, and only bit 0x4 of the builder is left out.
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

            result.count = count;
            // The message gets the same list object as the builder, wrapped read-only; with 0x4
            // cleared the builder copies it before appending, so the message does not change
            // later.
            if ((bitField & 0x00000004) == 0x00000004)
            {
                items = Collections.unmodifiableList(items);
                bitField = (bitField & 0xFFFFFFFB);
            }
            result.items = items;
            result.bitField = to_bitField;
            return result;
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other)
        {
            return mergeFromMessage((EntryBatch) other);
        }

        public final EntryBatchBuilder mergeFromMessage(EntryBatch other)
        {
            // The default instance has nothing set, so it is skipped by identity.
            if (other == EntryBatch.getDefaultInstance())
            {
                return this;
            }
            // Set scalars in other overwrite this builder's values; unset ones leave them, so
            // merging only a count of 4 into a builder with timestamp 7 gives timestamp 7 and
            // count 4.
            if (other.hasTimestamp())
            {
                long value = other.getTimestamp();
                bitField |= 0x00000001;
                timestamp = value;
            }
            if (other.hasCount())
            {
                int value = other.getCount();
                bitField |= 0x00000002;
                count = value;
            }
            if (!other.items.isEmpty())
            {
                // An empty builder list simply takes other's list, marked as not owned; otherwise
                // other's entries are appended after the existing ones.
                if (items.isEmpty())
                {
                    items = other.items;
                    bitField = (bitField & 0xFFFFFFFB);
                }
                else
                {
                    ensureItemsMutable();
                    items.addAll(other.items);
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
    }
}
