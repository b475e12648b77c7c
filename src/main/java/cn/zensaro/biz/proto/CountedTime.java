/*
 * Holds an immutable pair of optional values, a 32-bit count as field 1 and a 64-bit time as field
 * 2, in the protobuf lite wire format. Presence is tracked by bits 0x1 and 0x2 of bitField0, so a
 * count set to 0 is told apart from one never set. Values enter only through the nested Builder,
 * by merging another CountedTime or by parsing a CodedInputStream, and buildUnchecked copies them
 * into a fresh message. Serialized size and the initialized flag are each computed once and
 * cached, with -1 as the not-yet-computed marker.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;

public final class CountedTime
        extends GeneratedMessageLite
{
    /**
     * Bit 0x1 marks count as present and bit 0x2 marks time; getCount and getTime return the
     * stored value either way, so callers check hasCount or hasTime first.
     */
    private int bitField0;
    private int count;

    @Override
    public final boolean isInitialized()
    {
        // No field is required, so the first call stores 1 and later calls answer from the cache.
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
        // Called only to fill memoizedSerializedSize before any bytes go out; fields are then
        // written in ascending field order, each only when its bit is set.
        getSerializedSize();
        if ((0x1 & this.bitField0) == 1) {
            paramCodedOutputStream.writeInt32(1, this.count);
        }
        if ((0x2 & this.bitField0) == 2) {
            paramCodedOutputStream.writeInt64(2, this.time);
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
            // Example: count 150 costs 1 tag byte plus 2 varint bytes, so i is 3; a negative count
            // costs 10 varint bytes because int32 values are sign-extended to 64 bits.
            i = 0 + CodedOutputStream.computeInt32Size(1, this.count);
        } else {
            i = 0;
        }
        if ((0x2 & this.bitField0) == 2) {
            i += CodedOutputStream.computeInt64Size(2, this.time);
        }
        // The cached size stays correct because message fields are written only in the static
        // block and in buildUnchecked, before the message is returned.
        this.memoizedSerializedSize = i;
        return i;
    }

    private long time;
    private int memoizedIsInitialized = -1;
    private static final CountedTime defaultInstance;
    /**
     * Each constructor sets this to -1 because 0 is a real size, that of a message with no fields
     * present.
     */
    private int memoizedSerializedSize;

    private CountedTime()
    {
        this.memoizedSerializedSize = -1;
    }

    private CountedTime(Builder paramBuilder)
    {
        super(paramBuilder);
        this.memoizedSerializedSize = -1;
    }

    CountedTime(Builder paramBuilder, byte b)
    {
        this(paramBuilder);
    }

    public static Builder newBuilder(CountedTime paramCountedTime)
    {
        return newBuilder().mergeFrom(paramCountedTime);
    }

    public static CountedTime getDefaultInstance()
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
    hasCount()
    {
        return (0x1 & this.bitField0) == 1;
    }

    public final int
    getCount()
    {
        return this.count;
    }

    public final boolean
    hasTime()
    {
        return (0x2 & this.bitField0) == 2;
    }

    public final long
    getTime()
    {
        return this.time;
    }

    static {
        // Made with the no-arg constructor, so bitField0 stays 0 and hasCount and hasTime both
        // return false here; Builder.mergeFrom recognises this instance by identity and skips it.
        defaultInstance = new CountedTime();

        CountedTime localCountedTime = defaultInstance;
		localCountedTime.count = 0;
        localCountedTime.time = 0L;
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
        private int count;
        private long time;

        private Builder()
        {
        }

        public final Builder mergeFrom(CountedTime paramCountedTime)
        {
            // Merging the shared default instance is a no-op; otherwise each present field
            // overwrites the builder's value and sets its bit, while absent fields leave the
            // builder untouched.
            if (paramCountedTime != CountedTime.getDefaultInstance())
            {
                if (paramCountedTime.hasCount())
                {
                    int i = paramCountedTime.getCount();
                    this.bitField0 |= 1;
                    this.count = i;
                }
                if (paramCountedTime.hasTime())
                {
                    long l = paramCountedTime.getTime();
                    this.bitField0 |= 2;
                    this.time = l;
                }
            }
            return this;
        }

        @Override
        public final boolean isInitialized()
        {
            return true;
        }

        // Tag 8 is field 1 (count, varint), tag 16 is field 2 (time, varint).
        private Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
			while (true) {
				int readTag = input.readTag();
				if (readTag == 0) {
					break;
				}
				if (readTag == 8) {
					this.bitField0 |= 1;
					this.count = input.readInt32();
				} else if (readTag == 16) {
					this.bitField0 |= 2;
					this.time = input.readInt64();
				} else if (!parseUnknownField(input, extensionRegistry, readTag)) {
					break;
				}
				continue;
			}
			return this;
		}

        public final CountedTime buildChecked()
        {
            CountedTime localCountedTime = buildUnchecked();
            if (!localCountedTime.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(localCountedTime);
            }
            return localCountedTime;
        }

        public final CountedTime buildUnchecked()
        {
            CountedTime localCountedTime = new CountedTime(this, (byte)0);
            int j = this.bitField0;
            int i = 0;
            if ((j & 0x1) == 1) {
                i = 1;
            }
            // Values are copied even when their bit is clear; only i, rebuilt from the builder's
            // bits, decides what hasCount, hasTime and writeTo report. Example: builder bits 0x2
            // give i = 2, so only time is written.
            localCountedTime.count = this.count;
            if ((j & 0x2) == 2) {
                i |= 2;
            }
            localCountedTime.time = this.time;
            localCountedTime.bitField0 = i;
            return localCountedTime;
        }

        @Override
        public final MessageLite
        getDefaultInstanceForType()
        {
            return CountedTime.getDefaultInstance();
        }

        @Override
        public final GeneratedMessageLite.Builder
        mergeFrom(GeneratedMessageLite message)
        {
            // The cast makes any other message type fail with ClassCastException before anything
            // is merged.
            return mergeFrom((CountedTime)message);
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
            // Copies by building a snapshot and merging it into a fresh builder, so the clone gets
            // the same present values and presence bits, and later changes to either builder do
            // not affect the other.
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
            this.count = 0;
            // -2 has every bit but 0x1 set, so this clears only count's presence bit; -3 likewise
            // clears only time's bit 0x2.
            this.bitField0 &= -2;
            this.time = 0L;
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
            // Adds the isInitialized check on top of buildUnchecked, though with no required
            // fields it never throws here.
            return buildChecked();
        }

        @Override
        public final GeneratedMessageLite
        getDefaultInstanceForType_2() {
            return CountedTime.getDefaultInstance();
        }
    }
}
