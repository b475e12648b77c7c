/*
 * Defines an immutable protobuf-lite message with an optional unsigned 64-bit field 1 and a
 * repeated unsigned 64-bit field 2, plus the builder that produces it. A Builder is filled by
 * setValue, addAllValues, mergeFromMessage or by parsing a CodedInputStream. buildUnchecked then
 * hands its state to a new message. The message and the builder can share one frozen list of
 * values, and the builder copies it before its next change. The message lazily computes and caches
 * its encoded size and writes field 2 as one tagged varint per element.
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

public final class LongListEvent extends GeneratedMessageLite {
    /**
     * Shared empty message; mergeFromMessage tests for it by identity and returns at once, and the
     * static block gives it an empty list so size and write loops work on it.
     */
    private static final LongListEvent DEFAULT_INSTANCE = new LongListEvent();
    /**
     * Only bit 1 is used on the message: it records whether field 1 was set, so hasValue can tell
     * an explicit 0 from an unset field.
     */
    private int bitField;
    private long value;
    private List<Long> values;
    private int memoizedIsInitialized = -1;
    /**
     * -1 means not yet computed; a built message is never changed afterwards, so the cached size
     * stays valid.
     */
    private int memoizedSerializedSize = -1;

    static {
        DEFAULT_INSTANCE.value = 0;
        DEFAULT_INSTANCE.values = Collections.emptyList();
    }

    private LongListEvent() {
    }

    private LongListEvent(Builder builder) {
        super(builder);
    }

    public static Builder newBuilderFrom(LongListEvent prototype) {
        return new Builder().mergeFromMessage(prototype);
    }

    public static LongListEvent getDefaultInstance() {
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
        // An unset field 1 adds no bytes; a set one costs its one-byte tag plus the varint length
        // of the value.
        if ((this.bitField & 1) == 1) {
            size = 0 + CodedOutputStream.computeUInt64Size(1, this.value);
        } else {
            size = 0;
        }
        int dataSize = 0;
        for (int index = 0; index < this.values.size(); index++) {
            dataSize += CodedOutputStream.computeUInt64SizeNoTag(this.values.get(index).longValue());
        }
        // Each list element adds its varint bytes plus one tag byte for field 2. For example,
        // value 300 costs 3 bytes and values [1, 128] cost 1+2 data bytes plus 2 tag bytes, giving
        // 8.
        size = (size + dataSize) + (this.values.size() * 1);
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final boolean isInitialized() {
        // No field is required, so the first call stores 1 and every call reports true.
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
        // Called for its side effect of filling the size cache before any bytes are written.
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            codedOutputStream.writeUInt64(1, this.value);
        }
        // Written unpacked, with tag 16 on every element; the parser accepts this form and the
        // packed form.
        for (int i = 0; i < this.values.size(); i++) {
            codedOutputStream.writeUInt64(2, this.values.get(i).longValue());
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder {
        /**
         * Bit 1 marks field 1 as set; bit 2 marks that values is a private ArrayList this builder
         * may change in place.
         */
        private int bitField;
        private long value;
        /**
         * Starts as an immutable shared empty list; every change must go through
         * ensureValuesMutable first.
         */
        private List<Long> values = Collections.emptyList();

        private Builder() {
        }

        private Builder parseFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            while (true) {
                // A tag is the field number shifted left by 3, OR'd with the wire type; 0 means
                // the input has no more fields.
                int readTag = input.readTag();
                switch (readTag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 as a varint; if it appears more than once, the last value
                    // wins.
                    case 8:
                        this.bitField |= 1;
                        this.value = input.readUInt64();
                        break;
                    // Tag 16 is one field-2 element as a varint, appended in input order.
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
                        // Unrecognised tags go to the library; when it returns false, parsing
                        // stops and keeps what has been read so far.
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
            // AND with -2 clears bit 1 and AND with -3 clears bit 2, so the fresh empty list
            // counts as shared again.
            this.bitField &= -2;
            this.values = Collections.emptyList();
            this.bitField &= -3;
            return this;
        }

        private Builder cloneBuilder() {
            // Builds a message from the current state, which freezes the list, then merges it into
            // a new builder; both builders then share that list until one of them copies it.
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

        public final Builder mergeFromMessage(LongListEvent longListEvent) {
            // The default instance has nothing to merge, so it is skipped.
            if (longListEvent == LongListEvent.getDefaultInstance()) {
                return this;
            }
            if (longListEvent.hasValue()) {
                setValue(longListEvent.getValue());
            }
            if (!longListEvent.values.isEmpty()) {
                // An empty builder takes the message's immutable list without copying it. Bit 2 is
                // cleared so a later add copies the list first and never writes into the message's
                // list.
                if (this.values.isEmpty()) {
                    this.values = longListEvent.values;
                    this.bitField &= -3;
                } else {
                    ensureValuesMutable();
                    // A non-empty builder appends the incoming elements after its own, keeping
                    // their order.
                    this.values.addAll(longListEvent.values);
                }
            }
            return this;
        }

        public final Builder addAllValues(Iterable<? extends Long> iterable) {
            ensureValuesMutable();
            AbstractMessageLite.Builder.addAll(iterable, this.values);
            return this;
        }

        public final LongListEvent buildChecked() {
            LongListEvent buildUnchecked = buildUnchecked();
            // With isInitialized always true here, the message is returned directly.
            if (buildUnchecked.isInitialized()) {
                return buildUnchecked;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(buildUnchecked);
        }

        public final LongListEvent buildUnchecked() {
            LongListEvent longListEvent = new LongListEvent(this);
            // Only bit 1 is carried to the message; bit 2 is builder bookkeeping.
            int i = (this.bitField & 1) == 1 ? 1 : 0;
            longListEvent.value = this.value;
            if ((this.bitField & 2) == 2) {
                // Freezes the list and gives up ownership, so this message and any later ones
                // share it while the builder's next change makes a copy.
                this.values = Collections.unmodifiableList(this.values);
                this.bitField &= -3;
            }
            longListEvent.values = this.values;
            longListEvent.bitField = i;
            return longListEvent;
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
            return LongListEvent.getDefaultInstance();
        }

        @Override
        public final MessageLite getDefaultInstanceForType() {
            return LongListEvent.getDefaultInstance();
        }

        @Override
        public final boolean isInitialized() {
            // No required fields, so a builder is always ready to build.
            return true;
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite generatedMessageLite) {
            return mergeFromMessage((LongListEvent) generatedMessageLite);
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
