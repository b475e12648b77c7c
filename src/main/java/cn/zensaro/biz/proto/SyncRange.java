/*
 * Holds a protobuf-lite message with two optional unsigned 64-bit fields, startTime (field 1) and
 * endTime (field 2), and a repeated unsigned 64-bit field 3, together with the Builder that
 * assembles it. Input reaches the Builder through the two setters, addAllValues, mergeFromMessage
 * or mergeFromStream, and buildPartialMessage moves the fields into a new SyncRange that is not
 * changed afterwards. Bits 1 and 2 track presence of the two times, while bit 4 on the builder
 * alone marks its list as a private ArrayList; building or adopting a list clears bit 4 so the
 * next add copies first. The message caches its size and writes field 3 one tag per element, while
 * the parser reads both packed and unpacked forms.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SyncRange extends GeneratedMessageLite {

    /**
     * Created and filled in the static block below; merges skip it by identity.
     */
    private static final SyncRange defaultInstance;
    /**
     * Presence mask of the built message: 1 for startTime, 2 for endTime. Only buildPartialMessage
     * assigns it.
     */
    private int bits;
    private long startTime;
    private long endTime;
    /**
     * Can be the same list object a builder still holds, wrapped unmodifiable, until that builder
     * adds again.
     */
    private List<Long> values;
    /**
     * Memo for isInitialized: -1 until the first call, then 1.
     */
    private int initializedState = -1;
    /**
     * Encoded size, -1 until computed; fields are only assigned before the message is handed out,
     * so the cache does not go stale.
     */
    private int sizeCache = -1;

    private SyncRange(Builder builder) {
        super(builder);
    }

    private SyncRange() {
    }

    public static Builder newBuilder(SyncRange prototype) {
        return newBuilder().mergeFromMessage(prototype);
    }

    public static SyncRange getDefaultInstance() {
        return defaultInstance;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Presence comes from the bit, so a start time explicitly set to 0 still reports true.
     */
    public final boolean hasStartTime() {
        return (this.bits & 1) == 1;
    }

    /**
     * Unsigned on the wire but held in a signed long; values of 2^63 or more appear negative.
     */
    public final long getStartTime() {
        return this.startTime;
    }

    public final boolean hasEndTime() {
        return (this.bits & 2) == 2;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    @Override
    public final MessageLite getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final boolean isInitialized() {
        int state = this.initializedState;
        if (state != -1) {
            return state == 1;
        } else {
            // No required fields exist, so the memo is set to 1 on the first call and every later
            // call returns true.
            this.initializedState = 1;
            return true;
        }
    }

    @Override
    public final int getSerializedSize() {
        int size = this.sizeCache;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if ((this.bits & 1) == 1) {
                // computeUInt64Size includes the one-byte tag. Example: startTime 1 and endTime
                // 150 with values [2]: 2 bytes for field 1, 3 for field 2 (150 needs two varint
                // bytes), 1 byte of data and 1 tag byte for the element, giving 7.
                size = 0 + (CodedOutputStream.computeUInt64Size(1, this.startTime) + 0);
            }

            if ((this.bits & 2) == 2) {
                size += CodedOutputStream.computeUInt64Size(2, this.endTime);
            }

            int dataSize = 0;

            for (int i = 0; i < this.values.size(); ++i) {
                long element = this.values.get(i);
                dataSize += CodedOutputStream.computeUInt64SizeNoTag(element);
            }

            // Adds one tag byte per element because writeTo emits field 3 unpacked, and tag 24
            // fits in one byte.
            return this.sizeCache = size + dataSize + this.values.size() * 1;
        }
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Computes and caches the size first so later getSerializedSize calls return the cached
        // value.
        this.getSerializedSize();
        // Fields are written in number order: set times first, then each list element as its own
        // tagged field 3, in list order.
        if ((this.bits & 1) == 1) {
            output.writeUInt64(1, this.startTime);
        }

        if ((this.bits & 2) == 2) {
            output.writeUInt64(2, this.endTime);
        }

        for (int i = 0; i < this.values.size(); ++i) {
            long element = this.values.get(i);
            output.writeUInt64(3, element);
        }

    }

    @Override
    public final MessageLite.Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public final MessageLite.Builder toBuilder() {
        // The new builder shares this message's list until it first adds to it.
        return newBuilder().mergeFromMessage(this);
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    /**
     * Ignores the byte argument and builds from the builder like the private constructor.
     */
    SyncRange(Builder builder, byte value) {
        this(builder);
    }

    static {
        defaultInstance = new SyncRange();
        defaultInstance.startTime = 0L;
        defaultInstance.endTime = 0L;
        // values must not be null because size and merge code call size and isEmpty on it.
        defaultInstance.values = Collections.emptyList();
    }


    /**
     * Mutable accumulator for SyncRange: bits 1 and 2 mark startTime and endTime as set, and bit 4
     * marks values as an ArrayList this builder may modify.
     */
    public static final class Builder extends GeneratedMessageLite.Builder {
        private int bits;
        private long startTime;
        private long endTime;
        private List<Long> values = Collections.emptyList();

        private Builder() {
        }

        /**
         * Loops over tags until tag 0 (end of input) or until parseUnknownField returns false. Tag
         * 8 reads startTime, 16 endTime, 24 one element of field 3, and 26 a packed block of field
         * 3. Example: bytes 8, 10, 16, 20 give startTime 10 and endTime 20. Repeated scalar tags
         * overwrite; list elements append.
         */
        private SyncRange.Builder mergeFromStream(CodedInputStream input,  ExtensionRegistryLite extensionRegistry) {
            while (true) {
                int tag = input.readTag();
                long readValue;
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        // Unrecognised tags are handed to the base class; false ends parsing and
                        // returns what was read.
                        if (this.parseUnknownField(input, extensionRegistry, tag)) {
                            continue;
                        }

                        return this;
                    case 8:
                        this.bits |= 1;
                        this.startTime = input.readUInt64();
                        break;
                    case 16:
                        this.bits |= 2;
                        this.endTime = input.readUInt64();
                        break;
                    case 24:
                        readValue = input.readUInt64();
                        this.ensureValuesMutable();
                        this.values.add(readValue);
                        break;
                    case 26:
                        // packed encoding of field 3
                        int limit = input.pushLimit(input.readRawVarint32());

                        // Reads varints until the pushed limit is used up; for a block of length 2
                        // holding bytes 3, 4 this appends 3 and 4.
                        while (input.getBytesUntilLimit() > 0) {
                            readValue = input.readUInt64();
                            this.ensureValuesMutable();
                            this.values.add(readValue);
                        }

                        // Restores the outer limit so parsing resumes after the packed block.
                        input.popLimit(limit);
                }
            }
        }

        /**
         * Zeroes both times and clears their presence bits (-2 clears bit 1, -3 clears bit 2),
         * then restores the shared empty list and clears ownership (-5 clears bit 4), so the next
         * add copies rather than writing into the immutable empty list.
         */
        private SyncRange.Builder resetState() {
            super.clear_2();
            this.startTime = 0L;
            this.bits &= -2;
            this.endTime = 0L;
            this.bits &= -3;
            this.values = Collections.emptyList();
            this.bits &= -5;
            return this;
        }

        /**
         * buildPartialMessage freezes this builder's list as a side effect; the new builder then
         * adopts that same unmodifiable list, and each builder copies on its own first add.
         */
        private SyncRange.Builder cloneBuilder() {
            return (new SyncRange.Builder()).mergeFromMessage(this.buildPartialMessage());
        }

        // bit 4 marks values as a private mutable copy
        private void ensureValuesMutable() {
            // Copies only when not already owned, so many adds in a row cost one copy.
            if ((this.bits & 4) != 4) {
                this.values = new ArrayList(this.values);
                this.bits |= 4;
            }

        }

        public final SyncRange.Builder setStartTime(long startTime) {
            this.bits |= 1;
            this.startTime = startTime;
            return this;
        }

        public final SyncRange.Builder setEndTime(long endTime) {
            this.bits |= 2;
            this.endTime = endTime;
            return this;
        }

        /**
         * Each time is copied only when other has it set, overwriting ours, and other's list is
         * appended after ours. Example: ours startTime 5 and [1], other endTime 9 and [2, 3],
         * giving startTime 5, endTime 9, [1, 2, 3].
         */
        public final SyncRange.Builder mergeFromMessage(SyncRange other) {
            if (other == SyncRange.getDefaultInstance()) {
                return this;
            } else {
                if (other.hasStartTime()) {
                    this.setStartTime(other.getStartTime());
                }

                if (other.hasEndTime()) {
                    this.setEndTime(other.getEndTime());
                }

                if (!other.values.isEmpty()) {
                    // With an empty list of our own, other's list is adopted by reference and
                    // ownership dropped, so a later add copies it and never alters other.
                    if (this.values.isEmpty()) {
                        this.values = other.values;
                        this.bits &= -5;
                    } else {
                        this.ensureValuesMutable();
                        this.values.addAll(other.values);
                    }
                }

                return this;
            }
        }

        public final SyncRange.Builder addAllValues(Iterable<? extends Long> values) {
            // Ownership is taken first so the library addAll writes into a private ArrayList.
            this.ensureValuesMutable();
            AbstractMessageLite.Builder.addAll(values, this.values);
            return this;
        }

        /**
         * isInitialized on SyncRange always ends up true, so with the code shown this throw is not
         * reached.
         */
        public final SyncRange buildChecked() {
            SyncRange result = this.buildPartialMessage();
            if (!result.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        /**
         * Only presence bits 1 and 2 reach the message, since bit 4 describes the builder's list.
         * An owned list is wrapped unmodifiable and ownership dropped before sharing, so later
         * builder edits copy instead of changing the built message.
         */
        public final SyncRange buildPartialMessage() {
            SyncRange result = new SyncRange(this);
            int toBits = 0;
            if ((this.bits & 1) == 1) {
                toBits = 1;
            }

            result.startTime = this.startTime;
            if ((this.bits & 2) == 2) {
                toBits |= 2;
            }

            result.endTime = this.endTime;
            if ((this.bits & 4) == 4) {
                this.values = Collections.unmodifiableList(this.values);
                this.bits &= -5;
            }

            result.values = this.values;
            result.bits = toBits;
            return result;
        }

        /**
         * These overrides route the base class entry points: clone variants to cloneBuilder,
         * stream merges to mergeFromStream, clear variants to resetState.
         */
        @Override
        public final GeneratedMessageLite.Builder clone_4() {
            return this.cloneBuilder();
        }

        @Override
        public final AbstractMessageLite.Builder mergeFrom_2(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            return this.mergeFromStream(input, extensionRegistry);
        }

        @Override
        public final MessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            return this.mergeFromStream(input, extensionRegistry);
        }

        @Override
        public final GeneratedMessageLite.Builder clear_2() {
            return this.resetState();
        }

        @Override
        public final MessageLite.Builder clear() {
            return this.resetState();
        }

        @Override
        public final Object clone() {
            return this.cloneBuilder();
        }

        @Override
        public final AbstractMessageLite.Builder clone_2() {
            return this.cloneBuilder();
        }

        @Override
        public final MessageLite.Builder clone_3() {
            return this.cloneBuilder();
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite message) {
            // The cast is unchecked, so any other message type throws ClassCastException.
            return this.mergeFromMessage((SyncRange) message);
        }

        /**
         * With no required fields a builder is always complete.
         */
        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public final MessageLite build() {
            return this.buildChecked();
        }

        @Override
        public final MessageLite buildPartial() {
            // Skips the initialization check that build performs through buildChecked.
            return this.buildPartialMessage();
        }

        @Override
        public final GeneratedMessageLite getDefaultInstanceForType_2() {
            return SyncRange.getDefaultInstance();
        }

        @Override
        public final MessageLite getDefaultInstanceForType() {
            return SyncRange.getDefaultInstance();
        }
    }
}
