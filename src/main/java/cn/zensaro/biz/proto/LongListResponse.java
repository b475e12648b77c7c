/*
 * Carries an optional unsigned 64-bit field 1 and a repeated unsigned 64-bit field 2, converted to
 * and from protobuf wire bytes through a nested builder. The builder's mergeFromStream collects
 * decoded fields, and buildUnchecked passes a presence bit, the value and a frozen list to a new
 * message, which exposes the list through getValuesList. Builders and messages may hold the same
 * list, so a builder copies it before its first write unless a bit says it already owns a private
 * copy. Because messages are never changed after construction, each caches its encoded size.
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

/**
 * Protobuf message with an optional uint64 field (1) and a repeated uint64 field (2).
 */
public final class LongListResponse extends GeneratedMessageLite
{
    /**
     * Collects field values for one message and may be reused after building, since a shared list
     * is copied before changes.
     */
    public static final class LongListResponseBuilder extends GeneratedMessageLite.Builder
    {
        /**
         * 0x1 means field 1 was set; 0x2 means values is an ArrayList owned only by this builder.
         */
        private int       bits;
        private long      value;
        /**
         * The shared immutable empty list; bit 0x2 is clear, so the first add copies it.
         */
        private List<Long> values = Collections.emptyList();

        private LongListResponseBuilder()
        {
        }

        /**
         * Loops over tags, each being field number << 3 | wire type, until tag 0 or an unknown tag
         * that ends parsing.
         */
        private LongListResponseBuilder mergeFromStream(
            final CodedInputStream input,
            final ExtensionRegistryLite extensionRegistry)
        {
            while (true)
            {
                int tag = input.readTag();
                switch (tag)
                {
                case 0:
                {
                    return this;
                }
                // Tag 8 = field 1, varint; the last occurrence wins.
                case 8:
                {
                    this.bits |= 1;
                    this.value = input.readUInt64();
                    break;
                }
                // Tag 16 = field 2, one unpacked varint appended at the end.
                case 16:
                {
                    this.ensureValuesMutable();
                    this.values.add(input.readUInt64());
                    break;
                }
                // Tag 18 = field 2, length-delimited (2 << 3 | 2), holding several varints.
                case 18:
                {
                    // Packed encoding of the repeated field
                    final int length = input.pushLimit(input.readRawVarint32());
                    // For example, length 2 with bytes 05 07 appends 5 and then 7.
                    while (input.getBytesUntilLimit() > 0)
                    {
                        final long element = input.readUInt64();
                        this.ensureValuesMutable();
                        this.values.add(element);
                    }
                    // Restores the outer limit that pushLimit returned so reading continues past
                    // the packed bytes.
                    input.popLimit(length);
                    break;
                }
                default:
                {
                    // The base class handles unknown tags; a false result ends parsing with the
                    // fields read so far.
                    if (!parseUnknownField(input, extensionRegistry, tag))
                    {
                        return this;
                    }
                    break;
                }
                }
            }
        }

        /**
         * Drops both bits and reverts to the shared empty list, leaving any list already given to
         * a message as it was.
         */
        private LongListResponseBuilder resetFields()
        {
            super.clear_2();
            this.value = 0L;
            this.bits &= ~0x00000001;
            this.values = Collections.emptyList();
            this.bits &= ~0x00000002;
            return this;
        }

        /**
         * Builds a snapshot and merges it into a new builder; this freezes this builder's list, so
         * both copy before their next write.
         */
        private LongListResponseBuilder cloneBuilder()
        {
            return new LongListResponseBuilder().mergeValue(this.buildUnchecked());
        }

        @Override
        public final MessageLite build()
        {
            return this.buildChecked();
        }

        @Override
        public final MessageLite buildPartial()
        {
            return this.buildUnchecked();
        }

        @Override
        public final MessageLite.Builder clear()
        {
            return this.resetFields();
        }

        @Override
        public final GeneratedMessageLite.Builder clear_2()
        {
            return this.resetFields();
        }

        @Override
        public final Object clone()
        {
            return this.cloneBuilder();
        }

        @Override
        public final AbstractMessageLite.Builder clone_2()
        {
            return this.cloneBuilder();
        }

        @Override
        public final MessageLite.Builder clone_3()
        {
            return this.cloneBuilder();
        }

        @Override
        public final GeneratedMessageLite.Builder clone_4()
        {
            return this.cloneBuilder();
        }

        // Copies the list before the first change so a shared list stays untouched
        private void ensureValuesMutable()
        {
            // Only the first write after a build, merge or reset copies; afterwards the owned
            // ArrayList is changed in place.
            if ((this.bits & 0x00000002) != 0x00000002)
            {
                this.values = new ArrayList<Long>(this.values);
                this.bits |= 0x00000002;
            }
        }

        /**
         * Marks presence even for 0, so an explicit 0 is written.
         */
        public final LongListResponseBuilder setValue(final long value)
        {
            this.bits |= 0x00000001;
            this.value = value;
            return this;
        }

        /**
         * Takes other's field 1 only when present and appends other's elements after this
         * builder's own.
         */
        public final LongListResponseBuilder mergeValue(final LongListResponse other)
        {
            // Identity check: the default instance adds nothing.
            if (other == getDefaultInstance()) {
                return this;
            }
            if (other.hasValue()) {
                this.setValue(other.getValue());
            }
            if (!other.values.isEmpty())
            {
                // Empty here, so other's list is adopted by reference; bit 0x2 is cleared so a
                // later write copies it.
                if (this.values.isEmpty())
                {
                    this.values = other.values;
                    this.bits &= ~0x00000002;
                }
                else
                {
                    // Copies if needed, then appends; [4] merged into [9] gives [9, 4].
                    this.ensureValuesMutable();
                    this.values.addAll(other.values);
                }
            }
            return this;
        }

