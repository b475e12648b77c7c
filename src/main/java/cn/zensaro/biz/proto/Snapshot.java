/*
 * Holds a protobuf-lite message with an optional unsigned 64-bit timestamp on field 1, an optional
 * signed 32-bit flags on field 2 and an optional nested Section on field 3, together with the
 * builder that parses, merges and builds it. Bits 1, 2 and 4 of bitField0 mark presence;
 * buildPartialMessage moves them from builder to message, and they gate getSerializedSize and
 * writeTo. The section field always holds at least the default Section. A second section, whether
 * from the stream or from mergeSnapshot, is merged into the existing one through Section's builder
 * rather than replacing it.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;

public final class Snapshot extends GeneratedMessageLite
{
    /**
     * Shared message with zero values, the default Section and no presence bits; mergeSnapshot
     * skips it by identity.
     */
    private static final Snapshot defaultInstance;
    static
    {
        defaultInstance = new Snapshot();
        defaultInstance.timestamp = 0L;
        defaultInstance.flags = 0;
        defaultInstance.section = Section.getDefaultInstance();
    }

    private Snapshot()
    {
    }

    public static Snapshot getDefaultInstance()
    {
        return Snapshot.defaultInstance;
    }

    private Snapshot(Builder builder)
    {
        super(builder);
    }

    public final boolean hasTimestamp()
    {
        // Bit 1 is set by a parsed field 1 or a merge; an explicit 0 still reports present.
        return (bitField0 & 1) == 0x1;
    }

    private int bitField0;
    private long timestamp;

    public final long getTimestamp()
    {
        return timestamp;
    }

    public final boolean hasFlags()
    {
        return (bitField0 & 2) == 0x2;
    }

    private int flags;
    
    public final int getFlags()
    {
        return flags;
    }

    private Section section;

    /**
     * Never null: an unset section returns the default Section, so callers must use hasSection to
     * tell absent from empty.
     */
    public final Section getSection()
    {
        return section;
    }

    public final boolean hasSection()
    {
        return (bitField0 & 4) == 0x4;
    }
    
    @Override
    public final MessageLite getDefaultInstanceForType()
    {
        return Snapshot.getDefaultInstance();
    }

    private int memoizedSerializedSize = -1;

    /**
     * Each present field costs a tag plus its varint, or for section a tag, a length prefix and
     * its size. Example: timestamp 300, flags 1 and a 4-byte section give (1 + 2) + (1 + 1) + (1 +
     * 1 + 4) = 11.
     */
    public final int getSerializedSize()
    {
        int size = 0;
        int cached_size;
        if ((cached_size = memoizedSerializedSize) != -1)
        {
            return cached_size;
        }
        if ((this.bitField0 & 0x1) == 0x1)
        {
            size += CodedOutputStream.computeUInt64Size(1, this.timestamp);
        }
        if ((this.bitField0 & 0x2) == 0x2)
        {
            size += CodedOutputStream.computeInt32Size(2, this.flags);
        }
        if ((this.bitField0 & 0x4) == 0x4)
        {
            size += CodedOutputStream.computeMessageSize(3, this.section);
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
        if ((isInitialized = this.memoizedIsInitialized) != -1)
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

    public static Builder newBuilderFrom(Snapshot prototype)
    {
        // A default-instance prototype yields a builder holding the default Section and no bits,
        // since mergeSnapshot returns early on it.
        return new Builder().mergeSnapshot(prototype);
    }
    
    @Override
    public final MessageLite.Builder toBuilder()
    {
        return new Builder().mergeSnapshot(this);
    }

    public static final class Builder extends GeneratedMessageLite.Builder
    {
        private Builder()
        {
            // section starts as the default Section, so the built message never holds null there.
            this.section = Section.getDefaultInstance();
        }

        @Override
        public final Builder clone()
        {
            return cloneBuilder();
        }

        private Builder cloneBuilder()
        {
            // Copies through a partial build; the section object is shared by reference with the
            // clone.
            return new Builder().mergeSnapshot(buildPartialMessage());
        }

        @Override
        public final Snapshot getDefaultInstanceForType()
        {
            return Snapshot.getDefaultInstance();
        }

        @Override
        public final MessageLite build() {
            final Snapshot partialMessage;
            final boolean isInitialized;
            // The initialized check here never fails, so build returns the partial message.
            if (isInitialized = (partialMessage = buildPartialMessage()).isInitialized()) {
                return partialMessage;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(partialMessage);
        }

        @Override
        public final MessageLite buildPartial() {
            return buildPartialMessage();
        }

        public final Snapshot buildPartialMessage()
        {
            final Snapshot result;
            // All three values are copied even when unset; presence is carried only through the
            // bits.
            int bits = 0;
            (result = new Snapshot(this)).timestamp = this.timestamp;
            if ((bitField0 & 1) == 1) {
                bits |= 1;
            }
            if ((bitField0 & 2) == 2) {
                bits |= 2;
            }
            result.flags = this.flags;
            if ((bitField0 & 4) == 4) {
                bits |= 4;
            }
            result.section = this.section;
            result.bitField0 = bits;
            return result;
        }

        @Override
        public final Builder clear()
        {
            return resetFields();
        }

        private Builder resetFields()
        {
            super.clear();
            this.timestamp = 0L;
            // The masks 0xFFFFFFFE, 0xFFFFFFFD and 0xFFFFFFFB clear bits 1, 2 and 4, and section
            // goes back to the default Section.
            this.bitField0 &= 0xFFFFFFFE;
            this.flags = 0;
            this.bitField0 &= 0xFFFFFFFD;
            this.section = Section.getDefaultInstance();
            this.bitField0 &= 0xFFFFFFFB;
            return this;
        }

        @Override
        public final Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            return mergeFromStream(input, extensionRegistry);
        }

        private Builder mergeFromStream(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            int tag;
            // Tags 8 and 16 are varint fields 1 and 2, and tag 26 is the length-delimited field 3.
            // A repeated scalar overwrites its earlier value.
            while ((tag = input.readTag()) != 0)
            {
                switch (tag) {
                    default:
                        // Unknown tags go to parseUnknownField; a false result ends parsing with
                        // what was read so far.
                        if (!parseUnknownField(input, extensionRegistry, tag)) {
                            return this;
                        }
                        break;
                    case 26:
                        final Section.Builder builder = Section.newBuilder();
                        // A section already present is preloaded, so two field 3 occurrences
                        // combine: their entries concatenate and a later level replaces an earlier
                        // one.
                        if ((bitField0 & 4) == 4) {
                            builder.mergeSection(section);
                        }
                        input.readMessage(builder, extensionRegistry);
                        section = builder.buildPartialMessage();
                        bitField0 |= 4;
                        break;
                    case 16:
                        bitField0 |= 2;
                        flags = input.readInt32();
                        break;
                    case 8:
                        bitField0 |= 1;
                        timestamp = input.readUInt64();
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

        public final Builder mergeSnapshot(final Snapshot other)
        {
            if (other == Snapshot.getDefaultInstance())
            {
                return this;
            }
            // Scalars present in other overwrite this builder's values; absent ones leave the
            // builder unchanged.
            if (other.hasTimestamp())
            {
                final long value = other.getTimestamp();
                bitField0 |= 1;
                timestamp = value;
            }
            if (other.hasFlags())
            {
                final int value2 = other.getFlags();
                bitField0 |= 2;
                flags = value2;
            }
            if (other.hasSection())
            {
                final Section value3;
                // An existing non-default section is merged with other's through Section's
                // builder; otherwise other's Section is taken by reference. Example: an existing
                // section with 1 entry merged with one holding 2 entries ends with 3 entries, in
                // that order.
                section = (((bitField0 & 0x4) == 0x4 && section != Section.getDefaultInstance()) ? Section.newBuilderFrom(section).mergeSection(value3 = other.getSection()).buildPartialMessage() : other.getSection());
                bitField0 |= 4;
            }
            return this;
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(final GeneratedMessageLite other)
        {
            return mergeSnapshot((Snapshot)other);
        }

        private int bitField0;
        private long timestamp;
        private int flags;
        private Section section;
    }

    private int memoizedIsInitialized = -1;

    @Override
    protected final Object writeReplace()
    {
        return super.writeReplace();
    }

    @Override
    public final void writeTo(final CodedOutputStream output) throws IOException {
        // Fills the size cache, then writes each present field in field-number order, with section
        // length-prefixed.
        getSerializedSize();
        if ((this.bitField0 & 0x1) == 0x1) {
            output.writeUInt64(1, this.timestamp);
        }
        if ((this.bitField0 & 0x2) == 0x2) {
            output.writeInt32(2, this.flags);
        }
        if ((this.bitField0 & 0x4) == 0x4) {
            output.writeMessage(3, this.section);
        }
    }
}
