/*
 * Holds an optional unsigned 64-bit field 1 and a repeated unsigned 64-bit field 2, and reads and
 * writes them in protobuf wire format. Parsing runs through the nested builder's mergeFromStream,
 * which fills builder state. buildUnchecked then hands the value, a presence bit and a frozen list
 * to a new message. A builder and the messages it builds can share one list, so the builder keeps
 * a bit saying whether it owns a private mutable copy, and copies before writing when it does not.
 * Message fields are set only during construction, which lets each message cache its encoded size.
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
public final class LongListRequest extends GeneratedMessageLite
{
    /**
     * Mutable accumulator for one message; it stays usable after a build because its list is
     * copied before the next write.
     */
    public static final class LongListRequestBuilder extends GeneratedMessageLite.Builder
    {
        /**
         * Bit 0x1 marks field 1 as present; bit 0x2 marks values as a private ArrayList that this
         * builder may change in place.
         */
        private int          bits;
        private long         value;
        /**
         * Starts as the shared immutable empty list with bit 0x2 clear, so the first add makes a
         * copy.
         */
        private List<Long>   values = Collections.emptyList();

        private LongListRequestBuilder()
        {
        }

        /**
         * Each tag is the field number shifted left three bits, ORed with the wire type; the loop
         * ends on tag 0 or when an unknown tag stops parsing.
         */
        private LongListRequestBuilder mergeFromStream(
            final CodedInputStream input,
            final ExtensionRegistryLite extensionRegistry)
        {
            while (true)
            {
                final int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                    {
                        return this;
                    }
                    // 8 is field 1 with wire type 0 (1 << 3 | 0): one varint that replaces any
                    // earlier value and marks it present.
                    case 8:
                    {
                        this.bits |= 1;
                        this.value = input.readUInt64();
                        break;
                    }
                    // 16 is field 2 as a single varint (2 << 3 | 0); each occurrence appends one
                    // element in input order.
                    case 16:
                    {
                        this.ensureValuesMutable();
                        this.values.add(input.readUInt64());
                        break;
                    }
                    // 18 is field 2 with wire type 2 (2 << 3 | 2): a byte length followed by
                    // varints packed back to back.
                    case 18:
                    {
                        // Packed encoding of the repeated field
                        final int length = input.pushLimit(input.readRawVarint32());
                        // Reads until the pushed limit is used up; a length of 3 with bytes 01 80
                        // 01 appends 1 and then 128.
                        while (input.getBytesUntilLimit() > 0)
                        {
                            final long element = input.readUInt64();
                            this.ensureValuesMutable();
                            this.values.add(element);
                        }
                        // pushLimit returned the enclosing limit, and restoring it lets the loop
                        // keep reading fields after the packed run.
                        input.popLimit(length);
                        break;
                    }
                    default:
                    {
                        // Unknown tags go to the base class; when it reports false, parsing stops
                        // and keeps what was read so far.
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
         * Clears both bits and points values back at the shared empty list, so a list handed to an
         * earlier build is never touched.
         */
        private LongListRequestBuilder resetFields()
        {
            super.clear_2();
            this.value = 0L;
            this.bits &= ~0x00000001;
            this.values = Collections.emptyList();
            this.bits &= ~0x00000002;
            return this;
        }

        /**
         * Snapshots this builder with buildUnchecked and merges the snapshot into a fresh builder;
         * this freezes this builder's list, so both builders copy it before their next write.
         */
        private LongListRequestBuilder cloneBuilder()
        {
            return new LongListRequestBuilder().mergeValue(this.buildUnchecked());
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
            // Copies only once; later calls find bit 0x2 set and reuse the same ArrayList until a
            // build or merge clears the bit.
            if ((this.bits & 0x00000002) != 0x00000002)
            {
                this.values = new ArrayList<Long>(this.values);
                this.bits |= 0x00000002;
            }
        }

        /**
         * Sets the presence bit even for 0, so an explicit 0 is still encoded.
         */
        public final LongListRequestBuilder setValue(final long value)
        {
            this.bits |= 0x00000001;
            this.value = value;
            return this;
        }

        /**
         * Field 1 from other replaces this builder's value only when other has it; other's
         * elements go after this builder's.
         */
        public final LongListRequestBuilder mergeValue(final LongListRequest other)
        {
            // The default instance has no field 1 and no elements, so merging it changes nothing.
            if (other == getDefaultInstance())
            {
                return this;
            }
            if (other.hasValue())
            {
                this.setValue(other.getValue());
            }
            if (!other.values.isEmpty())
            {
                // With no elements of its own, the builder reuses other's list without copying;
                // clearing bit 0x2 makes the next write copy it first.
                if (this.values.isEmpty())
                {
                    this.values = other.values;
                    this.bits &= ~0x00000002;
                }
                else
                {
                    // Otherwise a private copy is extended; merging [3] into [1, 2] gives [1, 2,
                    // 3].
                    this.ensureValuesMutable();
                    this.values.addAll(other.values);
                }
            }
            return this;
        }

        /**
         * Appends after the existing elements, copying the list first if it is shared.
         */
        public final LongListRequestBuilder addAllValues(final Iterable<? extends Long> newValues)
        {
            this.ensureValuesMutable();
            AbstractMessageLite.Builder.addAll(newValues, this.values);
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
            // Throws ClassCastException when other is a different message type.
            return this.mergeValue((LongListRequest) other);
        }

        @Override
        public final boolean isInitialized()
        {
            return true;
        }

        /**
         * The built message's isInitialized always returns true, so the exception branch is not
         * reached for this type.
         */
        public final LongListRequest buildChecked()
        {
            final LongListRequest resultBuild = this.buildUnchecked();
            if (!resultBuild.isInitialized())
            {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(resultBuild);
            }
            return resultBuild;
        }

        /**
         * The message takes this builder's list, so the list is frozen first and the builder must
         * copy before changing it again.
         */
        public final LongListRequest buildUnchecked()
        {
            int from_bits = this.bits;
            final LongListRequest result = new LongListRequest(this);
            int to_bits = 0x00000000;
            if ((from_bits & 0x00000001) == 0x00000001)
            {
                to_bits |= 0x00000001;
            }
            // Copied even when absent; the only path that clears bit 0x1 also sets value to 0.
            result.value = this.value;
            // Wraps an owned list as unmodifiable and clears bit 0x2, so later builder writes go
            // to a new copy, not into the built message.
            if ((this.bits & 0x00000002) == 0x00000002)
            {
                this.values = Collections.unmodifiableList(this.values);
                this.bits &= ~0x00000002;
            }
            result.values = this.values;
            // Only the presence bit moves to the message; list ownership matters only to the
            // builder.
            result.bits = to_bits;
            return result;
        }

        @Override
        public final GeneratedMessageLite getDefaultInstanceForType_2()
        {
            return LongListRequest.getDefaultInstance();
        }

        @Override
        public final MessageLite getDefaultInstanceForType()
        {
            return LongListRequest.getDefaultInstance();
        }
    }

    /**
     * Empty instance compared by identity in mergeValue; no presence bit and an empty list.
     */
    private static final LongListRequest defaultInstance;
    private int                          bits;
    private long                         value;
    /**
     * -1 means not yet computed; once set it is always 1.
     */
    private int                          memoizedIsInitialized       = -1;
    private List<Long>                   values;
    /**
     * Cached encoded size, -1 until getSerializedSize first runs.
     */
    private int                          memoizedSize                = -1;

    static
    {
        defaultInstance = new LongListRequest();
        defaultInstance.value = 0L;
        defaultInstance.values = Collections.emptyList();
    }

    private LongListRequest(final LongListRequestBuilder builder)
    {
        super(builder);
    }

    private LongListRequest()
    {
    }

    public final boolean hasValue()
    {
        return (this.bits & 0x00000001) == 0x00000001;
    }

    /**
     * Returns 0 when field 1 is absent; hasValue tells an explicit 0 apart from absence.
     */
    public final long getValue()
    {
        return this.value;
    }

    @Override
    public final MessageLite getDefaultInstanceForType()
    {
        return defaultInstance;
    }

    /**
     * For value 300 and elements [1, 128]: 3 bytes for tagged field 1, plus varints 1 + 2, plus 2
     * tag bytes, which is 8.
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
        // One tag byte per element matches the unpacked form that writeTo emits.
        size = size + dataSize + (1 * this.values.size());
        this.memoizedSize = size;
        return size;
    }

    /**
     * There are no required fields, so the first call caches 1 and every call returns true.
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

    public static LongListRequestBuilder newBuilder()
    {
        return new LongListRequestBuilder();
    }

    /**
     * The new builder reuses the prototype's list until its first write.
     */
    public static LongListRequestBuilder newBuilderFrom(final LongListRequest prototype)
    {
        return new LongListRequestBuilder().mergeValue(prototype);
    }

    @Override
    public final MessageLite.Builder newBuilderForType()
    {
        return new LongListRequestBuilder();
    }

    @Override
    public final MessageLite.Builder toBuilder()
    {
        return new LongListRequestBuilder().mergeValue(this);
    }

    public static LongListRequest getDefaultInstance()
    {
        return defaultInstance;
    }

    @Override
    protected final Object writeReplace()
    {
        return super.writeReplace();
    }

    /**
     * Emits each element as its own tagged varint, never packed, though parsing accepts both
     * forms.
     */
    @Override
    public final void writeTo(final CodedOutputStream output) throws IOException
    {
        // The result is ignored; the call only fills the size cache before writing.
        this.getSerializedSize();
        if ((this.bits & 0x00000001) == 0x00000001)
        {
            output.writeUInt64(1, this.value);
        }
        for (int element = 0; element < this.values.size(); element++)
        {
            output.writeUInt64(2, this.values.get(element));
        }
    }
}
