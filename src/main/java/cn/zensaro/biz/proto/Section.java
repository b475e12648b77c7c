/*
 * Holds a protobuf-lite message with an optional signed 32-bit level on field 1 and a repeated
 * list of Batch messages on field 2, together with the builder that parses, merges and builds it.
 * Bit 1 of bitField0 marks level present. In the builder, bit 2 means entries is a private
 * ArrayList that may be changed in place. buildPartialMessage freezes that list and hands it to
 * the message, and a later add on the builder first copies it. Snapshot embeds Section as its
 * field 3 and merges two Sections through newBuilderFrom and mergeSection.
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

public final class Section extends GeneratedMessageLite
{
    /**
     * Shared message with level 0, an empty entries list and no presence bit; mergeSection skips
     * it by identity.
     */
    private static final Section defaultInstance;
    static
    {
        defaultInstance = new Section();
        defaultInstance.level = 0;
        defaultInstance.entries = Collections.emptyList();
    }

    public static Section getDefaultInstance()
    {
        return Section.defaultInstance;
    }

    private Section()
    {
    }

    private Section(Builder builder)
    {
        super(builder);
    }

    public final boolean hasLevel()
    {
        // Bit 1 is set only by a parsed field 1 or a merge, so an explicit level 0 still counts as
        // present.
        return (bitField0 & 1) == 1;
    }

    private int bitField0;
    private int level;

    public final int getLevel()
    {
        return level;
    }
    
    /**
     * Holds either the shared empty list, an unmodifiable wrapper from the builder, or a list
     * adopted from another Section; getEntries returns that same object.
     */
    private List<Batch> entries;

    public final List<Batch> getEntries() 
    {
        return this.entries;
    }
    
    @Override
    public final MessageLite getDefaultInstanceForType()
    {
        return defaultInstance;
    }

    /**
     * -1 marks the size as not yet computed; the first call stores it.
     */
    private int memoizedSerializedSize = -1;

    @Override
    public final int getSerializedSize()
    {
        int size;
        if ((size = memoizedSerializedSize) != -1)
        {
            return size;
        }
        size = 0;
        // A present level costs a tag plus its varint, 11 bytes if negative. Each entry then adds
        // a tag, a length prefix and its own size: level 2 plus one 7-byte Batch gives (1 + 1) +
        // (1 + 1 + 7) = 11.
        if ((bitField0 & 1) == 1)
        {
            size += CodedOutputStream.computeInt32Size(1, level);
        }
        for (int i = 0; i < entries.size(); i++)
        {
            size += CodedOutputStream.computeMessageSize(2, entries.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final boolean isInitialized()
    {
        // No field is required, so the first call caches 1 and every call returns true.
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
            this.memoizedIsInitialized = isInitialized;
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
    
    public static Builder newBuilderFrom(Section e) {
    	// A default-instance argument yields a builder with level 0 and no entries, since
    	// mergeSection returns early on it.
    	return new Builder().mergeSection(e);
    }

    @Override
    public final MessageLite.Builder toBuilder()
    {
        return new Builder().mergeSection(this);
    }

    public static final class Builder extends GeneratedMessageLite.Builder
    {
        private Builder()
        {
            // Starts with no presence bit and the shared empty list, which is copied before the
            // first add.
            this.level = 0;
            this.entries = Collections.emptyList();
        }

        @Override
        public final Builder clone()
        {
            // Builds a partial message first, which freezes this builder's list, so the clone and
            // the original each copy before their next add.
            return new Builder().mergeSection(this.buildPartialMessage());
        }

        @Override
        public final Section getDefaultInstanceForType()
        {
            return Section.getDefaultInstance();
        }

        @Override
        public final MessageLite build()
        {
            final Section message;
            // The initialized check always passes here, so this returns the partial message.
            if ((message = this.buildPartialMessage()).isInitialized())
            {
                return message;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(message);
        }

        @Override
        public final MessageLite buildPartial()
        {
            return this.buildPartialMessage();
        }

        public final Section buildPartialMessage()
        {
            final Section result;
            // level is copied even when unset; only bit 1 becomes the result's presence bit.
            int bits = 0;
            (result = new Section(this)).level = this.level;
            if ((this.bitField0 & 0x1) == 0x1)
            {
                bits |= 1;
            }
            // Bit 2 means this builder owns entries; wrapping and clearing the bit hands the list
            // to the message and forces a copy on the builder's next add.
            if ((this.bitField0 & 0x2) == 0x2)
            {
                this.entries = Collections.unmodifiableList(this.entries);
                this.bitField0 &= 0xFFFFFFFD;
            }
            result.entries = this.entries;
            result.bitField0 = bits;
            return result;
        }

        @Override
        public final Builder clear()
        {
            return this.resetFields();
        }

        private Builder resetFields()
        {
            super.clear();
            this.level = 0;
            // 0xFFFFFFFE clears the level bit and 0xFFFFFFFD clears the list-ownership bit, so the
            // shared empty list is copied before the next add.
            this.bitField0 &= 0xFFFFFFFE;
            this.entries = Collections.emptyList();
            this.bitField0 &= 0xFFFFFFFD;
            return this;
        }

        @Override
        public final Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException
        {
            return this.mergeFromStream(input, extensionRegistry);
        }

        private Builder mergeFromStream(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException
        {
            int tag;
            // Tag 8 is field 1 as a varint and tag 18 is field 2, length-delimited. Each field 2
            // occurrence appends one separately parsed Batch in stream order.
            while ((tag = input.readTag()) != 0)
            {
                switch (tag)
                {
                    default:
                        // Unknown tags go to parseUnknownField; a false result ends parsing with
                        // what was read so far.
                        if (!this.parseUnknownField(input, extensionRegistry, tag))
                        {
                            return this;
                        }
                        break;
                    case 18:
                        final Batch.Builder subBuilder = Batch.newBuilder();
                        input.readMessage(subBuilder, extensionRegistry);
                        final Batch parsedMessage = subBuilder.buildPartial();
                        this.ensureEntriesMutable();
                        this.entries.add(parsedMessage);
                        break;
                    case 8:
                        this.bitField0 |= 1;
                        this.level = input.readInt32();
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

        public final Builder mergeSection(final Section other)
        {
            if (other == Section.getDefaultInstance())
            {
                return this;
            }
            if (other.hasLevel())
            {
                final int value = other.getLevel();
                this.bitField0 |= 1;
                this.level = value;
            }
            if (!other.entries.isEmpty())
            {
                // With no entries of its own, the builder adopts other's list object and clears
                // bit 2, so a later add copies it. Otherwise other's entries are appended after
                // the builder's own: [x] merged with [y] gives [x, y].
                if (this.entries.isEmpty())
                {
                    this.entries = other.entries;
                    this.bitField0 &= 0xFFFFFFFD;
                }
                else
                {
                    this.ensureEntriesMutable();
                    this.entries.addAll(other.entries);
                }
            }
            return this;
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(final GeneratedMessageLite other)
        {
            return this.mergeSection((Section)other);
        }

        private int bitField0;
        private int level;
        private List<Batch> entries;

        /**
         * Copies entries into a new ArrayList once and sets bit 2, so later calls reuse that list
         * until the bit is cleared again.
         */
        private void ensureEntriesMutable() {
            if ((bitField0 & 2) != 2) {
                entries = new ArrayList<Batch>(entries);
                bitField0 |= 2;
            }
        }
        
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
        // Fills the size cache, then writes level when present followed by every entry in list
        // order.
        getSerializedSize();
        if ((bitField0 & 1) == 1)
        {
            output.writeInt32(1, level);
        }
        for (int i = 0; i < entries.size(); i++)
        {
            output.writeMessage(2, entries.get(i));
        }
    }
}
