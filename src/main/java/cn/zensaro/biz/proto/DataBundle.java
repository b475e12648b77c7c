/*
 * Holds a byte string and a list of TimedEntry messages as an immutable protobuf-lite message,
 * with DataBundleBuilder to assemble it. DataBundleBuilder.mergeFromStream reads field 1 as raw
 * bytes and each field 2 as a nested TimedEntry, and buildMessage moves that state into a new
 * DataBundle. The message memoizes its encoded size and writes data before the entries. Builder
 * and built messages share the entries list under a copy-on-write flag, so a builder can keep
 * appending after it has built.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.ByteString;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DataBundle extends GeneratedMessageLite
{
    private DataBundle()
    {
    }

    /**
     * Bit 0x1 records that data was set; when it is set, data is written even if it is empty,
     * which the bare value could not tell apart from absent.
     */
    private int bitField;

    private static final DataBundle defaultInstance;

    /**
     * Holds ByteString.EMPTY in the default instance and in fresh builders, not null.
     */
    private ByteString data;

    private List<TimedEntry> items;

    private int memoizedIsInitialized = -1;

    /**
     * -1 until the first getSerializedSize; the fields are final in practice once the builder
     * returns the message, so the cached value does not go stale.
     */
    private int memoizedSerializedSize = -1;

    static
    {
        defaultInstance = new DataBundle();
        defaultInstance.data = ByteString.EMPTY;
        defaultInstance.items = Collections.emptyList();
    }

    private DataBundle(DataBundleBuilder builder)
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

        // Length-delimited data costs 1 tag byte, a length varint and the bytes themselves, so 3
        // bytes of data give 1 + 1 + 3 = 5; each entry adds 1 tag byte, its length varint and its
        // own size.
        size = 0;
        if ((bitField & 0x00000001) == 0x00000001)
        {
            size += CodedOutputStream.computeBytesSize(1, data);
        }
        for (int i = 0; i < items.size(); i++)
        {
            size += CodedOutputStream.computeMessageSize(2, items.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static DataBundle getDefaultInstance()
    {
        return defaultInstance;
    }

    public final boolean hasData()
    {
        return ((bitField & 0x00000001) == 0x00000001);
    }

    public final ByteString getData()
    {
        return data;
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

    public static DataBundleBuilder newBuilder()
    {
        return DataBundleBuilder.create();
    }

    @Override
    public final MessageLite.Builder newBuilderForType()
    {
        return DataBundleBuilder.create();
    }

    @Override
    public final MessageLite.Builder toBuilder()
    {
        return DataBundleBuilder.create().mergeFromMessage(this);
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
        // Called for its effect only: it caches this message's size and, through
        // computeMessageSize, each entry's size ahead of the writes.
        getSerializedSize();

        if ((bitField & 0x00000001) == 0x00000001)
        {
            output.writeBytes(1, data);
        }
        for (int i = 0; i < items.size(); i++)
        {
            output.writeMessage(2, items.get(i));
        }
    }

    public static final class DataBundleBuilder extends GeneratedMessageLite.Builder
    {
        private DataBundleBuilder()
        {
        }

        /**
         * Bit 0x1 is data's presence and is copied to built messages; bit 0x2 only says that items
         * is this builder's own ArrayList.
         */
        private int bitField;

        private ByteString data = ByteString.EMPTY;

        private List<TimedEntry> items = Collections.emptyList();

        static DataBundleBuilder create()
        {
            return new DataBundleBuilder();
        }

        private DataBundleBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        {
            for (;;)
            {
                // 10 is field 1 and 18 is field 2, both length-delimited (field number times 8
                // plus wire type 2); 0 ends the loop at the end of input.
                int tag = input.readTag();
                switch (tag)
                {
                case 0:
                    return this;
                default:
                    // When the library reports that it cannot skip a tag (returns false), parsing
                    // ends here with the fields read so far.
                    if (!parseUnknownField(input, extensionRegistry, tag))
                    {
                        return this;
                    }
                    break;
                case 10:
                    bitField |= 0x00000001;
                    // readBytes returns the whole value; a second field-1 tag replaces the earlier
                    // data instead of adding to it.
                    data = input.readBytes();
                    break;
                case 18:
                    TimedEntry.TimedEntryBuilder subBuilder = TimedEntry.newBuilder();
                    input.readMessage(subBuilder, extensionRegistry);
                    // Each entry is built from its own sub-builder and appended, so entries keep
                    // their wire order.
                    TimedEntry value = subBuilder.buildMessage();
                    ensureItemsMutable();
                    items.add(value);
                }
            }
        }

        @Override
        public final GeneratedMessageLite getDefaultInstanceForType_2()
        {
            return DataBundle.getDefaultInstance();
        }

        @Override
        public final MessageLite getDefaultInstanceForType()
        {
            return DataBundle.getDefaultInstance();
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

        private DataBundleBuilder resetFields()
        {
            // Resets data to EMPTY and items to the shared empty list, and clears bit 0x1 and bit
            // 0x2 so that nothing from a previous build is appended to in place.
            super.clear_2();
            data = ByteString.EMPTY;
            bitField = (bitField & 0xFFFFFFFE);
            items = Collections.emptyList();
            bitField = (bitField & 0xFFFFFFFD);
            return this;
        }

        private DataBundleBuilder cloneBuilder()
        {
            // buildMessage freezes this builder's list as a side effect, so the clone and this
            // builder share it read-only until one of them appends.
            return new DataBundleBuilder().mergeFromMessage(buildMessage());
        }

        private void ensureItemsMutable()
        {
            // Copies the list into a fresh ArrayList only when this builder does not already own
            // it, so a run of appends costs one copy.
            if ((bitField & 0x00000002) != 0x00000002)
            {
                items = new ArrayList<TimedEntry>(items);
                bitField |= 0x00000002;
            }
        }

        @Override
        public final MessageLite build()
        {
            DataBundle result = buildMessage();
            // DataBundle.isInitialized answers true for any content, so build returns what
            // buildMessage made.
            if (!result.isInitialized())
            {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        public final DataBundle buildMessage()
        {
            DataBundle result = new DataBundle(this);
            int from_bitField = bitField;
            // Only data's presence bit reaches the message; the list flag stays in the builder.
            int to_bitField = 0;
            if ((from_bitField & 0x00000001) == 0x00000001)
            {
                to_bitField |= 0x00000001;
            }

            result.data = data;
            // The frozen list goes to the message and the builder keeps a reference to it with bit
            // 0x2 cleared, so its next append copies it first.
            if ((bitField & 0x00000002) == 0x00000002)
            {
                items = Collections.unmodifiableList(items);
                bitField = (bitField & 0xFFFFFFFD);
            }
            result.items = items;
            result.bitField = to_bitField;
            return result;
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other)
        {
            return mergeFromMessage((DataBundle) other);
        }

        public final DataBundleBuilder mergeFromMessage(DataBundle other)
        {
            // Merging the shared default instance changes nothing, so identity with it returns at
            // once.
            if (other == DataBundle.getDefaultInstance())
            {
                return this;
            }
            if (other.hasData())
            {
                ByteString value = other.getData();
                // A null data in other raises NullPointerException before the presence bit or any
                // field of this builder is touched.
                if (value == null)
                {
                    throw new NullPointerException();
                }
                bitField |= 0x00000001;
                data = value;
            }
            // Other's entries are appended after this builder's; when this builder has none,
            // other's list is adopted without a copy and marked as not owned.
            if (!other.items.isEmpty())
            {
                if (items.isEmpty())
                {
                    items = other.items;
                    bitField = (bitField & 0xFFFFFFFD);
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
