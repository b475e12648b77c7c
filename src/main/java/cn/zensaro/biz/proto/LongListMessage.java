/*
 * Implements an immutable protobuf-lite message holding an optional unsigned 64-bit field 1 and a
 * repeated unsigned 64-bit field 2, together with its builder. Data enters a Builder through
 * setValue, addAllValues, mergeFromMessage or parseFromStream. buildUnchecked moves that state
 * into a new message and freezes the list so both sides can share it. The builder copies the list
 * again before its next change. On output the message computes and caches its encoded size once,
 * then writes each list element as its own tagged varint.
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

public final class LongListMessage extends GeneratedMessageLite {
    /**
     * Empty message shared by every caller; mergeFromMessage skips it by reference, and the static
     * block gives it an empty list so size and write code can iterate it.
     */
    private static final LongListMessage DEFAULT_INSTANCE = new LongListMessage();
    /**
     * Bit 1 alone is meaningful here: set when field 1 was given, letting hasValue distinguish an
     * explicit 0 from absence.
     */
    private int bitField;
    private long value;
    private List<Long> values;
    private int memoizedIsInitialized = -1;
    /**
     * -1 stands for "not computed"; since a built message never changes, the cached size stays
     * correct.
     */
    private int memoizedSerializedSize = -1;

    static {
        DEFAULT_INSTANCE.value = 0;
        DEFAULT_INSTANCE.values = Collections.emptyList();
    }

    private LongListMessage() {
    }

    private LongListMessage(Builder builder) {
        super(builder);
    }

    public static Builder newBuilderFrom(LongListMessage prototype) {
        return new Builder().mergeFromMessage(prototype);
    }

    public static LongListMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public final boolean hasValue() {
        return (this.bitField & 1) == 1;
    }

    public final long getValue() {
        return this.value;
    }

    @Override
    public final MessageLite getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // Field 1 contributes nothing when unset, otherwise one tag byte plus the varint length of
        // the value.
        if ((this.bitField & 1) == 1) {
            size = 0 + CodedOutputStream.computeUInt64Size(1, this.value);
        } else {
            size = 0;
        }
        int dataSize = 0;
        for (int index = 0; index < this.values.size(); index++) {
            dataSize += CodedOutputStream.computeUInt64SizeNoTag(this.values.get(index).longValue());
        }
        // Every element costs its varint bytes plus a one-byte field-2 tag. For example, value 300
        // gives 3 bytes and values [1, 128] give 3 data bytes plus 2 tag bytes, 8 in total.
        size = (size + dataSize) + (this.values.size() * 1);
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final boolean isInitialized() {
        // Nothing is required, so the first call caches 1 and every call answers true.
        int initialized = this.memoizedIsInitialized;
        if (initialized != -1) {
            return initialized == 1;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    @Override
    public final MessageLite.Builder newBuilderForType() {
        return Builder.create();
    }

    @Override
    public final MessageLite.Builder toBuilder() {
        return new Builder().mergeFromMessage(this);
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Run only to fill the size cache before writing.
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            codedOutputStream.writeUInt64(1, this.value);
        }
        // Elements go out unpacked, each with tag 16; parsing accepts both this and the packed
        // form.
        for (int i = 0; i < this.values.size(); i++) {
            codedOutputStream.writeUInt64(2, this.values.get(i).longValue());
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder {
        /**
         * Bit 1 means field 1 was set; bit 2 means values is an ArrayList owned by this builder
         * and safe to change in place.
         */
        private int bitField;
        private long value;
        /**
         * Begins as an immutable empty list; all changes first pass through ensureValuesMutable.
         */
        private List<Long> values = Collections.emptyList();

        private Builder() {
        }

        private Builder parseFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            while (true) {
                // The tag packs the field number in the high bits and the wire type in the low 3
                // bits; 0 marks the end of input.
                int readTag = input.readTag();
                switch (readTag) {
                    case 0:
                        return this;
                    // Tag 8 carries field 1 as a varint; a repeated occurrence overwrites the
                    // earlier value.
                    case 8:
                        this.bitField |= 1;
                        this.value = input.readUInt64();
                        break;
                    // Tag 16 carries one field-2 element as a varint, appended in order.
                    case 16:
                        ensureValuesMutable();
                        this.values.add(Long.valueOf(input.readUInt64()));
                        break;
                    case 18:
                        // packed encoding of field 2
                        int pushLimit = input.pushLimit(input.readRawVarint32());
                        while (input.getBytesUntilLimit() > 0) {
                            long readUInt64 = input.readUInt64();
                            ensureValuesMutable();
                            this.values.add(Long.valueOf(readUInt64));
                        }
                        input.popLimit(pushLimit);
                        break;
                    default:
                        // Unknown tags are handed to the library; a false return ends parsing and
                        // keeps the fields read so far.
                        if (parseUnknownField(input, extensionRegistry, readTag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        private Builder resetFields() {
            super.clear_2();
            this.value = 0;
            // -2 clears bit 1 and -3 clears bit 2, marking the new empty list as not owned.
            this.bitField &= -2;
            this.values = Collections.emptyList();
            this.bitField &= -3;
            return this;
        }

        private Builder cloneBuilder() {
            // Goes through a build, which freezes the list, and merges the result into a fresh
            // builder, so the two builders share the list until either one changes it.
            return new Builder().mergeFromMessage(buildUnchecked());
        }

        private void ensureValuesMutable() {
            // Copy-on-write: the first change after a build, merge or reset copies the list into a
            // new ArrayList; later changes reuse it.
            if ((this.bitField & 2) != 2) {
                this.values = new ArrayList<>(this.values);
                this.bitField |= 2;
            }
        }

        static Builder create() {
            return new Builder();
        }

        public final Builder setValue(long value) {
            this.bitField |= 1;
            this.value = value;
            return this;
        }

        public final Builder mergeFromMessage(LongListMessage longListMessage) {
            // Merging the default instance would change nothing, so it returns immediately.
            if (longListMessage == LongListMessage.getDefaultInstance()) {
                return this;
            }
            if (longListMessage.hasValue()) {
                setValue(longListMessage.getValue());
            }
            if (!longListMessage.values.isEmpty()) {
                // When this builder has no elements, it reuses the message's frozen list without a
                // copy and clears bit 2, so the next change copies it instead of writing into the
                // message's list.
                if (this.values.isEmpty()) {
                    this.values = longListMessage.values;
                    this.bitField &= -3;
                } else {
                    ensureValuesMutable();
                    // Otherwise the incoming elements are appended after the existing ones.
                    this.values.addAll(longListMessage.values);
                }
            }
            return this;
        }

        public final Builder addAllValues(Iterable<? extends Long> iterable) {
            ensureValuesMutable();
            AbstractMessageLite.Builder.addAll(iterable, this.values);
            return this;
        }

        public final LongListMessage buildChecked() {
            LongListMessage buildUnchecked = buildUnchecked();
            // isInitialized is always true here, so the built message is returned.
            if (buildUnchecked.isInitialized()) {
                return buildUnchecked;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(buildUnchecked);
        }

        public final LongListMessage buildUnchecked() {
            LongListMessage longListMessage = new LongListMessage(this);
            // Only the field-1 presence bit moves to the message; the ownership bit stays with the
            // builder.
            int i = (this.bitField & 1) == 1 ? 1 : 0;
            longListMessage.value = this.value;
            if ((this.bitField & 2) == 2) {
                // Freezing and clearing bit 2 lets the message keep this list while the builder
                // copies it before any further change.
                this.values = Collections.unmodifiableList(this.values);
                this.bitField &= -3;
            }
            longListMessage.values = this.values;
            longListMessage.bitField = i;
            return longListMessage;
        }

        @Override
        public final MessageLite build() {
            return buildChecked();
        }

        @Override
        public final MessageLite buildPartial() {
            return buildUnchecked();
        }

        @Override
        public final GeneratedMessageLite.Builder clear_2() {
            return resetFields();
        }

        @Override
        public final MessageLite.Builder clear() {
            return resetFields();
        }

        @Override
        public final Object clone() {
            return cloneBuilder();
        }

        @Override
        public final GeneratedMessageLite.Builder clone_4() {
            return cloneBuilder();
        }

        @Override
        public final AbstractMessageLite.Builder clone_2() {
            return cloneBuilder();
        }

        @Override
        public final MessageLite.Builder clone_3() {
            return cloneBuilder();
        }

        @Override
        public final GeneratedMessageLite getDefaultInstanceForType_2() {
            return LongListMessage.getDefaultInstance();
        }

        @Override
        public final MessageLite getDefaultInstanceForType() {
            return LongListMessage.getDefaultInstance();
        }

        @Override
        public final boolean isInitialized() {
            // No required fields exist, so building is always allowed.
            return true;
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite generatedMessageLite) {
            return mergeFromMessage((LongListMessage) generatedMessageLite);
        }

        @Override
        public final AbstractMessageLite.Builder mergeFrom_2(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFromStream(input, extensionRegistry);
        }

        @Override
        public final MessageLite.Builder mergeFrom(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFromStream(input, extensionRegistry);
        }
    }
}
