/*
 * Holds an immutable protobuf-lite message with four optional fields (name, label, count and data)
 * and a repeated list of Counters items, plus a mutable Builder that assembles it. Each optional
 * field's presence is tracked by one bit in bits: 1 for name, 2 for label, 4 for count and 8 for
 * data. The builder also uses bit 16 to record that its item list is a private, writable copy.
 * Data enters a Builder through setters, mergeBatch or parseFrom on a CodedInputStream, becomes a
 * Batch through buildInternal, and returns to wire bytes through getSerializedSize and writeTo,
 * which check the same bits in the same order.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.ByteString;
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

public final class Batch extends GeneratedMessageLite {
    /**
     * Shared empty message returned by getDefaultInstance. The merge methods compare against it by
     * identity so they can return early.
     */
    private static final Batch defaultInstance = new Batch();
    /**
     * Presence bits for the optional fields. A getter returns a value even when its bit is clear,
     * so callers use hasX to tell an explicitly set empty value from an absent one.
     */
    private int bits;
    private ByteString data;
    private List<Counters> items;
    private ByteString label;
    /**
     * -1 means the size has not been computed yet. The message has no setters, so once a size is
     * computed it stays valid.
     */
    private int memoizedSize = -1;
    private int count;
    private ByteString name;
    /**
     * Cache for isInitialized: -1 means unknown and 1 means true. No field is required, so the
     * cache only ever becomes 1.
     */
    private int memoizedInitialized = -1;

    static {
        // The private constructor leaves the reference fields null. Filling them here lets getters
        // and getSerializedSize on the default instance return empty values instead of null.
        ByteString empty = ByteString.EMPTY;
        defaultInstance.name = empty;
        defaultInstance.label = empty;
        defaultInstance.count = 0;
        defaultInstance.data = empty;
        defaultInstance.items = Collections.emptyList();
    }

    private Batch() {
    }

    private Batch(Builder builder) {
        super(builder);
    }

    /**
     * Used by Builder.buildInternal, which assigns every field right after construction.
     */
    Batch(Builder builder, byte unused) {
        this(builder);
    }

    /**
     * Copies only the fields that are present in batch. The item list is shared with batch until
     * the new builder next adds to it.
     */
    public static Builder newBuilderFrom(Batch batch) {
        return Builder.create().mergeBatch(batch);
    }

    public static Batch getDefaultInstance() {
        return defaultInstance;
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    public final int getCount() {
        return this.count;
    }

    public final ByteString getData() {
        return this.data;
    }

    public final ByteString getLabel() {
        return this.label;
    }

    public final ByteString getName() {
        return this.name;
    }

    /**
     * Each hasX tests its own bit. For example, after parsing only tag 24, bits is 4, so hasCount
     * is true and hasName is false.
     */
    public final boolean hasCount() {
        return (this.bits & 4) == 4;
    }

    public final boolean hasData() {
        return (this.bits & 8) == 8;
    }

    public final boolean hasLabel() {
        return (this.bits & 2) == 2;
    }

    public final boolean hasName() {
        return (this.bits & 1) == 1;
    }

    /**
     * Returns the message's own list. In a built Batch this is either the empty list or an
     * unmodifiable view, so callers cannot add to it.
     */
    public final List<Counters> getItemsList() {
        return this.items;
    }

    @Override
    public final MessageLite getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final int getSerializedSize() {
        // Returns the cached value if there is one. Otherwise it adds up the tag-plus-payload size
        // of each present field and stores the total.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bits & 1) == 1) {
            // A bytes field costs one tag byte, plus a varint length, plus its content. For
            // example, a 3-byte name adds 1 + 1 + 3 = 5 bytes.
            size += CodedOutputStream.computeBytesSize(1, this.name);
        }
        if ((this.bits & 2) == 2) {
            size += CodedOutputStream.computeBytesSize(2, this.label);
        }
        if ((this.bits & 4) == 4) {
            // int32 sign-extends negatives to a ten-byte varint. So count = -1 adds 1 + 10 = 11
            // bytes, while count = 5 adds 2.
            size += CodedOutputStream.computeInt32Size(3, this.count);
        }
        if ((this.bits & 8) == 8) {
            size += CodedOutputStream.computeBytesSize(4, this.data);
        }
        // Each item is counted with its own length prefix, and computing that prefix also caches
        // each item's size.
        for (int i = 0; i < this.items.size(); i++) {
            size += CodedOutputStream.computeMessageSize(5, this.items.get(i));
        }
        this.memoizedSize = size;
        return size;
    }

    @Override
    public final boolean isInitialized() {
        int initialized = this.memoizedInitialized;
        if (initialized != -1) {
            return initialized == 1;
        }
        // With no required fields, the first call records 1 and every later call answers from the
        // cache.
        this.memoizedInitialized = 1;
        return true;
    }

    @Override
    public final MessageLite.Builder newBuilderForType() {
        return Builder.create();
    }

    @Override
    public final MessageLite.Builder toBuilder() {
        // Produces a builder holding this message's present fields. It shares this message's item
        // list until the builder's next add.
        return Builder.create().mergeBatch(this);
    }

    @Override
    protected final Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    @Override
    public final void writeTo(CodedOutputStream stream) throws IOException {
        // Called only for its side effect of filling the size caches, here and in each item,
        // before anything is written.
        getSerializedSize();
        // Fields are written in ascending field number, under the same conditions
        // getSerializedSize counted, so the bytes written match the computed size.
        if ((this.bits & 1) == 1) {
            stream.writeBytes(1, this.name);
        }
        if ((this.bits & 2) == 2) {
            stream.writeBytes(2, this.label);
        }
        if ((this.bits & 4) == 4) {
            stream.writeInt32(3, this.count);
        }
        if ((this.bits & 8) == 8) {
            stream.writeBytes(4, this.data);
        }
        for (int i = 0; i < this.items.size(); i++) {
            stream.writeMessage(5, this.items.get(i));
        }
    }

    /**
     * Mutable counterpart of Batch. Bit 16 of bits means items is an ArrayList owned by this
     * builder that may be changed in place.
     */
    public static final class Builder extends GeneratedMessageLite.Builder {
        private int bits;
        private int count;
        private ByteString data;
        private List<Counters> items;
        private ByteString label;
        private ByteString name;

        /**
         * Starts with every field at its empty value and every presence bit clear.
         */
        private Builder() {
            this.name = ByteString.EMPTY;
            this.label = ByteString.EMPTY;
            this.data = ByteString.EMPTY;
            this.items = Collections.emptyList();
        }

        static Builder create() {
            return new Builder();
        }

        /**
         * Each mask clears one bit: -2, -3, -5, -9 and -17 are ~1, ~2, ~4, ~8 and ~16, so bits 3 &
         * -3 leaves 1. Clearing bit 16 together with resetting items makes the next add copy the
         * immutable empty list rather than write into it.
         */
        private Builder resetFields() {
            super.clear_2();
            this.name = ByteString.EMPTY;
            this.bits &= -2;
            this.label = ByteString.EMPTY;
            this.bits &= -3;
            this.count = 0;
            this.bits &= -5;
            this.data = ByteString.EMPTY;
            this.bits &= -9;
            this.items = Collections.emptyList();
            this.bits &= -17;
            return this;
        }

        /**
         * Snapshots the builder through buildInternal, which also freezes this builder's item
         * list. Both builders then share that unmodifiable list, and each copies it on its next
         * add, so neither sees the other's later changes.
         */
        private Builder copy() {
            return new Builder().mergeBatch(this.buildInternal());
        }

        @Override
        public final MessageLite build() {
            // Same as buildChecked. Since isInitialized always records true, this never throws.
            return this.buildChecked();
        }

        public final Builder mergeBatch(Batch batch) {
            // This is an identity check only. A distinct message with no fields set still goes
            // through the steps below, which then change nothing.
            if (batch == Batch.getDefaultInstance()) {
                return this;
            }
            // Only present fields overwrite this builder's values. Absent ones keep whatever the
            // builder already holds.
            if (batch.hasName()) {
                this.setName(batch.getName());
            }
            if (batch.hasLabel()) {
                this.setLabel(batch.getLabel());
            }
            if (batch.hasCount()) {
                this.setCount(batch.getCount());
            }
            if (batch.hasData()) {
                this.setData(batch.getData());
            }
            // Merging appends: builder items [a] merged with batch items [b, c] gives [a, b, c].
            if (!batch.items.isEmpty()) {
                if (this.items.isEmpty()) {
                    // Takes the source's list without copying and clears bit 16, so
                    // ensureItemsIsMutable copies it before any later add.
                    this.items = batch.items;
                    this.bits &= -17;
                } else {
                    // Copies the list first if it is not yet private, then appends the source's
                    // items after the existing ones.
                    this.ensureItemsIsMutable();
                    this.items.addAll(batch.items);
                }
            }
            return this;
        }

        @Override
        public final MessageLite.Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(codedInputStream, extensionRegistry);
        }

        // Reads fields until the end of input or an unknown field that cannot be skipped.
        private Builder parseFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Tag 10 is field 1 with wire type 2 (length-delimited). Tags 18, 34 and
                        // 42 are fields 2, 4 and 5 in the same way, and 24 is field 3 as a varint.
                        // If a field appears twice, the value read last is kept.
                        this.bits |= 1;
                        this.name = input.readBytes();
                        break;
                    case 18:
                        this.bits |= 2;
                        this.label = input.readBytes();
                        break;
                    case 24:
                        this.bits |= 4;
                        this.count = input.readInt32();
                        break;
                    case 34:
                        this.bits |= 8;
                        this.data = input.readBytes();
                        break;
                    case 42:
                        // Each occurrence of field 5 is parsed into a fresh Counters builder and
                        // appended, so the items keep the order in which they were read.
                        Counters.Builder builder = Counters.newBuilder();
                        input.readMessage(builder, registry);
                        // Uses buildInternal, which skips the initialization check.
                        // Counters.Builder.isInitialized returns true in every case anyway.
                        Counters counters = builder.buildInternal();
                        this.ensureItemsIsMutable();
                        this.items.add(counters);
                        break;
                    default:
                        if (this.parseUnknownField(input, registry, tag)) break;
                        return this;
                }
            }
        }

        /**
         * Accepts any int, including negatives. The presence bit is set even for 0, so an explicit
         * 0 is still written to the wire.
         */
        public final Builder setCount(int n_2) {
            this.bits |= 4;
            this.count = n_2;
            return this;
        }

        public final Builder setData(ByteString byteString) {
            // throw null raises a NullPointerException before the bit or the field changes, so a
            // rejected call leaves the builder as it was.
            if (byteString == null) {
                throw null;
            }
            this.bits |= 8;
            this.data = byteString;
            return this;
        }

        public final Builder setLabel(ByteString byteString) {
            if (byteString == null) {
                throw null;
            }
            this.bits |= 2;
            this.label = byteString;
            return this;
        }

        @Override
        public final AbstractMessageLite.Builder mergeFrom_2(CodedInputStream byteString, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(byteString, extensionRegistry);
        }

        @Override
        public final MessageLite getDefaultInstanceForType() {
            return Batch.getDefaultInstance();
        }

        @Override
        public final GeneratedMessageLite getDefaultInstanceForType_2() {
            return Batch.getDefaultInstance();
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite message) {
            return mergeBatch((Batch) message);
        }

        @Override
        public final MessageLite buildPartial() {
            return this.buildInternal();
        }

        @Override
        public final GeneratedMessageLite.Builder clear_2() {
            return this.resetFields();
        }

        // Copies the shared item list before the first modification.
        private void ensureItemsIsMutable() {
            // While bit 16 is clear, items may be the immutable empty list, a list frozen into a
            // built Batch, or a list taken over by mergeBatch. Copying it once here makes later
            // adds private to this builder.
            if ((this.bits & 0x10) != 16) {
                this.items = new ArrayList<Counters>(this.items);
                this.bits |= 0x10;
            }
        }

        public final Batch buildInternal() {
            // Copies every field even when its bit is clear, so an absent field carries the
            // builder's default value. Only bits 1 to 8 are passed to the message, because bit 16
            // matters only inside the builder.
            Batch batch = new Batch(this, (byte) 0);
            int from_bitField0_ = this.bits;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) == 1) {
                to_bitField0_ |= 1;
            }
            batch.name = this.name;
            if ((from_bitField0_ & 2) == 2) {
                to_bitField0_ |= 2;
            }
            batch.label = this.label;
            if ((from_bitField0_ & 4) == 4) {
                to_bitField0_ |= 4;
            }
            batch.count = this.count;
            if ((from_bitField0_ & 8) == 8) {
                to_bitField0_ |= 8;
            }
            batch.data = this.data;
            // Freezes the list being handed to the message and clears bit 16, so the builder's
            // next add copies the list instead of changing the built Batch's items.
            if ((this.bits & 0x10) == 16) {
                this.items = Collections.unmodifiableList(this.items);
                this.bits &= -17;
            }
            batch.items = this.items;
            batch.bits = to_bitField0_;
            return batch;
        }

        @Override
        public final GeneratedMessageLite.Builder clone_4() {
            // clone_4, clone_3, clone_2 and clone all delegate to copy, so each returns an
            // independent builder with the same present fields.
            return this.copy();
        }

        @Override
        public final MessageLite.Builder clone_3() {
            return this.copy();
        }

        @Override
        public final AbstractMessageLite.Builder clone_2() {
            return this.copy();
        }

        @Override
        public final Object clone() {
            return this.copy();
        }

        @Override
        public final MessageLite.Builder clear() {
            return this.resetFields();
        }

        public final Builder setName(ByteString byteString) {
            if (byteString == null) {
                throw null;
            }
            this.bits |= 1;
            this.name = byteString;
            return this;
        }

        /**
         * Builds the message and then checks it. The exception path is not reachable while
         * isInitialized only ever records true.
         */
        public final Batch buildChecked() {
            Batch batch = this.buildInternal();
            if (batch.isInitialized()) {
                return batch;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(batch);
        }
    }
}
