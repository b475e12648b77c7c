/*
 * Holds a protobuf-lite message with one optional unsigned 64-bit field, elapsed, together with
 * the builder that sets, parses, merges and builds it. Bit 1 of bitField0 marks elapsed present.
 * buildPartialMessage carries that bit from builder to message, where it decides whether
 * getSerializedSize counts the field and writeTo emits it. Copies are combined through
 * newBuilderFrom and mergeTimer, where a present elapsed in the incoming message replaces the
 * builder's value.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;

public final class Timer2 extends GeneratedMessageLite
{
    /**
     * Shared message with elapsed 0 and no presence bit; mergeTimer returns early for this exact
     * object.
     */
    private static final Timer2 defaultInstance;
    static
    {
        defaultInstance = new Timer2();
        defaultInstance.elapsed = 0L;
    }

    public static Timer2 getDefaultInstance()
    {
        return defaultInstance;
    }

    private Timer2()
    {
    }

    private Timer2(Builder builder)
    {
        super(builder);
    }

    public final boolean hasElapsed()
    {
        // True only after setElapsed, a parsed field 1 or a merge; an explicit 0 still counts as
        // present.
        return (this.bitField0 & 1) == 1;
    }

    private int bitField0;
    private long elapsed;

    public final long getElapsed()
    {
        return this.elapsed;
    }

    @Override
    public final MessageLite getDefaultInstanceForType()
    {
        return defaultInstance;
    }

    /**
     * -1 means the size has not been computed yet; the first call stores it for reuse.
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
        if ((this.bitField0 & 1) == 1)
        {
            // One tag byte plus the varint of elapsed: 100 gives 2 bytes, 300 gives 3, and a
            // negative long, encoded as unsigned, gives 11.
            size += CodedOutputStream.computeUInt64Size(1, this.elapsed);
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
        return Timer2.newBuilder();
    }

    public static Builder newBuilder()
    {
        return new Builder();
    }

    /**
     * Returns a builder preloaded with prototype's elapsed when it is set.
     */
    public static Builder newBuilderFrom(Timer2 prototype)
    {
        // A default-instance prototype yields an empty builder, since mergeTimer short-circuits on
        // it.
        return new Builder().mergeTimer(prototype);
    }

    @Override
    public final MessageLite.Builder toBuilder()
    {
        return new Builder().mergeTimer(this);
    }

    public static final class Builder extends GeneratedMessageLite.Builder
    {
        private Builder()
        {
        }

        @Override
        public final Builder clone()
        {
            return this.cloneBuilder();
        }

        private Builder cloneBuilder()
        {
            // Copies through a partial build, so the clone has the same value and presence bit and
            // no shared state.
            return new Builder().mergeTimer(this.buildPartialMessage());
        }

        @Override
        public final Timer2 getDefaultInstanceForType()
        {
            return Timer2.getDefaultInstance();
        }

        @Override
        public final MessageLite build() {
            return buildMessage();
        }

        /**
         * Returns the concrete Timer2 type; the initialized check here never fails.
         */
        public final Timer2 buildMessage() {
            final Timer2 partialMessage;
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

        public final Timer2 buildPartialMessage()
        {
            final Timer2 result;
            // elapsed is copied even when unset; presence reaches the result only through bit 1.
            int bits = 0;
            (result = new Timer2(this)).elapsed = this.elapsed;
            if ((this.bitField0 & 0x1) == 0x1) {
                bits |= 1;
            }
            result.bitField0 = bits;
            return result;
        }
        
        public final Builder setElapsed(final long value)
        {
            // Marks elapsed present and replaces any earlier value; any long is accepted.
            this.bitField0 |= 1;
            this.elapsed = value;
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
            this.elapsed = 0L;
            // Mask 0xFFFFFFFE clears bit 1 only, the elapsed presence bit.
            this.bitField0 &= 0xFFFFFFFE;
            return this;
        }

        @Override
        public final Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            return mergeFromStream(input, extensionRegistry);
        }

        private Builder mergeFromStream(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            int tag;
            // Tag 8 is field 1 with varint wire type. A later field 1 overwrites an earlier one,
            // and readTag returning 0 ends the loop.
            while ((tag = input.readTag()) != 0)
            {
                switch (tag) {
                    default:
                        // Unknown tags go to parseUnknownField; a false result stops parsing with
                        // what was read so far.
                        if (!parseUnknownField(input, extensionRegistry, tag)) {
                            return this;
                        }
                        break;
                    case 8:
                        this.bitField0 |= 1;
                        this.elapsed = input.readUInt64();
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

        public final Builder mergeTimer(final Timer2 other)
        {
            if (other == Timer2.getDefaultInstance())
            {
                return this;
            }
            // An absent elapsed in other leaves this builder's value and bit unchanged; a present
            // one replaces them through setElapsed.
            if (other.hasElapsed())
            {
                this.setElapsed(other.getElapsed());
            }
            return this;
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(final GeneratedMessageLite other)
        {
            return this.mergeTimer((Timer2)other);
        }

        private int bitField0;
        private long elapsed;
    }

    private int memoizedIsInitialized = -1;

    @Override
    protected final Object writeReplace()
    {
        return super.writeReplace();
    }

    @Override
    public final void writeTo(final CodedOutputStream output) throws IOException {
        // Fills the size cache, then writes elapsed only when bit 1 is set.
        getSerializedSize();
        if ((this.bitField0 & 0x1) == 0x1) {
            output.writeUInt64(1, this.elapsed);
        }
    }
}
