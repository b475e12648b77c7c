/*
 * Holds a protobuf-lite message made of three optional nested messages, Measure on field 1, Delay
 * on field 2 and Interval on field 3, together with the builder that sets, parses, merges and
 * builds it. Bits 1, 2 and 4 of bitField0 mark each nested field present. Unset fields still hold
 * the nested type's default instance, so the getters never return null. When a nested field
 * arrives twice, from the stream or from mergeReport, the two copies are merged field by field
 * rather than replaced, using each nested type's builder.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;

public final class Report extends GeneratedMessageLite
{
    /**
     * Shared message whose three fields hold the nested default instances and whose presence bits
     * are all clear.
     */
    private static final Report defaultInstance;
    static
    {
        defaultInstance = new Report();
        defaultInstance.measure = Measure.getDefaultInstance();
        defaultInstance.delay = Delay.getDefaultInstance();
        defaultInstance.interval = Interval.getDefaultInstance();
    }

    public static Report getDefaultInstance()
    {
        return Report.defaultInstance;
    }

    private Report()
    {
    }

    private Report(Builder builder)
    {
        super(builder);
    }

    public final boolean hasMeasure()
    {
        // True only after setMeasure, a parsed field 1 or a merge; getMeasure returns the default
        // Measure when this is false.
        return (bitField0 & 1) == 1;
    }

    private int bitField0;
    private Measure measure;

    public final Measure getMeasure()
    {
        return measure;
    }

    public final boolean hasDelay()
    {
        return (bitField0 & 2) == 2;
    }

    private Delay delay;

    public final Delay getDelay()
    {
        return delay;
    }

    public final boolean hasInterval()
    {
        return (bitField0 & 4) == 4;
    }

    private Interval interval;

    public final Interval getInterval()
    {
        return interval;
    }

    @Override
    public final MessageLite getDefaultInstanceForType()
    {
        return defaultInstance;
    }

    private int memoizedSerializedSize = -1;

    /**
     * Each present nested message costs a tag, a length prefix and its own cached size. Example: a
     * Measure of 3 bytes adds 1 + 1 + 3 = 5, and an empty but present Delay still adds 2.
     */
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
            size += CodedOutputStream.computeMessageSize(1, measure);
        }
        if ((this.bitField0 & 2) == 2)
        {
            size += CodedOutputStream.computeMessageSize(2, delay);
        }
        if ((this.bitField0 & 4) == 4)
        {
            size += CodedOutputStream.computeMessageSize(3, interval);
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

    public static Builder newBuilderFrom(Report prototype)
    {
        // A default-instance prototype yields a builder still holding the nested defaults, because
        // mergeReport returns early on it.
        return new Builder().mergeReport(prototype);
    }
    
    @Override
    public final MessageLite.Builder toBuilder()
    {
        return new Builder().mergeReport(this);
    }

    public static final class Builder extends GeneratedMessageLite.Builder
    {
        private Builder()
        {
        	// Each nested field starts as its type's default instance, so buildPartialMessage
        	// never hands a null to the message.
        	this.measure = Measure.getDefaultInstance();
            this.delay = Delay.getDefaultInstance();
            this.interval = Interval.getDefaultInstance();
        }

        @Override
        public final Builder clone()
        {
            return cloneBuilder();
        }

        private Builder cloneBuilder()
        {
            // Copies through a partial build; nested messages are shared by reference, since built
            // messages are not changed afterwards.
            return new Builder().mergeReport(buildPartialMessage());
        }

        @Override
        public final Report getDefaultInstanceForType()
        {
            return Report.getDefaultInstance();
        }

        @Override
        public final MessageLite build() {
            return buildMessage();
        }

        /**
         * Returns the concrete Report type; the initialized check here never fails.
         */
        public final Report buildMessage() {
            final Report partialMessage;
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

        public final Report buildPartialMessage()
        {
            final Report result;
            // The nested references are copied even when unset, so an unset field in the result
            // holds the default instance; bits carry presence.
            int bits = 0;
            (result = new Report(this)).measure = measure;
            if ((bitField0 & 1) == 1) {
                bits |= 1;
            }
            if ((bitField0 & 2) == 2) {
                bits |= 2;
            }
            result.delay = delay;
            if ((bitField0 & 4) == 4) {
                bits |= 4;
            }
            result.interval = interval;
            result.bitField0 = bits;
            return result;
        }

        public final Builder setMeasure(final Measure.Builder builderForValue)
        {
            // The passed builder is built at once, so later changes to it do not reach this
            // Report.
            this.measure = builderForValue.buildMessage();
            this.bitField0 |= 1;
            return this;
        }

        public final Builder setDelay(final Delay.Builder builderForValue)
        {
            this.delay = builderForValue.buildMessage();
            this.bitField0 |= 2;
            return this;
        }

        public final Builder setInterval(final Interval.Builder builderForValue)
        {
            this.interval = builderForValue.buildMessage();
            this.bitField0 |= 4;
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
            this.measure = Measure.getDefaultInstance();
            // The masks 0xFFFFFFFE, 0xFFFFFFFD and 0xFFFFFFFB clear bits 1, 2 and 4 as each field
            // returns to its default instance.
            this.bitField0 &= 0xFFFFFFFE;
            this.delay = Delay.getDefaultInstance();
            this.bitField0 &= 0xFFFFFFFD;
            this.interval = Interval.getDefaultInstance();
            this.bitField0 &= 0xFFFFFFFB;
            return this;
        }

        @Override
        public final Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException
        {
            return mergeFromStream(input, extensionRegistry);
        }

        private Builder mergeFromStream(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException
        {
            int tag;
            // Tags 10, 18 and 26 are fields 1, 2 and 3 with wire type 2 (length-delimited).
            // readTag returning 0 ends the loop at end of input.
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
                    case 26:
                        final Interval.Builder builder = Interval.newBuilder();
                        // When interval is already present, the new builder is preloaded with it,
                        // so a second field 3 in the stream merges into the first instead of
                        // replacing it.
                        if ((this.bitField0 & 4) == 4) {
                            builder.mergeInterval(this.interval);
                        }
                        input.readMessage(builder, extensionRegistry);
                        this.interval = builder.buildPartialMessage();
                        this.bitField0 |= 4;
                        break;
                    case 18:
                        final Delay.Builder builder2 = Delay.newBuilder();
                        if ((this.bitField0 & 2) == 2) {
                            builder2.mergeDelay(this.delay);
                        }
                        input.readMessage(builder2, extensionRegistry);
                        this.delay = builder2.buildPartialMessage();
                        this.bitField0 |= 2;
                        break;
                    case 10:
                        final Measure.Builder builder3 = Measure.newBuilder();
                        if ((this.bitField0 & 1) == 1) {
                            builder3.mergeMeasure(this.measure);
                        }
                        input.readMessage(builder3, extensionRegistry);
                        this.measure = builder3.buildPartialMessage();
                        this.bitField0 |= 1;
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

        public final Builder mergeReport(final Report other)
        {
            if (other == Report.getDefaultInstance())
            {
                return this;
            }
            // A field absent from other leaves this builder's field and bit untouched.
            if (other.hasMeasure())
            {
                final Measure value;
                // If this builder already has a non-default measure, the two are merged field by
                // field; otherwise other's object is taken by reference. Example: existing count 5
                // merged with incoming scale 2 gives count 5 and scale 2, while an incoming count
                // 8 would replace the 5.
                this.measure = (((this.bitField0 & 0x1) == 0x1 && this.measure != Measure.getDefaultInstance()) ? Measure.newBuilderFrom(this.measure).mergeMeasure(value = other.getMeasure()).buildPartialMessage() : other.getMeasure());
                this.bitField0 |= 1;
            }
            if (other.hasDelay())
            {
                final Delay value2;
                this.delay = (((this.bitField0 & 0x2) == 0x2 && this.delay != Delay.getDefaultInstance()) ? Delay.newBuilderFrom(this.delay).mergeDelay(value2 = other.getDelay()).buildPartialMessage() : other.getDelay());
                this.bitField0 |= 2;
            }
            if (other.hasInterval())
            {
                final Interval value3;
                this.interval = (((this.bitField0 & 0x4) == 0x4 && this.interval != Interval.getDefaultInstance()) ? Interval.newBuilderFrom(this.interval).mergeInterval(value3 = other.getInterval()).buildPartialMessage() : other.getInterval());
                this.bitField0 |= 4;
            }
            return this;
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(final GeneratedMessageLite other)
        {
            return this.mergeReport((Report)other);
        }

        private int bitField0;
        private Measure measure;
        private Delay delay;
        private Interval interval;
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
        // Fills the size cache for this message; each present nested message is then written with
        // its length prefix, in field-number order.
        getSerializedSize();
        if ((this.bitField0 & 0x1) == 0x1) {
            output.writeMessage(1, this.measure);
        }
        if ((this.bitField0 & 0x2) == 0x2) {
            output.writeMessage(2, this.delay);
        }
        if ((this.bitField0 & 0x4) == 0x4) {
            output.writeMessage(3, this.interval);
        }
    }
}
