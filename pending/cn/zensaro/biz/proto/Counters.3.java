/*
 * Holds an immutable protobuf-lite message of six optional numeric fields and a Builder that fills
 * them by parsing a CodedInputStream or by merging another Counters. Field presence lives in bits,
 * one bit per field: 1 for total, 2 for offset, 4 for limit, 8 for retries, 16 for enabled and 32
 * for delay. getSerializedSize, writeTo, parseFrom, mergeCounters and buildInternal all test those
 * same bits. total is encoded as uint64, offset as signed int32, limit, retries and delay as
 * uint32 held in Java ints, and enabled as a bool. The size and write paths use matching
 * encodings, so the computed size equals the bytes written.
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

public final class Counters extends GeneratedMessageLite {
    /**
     * Shared empty message. mergeCounters returns early when handed this exact instance.
     */
    private static final Counters defaultInstance = new Counters();
    /**
     * One presence bit per field. A getter returns 0 or false when its bit is clear, so use hasX
     * to tell an explicit zero from an absent field.
     */
    private int bits;
    private boolean enabled;
    private int limit;
    private int offset;
    private int delay;
    private int retries;
    private long total;
    private int memoizedSize = -1;
    private int memoizedInitialized = -1;

    static {
        // Sets to zero values that Java already zeroes; this leaves the default instance with
        // every field at 0 or false.
        defaultInstance.total = 0L;
        defaultInstance.offset = 0;
        defaultInstance.limit = 0;
        defaultInstance.retries = 0;
        defaultInstance.enabled = false;
        defaultInstance.delay = 0;
    }

    private Counters() {
    }

    private Counters(Builder builder) {
        super(builder);
    }

    /**
     * Used by Builder.buildInternal, which assigns every field right after construction.
     */
    Counters(Builder builder, byte unused) {
        this(builder);
    }

    public static Counters getDefaultInstance() {
        return defaultInstance;
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    public final int getDelay() {
        return this.delay;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final int getLimit() {
        return this.limit;
    }

    public final int getOffset() {
        return this.offset;
    }

    public final int getRetries() {
        return this.retries;
    }

    public final long getTotal() {
        return this.total;
    }

    /**
     * For example, a message parsed from only tags 16 and 48 has bits 2 | 32 = 34, so hasOffset
     * and hasDelay are true and the other four are false.
     */
    public final boolean hasDelay() {
        return (this.bits & 32) == 32;
    }

    public final boolean hasEnabled() {
        return (this.bits & 16) == 16;
    }

    public final boolean hasLimit() {
        return (this.bits & 4) == 4;
    }

    public final boolean hasOffset() {
        return (this.bits & 2) == 2;
    }

    public final boolean hasRetries() {
        return (this.bits & 8) == 8;
    }

    public final boolean hasTotal() {
        return (this.bits & 1) == 1;
    }

    @Override
    public final MessageLite getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final int getSerializedSize() {
        // Returns the cached value if there is one. Otherwise it adds one tag byte per present
        // field to that field's encoded value and caches the sum.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bits & 1) == 1) {
            // total is written as an unsigned varint: 0 adds 1 + 1 = 2 bytes, while a negative
            // long is treated as unsigned and takes 10 bytes.
            size += CodedOutputStream.computeUInt64Size(1, this.total);
        }
        if ((this.bits & 2) == 2) {
            // offset is signed int32, so offset = -1 sign-extends to a ten-byte varint and adds 11
            // bytes in total.
            size += CodedOutputStream.computeInt32Size(2, this.offset);
        }
        if ((this.bits & 4) == 4) {
            // limit, retries and delay use uint32, so the same -1 bit pattern is read as
            // 4294967295 and adds only 1 + 5 = 6 bytes. A wire value above 2147483647 appears as a
            // negative Java int but writes back unchanged.
            size += CodedOutputStream.computeUInt32Size(3, this.limit);
        }
        if ((this.bits & 8) == 8) {
            size += CodedOutputStream.computeUInt32Size(4, this.retries);
        }
        if ((this.bits & 16) == 16) {
            // A bool always takes one byte, so a present enabled adds 2 whether it is true or
            // false.
            size += CodedOutputStream.computeBoolSize(5, this.enabled);
        }
        if ((this.bits & 32) == 32) {
            size += CodedOutputStream.computeUInt32Size(6, this.delay);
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
        this.memoizedInitialized = 1;
        return true;
    }

    @Override
    public final MessageLite.Builder newBuilderForType() {
        return Builder.create();
    }

    @Override
    public final MessageLite.Builder toBuilder() {
        return Builder.create().mergeCounters(this);
    }

    @Override
    protected final Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    @Override
    public final void writeTo(CodedOutputStream stream) throws IOException {
        // Fills memoizedSize before writing. No field is a nested message, so this call affects
        // only the cache.
        getSerializedSize();
        if ((this.bits & 1) == 1) {
            stream.writeUInt64(1, this.total);
        }
        if ((this.bits & 2) == 2) {
            stream.writeInt32(2, this.offset);
        }
        if ((this.bits & 4) == 4) {
            stream.writeUInt32(3, this.limit);
        }
        if ((this.bits & 8) == 8) {
            stream.writeUInt32(4, this.retries);
        }
        if ((this.bits & 16) == 16) {
            stream.writeBool(5, this.enabled);
        }
        if ((this.bits & 32) == 32) {
            stream.writeUInt32(6, this.delay);
        }
    }

    /**
     * Mutable counterpart of Counters. It has no per-field setters, so its values change only
     * through parseFrom, mergeCounters or resetFields.
     */
    public static final class Builder extends GeneratedMessageLite.Builder {
        private int bits;
        private boolean enabled;
        private int limit;
        private int offset;
        private int delay;
        private int retries;
        private long total;

        /**
         * Java's zero values already match the empty message, so nothing needs to be set here.
         */
        private Builder() {
        }

        static Builder create() {
            return new Builder();
        }

        /**
         * Each step pairs a reset value with a mask that clears one bit: -2, -3, -5, -9, -17 and
         * -33 are ~1, ~2, ~4, ~8, ~16 and ~32.
         */
        private Builder resetFields() {
            super.clear_2();
            this.total = 0;
            this.bits &= -2;
            this.offset = 0;
            this.bits &= -3;
            this.limit = 0;
            this.bits &= -5;
            this.retries = 0;
            this.bits &= -9;
            this.enabled = false;
            this.bits &= -17;
            this.delay = 0;
            this.bits &= -33;
            return this;
        }

        /**
         * Snapshots the builder's fields into a message and merges them into a new builder. All
         * fields are primitives, so the two builders share no state.
         */
        private Builder copy() {
            return new Builder().mergeCounters(buildInternal());
        }

        @Override
        public final MessageLite build() {
            // Builds and checks the message. isInitialized only ever records true, so the
            // exception is not reached.
            Counters counters = buildInternal();
            if (counters.isInitialized()) {
                return counters;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(counters);
        }

        @Override
        public final MessageLite buildPartial() {
            return buildInternal();
        }

        @Override
        public final AbstractMessageLite.Builder mergeFrom_2(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(input, extensionRegistry);
        }

        @Override
        public final MessageLite getDefaultInstanceForType() {
            return Counters.getDefaultInstance();
        }

        @Override
        public final GeneratedMessageLite getDefaultInstanceForType_2() {
            return Counters.getDefaultInstance();
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite message) {
            return mergeCounters((Counters) message);
        }

        /**
         * Copies each field whether or not its bit is set, and copies into n only the bits that
         * are set. An unset field therefore carries the builder's value but is neither reported by
         * hasX nor written.
         */
        public final Counters buildInternal() {
            int n = 0;
            Counters counters = new Counters(this, (byte) 0);
            int from_bitField0_ = bits;
            if ((from_bitField0_ & 1) == 1) {
                n |= 1;
            }
            counters.total = this.total;
            if ((from_bitField0_ & 2) == 2) {
                n |= 2;
            }
            counters.offset = this.offset;
            if ((from_bitField0_ & 4) == 4) {
                n |= 4;
            }
            counters.limit = this.limit;
            if ((from_bitField0_ & 8) == 8) {
                n |= 8;
            }
            counters.retries = this.retries;
            if ((from_bitField0_ & 16) == 16) {
                n |= 16;
            }
            counters.enabled = this.enabled;
            if ((from_bitField0_ & 32) == 32) {
                n |= 32;
            }
            counters.delay = this.delay;
            counters.bits = n;
            return counters;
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
                    // Tags 8, 16, 24, 32, 40 and 48 are fields 1 to 6, each with wire type 0
                    // (varint). A field seen twice keeps the last value read.
                    case 8:
                        this.bits |= 1;
                        this.total = input.readUInt64();
                        break;
                    case 16:
                        this.bits |= 2;
                        // offset is the only field here decoded as signed int32. The others use
                        // unsigned readers, so their reader and writer must be changed together.
                        this.offset = input.readInt32();
                        break;
                    case 24:
                        this.bits |= 4;
                        this.limit = input.readUInt32();
                        break;
                    case 32:
                        this.bits |= 8;
                        this.retries = input.readUInt32();
                        break;
                    case 40:
                        this.bits |= 16;
                        this.enabled = input.readBool();
                        break;
                    case 48:
                        this.bits |= 32;
                        this.delay = input.readUInt32();
                        break;
                    default:
                        if (this.parseUnknownField(input, registry, tag)) break;
                        return this;
                }
            }
        }

        @Override
        public final GeneratedMessageLite.Builder clear_2() {
            return this.resetFields();
        }

        @Override
        public final MessageLite.Builder clear() {
            return this.resetFields();
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Each present field in counters overwrites this builder's value and sets its bit. Absent
         * fields leave the builder unchanged, so merging {total: 5} into {total: 1, limit: 2}
         * gives {total: 5, limit: 2}.
         */
        public final Builder mergeCounters(Counters counters) {
            // This is an identity check only. A different message with no bits set still passes
            // through the checks below and changes nothing.
            if (counters == Counters.getDefaultInstance()) {
                return this;
            }
            if (counters.hasTotal()) {
                long n = counters.getTotal();
                this.bits |= 1;
                this.total = n;
            }
            if (counters.hasOffset()) {
                int n1 = counters.getOffset();
                this.bits |= 2;
                this.offset = n1;
            }
            if (counters.hasLimit()) {
                int n2 = counters.getLimit();
                this.bits |= 4;
                this.limit = n2;
            }
            if (counters.hasRetries()) {
                int n3 = counters.getRetries();
                this.bits |= 8;
                this.retries = n3;
            }
            if (counters.hasEnabled()) {
                boolean bl = counters.getEnabled();
                this.bits |= 16;
                this.enabled = bl;
            }
            if (counters.hasDelay()) {
                int n4 = counters.getDelay();
                this.bits |= 32;
                this.delay = n4;
            }
            return this;
        }

        @Override
        public final GeneratedMessageLite.Builder clone_4() {
            // Each clone variant returns an independent builder built from copy.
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
    }
}
