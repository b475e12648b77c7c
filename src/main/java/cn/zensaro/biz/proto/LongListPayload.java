/*
 * Provides an immutable protobuf-lite message with an optional unsigned 64-bit field 1 and a
 * repeated unsigned 64-bit field 2, along with the builder that creates it. A Builder collects
 * data from setValue, addAllValues, mergeFromMessage or a parsed CodedInputStream. buildUnchecked
 * passes that data to a new message and freezes the list so both can share it, and the builder
 * copies the list before changing it again. The message caches its encoded size after the first
 * computation and serialises field 2 as one tagged varint per element.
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

public final class LongListPayload extends GeneratedMessageLite {
    /**
     * Single empty message; mergeFromMessage recognises it by reference and does nothing, and the
     * static block gives it an empty list for the size and write loops.
     */
    private static final LongListPayload DEFAULT_INSTANCE = new LongListPayload();
    /**
     * Uses bit 1 only, recording whether field 1 was set so that hasValue separates an explicit 0
     * from an unset field.
     */
    private int bitField;
    private long value;
    private List<Long> values;
    private int memoizedIsInitialized = -1;
    /**
     * -1 marks the size as uncomputed; a built message is never changed, so the cached value
     * remains right.
     */
    private int memoizedSerializedSize = -1;

    static {
        DEFAULT_INSTANCE.value = 0;
        DEFAULT_INSTANCE.values = Collections.emptyList();
    }

    private LongListPayload() {
    }

    private LongListPayload(Builder builder) {
        super(builder);
    }

    public static Builder newBuilderFrom(LongListPayload prototype) {
        return new Builder().mergeFromMessage(prototype);
    }

    public static LongListPayload getDefaultInstance() {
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
        // Unset field 1 takes no bytes; set, it takes one tag byte plus the varint length of the
        // value.
        if ((this.bitField & 1) == 1) {
            size = 0 + CodedOutputStream.computeUInt64Size(1, this.value);
        } else {
            size = 0;
        }
        int dataSize = 0;
        for (int index = 0; index < this.values.size(); index++) {
            dataSize += CodedOutputStream.computeUInt64SizeNoTag(this.values.get(index).longValue());
        }
        // Each element adds its varint bytes and one tag byte. For example, value 300 takes 3
        // bytes and values [1, 128] take 1+2 data bytes plus 2 tag bytes, totalling 8.
        size = (size + dataSize) + (this.values.size() * 1);
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final boolean isInitialized() {
        // With no required fields, the first call stores 1 and all calls return true.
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
        // Invoked to populate the size cache before output begins.
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            codedOutputStream.writeUInt64(1, this.value);
        }
        // Written unpacked, tag 16 per element; parsing also handles the packed form.
        for (int i = 0; i < this.values.size(); i++) {
            codedOutputStream.writeUInt64(2, this.values.get(i).longValue());
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder {
        /**
         * Bit 1 tracks whether field 1 was set; bit 2 tracks whether values is this builder's own
         * ArrayList that it may change directly.
         */
        private int bitField;
        private long value;
        /**
         * Starts as a shared immutable empty list; ensureValuesMutable must run before any change.
         */
        private List<Long> values = Collections.emptyList();

        private Builder() {
        }

        private Builder parseFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            while (true) {
                // A tag combines the field number, shifted left by 3, with the wire type in the
                // low bits; 0 signals end of input.
                int readTag = input.readTag();
                switch (readTag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 as a varint; a later occurrence replaces an earlier one.
                    case 8:
                        this.bitField |= 1;
                        this.value = input.readUInt64();
                        break;
                    // Tag 16 is one field-2 element as a varint, appended in order.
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
                        // Unknown tags are passed to the library; a false result stops parsing and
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
            // Clearing bit 1 with -2 and bit 2 with -3 resets presence and marks the empty list as
            // shared.
            this.bitField &= -2;
            this.values = Collections.emptyList();
            this.bitField &= -3;
            return this;
        }

        private Builder cloneBuilder() {
            // Builds a message, which freezes the list, and merges it into a new builder; the
            // builders share that list until either one changes it.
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

        public final Builder mergeFromMessage(LongListPayload longListPayload) {
            // The default instance carries no data, so merging it is a no-op.
            if (longListPayload == LongListPayload.getDefaultInstance()) {
                return this;
            }
            if (longListPayload.hasValue()) {
                setValue(longListPayload.getValue());
            }
            if (!longListPayload.values.isEmpty()) {
                // An empty builder adopts the message's frozen list directly and clears bit 2, so
                // a later change copies it and leaves the message's list untouched.
                if (this.values.isEmpty()) {
                    this.values = longListPayload.values;
                    this.bitField &= -3;
                } else {
                    ensureValuesMutable();
                    // A non-empty builder appends the incoming elements after its current ones.
                    this.values.addAll(longListPayload.values);
                }
            }
            return this;
        }

        public final Builder addAllValues(Iterable<? extends Long> iterable) {
            ensureValuesMutable();
            AbstractMessageLite.Builder.addAll(iterable, this.values);
            return this;
        }

        public final LongListPayload buildChecked() {
            LongListPayload buildUnchecked = buildUnchecked();
            // isInitialized always reports true here, so the message is returned as built.
            if (buildUnchecked.isInitialized()) {
                return buildUnchecked;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(buildUnchecked);
        }

        public final LongListPayload buildUnchecked() {
            LongListPayload longListPayload = new LongListPayload(this);
            // Only field-1 presence is passed on; bit 2 concerns list ownership inside the
            // builder.
            int i = (this.bitField & 1) == 1 ? 1 : 0;
            longListPayload.value = this.value;
            if ((this.bitField & 2) == 2) {
                // The list is frozen and ownership released, so the message holds it safely and
                // the builder copies it before its next change.
                this.values = Collections.unmodifiableList(this.values);
                this.bitField &= -3;
            }
            longListPayload.values = this.values;
            longListPayload.bitField = i;
            return longListPayload;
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
            return LongListPayload.getDefaultInstance();
        }

        @Override
        public final MessageLite getDefaultInstanceForType() {
            return LongListPayload.getDefaultInstance();
        }

        @Override
        public final boolean isInitialized() {
            // With nothing required, the builder is always ready to build.
            return true;
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite generatedMessageLite) {
            return mergeFromMessage((LongListPayload) generatedMessageLite);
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
