/*
 * Carries an immutable range of two optional 64-bit values, start as field 1 and end as field 2,
 * encoded in the protobuf lite wire format. bitField0 records which were set (0x1 for start, 0x2
 * for end), so a start of 0 that was supplied differs from an absent one. A TimeRange is assembled
 * in the nested Builder, through setStart, by merging another TimeRange or by parsing a stream,
 * and is then copied out by buildUnchecked. Encoded size and the initialized flag are cached after
 * first use, -1 meaning not yet computed.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;

public final class TimeRange
        extends GeneratedMessageLite
{
    /**
     * end and start hold raw values; hasStart and hasEnd, not these fields, tell whether a value
     * was supplied, since an absent field still reads as 0.
     */
    private long end;
    private int bitField0;

    @Override
    public final boolean isInitialized()
    {
        // Nothing is required, so the first call caches 1 and returns true, as every later call
        // does.
        int initialized = this.memoizedIsInitialized;
        if (initialized != -1)
        {
            return initialized == 1;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final void writeTo(CodedOutputStream paramCodedOutputStream)
            throws IOException
    {
        // Invoked to populate the size cache first; start is then written before end, and a field
        // whose bit is clear is left out of the output.
        getSerializedSize();
        if ((0x1 & this.bitField0) == 1) {
            paramCodedOutputStream.writeInt64(1, this.start);
        }
        if ((0x2 & this.bitField0) == 2) {
            paramCodedOutputStream.writeInt64(2, this.end);
        }
    }

    @Override
    public final int getSerializedSize()
    {
        int cached = this.memoizedSerializedSize;
        if (cached != -1) {
            return cached;
        }
        int i;
        if ((0x1 & this.bitField0) == 1) {
            // Example: start 300 takes 1 tag byte and 2 varint bytes, so i is 3; a negative start
            // takes 10 varint bytes.
            i = 0 + CodedOutputStream.computeInt64Size(1, this.start);
        } else {
            i = 0;
        }
        if ((0x2 & this.bitField0) == 2) {
            // With end 1 added the total becomes 5. The cache stays valid because fields are only
            // assigned in the static block and in buildUnchecked before the message is handed out.
            i += CodedOutputStream.computeInt64Size(2, this.end);
        }
        this.memoizedSerializedSize = i;
        return i;
    }

    private long start;
    private int memoizedIsInitialized = -1;
    private static final TimeRange defaultInstance;
    /**
     * Set to -1 by every constructor, since 0 is the valid size of a range with neither field
     * present.
     */
    private int memoizedSerializedSize;

    private TimeRange()
    {
        this.memoizedSerializedSize = -1;
    }

    private TimeRange(Builder paramBuilder)
    {
        super(paramBuilder);
        this.memoizedSerializedSize = -1;
    }

    /**
     * Used by Builder; the byte argument is unused and only separates this signature from the
     * private constructor.
     */
    TimeRange(Builder paramBuilder, byte b)
    {
        this(paramBuilder);
    }

    public static Builder newBuilder(TimeRange paramTimeRange)
    {
        return newBuilder().mergeFrom(paramTimeRange);
    }

    public static TimeRange getDefaultInstance()
    {
        return defaultInstance;
    }

    @Override
    public final MessageLite getDefaultInstanceForType()
    {
        return defaultInstance;
    }

    public static Builder newBuilder()
    {
        return new Builder();
    }

    public final boolean
    hasStart()
    {
        return (0x1 & this.bitField0) == 1;
    }

    public final long
    getStart()
    {
        return this.start;
    }

    public final boolean
    hasEnd()
    {
        return (0x2 & this.bitField0) == 2;
    }

    public final long
    getEnd()
    {
        return this.end;
    }

    static {
        // Uses the no-arg constructor, so no presence bits are set and both has methods return
        // false for the default instance.
        defaultInstance = new TimeRange();

        TimeRange localTimeRange = defaultInstance;
		localTimeRange.start = 0L;
        localTimeRange.end = 0L;
    }

    @Override
    public final MessageLite.Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public final MessageLite.Builder toBuilder() {
        return newBuilder().mergeFrom(this);
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    public static final class Builder
            extends GeneratedMessageLite.Builder
    {
        private int bitField0;
        private long start;
        private long end;

        private Builder()
        {
        }

        /**
         * Sets bit 0x1 along with the value, so hasStart on the next built message is true even
         * for a start of 0.
         */
        public final Builder setStart(long paramLong)
        {
            this.bitField0 |= 1;
            this.start = paramLong;
            return this;
        }

        public final Builder mergeFrom(TimeRange paramTimeRange)
        {
            // An identity comparison with the default instance skips the merge entirely; for other
            // messages only present fields overwrite builder state, start through setStart and end
            // directly.
            if (paramTimeRange != TimeRange.getDefaultInstance())
            {
                if (paramTimeRange.hasStart()) {
                    setStart(paramTimeRange.getStart());
                }
                if (paramTimeRange.hasEnd())
                {
                    long l = paramTimeRange.getEnd();
                    this.bitField0 |= 2;
                    this.end = l;
                }
            }
            return this;
        }

        @Override
        public final boolean isInitialized()
        {
            return true;
        }

        // Tag 8 is field 1 (start, varint), tag 16 is field 2 (end, varint).
        private Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
			while (true) {
				int readTag = input.readTag();
				if (readTag == 0) {
					break;
				}
				if (readTag == 8) {
					this.bitField0 |= 1;
					this.start = input.readInt64();
				} else if (readTag == 16) {
					this.bitField0 |= 2;
					this.end = input.readInt64();
				} else if (!parseUnknownField(input, extensionRegistry, readTag)) {
					break;
				}
				continue;
			}
			return this;
		}

        public final TimeRange buildChecked()
        {
            TimeRange localTimeRange = buildUnchecked();
            if (!localTimeRange.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(localTimeRange);
            }
            return localTimeRange;
        }

        public final TimeRange buildUnchecked()
        {
            TimeRange localTimeRange = new TimeRange(this, (byte)0);
            int j = this.bitField0;
            int i = 0;
            if ((j & 0x1) == 1) {
                i = 1;
            }
            // Both values are copied unconditionally, but the new message's bits come only from
            // the builder's: builder bits 0x1 make i 1, so only start is reported and written.
            localTimeRange.start = this.start;
            if ((j & 0x2) == 2) {
                i |= 2;
            }
            localTimeRange.end = this.end;
            localTimeRange.bitField0 = i;
            return localTimeRange;
        }

        @Override
        public final MessageLite
        getDefaultInstanceForType()
        {
            return TimeRange.getDefaultInstance();
        }

        @Override
        public final GeneratedMessageLite.Builder
        mergeFrom(GeneratedMessageLite message)
        {
            // Any message that is not a TimeRange raises ClassCastException here.
            return mergeFrom((TimeRange)message);
        }

        @Override
        public final AbstractMessageLite.Builder
        mergeFrom_2(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException
        {
            return mergeFromStream(input, extensionRegistry);
        }

        @Override
        public final MessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException
        {
            return mergeFromStream(input, extensionRegistry);
        }

        @Override
        public final Object clone()
        {
            return cloneBuilder();
        }

        private Builder cloneBuilder()
        {
            // The clone gets its own copy of the present values and bits through a built snapshot,
            // so changing one builder does not touch the other.
            return new Builder().mergeFrom(buildUnchecked());
        }

        @Override
        public final GeneratedMessageLite.Builder
        clone_4() {
            return cloneBuilder();
        }

        @Override
        public final MessageLite.Builder
        clone_3() {
            return cloneBuilder();
        }

        @Override
        public final AbstractMessageLite.Builder
        clone_2() {
            return cloneBuilder();
        }

        @Override
        public final GeneratedMessageLite.Builder
        clear_2() {
            return clearBuilder();
        }

        private Builder clearBuilder() {
            super.clear_2();
            this.start = 0L;
            // -2 clears only bit 0x1 and -3 only bit 0x2, so after a clear both has methods of a
            // built message return false.
            this.bitField0 &= -2;
            this.end = 0L;
            this.bitField0 &= -3;
            return this;
        }

        @Override
        public final MessageLite buildPartial() {
            return buildUnchecked();
        }

        @Override
        public final MessageLite.Builder
        clear() {
            return clearBuilder();
        }

        @Override
        public final MessageLite build() {
            // Routes through buildChecked, whose uninitialized branch is unreachable here because
            // isInitialized always returns true.
            return buildChecked();
        }

        @Override
        public final GeneratedMessageLite
        getDefaultInstanceForType_2() {
            return TimeRange.getDefaultInstance();
        }
    }
}
