/*
 * Holds a protobuf-lite message with an optional unsigned 64-bit field 1 and a repeated unsigned
 * 64-bit field 2, along with its Builder. The Builder gathers data from setValue, addAllValues,
 * mergeFromMessage or mergeFromStream, and buildPartialMessage transfers it into a ValueIds that
 * is not changed afterwards. Bit 1 tracks whether value was set, while bit 2, on the builder only,
 * marks its list as a private ArrayList; building or adopting a list clears it so the next add
 * copies. The message caches its encoded size and writes field 2 unpacked, while the parser
 * accepts packed and unpacked input.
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

public final class ValueIds extends GeneratedMessageLite{
    /**
     * Shared empty instance, filled by the static block at the end; mergeFromMessage skips it by
     * identity.
     */
    private static final ValueIds defaultInstance = new ValueIds();
    /**
     * Presence mask of the built message: bit value 1 means value was set. Only
     * buildPartialMessage assigns it.
     */
    private int bits;
    /**
     * May be the same list object the builder still holds, wrapped unmodifiable, until that
     * builder adds again.
     */
    private List<Long> values;
    private long value;
    /**
     * Memo for isInitialized: -1 until first computed, then 1.
     */
    private int initializedState = -1;
    /**
     * Encoded size, -1 until first computed; fields are only assigned before the message is handed
     * out, so it stays valid.
     */
    private int sizeCache = -1;

    private ValueIds(Builder builder) {
        super(builder);
    }

    private ValueIds() {
    }

    public static Builder newBuilder(ValueIds prototype) {
        return (new Builder()).mergeFromMessage(prototype);
    }

    public static ValueIds getDefaultInstance() {
        return defaultInstance;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Reads the presence bit, so an explicitly set 0 still reports present.
     */
    public final boolean hasValue() {
        return (this.bits & 1) == 1;
    }

    /**
     * Unsigned 64-bit value in a signed long; wire values of 2^63 or more come back negative.
     */
    public final long getValue() {
        return this.value;
    }

    /**
     * Mutable accumulator for ValueIds: bit 1 marks value as set, bit 2 marks values as an
     * ArrayList this builder owns.
     */
    public static final class Builder extends GeneratedMessageLite.Builder {
        private int bits;
        private List<Long> values = Collections.emptyList();
        private long value;

        private Builder() {
        }

        /**
         * Reads tags until tag 0 (end of input) or until parseUnknownField returns false. Tag 8 is
         * field 1, tag 16 one varint of field 2, and tag 18 a packed block of field 2. Example:
         * bytes 16, 3, 16, 4 append 3 then 4. Field 1 overwrites on repeat.
         */
        private ValueIds.Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            while (true) {
                int tag = input.readTag();
                long readValue;
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (this.parseUnknownField(input, extensionRegistry, tag)) {
                            continue;
                        }

                        return this;
                    case 8:
                        this.bits |= 1;
                        this.value = input.readUInt64();
                        break;
                    case 16:
                        readValue = input.readUInt64();
                        this.ensureValuesMutable();
                        this.values.add(readValue);
                        break;
                    case 18:
                        // packed encoding of field 2
                        int pushLimit = input.pushLimit(input.readRawVarint32());

                        // Consumes varints until the pushed limit; a block of length 2 holding
                        // bytes 1, 2 appends 1 and 2.
                        while (input.getBytesUntilLimit() > 0) {
                            readValue = input.readUInt64();
                            this.ensureValuesMutable();
                            this.values.add(readValue);
                        }

                        // Restores the enclosing limit so the next tag is read after the block.
                        input.popLimit(pushLimit);
                }
            }
        }

        /**
         * Clears value and its bit (-2 clears bit 1), then restores the shared empty list and
         * clears ownership (-3 clears bit 2), so a later add copies rather than writing into the
         * immutable empty list.
         */
        private ValueIds.Builder resetState() {
            super.clear_2();
            this.value = 0L;
            this.bits &= -2;
            this.values = Collections.emptyList();
            this.bits &= -3;
            return this;
        }

        /**
         * Freezes this builder's list via buildPartialMessage, then seeds a new builder with that
         * snapshot; both share it until either adds.
         */
        private ValueIds.Builder cloneBuilder() {
            return (new ValueIds.Builder()).mergeFromMessage(this.buildPartialMessage());
        }

        // bit 2 marks values as a private mutable copy
        private void ensureValuesMutable() {
            // Copies only when not already owned, so consecutive adds cost one copy.
            if ((this.bits & 2) != 2) {
                this.values = new ArrayList(this.values);
                this.bits |= 2;
            }

        }

        public final ValueIds.Builder setValue(long value) {
            this.bits |= 1;
            this.value = value;
            return this;
        }

        /**
         * value is overwritten only if other has it set, and other's elements are appended after
         * ours. Example: ours [9] with other [8] gives [9, 8].
         */
        public final ValueIds.Builder mergeFromMessage(ValueIds other) {
            if (other == ValueIds.getDefaultInstance()) {
                return this;
            } else {
                if (other.hasValue()) {
                    this.setValue(other.getValue());
                }

                if (!other.values.isEmpty()) {
                    // With an empty list of our own, other's list is adopted by reference and
                    // ownership dropped, so a later add copies it and never alters other.
                    if (this.values.isEmpty()) {
                        this.values = other.values;
                        this.bits &= -3;
                    } else {
                        this.ensureValuesMutable();
                        this.values.addAll(other.values);
                    }
                }

                return this;
            }
        }

        public final ValueIds.Builder addAllValues(Iterable<? extends Long> values) {
            // Ownership is taken first so the library addAll writes into a private ArrayList.
            this.ensureValuesMutable();
            AbstractMessageLite.Builder.addAll(values, this.values);
            return this;
        }

        /**
         * isInitialized on ValueIds always ends up true, so with the code shown the exception
         * branch is not reached.
         */
        public final ValueIds buildChecked() {
            ValueIds result = this.buildPartialMessage();
            if (!result.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        /**
         * Only bit 1 is copied to the message. An owned list is wrapped unmodifiable and ownership
         * dropped before sharing, so later builder edits copy rather than change the built
         * message.
         */
        public final ValueIds buildPartialMessage() {
            ValueIds result = new ValueIds(this);
            int toBits = 0;
            if ((this.bits & 1) == 1) {
                toBits = 1;
            }

            result.value = this.value;
            if ((this.bits & 2) == 2) {
                this.values = Collections.unmodifiableList(this.values);
                this.bits &= -3;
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
            // The cast is unchecked, so another message type throws ClassCastException.
            return this.mergeFromMessage((ValueIds) message);
        }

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
            return this.buildPartialMessage();
        }

        @Override
        public final GeneratedMessageLite getDefaultInstanceForType_2() {
            return ValueIds.getDefaultInstance();
        }

        @Override
        public final MessageLite getDefaultInstanceForType() {
            return ValueIds.getDefaultInstance();
        }
    }

    @Override
    public final MessageLite getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final int getSerializedSize() {
        // Example: value 1 set with values [200, 5]. Field 1 takes 2 bytes, the elements take 2 +
        // 1 bytes, and two tag bytes add 2, for 7.
        int size = this.sizeCache;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if ((this.bits & 1) == 1) {
                size = 0 + CodedOutputStream.computeUInt64Size(1, this.value);
            }

            int dataSize = 0;

            for (int i = 0; i < this.values.size(); ++i) {
                long element = this.values.get(i);
                dataSize += CodedOutputStream.computeUInt64SizeNoTag(element);
            }

            // One tag byte per element because writeTo writes field 2 unpacked, and tag 16 fits in
            // one byte.
            return this.sizeCache = size + dataSize + this.values.size() * 1;
        }
    }

    @Override
    public final boolean isInitialized() {
        int state = this.initializedState;
        if (state != -1) {
            return state == 1;
        } else {
            // No required fields: the first call stores 1 and later calls return true from the
            // memo.
            this.initializedState = 1;
            return true;
        }
    }

    @Override
    public final MessageLite.Builder newBuilderForType() {
        return new Builder();
    }

    @Override
    public final MessageLite.Builder toBuilder() {
        // The new builder shares this message's list until it first adds to it.
        return (new Builder()).mergeFromMessage(this);
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Computes and caches the size first so later getSerializedSize calls return the cached
        // value.
        this.getSerializedSize();
        if ((this.bits & 1) == 1) {
            output.writeUInt64(1, this.value);
        }

        for (int i = 0; i < this.values.size(); ++i) {
            long element = this.values.get(i);
            output.writeUInt64(2, element);
        }

    }

    /**
     * Ignores the byte and builds from the builder like the private constructor.
     */
    ValueIds(Builder builder, byte unused) {
        this(builder);
    }

    static {
        // Runs after the field initializer created defaultInstance; values must not be null
        // because size and merge code call size and isEmpty on it.
        defaultInstance.value = 0L;
        defaultInstance.values = Collections.emptyList();
    }
}
