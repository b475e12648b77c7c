/*
 * Holds a protobuf-lite message with two optional fields, a uint64 timestamp (field 1) and a
 * uint32 count (field 2), each tracked by its own presence bit. A Builder collects values through
 * setters, through mergeOther, or by parsing tags from a CodedInputStream. buildPartialInstance
 * then copies the values and the presence mask into a new TimeInfo. The message computes its size
 * and writes only the fields whose bit is set, caching the size. A shared default instance with no
 * bits set stands for the empty message, and mergeOther skips it by identity.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;

public final class TimeInfo extends GeneratedMessageLite
{
    public static final class Builder extends GeneratedMessageLite.Builder
    {

        /**
         * Bit 1 marks timestamp as set and bit 2 marks count as set; buildPartialInstance carries
         * these bits into presenceBits.
         */
        private int bits;
        private long timestamp;
        private int count;

        private Builder()
        {
        }

        /**
         * Zeroes both values and clears their bits. The mask -2 equals ~1 and -3 equals ~2, so
         * each step clears only its own bit.
         */
        private Builder resetFields()
        {
            super.clear_2();
            timestamp = 0L;
            bits &= -2;
            count = 0;
            bits &= -3;
            return this;
        }

        /**
         * Copies by building a partial message and merging it into a fresh builder, so only fields
         * whose bits are set carry over.
         */
        private Builder cloneBuilder()
        {
            return (new Builder()).mergeOther(buildPartialInstance());
        }

        public final Builder setCount(int i)
        {
            bits |= 2;
            count = i;
            return this;
        }

        public final Builder setTimestamp(long l)
        {
            bits |= 1;
            timestamp = l;
            return this;
        }

        /**
         * Copies only the fields present in the source, so a field absent there keeps this
         * builder's current value.
         */
        public final Builder mergeOther(TimeInfo timeinfo)
        {
            if(timeinfo == TimeInfo.getDefaultInstance())
                return this;
            if(timeinfo.hasTimestamp())
                setTimestamp(timeinfo.getTimestamp());
            if(timeinfo.hasCount())
                setCount(timeinfo.getCount());
            return this;
        }

        /**
         * TimeInfo.isInitialized only ever stores and returns true, so this path returns the built
         * message.
         */
        public final TimeInfo buildChecked()
        {
            TimeInfo timeinfo = buildPartialInstance();
            if(!timeinfo.isInitialized())
                throw AbstractMessageLite.Builder.newUninitializedMessageException(timeinfo);
            else
                return timeinfo;
        }

        public final TimeInfo buildPartialInstance()
        {
            int i = 0;
            // Both values are copied whatever the bits say; only presenceBits decides what is
            // reported and serialized. For example, after setCount(5) alone, bits is 2, i becomes
            // 2, and timestamp 0 is copied but hasTimestamp returns false.
            TimeInfo timeinfo = new TimeInfo(this);
            int j = bits;
            if((j & 1) == 1)
                i = 1;
            timeinfo.timestamp = timestamp;
            if((j & 2) == 2)
                i |= 2;
            timeinfo.count = count;
            timeinfo.presenceBits = i;
            return timeinfo;
        }

        @Override
        public final MessageLite build()
        {
            return buildChecked();
        }

        @Override
        public final MessageLite buildPartial()
        {
            return buildPartialInstance();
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

        @Override
        public final GeneratedMessageLite getDefaultInstanceForType_2()
        {
            return TimeInfo.getDefaultInstance();
        }

        @Override
        public final MessageLite getDefaultInstanceForType()
        {
            return TimeInfo.getDefaultInstance();
        }

        @Override
        public final boolean isInitialized()
        {
            return true;
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite lite)
        {
            // The cast throws ClassCastException if given a message of another type.
            return mergeOther((TimeInfo)lite);
        }

        @Override
        public final AbstractMessageLite.Builder mergeFrom_2(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        {
            return parseFields(input, extensionRegistry);
        }

        @Override
        public final MessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        {
            return parseFields(input, extensionRegistry);
        }

        // Tag 8 is field 1 (uint64 timestamp), tag 16 is field 2 (uint32 count).
        private Builder parseFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        {
          
            do
            {
                // A tag of 0 marks the end of input and is handled by case 0 below.
                int i = input.readTag();
                switch(i)
                {
                default:
                    // Any other tag goes to parseUnknownField; a false return ends parsing and
                    // keeps the fields read so far.
                    if(!parseUnknownField(input, extensionRegistry, i))
                        return this;
                    break;

                case 0:
                    return this;

                case 8:
                    bits |= 1;
                    // If field 1 appears more than once, each later value overwrites the earlier
                    // one, while the bit stays set.
                    timestamp = input.readUInt64();
                    break;

                case 16:
                    bits |= 2;
                    count = input.readUInt32();
                    break;
                }
            } while(true);
        }
    }


    private TimeInfo()
	{
		// The value -1 in both caches means the value has not yet been computed.
		memoizedIsInitialized = -1;
		memoizedSerializedSize = -1;
	}

	public static Builder newBuilderFrom(TimeInfo timeinfo)
	 {
	        return (new Builder()).mergeOther(timeinfo);
	 }

	 public static TimeInfo getDefaultInstance()
	 {
	        return DEFAULT_INSTANCE;
	 }


	 public static Builder newBuilder()
	 {
	        return new Builder();
	 }

	 private TimeInfo(Builder builder)
	 {
	      super(builder);
	      memoizedIsInitialized = -1;
	      memoizedSerializedSize = -1;
	 }

	 /**
	  * The default instance keeps presenceBits at 0, so neither field is reported present or
	  * written.
	  */
	 private static final TimeInfo DEFAULT_INSTANCE = new TimeInfo();
	 private int memoizedIsInitialized;
	 private int memoizedSerializedSize;
	 private int presenceBits;
	 private long timestamp;
	 private int count;
	        static 
	        {
	        DEFAULT_INSTANCE.timestamp = 0L;
	        DEFAULT_INSTANCE.count = 0;
	        }

	public final boolean hasTimestamp()
	{
	     int i = presenceBits & 1;
	      return i == 1;
	 }

	 public final long getTimestamp()
	 {
	      return timestamp;
	 }

	 public final boolean hasCount()
	 {
	     int i = presenceBits & 2;
	     return i == 2;
	 }   

	 public final int getCount()
	 {
	     return count;
	 }   
	        
	@Override
	public final MessageLite getDefaultInstanceForType()
	 {
	        return DEFAULT_INSTANCE;
	 }

	 @Override
	 public final int getSerializedSize()
	 {
	        int j;
	        int k;
	        int j1;
	     // The size is computed once and reused, since build never touches a TimeInfo afterwards.
	     // For example, timestamp 1 alone gives a 1-byte tag plus a 1-byte varint, so the size is
	     // 2.
	     j1 = memoizedSerializedSize;
	        if(j1 != -1)
	            return j1;
	        k = 0;
	        j = presenceBits & 1;
	        if(j == 1)
	            k = 0 + CodedOutputStream.computeUInt64Size(1, timestamp);
	        j1 = presenceBits & 2;
	        if(j1 == 2)
	            k += CodedOutputStream.computeUInt32Size(2, count);
	        memoizedSerializedSize = k;
	        return k;
	 }

	 @Override
	 public final boolean isInitialized()
	 {
	        // Caches the result in memoizedIsInitialized; with no required fields, the value
	        // stored is always 1.
	        int initialized = memoizedIsInitialized;
	        if(initialized != -1)
	        {
	            return initialized == 1;
	        } else
	        {
	            memoizedIsInitialized = 1;
	            return true;
	        }
	 }

	@Override
	public final MessageLite.Builder newBuilderForType()
	 {
	        return newBuilder();
	 }

	 @Override
	 public final MessageLite.Builder toBuilder()
	 {
	        return newBuilderFrom(this);
	 }

	 @Override
	 protected final Object writeReplace()
	 {
	        return super.writeReplace();
	 }

	 @Override
	 public final void writeTo(CodedOutputStream codedoutputstream)
	        throws IOException
	 {
	        // Computes the size before writing so that the cache is filled; fields are then
	        // written in field-number order, each only if its bit is set.
	        getSerializedSize();
	        int j = presenceBits & 1;
	     if(j == 1)
	            codedoutputstream.writeUInt64(1, timestamp);
	        j = presenceBits & 2;
	        if(j == 2)
	            codedoutputstream.writeUInt32(2, count);
	 }

}
