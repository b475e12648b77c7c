/*
 * Holds a protobuf-lite message with three optional fields, an unsigned 64-bit offset on field 1
 * and signed 32-bit low and high on fields 2 and 3, together with the builder that sets, parses,
 * merges and builds it. Bits 1, 2 and 4 of bitField0 mark each field present. They pass from
 * builder to message in buildPartialMessage and decide what getSerializedSize counts and writeTo
 * emits. Copies are combined field by field through newBuilderFrom and mergeRange, where a field
 * present in the incoming message overwrites the builder's value.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;

public final class Range extends GeneratedMessageLite
{
    /**
     * Shared message with all values 0 and no presence bits; mergeRange returns early for this
     * exact object.
     */
    private static final Range defaultInstance;
    static
    {
        defaultInstance = new Range();
        defaultInstance.offset = 0L;
        defaultInstance.low = 0;
        defaultInstance.high = 0;
    }

    public static Range getDefaultInstance()
    {
        return defaultInstance;
    }

    private Range()
    {
    }

    private Range(Builder builder)
    {
        super(builder);
    }

    public final boolean hasOffset()
    {
        // Bit 1 is set by setOffset, a parsed field 1 or a merge; an explicit 0 still reports
        // present.
        return (this.bitField0 & 1) == 1;
    }

    private int bitField0;
    private long offset;

    public final long getOffset()
    {
        return this.offset;
    }

    public final boolean hasLow()
    {
        // Bit 2 tracks low independently of the other fields.
        return (this.bitField0 & 2) == 2;
    }
    
    private int low;
    
    public final int getLow()
    {
        return this.low;
    }
    
    public final boolean hasHigh()
    {
        // Bit 4 tracks high; nothing here requires low to be present or to be no greater than
        // high.
        return (this.bitField0 & 4) == 4;
    }
    
    private int high;
    
    public final int getHigh()
    {
        return this.high;
    }
    
    @Override
    public final MessageLite getDefaultInstanceForType()
    {
        return getDefaultInstance();
    }

	/**
	 * -1 marks the size as not yet computed; the first call stores it.
	 */
	private int memoizedSerializedSize = -1;
	
    @Override
    public final int getSerializedSize()
    {
        int size = 0;
        int cached_size;
        if ((cached_size = memoizedSerializedSize) != -1)
        {
            return cached_size;
        }
        // Each present field costs a 1-byte tag plus its varint. Negative int32 values take 10
        // varint bytes, so offset 300, low -1 and high 7 give (1 + 2) + (1 + 10) + (1 + 1) = 16
        // bytes.
        if ((this.bitField0 & 1) == 1)
        {
            size += CodedOutputStream.computeUInt64Size(1, offset);
        }
        if ((this.bitField0 & 2) == 2)
        {
            size += CodedOutputStream.computeInt32Size(2, low);
        }
        if ((this.bitField0 & 4) == 4) 
        {
            size += CodedOutputStream.computeInt32Size(3, high);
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
        if (b == 1)
        {
            return true;
        }
        return false;
    }

    @Override
    public final MessageLite.Builder newBuilderForType()
    {
        return Range.newBuilder();
    }

    public static Builder newBuilder()
    {
        return new Builder();
    }

    /**
     * Returns a builder preloaded with prototype's set fields.
     */
    public static Builder newBuilderFrom(Range prototype)
    {
        // A default-instance prototype yields an empty builder, since mergeRange short-circuits on
        // it.
        return new Builder().mergeRange(prototype);
    }
    
    @Override
    public final MessageLite.Builder toBuilder()
    {
        return new Builder().mergeRange(this);
    }

    public static final class Builder extends GeneratedMessageLite.Builder
    {
        private Builder()
        {
        	// Starts with low and high at 0 and no presence bits, matching the default instance.
        	this.low = 0;
            this.high = 0;
        }

        @Override
        public final Builder clone()
        {
            return this.cloneBuilder();
        }

        private Builder cloneBuilder()
        {
            // Copies through a partial build, so the clone holds the same values and bits without
            // shared state.
            return new Builder().mergeRange(this.buildPartialMessage());
        }

        @Override
        public final Range getDefaultInstanceForType()
        {
            return Range.getDefaultInstance();
        }

        @Override
        public final MessageLite build() {
            return buildMessage();
        }

        /**
         * Returns the concrete Range type; the initialized check here always passes.
         */
        public final Range buildMessage() {
            final Range partialMessage;
            final boolean isInitialized;
            if (isInitialized = (partialMessage = buildPartialMessage()).isInitialized()) {
                return partialMessage;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(partialMessage);
        }

        @Override
        public final MessageLite buildPartial() {
            return buildPartialMessage();
        }

        public final Range buildPartialMessage()
        {
            final Range result;
            // All three values are copied even when unset; presence reaches the result only
            // through the bits.
            int bits = 0;
            (result = new Range(this)).offset = this.offset;
            if ((this.bitField0 & 1) == 1) {
                bits |= 1;
            }
            if ((this.bitField0 & 2) == 2) {
                bits |= 2;
            }
            result.low = this.low;
            if ((this.bitField0 & 4) == 4)
            {
            	bits |= 4;
            }
            result.high = this.high;
            result.bitField0 = bits;
            return result;
        }
        
        public final Builder setLow(final int value)
        {
            // Marks low present and replaces any earlier value; any int is accepted.
            this.bitField0 |= 2;
            this.low = value;
            return this;
        }

        public final Builder setOffset(final long value)
        {
            // Marks offset present; a negative long is kept as given and encoded as unsigned on
            // output.
            this.bitField0 |= 1;
            this.offset = value;
            return this;
        }
        
        public final Builder setHigh(final int value)
        {
            this.bitField0 |= 4;
            this.high = value;
            return this;
        }

        @Override
        public final Builder clear()
        {
            return resetFields();
        }

        private Builder resetFields()
        {
            super.clear();
            this.offset = 0L;
            // The masks 0xFFFFFFFE, 0xFFFFFFFD and 0xFFFFFFFB clear bits 1, 2 and 4 respectively,
            // one per field.
            this.bitField0 &= 0xFFFFFFFE;
            this.low = 0;
            this.bitField0 &= 0xFFFFFFFD;
            this.high = 0;
            this.bitField0 &= 0xFFFFFFFB;
            return this;
        }

        @Override
        public final Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            return mergeFromStream(input, extensionRegistry);
        }

        private Builder mergeFromStream(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            int tag;
            // Tags 8, 16 and 24 are fields 1, 2 and 3 with wire type 0. Any order is accepted, and
            // a repeated field overwrites its earlier value.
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
                    case 24:
                    	this.bitField0 |= 4;
                        this.high = input.readInt32();
                        break;
                    case 16:
                    	this.bitField0 |= 2;
                        this.low = input.readInt32();
                        break;
                    case 8:
                    	this.bitField0 |= 1;
                        this.offset = input.readUInt64();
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

        public final Builder mergeRange(final Range other)
        {
            if (other == Range.getDefaultInstance())
            {
                return this;
            }
            // Only present fields of other are copied. Example: a builder with offset 10 and low 1
            // merges a message with only high 9, ending with offset 10, low 1 and high 9.
            if (other.hasOffset())
            {
                this.setOffset(other.getOffset());
            }
            
            if (other.hasLow())
            {
            	this.setLow(other.getLow());
            }
            
            if (other.hasHigh())
            {
            	this.setHigh(other.getHigh());
            }
            
            return this;
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(final GeneratedMessageLite other)
        {
            return this.mergeRange((Range)other);
        }

        private int bitField0;
        private long offset;
        private int low;
        private int high;
    }

    private int memoizedIsInitialized = -1;

    @Override
    protected final Object writeReplace()
    {
        return super.writeReplace();
    }

    @Override
    public final void writeTo(final CodedOutputStream output) throws IOException {
        // Fills the size cache, then writes each present field in field-number order.
        getSerializedSize();
        if ((bitField0 & 0x1) == 0x1) {
            output.writeUInt64(1, offset);
        }
        if ((bitField0 & 0x2) == 0x2) {
            output.writeInt32(2, low);
        }
        if ((bitField0 & 0x4) == 0x4) {
            output.writeInt32(3, high);
        }
    }
}