        @Override
        public final MessageLite.Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
        {
            return mergeFromStream(input, extensionRegistry);
        }

        @Override
        public final AbstractMessageLite.Builder mergeFrom_2(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
        {
            return mergeFromStream(input, extensionRegistry);
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(final GeneratedMessageLite other)
        {
            // Throws ClassCastException for any other message type.
            return this.mergeValue((LongListResponse) other);
        }

        @Override
        public final boolean isInitialized()
        {
            return true;
        }

        /**
         * Never throws for this type, because the message's isInitialized always returns true.
         */
        public final LongListResponse buildChecked()
        {
            final LongListResponse resultBuild = this.buildUnchecked();
            if (!resultBuild.isInitialized())
            {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(resultBuild);
            }
            return resultBuild;
        }

        /**
         * Hands this builder's list to the message after freezing it; the builder copies before
         * its next change.
         */
        public final LongListResponse buildUnchecked()
        {
            int from_bits = this.bits;
            int to_bits = 0;
            final LongListResponse result = new LongListResponse(this);
            if ((from_bits & 0x00000001) == 0x00000001) {
                to_bits |= 0x00000001;
            }
            // Safe to copy unconditionally; an absent field 1 always has value 0 in the builder.
            result.value = this.value;
            // An owned list is wrapped as unmodifiable and the ownership bit dropped, so the built
            // message never sees later builder writes.
            if ((this.bits & 0x00000002) == 0x00000002)
            {
                this.values = Collections.unmodifiableList(this.values);
                this.bits &= ~0x00000002;
            }
            result.values = this.values;
            // Only bit 0x1 is carried over; 0x2 has no meaning in a message.
            result.bits = to_bits;
            return result;
        }

        @Override
        public final GeneratedMessageLite getDefaultInstanceForType_2()
        {
            return LongListResponse.getDefaultInstance();
        }

        @Override
        public final MessageLite getDefaultInstanceForType()
        {
            return LongListResponse.getDefaultInstance();
        }
    }

    /**
     * Empty instance matched by identity in mergeValue; no field 1 and no elements.
     */
    private static final LongListResponse defaultInstance;
    private int                           bits;
    private long                          value;
    /**
     * -1 = unknown; after the first isInitialized call it holds 1.
     */
    private int                           memoizedIsInitialized       = -1;
    private List<Long>                    values;
    /**
     * -1 until the first getSerializedSize; valid afterwards because fields are fixed after
     * construction.
     */
    private int                           memoizedSize                = -1;

    static {
        defaultInstance = new LongListResponse();
        defaultInstance.value = 0L;
        defaultInstance.values = Collections.emptyList();
    }

    private LongListResponse(final LongListResponseBuilder builder)
    {
        super(builder);
    }

    private LongListResponse()
    {
    }

    public final boolean hasValue()
    {
        return (this.bits & 0x00000001) == 0x00000001;
    }

    public final long getValue()
    {
        // 0 when field 1 is absent; check hasValue to tell an explicit 0 apart.
        return this.value;
    }

    public final List<Long> getValuesList()
    {
        // Returns the list without copying; a list from a build is an unmodifiable wrapper.
        return this.values;
    }

    @Override
    public final MessageLite getDefaultInstanceForType()
    {
        return defaultInstance;
    }

    /**
     * With value 5 and elements [2, 300]: 2 bytes for field 1, varints 1 + 2, and 2 tag bytes, 7
     * in all.
     */
    @Override
    public final int getSerializedSize()
    {
        int size = this.memoizedSize;
        if (size != -1)
        {
            return size;
        }
        size = 0;
        if ((this.bits & 0x00000001) == 0x00000001)
        {
            size += CodedOutputStream.computeUInt64Size(1, this.value);
        }
        int dataSize = 0;
        for (int i = 0; i < this.values.size(); i++)
        {
            dataSize += CodedOutputStream.computeUInt64SizeNoTag(this.values.get(i));
        }
        // One tag byte per element, since writeTo repeats tag 16 for each element.
        size = size + dataSize + (1 * this.values.size());
        this.memoizedSize = size;
        return size;
    }

    /**
     * No field is required; the first call stores 1, and every call returns true.
     */
    @Override
    public final boolean isInitialized()
    {
        final int isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1)
        {
            return isInitialized == 1;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    public static LongListResponseBuilder newBuilder()
    {
        return new LongListResponseBuilder();
    }

    public static LongListResponseBuilder newBuilderFrom(final LongListResponse prototype)
    {
        // The builder shares the prototype's list until it changes it.
        return new LongListResponseBuilder().mergeValue(prototype);
    }

    @Override
    public final MessageLite.Builder newBuilderForType()
    {
        return new LongListResponseBuilder();
    }

    @Override
    public final MessageLite.Builder toBuilder()
    {
        return new LongListResponseBuilder().mergeValue(this);
    }

    public static LongListResponse getDefaultInstance()
    {
        return defaultInstance;
    }

    @Override
    protected final Object writeReplace()
    {
        return super.writeReplace();
    }

    /**
     * Writes field 1 when present, then every element with its own tag, never packed.
     */
    @Override
    public final void writeTo(final CodedOutputStream output) throws IOException
    {
        // Called only to fill the size cache; the returned size is unused.
        this.getSerializedSize();
        if ((this.bits & 0x00000001) == 0x00000001)
        {
            output.writeUInt64(1, this.value);
        }
        for (int element = 0; element < this.values.size(); ++element) {
            output.writeUInt64(2, this.values.get(element));
        }
    }
}
