/*
 * Holds an int code and a list of DataBundle messages as an immutable protobuf-lite message, and
 * BundleListBuilder assembles it. Parsing runs through BundleListBuilder.mergeFromStream, which
 * fills the builder field by field. buildMessage then copies that builder state into a new
 * BundleList. On the message side, getSerializedSize computes the encoded size and caches it, and
 * writeTo emits field 1 (code) when it is present and then each item as field 2. The builder and
 * the messages it builds share one items list, so the builder copies the list before its next
 * append.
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

public final class BundleList extends GeneratedMessageLite
{
    private BundleList()
    {
    }

    /**
     * Presence bits: 0x1 is set only when code was read, merged or copied from a builder that had
     * it, and it gates both sizing and writing of field 1.
     */
    private int bitField;

    private int code;

    /**
     * Shared empty message with code 0, no items and no presence bits; mergeFromMessage recognises
     * it by identity and merges nothing.
     */
    private static final BundleList defaultInstance;

    private List<DataBundle> items;

    /**
     * Cache for isInitialized, where -1 means not yet asked and 1 means true; this message has no
     * required fields, so it settles on 1.
     */
    private int memoizedIsInitialized = -1;

    /**
     * -1 means not yet computed; buildMessage fills every field before handing the message out, so
     * the first computed size stays valid afterwards.
     */
    private int memoizedSerializedSize = -1;

    static
    {
        defaultInstance = new BundleList();
        defaultInstance.code = 0;
        defaultInstance.items = Collections.emptyList();
    }

    private BundleList(BundleListBuilder builder)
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
        // Returns the cached size when one exists, so repeated calls cost nothing after the first.
        int size = memoizedSerializedSize;
        if (size != -1)
        {
            return size;
        }

        // Each field costs a tag byte plus its value: a code of 5 costs 1 + 1 = 2 bytes, a
        // negative code costs 1 + 10 because int32 is sign-extended, and each item costs 1 tag
        // byte, a length varint and the item's own size.
        size = 0;
        if ((bitField & 0x00000001) == 0x00000001)
        {
            size += CodedOutputStream.computeInt32Size(1, code);
        }
        for (int i = 0; i < items.size(); i++)
        {
            size += CodedOutputStream.computeMessageSize(2, items.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static BundleList getDefaultInstance()
    {
        return defaultInstance;
    }

    public final boolean hasCode()
    {
        return ((bitField & 0x00000001) == 0x00000001);
    }

    public final int getCode()
    {
        return code;
    }

    public final List<DataBundle> getItemsList()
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

    public static BundleListBuilder newBuilder()
    {
        return BundleListBuilder.create();
    }

    public static BundleListBuilder newBuilderFrom(BundleList prototype)
    {
        return BundleListBuilder.create().mergeFromMessage(prototype);
    }

    @Override
    public final MessageLite.Builder newBuilderForType()
    {
        return BundleListBuilder.create();
    }

    @Override
    public final MessageLite.Builder toBuilder()
    {
        return BundleListBuilder.create().mergeFromMessage(this);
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
        // The result is dropped; the call fills the size cache of this message and, through
        // computeMessageSize, of each item before any bytes are written.
        getSerializedSize();

        if ((bitField & 0x00000001) == 0x00000001)
        {
            output.writeInt32(1, code);
        }
        for (int i = 0; i < items.size(); i++)
        {
            output.writeMessage(2, items.get(i));
        }
    }

    public static final class BundleListBuilder extends GeneratedMessageLite.Builder
    {
        private BundleListBuilder()
        {
        }

        /**
         * Builder bits mean something different from the message's: 0x1 marks code as set, and 0x2
         * marks items as a private ArrayList that this builder may append to; only 0x1 is passed
         * on to built messages.
         */
        private int bitField;

        private int code;

        /**
         * Starts as the shared immutable empty list; ensureItemsMutable replaces it before the
         * first append.
         */
        private List<DataBundle> items = Collections.emptyList();

        static BundleListBuilder create()
        {
            return new BundleListBuilder();
        }

        private BundleListBuilder mergeFromStream(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
        {
            for (;;)
            {
                // A tag is the field number shifted left by 3 plus the wire type, so 8 is field 1
                // as a varint and 18 is field 2 length-delimited; 0 means the input is used up.
                int tag = input.readTag();
                switch (tag)
                {
                case 0:
                    return this;
                default:
                    // Unknown tags go to the library for skipping; when it returns false, parsing
                    // stops and keeps what was read so far.
                    if (!parseUnknownField(input, extensionRegistry, tag))
                    {
                        return this;
                    }
                    break;
                case 8:
                    bitField |= 0x00000001;
                    code = input.readInt32();
                    break;
                case 18:
                    // Each occurrence of field 2 is parsed into its own DataBundle and appended,
                    // so repeated items build up in wire order.
                    DataBundle.DataBundleBuilder subBuilder = DataBundle.newBuilder();
                    input.readMessage(subBuilder, extensionRegistry);
                    DataBundle value = subBuilder.buildMessage();
                    ensureItemsMutable();
                    items.add(value);
                }
            }
        }

        @Override
        public final GeneratedMessageLite getDefaultInstanceForType_2()
        {
            return BundleList.getDefaultInstance();
        }

        @Override
        public final MessageLite getDefaultInstanceForType()
        {
            return BundleList.getDefaultInstance();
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

        private BundleListBuilder resetFields()
        {
            // After the superclass reset, each field returns to its default and both the presence
            // bit and the mutable-list bit are cleared. The next append therefore copies rather
            // than writing into a list that a built message may still hold.
            super.clear_2();
            code = 0;
            bitField = (bitField & 0xFFFFFFFE);
            items = Collections.emptyList();
            bitField = (bitField & 0xFFFFFFFD);
            return this;
        }

        private BundleListBuilder cloneBuilder()
        {
            // Goes through buildMessage, which also freezes this builder's items list, so both
            // builders share one unmodifiable list until either of them appends.
            return new BundleListBuilder().mergeFromMessage(buildMessage());
        }

        private void ensureItemsMutable()
        {
            // Copy-on-write: an unmodifiable or borrowed list is copied into a new ArrayList once,
            // and bit 0x2 then lets later appends go straight in.
            if ((bitField & 0x00000002) != 0x00000002)
            {
                items = new ArrayList<DataBundle>(items);
                bitField |= 0x00000002;
            }
        }

        @Override
        public final MessageLite build()
        {
            BundleList result = buildMessage();
            // isInitialized on this message returns true in every case, so this check passes for
            // any builder state.
            if (!result.isInitialized())
            {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        public final BundleList buildMessage()
        {
            BundleList result = new BundleList(this);
            // Only the presence bit of code is carried over; bit 0x2 is a flag for the builder
            // alone.
            int from_bitField = bitField;
            int to_bitField = 0;
            if ((from_bitField & 0x00000001) == 0x00000001)
            {
                to_bitField |= 0x00000001;
            }

            result.code = code;
            // The built message receives the builder's own list object, wrapped read-only.
            // Clearing 0x2 makes the builder copy the list before its next append, so later
            // changes in the builder do not reach the built message.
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
            return mergeFromMessage((BundleList) other);
        }

        public final BundleListBuilder mergeFromMessage(BundleList other)
        {
            if (other == BundleList.getDefaultInstance())
            {
                return this;
            }
            // A set code in other overwrites this builder's code, and an unset one leaves it
            // alone.
            if (other.hasCode())
            {
                int value = other.getCode();
                bitField |= 0x00000001;
                code = value;
            }
            if (!other.items.isEmpty())
            {
                // With no items yet, other's list is adopted as it is and marked as not owned.
                // Otherwise it is copied and other's items are appended after the existing ones,
                // so [a] merged with [b, c] gives [a, b, c].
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
