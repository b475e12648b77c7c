/*
 * Holds a protobuf-lite message whose only content is a repeated list of MessageBatch values under
 * field number 1, plus its builder. Bytes enter through parseFrom, which runs the builder's stream
 * merge and then buildParsed. Lists also move from builder to message through buildUnchecked and
 * back through mergeList. Bit 1 of the builder's bits records whether items is an ArrayList the
 * builder owns. Without that bit, the list may be shared with a built message or be the empty
 * list, and ensureItemsMutable copies it before any change.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.InvalidProtocolBufferException;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemList extends GeneratedMessageLite
{

    public static ItemList getDefaultInstance()
    {
        return defaultInstance;
    }

    /**
     * The library's byte-array merge drives mergeFromStream, and buildParsed reports a message
     * failing isInitialized as InvalidProtocolBufferException.
     */
    public static ItemList parseFrom(byte data[])
            throws InvalidProtocolBufferException
    {
        ItemListBuilder itemlistbuilder = (ItemListBuilder)(new ItemListBuilder()).mergeFrom(data);
        return itemlistbuilder.buildParsed();
    }

    public final List<MessageBatch> getItems()
    {
        return items;
    }

    public final MessageLite getDefaultInstanceForType()
    {
        return defaultInstance;
    }

    /**
     * Reuses i as the loop index after the cache check and sums computeMessageSize for field 1
     * over every element. Each item costs its tag, a length varint and its own size, and an empty
     * list gives 0.
     */
    public final int getSerializedSize()
    {
        int i = memoizedSerializedSize;
        if (i != -1)
            return i;
        i = 0;
        int j = 0;
        for (; i < items.size(); i++)
            j += CodedOutputStream.computeMessageSize(1, items.get(i));

        memoizedSerializedSize = j;
        return j;
    }

    public final boolean isInitialized()
    {
        int memoized = memoizedIsInitialized;
        if (memoized != -1)
            return memoized == 1;
        memoizedIsInitialized = 1;
        return true;
    }

    public final MessageLite.Builder newBuilderForType()
    {
        return new ItemListBuilder();
    }

    public final MessageLite.Builder toBuilder()
    {
        return (new ItemListBuilder()).mergeList(this);
    }

    protected final Object writeReplace()
    {
        return super.writeReplace();
    }

    public final void writeTo(CodedOutputStream codedoutputstream)
            throws IOException
    {
        getSerializedSize();
        // Writes one length-delimited record per item in list order, so a parser rebuilds the same
        // order.
        for (int i = 0; i < items.size(); i++)
            codedoutputstream.writeMessage(1, items.get(i));

    }

    private ItemList(ItemListBuilder itemlistbuilder)
    {
        super(itemlistbuilder);
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    ItemList(ItemListBuilder itemlistbuilder, byte unused)
    {
        this(itemlistbuilder);
    }

    private ItemList()
    {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    private List<MessageBatch> items;
    private int memoizedIsInitialized;
    private int memoizedSerializedSize;
    private static final ItemList defaultInstance;

    static
    {
        defaultInstance = new ItemList();
        // The empty default gives getItems nothing to return and gives mergeList an identity to
        // skip.
        defaultInstance.items = Collections.emptyList();
    }

    public static final class ItemListBuilder extends GeneratedMessageLite.Builder
    {

        public final MessageLite build()
        {
            ItemList itemlist = buildUnchecked();
            if (!itemlist.isInitialized())
            {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(itemlist);
            } else
            {
                return itemlist;
            }
        }

        public final MessageLite buildPartial()
        {
            return buildUnchecked();
        }

        public final ItemListBuilder clear_2()
        {
            return resetBuilder();
        }

        public final ItemListBuilder clear()
        {
            return resetBuilder();
        }

        public final ItemListBuilder clone_4()
        {
            return cloneBuilder();
        }

        public final AbstractMessageLite.Builder clone_2()
        {
            return cloneBuilder();
        }

        public final MessageLite.Builder clone_3()
        {
            return cloneBuilder();
        }

        public final Object clone()
        {
            return cloneBuilder();
        }

        public final ItemList getDefaultInstanceForType_2()
        {
            return ItemList.getDefaultInstance();
        }

        public final MessageLite getDefaultInstanceForType()
        {
            return ItemList.getDefaultInstance();
        }

        public final boolean isInitialized()
        {
            return true;
        }

        public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite generatedmessagelite)
        {
            return mergeList((ItemList)generatedmessagelite);
        }

        public final AbstractMessageLite.Builder mergeFrom_2(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        {
            return mergeFromStream(input, extensionRegistry);
        }

        public final ItemListBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        {
            return mergeFromStream(input, extensionRegistry);
        }

        private ItemListBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            do {
                int i = input.readTag();
                switch (i) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 with length-delimited wire type (1 * 8 + 2). Each
                    // occurrence parses one MessageBatch and appends it, so three records give a
                    // three-item list.
                    case 10:
                        MessageBatch.MessageBatchBuilder batchbuilder = MessageBatch.newBuilder();
                        input.readMessage(batchbuilder, extensionRegistry);
                        MessageBatch messagebatch = batchbuilder.buildUnchecked();
                        ensureItemsMutable();
                        items.add(messagebatch);
                        break;
                    default:
                        if (!parseUnknownField(input, extensionRegistry, i)) {
                            return this;
                        }

                }
            } while (true);
        }

        /**
         * Drops the list, shared or not, and clears the ownership bit because emptyList must be
         * copied before any addition.
         */
        private ItemListBuilder resetBuilder() {
            super.clear_2();
            items = Collections.emptyList();
            bits &= -2;
            return this;
        }

        private ItemListBuilder cloneBuilder() {
            return (new ItemListBuilder()).mergeList(buildUnchecked());
        }

        /**
         * Wraps an owned list with Collections.unmodifiableList and clears the ownership bit. The
         * message and builder then share one read-only list, and the builder's next append copies
         * it first. A list the builder does not own is passed as is.
         */
        private ItemList buildUnchecked() {
            ItemList itemlist = new ItemList(this, (byte) 0);
            if ((bits & 1) == 1) {
                items = Collections.unmodifiableList(items);
                bits &= -2;
            }
            itemlist.items = items;
            return itemlist;
        }

        private ItemList buildParsed()
                throws InvalidProtocolBufferException
        {
            ItemList itemlist = buildUnchecked();
            if (!itemlist.isInitialized())
                throw AbstractMessageLite.Builder.newUninitializedMessageException(itemlist).asInvalidProtocolBufferException();
            else
                return itemlist;
        }

        private ItemListBuilder() {
            items = Collections.emptyList();
        }

        private int bits;
        private List<MessageBatch> items;

        // copy the shared list before the first change
        private void ensureItemsMutable() {
            // After the bit is set, later appends go straight to the ArrayList, so the copy
            // happens once per ownership.
            if ((bits & 1) != 1) {
                items = new ArrayList<>(items);
                bits |= 1;
            }
        }

        /**
         * Appends itemlist's items after the builder's own. An empty builder takes the other list
         * by reference and marks it not owned, deferring any copy. Otherwise the builder makes its
         * list mutable and addAll copies the elements, so [a] merged with [b, c] gives [a, b, c].
         */
        public final ItemListBuilder mergeList(ItemList itemlist) {
            if (itemlist == ItemList.getDefaultInstance()) {
                return this;
            }
            if (!itemlist.items.isEmpty()) {
                if (items.isEmpty()) {
                    items = itemlist.items;
                    bits &= -2;
                } else {
                    ensureItemsMutable();
                    items.addAll(itemlist.items);
                }
            }
            return this;
        }
    }
}
