/*
 * Holds an immutable list of 64-bit integers, encoded as repeated protobuf field 1, together with
 * the builder that assembles it. A builder gathers values from other instances, from an Iterable
 * or from a CodedInputStream, which accepts both one-tag-per-element and packed input.
 * buildUnchecked then hands the builder's list to a new message. Because builder and message share
 * that list, the builder's bit 1 records whether it owns a private mutable copy, and a mutation
 * after a build copies first. Serialization writes each value under its own tag, and the computed
 * byte size is cached.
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

public final class LongList extends GeneratedMessageLite {
    /**
     * Shared empty instance returned by both getDefaultInstance methods; merging it into a builder
     * changes nothing.
     */
    private static final LongList defaultInstance;
    /**
     * -1 means not yet checked; isInitialized stores 1 on its first call.
     */
    private int memoizedIsInitialized;
    /**
     * -1 until getSerializedSize first runs; the cache stays valid because values is not changed
     * once the message is built.
     */
    private int memoizedSerializedSize;
    /**
     * Assigned only by the static block and by buildUnchecked; the builder copies before any later
     * change, so the list seen here stays fixed.
     */
    private List<Long> values;
    static {
        defaultInstance = new LongList();
        defaultInstance.values = Collections.emptyList();
    }
    private LongList() {
        super();
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }
    private LongList(LongListBuilder b) {
        super(b);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }
    // Non-private entry point for the builder; the byte only distinguishes the signature.
    LongList(LongListBuilder builder, byte unused) {
        this(builder);
    }
    public static LongListBuilder newBuilderFrom(LongList prototype) {
        return new LongListBuilder().mergeValuesFrom(prototype);
    }
    public static LongList getDefaultInstance() {
        return LongList.defaultInstance;
    }
    @Override
    public MessageLite getDefaultInstanceForType() {
        return LongList.defaultInstance;
    }
    public static LongListBuilder newBuilder() {
        return new LongListBuilder();
    }
    @Override
    public MessageLite.Builder newBuilderForType() {
        return LongList.newBuilder();
    }
    @Override
    public MessageLite.Builder toBuilder() {
        return LongList.newBuilderFrom(this);
    }
    @Override
    public int getSerializedSize() {
        // Returns the cached size when present; otherwise sums the varint length of each value and
        // adds one tag byte per element. For [1, 300] that is 1 + 2 data bytes plus 2 tag bytes,
        // giving 5; a negative value takes 10 data bytes.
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
        // Called only to fill the size cache before writing; the result is discarded.
        this.getSerializedSize();
        int i = 0;
        while (i < this.values.size()) {
            // Writes tag 8 (field 1, varint) before every element, so the output is unpacked even
            // when the input arrived packed.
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
        // The memo is only ever set to -1 or 1 in this class, so the method returns true; the
        // first call just records that.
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
    public static final class LongListBuilder extends GeneratedMessageLite.Builder {
        /**
         * Bit 1 set means values is a private ArrayList this builder may change; clear means the
         * list may be shared with a built or merged message and must be copied before any change.
         */
        private int bitField0;
        private List<Long> values;
        private LongListBuilder() {
            super();
            // Starts with the immutable empty list; the first addition copies it through
            // ensureValuesMutable.
            this.values = Collections.emptyList();
        }
        private LongListBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            int tag;
            // readTag yields 0 at end of input, which ends the loop. Tag 8 is field 1 as a single
            // varint, and tag 10 is field 1 as a length-delimited packed block.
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
                        // pushLimit caps reads at the block length so the inner loop stops at the
                        // block's end; popLimit then restores the outer limit saved here.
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
                // Any other tag goes to the base class; a false return stops parsing and keeps
                // what was read so far.
                if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                    break;
                }
            }
            return this;
        }
        private LongListBuilder resetFields() {
            super.clear();
            this.values = Collections.emptyList();
            // -2 clears only bit 1, so the next addition copies the empty list instead of writing
            // into it.
            this.bitField0 = this.bitField0 & -2;
            return this;
        }
        private LongListBuilder cloneBuilder() {
            // Building first freezes this builder's list, so the clone and this builder share it
            // until either one changes it and copies.
            return new LongListBuilder().mergeValuesFrom(this.buildUnchecked());
        }
        private void ensureValuesMutable() {
            if ((this.bitField0 & 1) != 1) {
                // Copy-on-write: copying here keeps already built messages and merge sources from
                // seeing later additions.
                this.values = new ArrayList<Long>(this.values);
                this.bitField0 |= 1;
            }
        }
        public LongListBuilder mergeValuesFrom(LongList other) {
            // This is an identity check, not equality; a distinct empty message takes the general
            // path, which also leaves the builder unchanged.
            if (other == LongList.getDefaultInstance()) {
                return this;
            }
            else {
                if (!other.values.isEmpty()) {
                    if (this.values.isEmpty()) {
                        // Adopts the other list without copying and clears bit 1. Example: merging
                        // [5, 6] into an empty builder shares that list; a later addAllValues([7])
                        // copies it to [5, 6, 7] and leaves the source intact.
                        this.values = other.values;
                        this.bitField0 = this.bitField0 & -2;
                    }
                    else {
                        this.ensureValuesMutable();
                        this.values.addAll(other.values);
                    }
                }
                return this;
            }
        }
        public LongListBuilder addAllValues(Iterable<? extends Long> values) {
            this.ensureValuesMutable();
            // ensureValuesMutable runs first so the target list is writable; elements are appended
            // in iteration order.
            AbstractMessageLite.Builder.addAll(values, this.values);
            return this;
        }
        public LongList buildChecked() {
            LongList result = this.buildUnchecked();
            if (!result.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }
            else {
                return result;
            }
        }
        public LongList buildUnchecked() {
            LongList result = new LongList(this, (byte) 0);
            // Wrapping the list and clearing bit 1 hands it to the message; the next builder
            // change copies first, so the built message keeps its contents.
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
            return LongList.getDefaultInstance();
        }
        @Override
        public boolean isInitialized() {
            return true;
        }
        @Override
        public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
            // A message of another type fails this cast with ClassCastException.
            return this.mergeValuesFrom(((LongList)other));
        }
        @Override
        public AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return this.mergeFromStream(input, extensionRegistry);
        }
    }

}
