/*
 * Holds one protobuf-lite message with an optional byte-string payload on field 1 and two repeated
 * lists of Counters messages on fields 2 and 3, together with the builder that parses, merges and
 * assembles it. Data enters a Builder in one of two ways: from a CodedInputStream through
 * mergeFromStream, or from another Batch through mergeBatch. buildPartialMessage then hands the
 * builder's payload and list objects to a new Batch. The built message is read through its getters
 * or written by writeTo, which first calls getSerializedSize so the size is cached. Builder and
 * message share list objects, so the builder's ownership bits decide when a list must be copied
 * before it is changed.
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

public final class Batch extends GeneratedMessageLite
{
    /**
     * Shared empty message returned by getDefaultInstance; the merge methods compare against it by
     * identity to skip work.
     */
    private static final Batch defaultInstance;
    static
    {
        defaultInstance = new Batch();
        // The empty payload and empty lists keep the getters from returning null, and bitField0
        // stays 0, so hasPayload is false on the default.
        defaultInstance.payload = ByteString.EMPTY;
        defaultInstance.items = Collections.emptyList();
        defaultInstance.extras = Collections.emptyList();
    }
    
    public static Batch getDefaultInstance()
    {
        return defaultInstance;
    }

    private Batch()
    {
    }

    private Batch(final Builder builder)
    {
        super(builder);
    }

    public final boolean hasPayload()
    {
        // Bit 1 is set only when the builder had a payload read from the stream or merged in, so
        // an empty payload can still count as present.
        return (this.bitField0 & 1) == 1;
    }

    /**
     * Only bit 1 (payload presence) ever reaches a built Batch; the lists carry no presence bit
     * and are judged by their size alone.
     */
    private int bitField0;
    private ByteString payload;

    public final ByteString getPayload()
    {
        return this.payload;
    }

    /**
     * buildPartialMessage sets this to one of three objects: an unmodifiable wrapper, the shared
     * empty list, or a list adopted from another Batch. getItems hands out that same object.
     */
    private List<Counters> items;

    public final List<Counters> getItems()
    {
        return this.items;
    }

    private List<Counters> extras;

    public final List<Counters> getExtras()
    {
        return this.extras;
    }

    @Override
    public final MessageLite getDefaultInstanceForType()
    {
        return defaultInstance;
    }

    /**
     * -1 marks the size as not yet computed; the first getSerializedSize call stores the result,
     * which stays valid because a built Batch has no setters.
     */
    private int memoizedSerializedSize = -1;

    @Override
    public final int getSerializedSize()
    {
        int size;
        final int cached_size;
        if ((cached_size = memoizedSerializedSize) != -1)
        {
            return cached_size;
        }
        // Each part counts as tag plus length prefix plus body. Example: a 5-byte payload costs 1
        // + 1 + 5 = 7, and one 3-byte Counters in items adds 1 + 1 + 3 = 5, for 12 in total.
        size = 0;
        if ((this.bitField0 & 1) == 1)
        {
            size += CodedOutputStream.computeBytesSize(1, payload);
        }
        for (int i = 0; i < items.size(); i++)
        {
            size += CodedOutputStream.computeMessageSize(2, items.get(i));
        }
        for (int i = 0; i < extras.size(); i++)
        {
            size += CodedOutputStream.computeMessageSize(3, extras.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final boolean isInitialized()
    {
        int isInitialized;
        final byte b;
        // No field is required, so the first call caches 1 and every call returns true.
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
        // mergeBatch adopts this message's lists by reference, and the new builder copies them
        // only when it first adds to them.
        return new Builder().mergeBatch(this);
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
            // The partial build freezes this builder's lists and clears its ownership bits, so
            // after cloning both builders copy before their next add and never share a mutable
            // list.
            return new Builder().mergeBatch(buildPartialMessage());
        }

        @Override
        public final Batch getDefaultInstanceForType()
        {
            return Batch.getDefaultInstance();
        }

        @Override
        public final MessageLite build()
        {
            final Batch message;
            final boolean isInitialized;
            if (isInitialized = (message = buildPartialMessage()).isInitialized())
            {
                return message;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(message);
        }

        public final Batch buildPartialMessage()
        {
            final Batch result;
            // The payload is copied whether or not it was set; only the builder's bit 1 becomes
            // the result's presence bit.
            int bits = 0;
            (result = new Batch(this)).payload = payload;
            if ((bitField0 & 1) == 1)
            {
                bits |= 1;
            }
            // Builder bit 2 means items is a private ArrayList; wrapping it and clearing the bit
            // lets the message keep it, while a later add on the builder goes to a fresh copy
            // instead of into the built message.
            if ((bitField0 & 2) == 2)
            {
                items = Collections.unmodifiableList(items);
                bitField0 &= -3;
            }
            result.items = items;
            if ((bitField0 & 4) == 4)
            {
                extras = Collections.unmodifiableList(extras);
                bitField0 &= -5;
            }
            result.extras = extras;
            result.bitField0 = bits;
            return result;
        }

        @Override
        public final MessageLite buildPartial()
        {
            return buildPartialMessage();
        }

        private Builder resetFields()
        {
            // Each field goes back to its empty value and its bit is cleared: -2 clears bit 1, -3
            // clears bit 2 and -5 clears bit 4, so the next add first copies the empty list into a
            // new ArrayList.
            super.clear();
            payload = ByteString.EMPTY;
            bitField0 &= -2;
            items = Collections.emptyList();
            bitField0 &= -3;
            extras = Collections.emptyList();
            bitField0 &= -5;
            return this;
        }

        @Override
        public final Builder clear()
        {
            return resetFields();
        }

        private Builder mergeFromStream(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException
        {
            // The loop reads tags until readTag returns 0 at end of input. Each tag is the field
            // number shifted left by 3 plus wire type 2 (length-delimited), so 10 is field 1, 18
            // is field 2 and 26 is field 3. A repeated payload overwrites the earlier one, while
            // each field 2 or 3 entry appends a separately parsed Counters.
            while (true)
            {
                int tag;
                if ((tag = input.readTag()) == 0)
                {
                    break;
                }
                switch (tag)
                {
                    default:
                        // Tags this message does not know go to parseUnknownField; a false result
                        // ends parsing and returns the builder with what was read so far.
                        if (!parseUnknownField(input, extensionRegistry, tag))
                        {
                            return this;
                        }
                        break;
                    case 26:
                        final Counters.Builder subBuilder = Counters.newBuilder();
                        input.readMessage(subBuilder, extensionRegistry);
                        final Counters parsedMessage = subBuilder.buildPartialMessage();
                        ensureExtrasMutable();
                        extras.add(parsedMessage);
                        break;
                    case 18:
                        final Counters.Builder subBuilder2 = Counters.newBuilder();
                        input.readMessage(subBuilder2, extensionRegistry);
                        final Counters parsedMessage2 = subBuilder2.buildPartialMessage();
                        ensureItemsMutable();
                        items.add(parsedMessage2);
                        break;
                    case 10:
                        bitField0 |= 1;
                        payload = input.readBytes();
                        break;
                }
            }
            return this;
        }

        @Override
        public final Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException
        {
            return mergeFromStream(input, extensionRegistry);
        }

        @Override
        public final boolean isInitialized()
        {
            return true;
        }

        public final Builder mergeBatch(final Batch other)
        {
            // Only identity with the default instance skips the merge; any other Batch, even an
            // empty one, goes through the field checks.
            if (other == Batch.getDefaultInstance())
            {
                return this;
            }
            if (other.hasPayload())
            {
                final ByteString value = other.getPayload();
                if (value == null)
                {
                    throw null;
                }
                bitField0 |= 1;
                payload = value;
            }
            if (!other.items.isEmpty())
            {
                // With no items of its own, the builder adopts other's list object and clears bit
                // 2, so its first later add copies it. Example: an empty builder merges a Batch
                // with 2 items, then adds one more; the builder's list now has 3 while the other
                // Batch still has 2.
                if (items.isEmpty())
                {
                    items = other.items;
                    bitField0 &= -3;
                }
                else
                {
                    ensureItemsMutable();
                    // Otherwise the other message's elements are appended after the builder's own,
                    // keeping both orders: [a] merged with [b, c] gives [a, b, c].
                    items.addAll(other.items);
                }
            }
            if (!other.extras.isEmpty())
            {
                if (extras.isEmpty())
                {
                    extras = other.extras;
                    bitField0 &= -5;
                }
                else
                {
                    ensureExtrasMutable();
                    extras.addAll(other.extras);
                }
            }
            return this;
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(final GeneratedMessageLite other)
        {
            return mergeBatch((Batch)other);
        }

        private void ensureItemsMutable()
        {
            // Copies the current list into a new ArrayList once and sets bit 2, so later calls
            // reuse that list until buildPartialMessage or an adoption clears the bit again.
            if ((bitField0 & 2) != 2)
            {
                items = new ArrayList<Counters>(items);
                bitField0 |= 2;
            }
        }
        
        private void ensureExtrasMutable()
        {
            if ((bitField0 & 4) != 4)
            {
                extras = new ArrayList<Counters>(extras);
                bitField0 |= 4;
            }
        }

        /**
         * Bit 1 means the payload is present, bit 2 means items is a builder-owned ArrayList, and
         * bit 4 means the same for extras.
         */
        private int bitField0;
        private ByteString payload = ByteString.EMPTY;
        private List<Counters> items = Collections.emptyList();
        private List<Counters> extras = Collections.emptyList();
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
        // Fills the size cache first; fields go out in the same 1, 2, 3 order used to count the
        // size, and list elements in list order.
        getSerializedSize();
        if ((bitField0 & 1) == 1)
        {
            output.writeBytes(1, payload);
        }
        for (int i = 0; i < items.size(); i++)
        {
            output.writeMessage(2, items.get(i));
        }
        for (int i = 0; i < extras.size(); i++)
        {
            output.writeMessage(3, extras.get(i));
        }
    }
}
