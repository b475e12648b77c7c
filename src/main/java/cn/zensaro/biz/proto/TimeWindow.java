/*
 * Stores two optional 64-bit points, start as field 1 and end as field 2, as an immutable protobuf
 * lite message. Presence is kept in bitField0 as 0x1 for start and 0x2 for end, which lets a
 * supplied 0 differ from a missing value. The nested Builder gathers values through setStart, by
 * merging another TimeWindow or by reading tags from a CodedInputStream, and buildUnchecked
 * transfers them to a new instance. The encoded size and the initialized answer are worked out on
 * first request and cached, with -1 standing for not yet computed.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;

public final class TimeWindow
        extends GeneratedMessageLite
{
    private long end;
    /**
     * Read presence through hasStart and hasEnd; the getters return the raw value even when the
     * matching bit is clear.
     */
    private int bitField0;

    @Override
    public final boolean isInitialized()
    {
        // With no required fields the answer is always true; it is cached as 1 on the first call.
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
        // Fills the size cache before writing; start precedes end on the wire, and each is emitted
        // only if its bit is set.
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
            // Example: start 1000 needs 1 tag byte and 2 varint bytes, giving 3; end 70000 would
            // add 1 tag byte and 3 varint bytes for a total of 7.
            i = 0 + CodedOutputStream.computeInt64Size(1, this.start);
        } else {
            i = 0;
        }
        if ((0x2 & this.bitField0) == 2) {
            i += CodedOutputStream.computeInt64Size(2, this.end);
        }
        // The stored size remains correct because message fields are assigned only in the static
        // block and in buildUnchecked, before the message is returned.
        this.memoizedSerializedSize = i;
        return i;
    }

    private long start;
    /**
     * Every constructor resets this to -1 because 0 is the true size when neither field is
     * present.
     */
    private int memoizedSerializedSize;
    private int memoizedIsInitialized = -1;
    private static final TimeWindow defaultInstance;

    private TimeWindow()
    {
        this.memoizedSerializedSize = -1;
    }

    private TimeWindow(Builder paramBuilder)
    {
        super(paramBuilder);
        this.memoizedSerializedSize = -1;
    }

    /**
     * Builder's entry point; the byte parameter is ignored and serves only to give a signature
     * distinct from the private constructor.
     */
    TimeWindow(Builder paramBuilder, byte b)
    {
        this(paramBuilder);
    }

    public static Builder newBuilder(TimeWindow paramTimeWindow)
    {
        return newBuilder().mergeFrom(paramTimeWindow);
    }

    public static TimeWindow getDefaultInstance()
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
        // Created through the no-arg constructor, leaving bitField0 at 0 so neither field reports
        // as present.
        defaultInstance = new TimeWindow();

        TimeWindow localTimeWindow = defaultInstance;
		localTimeWindow.start = 0L;
        localTimeWindow.end = 0L;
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
         * The bit is set together with the value, so a start of 0 passed here still counts as
         * present.
         */
        public final Builder setStart(long paramLong)
        {
            this.bitField0 |= 1;
            this.start = paramLong;
            return this;
        }

        public final Builder mergeFrom(TimeWindow paramTimeWindow)
        {
            // Merging the default instance, found by identity, changes nothing; otherwise a
            // present start goes through setStart and a present end is assigned directly, and
            // absent fields keep the builder's values.
            if (paramTimeWindow != TimeWindow.getDefaultInstance())
            {
                if (paramTimeWindow.hasStart()) {
                    setStart(paramTimeWindow.getStart());
                }
                if (paramTimeWindow.hasEnd())
                {
                    long l = paramTimeWindow.getEnd();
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

        public final TimeWindow buildChecked()
        {
            TimeWindow localTimeWindow = buildUnchecked();
            if (!localTimeWindow.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(localTimeWindow);
            }
            return localTimeWindow;
        }

        public final TimeWindow buildUnchecked()
        {
            TimeWindow localTimeWindow = new TimeWindow(this, (byte)0);
            int j = this.bitField0;
            int i = 0;
            if ((j & 0x1) == 1) {
                i = 1;
            }
            // Values are copied whether or not their bits are set; only i carries presence.
            // Example: builder bits 0x3 give i = 3, so both start and end are reported.
            localTimeWindow.start = this.start;
            if ((j & 0x2) == 2) {
                i |= 2;
            }
            localTimeWindow.end = this.end;
            localTimeWindow.bitField0 = i;
            return localTimeWindow;
        }

        @Override
        public final MessageLite
        getDefaultInstanceForType()
        {
            return TimeWindow.getDefaultInstance();
        }

        @Override
        public final GeneratedMessageLite.Builder
        mergeFrom(GeneratedMessageLite message)
        {
            // Passing another message type throws ClassCastException from this cast.
            return mergeFrom((TimeWindow)message);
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
            // A built snapshot is merged into a fresh builder, so the copy holds only the present
            // values and bits, and the two builders then change independently.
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
            // -2 keeps every bit except 0x1 and -3 every bit except 0x2, clearing the presence of
            // start and then of end.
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
            // buildChecked's exception path is never reached here because isInitialized always
            // returns true.
            return buildChecked();
        }

        @Override
        public final GeneratedMessageLite
        getDefaultInstanceForType_2() {
            return TimeWindow.getDefaultInstance();
        }
    }
}
