/*
 * Wraps a repeated 64-bit integer field, protobuf field 1, in an immutable message and provides a
 * builder that collects the numbers. The builder takes input from another instance, from any
 * Iterable of Long, or from a CodedInputStream that may supply the values singly or as one packed
 * block. When built, the builder gives its list to the message and marks it as no longer its own,
 * so a later change makes a fresh copy and leaves the message untouched. The message encodes each
 * number with its own tag and caches the total byte count after the first computation.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LongSeries extends GeneratedMessageLite {
    /**
     * Empty shared instance; getDefaultInstanceForType on both message and builder returns it, and
     * mergeValuesFrom skips it by identity.
     */
    private static final LongSeries defaultInstance;
    /**
     * Starts at -1; the first isInitialized call replaces it with 1.
     */
    private int memoizedIsInitialized;
    /**
     * Cached byte count, -1 until first computed; safe to reuse because values does not change
     * after construction.
     */
    private int memoizedSerializedSize;
    /**
     * Either the static empty list or a list handed over by the builder, which wraps it as
     * unmodifiable when it owned it.
     */
    private List<Long> values;
    static {
        defaultInstance = new LongSeries();
        defaultInstance.values = Collections.emptyList();
    }
    private LongSeries() {
        super();
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }
    private LongSeries(LongSeriesBuilder b) {
        super(b);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }
    // Non-private entry point for the builder; the byte only distinguishes the signature.
    LongSeries(LongSeriesBuilder builder, byte unused) {
        this(builder);
    }
    public static LongSeriesBuilder newBuilderFrom(LongSeries prototype) {
        return new LongSeriesBuilder().mergeValuesFrom(prototype);
    }
    public static LongSeries getDefaultInstance() {
        return LongSeries.defaultInstance;
    }
    @Override
    public MessageLite getDefaultInstanceForType() {
        return LongSeries.defaultInstance;
    }
    public static LongSeriesBuilder newBuilder() {
        return new LongSeriesBuilder();
    }
    @Override
    public MessageLite.Builder newBuilderForType() {
        return LongSeries.newBuilder();
    }
    @Override
    public MessageLite.Builder toBuilder() {
        return LongSeries.newBuilderFrom(this);
    }
    @Override
    public int getSerializedSize() {
        // Uses the cache if filled; otherwise adds each element's varint length plus one byte for
        // its tag. Example: [0, 128, -1] gives 1 + 2 + 10 data bytes and 3 tag bytes, 16 in all.
        int size = this.memoizedSerializedSize;
        if (size != (-1)) {
            return size;
        }
        else {
            int dataSize = 0;
            int i = 0;
            while (i < this.values.size()) {
                dataSize += CodedOutputStream.computeInt64SizeNoTag(((long)this.values.get(i)));
                i = i + 1;
            }
            // One tag byte per element.
            size = dataSize + (1 * this.values.size());
            this.memoizedSerializedSize = size;
            return size;
        }
    }
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fills the size cache; the returned value is not needed here.
        this.getSerializedSize();
        int i = 0;
        while (i < this.values.size()) {
            // Every element gets its own tag 8, so the message is written in unpacked form
            // regardless of how it was read.
            output.writeInt64(1, ((long)this.values.get(i)));
            i = i + 1;
        }
        return;
    }
    @Override
    protected Object writeReplace() {
        return super.writeReplace();
    }
    @Override
    public boolean isInitialized() {
        // Only -1 and 1 are ever stored in the memo, so this returns true; the -1 branch just
        // records 1.
        boolean result = true;
        int memo = this.memoizedIsInitialized;
        if (memo != -1) {
            if (memo != 1) {
                result = false;
            }
        } else {
            this.memoizedIsInitialized = 1;
        }
        return result;
    }
    public static final class LongSeriesBuilder extends GeneratedMessageLite.Builder {
        /**
         * Bit 1 marks ownership of a mutable ArrayList; when it is clear, values may be shared and
         * is copied before it is changed.
         */
        private int bitField0;
        private List<Long> values;
        private LongSeriesBuilder() {
            super();
            // Begins empty and immutable; nothing is allocated until a value is added.
            this.values = Collections.emptyList();
        }
        private LongSeriesBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            int tag;
            // A zero tag signals end of input. Tag 8 carries one varint value; tag 10 carries a
            // length-prefixed run of varints for the same field.
            while ((tag = input.readTag()) != 0) {
                switch (tag) {
                    case 8: {
                        this.ensureValuesMutable();
                        this.values.add(input.readInt64());
                        continue;
                    }
                    case 10: {
                        // Packed encoding.
                        int length = input.readRawVarint32();
                        // Limits reading to the declared block length; the saved outer limit is
                        // restored by popLimit after the block is consumed.
                        int limit = input.pushLimit(length);
                        while (input.getBytesUntilLimit() > 0) {
                            long element = input.readInt64();
                            this.ensureValuesMutable();
                            this.values.add(Long.valueOf(element));
                        }
                        input.popLimit(limit);
                        continue;
                    }
                }
                // Unrecognised tags are handed to the base class; if it returns false, parsing
                // stops with the values gathered so far.
                if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                    break;
                }
            }
            return this;
        }
        private LongSeriesBuilder resetFields() {
            super.clear();
            this.values = Collections.emptyList();
            // Clearing bit 1 with -2 means the empty list is treated as shared, so the first
            // addition replaces it with a new ArrayList.
            this.bitField0 = this.bitField0 & -2;
            return this;
        }
        private LongSeriesBuilder cloneBuilder() {
            // buildUnchecked freezes the current list, which the new builder then adopts; both
            // share it until one side modifies and copies.
            return new LongSeriesBuilder().mergeValuesFrom(this.buildUnchecked());
        }
        private void ensureValuesMutable() {
            if ((this.bitField0 & 1) != 1) {
                // Copies the current contents so that nothing previously handed to a message or
                // adopted from one is changed.
                this.values = new ArrayList<Long>(this.values);
                this.bitField0 |= 1;
            }
        }
        public LongSeriesBuilder mergeValuesFrom(LongSeries other) {
            // Skips only the exact default object; any other empty message is also a no-op through
            // the isEmpty test below.
            if (other == LongSeries.getDefaultInstance()) {
                return this;
            }
            else {
                if (!other.values.isEmpty()) {
                    if (this.values.isEmpty()) {
                        // Shares the other message's list instead of copying; clearing bit 1 makes
                        // the next change copy it, so the source is never altered.
                        this.values = other.values;
                        this.bitField0 = this.bitField0 & -2;
                    }
                    else {
                        this.ensureValuesMutable();
                        // When both sides hold values, the other list is appended after this
                        // builder's, keeping order: [1] merged with [2, 3] gives [1, 2, 3].
                        this.values.addAll(other.values);
                    }
                }
                return this;
            }
        }
        public LongSeriesBuilder addAllValues(Iterable<? extends Long> values) {
            // Makes the list writable before appending the given values in iteration order.
            this.ensureValuesMutable();
            AbstractMessageLite.Builder.addAll(values, this.values);
            return this;
        }
        public LongSeries buildChecked() {
            LongSeries result = this.buildUnchecked();
            if (!result.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }
            else {
                return result;
            }
        }
        public LongSeries buildUnchecked() {
            LongSeries result = new LongSeries(this, (byte) 0);
            // Only an owned list needs wrapping; clearing bit 1 afterwards forces a copy on the
            // next builder change.
            if ((this.bitField0 & 1) == 1) {
                this.values = Collections.unmodifiableList(this.values);
                this.bitField0 = this.bitField0 & -2;
            }
            result.values = this.values;
            return result;
        }
        @Override
        public MessageLite build() {
            return this.buildChecked();
        }
        @Override
        public MessageLite buildPartial() {
            return this.buildUnchecked();
        }
        @Override
        public GeneratedMessageLite.Builder clear() {
            return this.resetFields();
        }
        @Override
        public GeneratedMessageLite.Builder clone() {
            return this.cloneBuilder();
        }
        @Override
        public GeneratedMessageLite getDefaultInstanceForType() {
            return LongSeries.getDefaultInstance();
        }
        @Override
        public boolean isInitialized() {
            return true;
        }
        @Override
        public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
            // Passing a message of a different type throws ClassCastException at this cast.
            return this.mergeValuesFrom(((LongSeries)other));
        }
        @Override
        public AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return this.mergeFromStream(input, extensionRegistry);
        }
    }

}
