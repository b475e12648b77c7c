/*
 * Holds an optional unsigned 64-bit varint (field 1), an optional bool (field 2) and a repeated
 * list of unsigned 64-bit values (field 3), and converts them to and from the protobuf wire form.
 * The nested Builder gathers fields from setters, other messages or a CodedInputStream. For the
 * list it keeps a shared list until the first add, then copies it through ensureValuesIsMutable.
 * buildMessage wraps the working list as unmodifiable before handing it to the message, so message
 * and builder can share it without either changing it. Output writes the list unpacked with one
 * tag per element, while parsing accepts both unpacked and packed forms.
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

public final class UInt64ListMessage
        extends GeneratedMessageLite {
    /**
     * The static block must give this instance an empty list, because getSerializedSize and
     * writeTo call values.size() with no null check.
     */
    private static final UInt64ListMessage DEFAULT_INSTANCE = new UInt64ListMessage();
    /**
     * Only bits 1 and 2 are used on the message; the list has no presence bit and counts as
     * present when non-empty.
     */
    private int bitField;
    private boolean flag;
    private long firstValue;
    /**
     * Never a list a builder still appends to: buildMessage wraps the working list as unmodifiable
     * before handing it over.
     */
    private List<Long> values;
    private int memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    static {
        DEFAULT_INSTANCE.firstValue = 0L;
        DEFAULT_INSTANCE.flag = false;
        DEFAULT_INSTANCE.values = Collections.emptyList();
    }

    private UInt64ListMessage() {
    }

    private UInt64ListMessage(Builder paramBuilder) {
        super(paramBuilder);
    }

    public static UInt64ListMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    public static Builder newBuilder(UInt64ListMessage paramUInt64ListMessage) {
        return Builder.create().mergeFromMessage(paramUInt64ListMessage);
    }

    @Override
    public final MessageLite getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public final long getFirstValue() {
        return this.firstValue;
    }

    public final boolean getFlag() {
        return this.flag;
    }

    public final boolean hasFirstValue() {
        boolean bool = true;
        if ((this.bitField & 0x1) == 1) {
        } else {
            bool = false;
        }
        return bool;
    }

    public final boolean hasFlag() {
        boolean bool = true;
        if ((this.bitField & 0x2) == 2) {
        } else {
            bool = false;
        }
        return bool;
    }

    /**
     * The list adds each element's varint length plus its tag byte. Example: firstValue unset,
     * flag set and values [1, 300] give (1 tag + 1) for the flag, then 3 varint bytes plus 2 tag
     * bytes for the list, so 7.
     */
    @Override
    public final int getSerializedSize() {
        int k = this.memoizedSerializedSize;
        if (k != -1) {
            return k;
        }
        k = 0;
        if ((this.bitField & 0x1) == 1) {
            k = CodedOutputStream.computeUInt64Size(1, this.firstValue) + 0;
        }
        if ((this.bitField & 0x2) == 2) {
            k += CodedOutputStream.computeBoolSize(2, this.flag);
        }
        int j = 0;
        for (int i = 0; i < this.values.size(); i++) {
            j += CodedOutputStream.computeUInt64SizeNoTag(this.values.get(i).longValue());
        }
        // one tag byte per repeated element
        k += j + this.values.size() * 1;
        this.memoizedSerializedSize = k;
        return k;
    }

    /**
     * Nothing is required; a new message caches 1 on the first call and returns true.
     */
    @Override
    public final boolean isInitialized() {
        int k = this.memoizedIsInitialized;
        if (k != -1) {
            if (k == 1) {
            } else {
                return false;
            }
            return true;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final MessageLite.Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public final MessageLite.Builder toBuilder() {
        return Builder.create().mergeFromMessage(this);
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    /**
     * Each list element is written as its own tag-24 field in list order, never packed, which
     * matches the per-element tag byte counted in getSerializedSize; the loop returns once the
     * index reaches the size, so an empty list writes nothing.
     */
    @Override
    public final void writeTo(CodedOutputStream paramCodedOutputStream)
            throws IOException {
        getSerializedSize();
        if ((this.bitField & 0x1) == 1) {
            paramCodedOutputStream.writeUInt64(1, this.firstValue);
        }
        if ((this.bitField & 0x2) == 2) {
            paramCodedOutputStream.writeBool(2, this.flag);
        }
        for (int i = 0; ; i++) {
            if (i >= this.values.size()) {
                return;
            }
            paramCodedOutputStream.writeUInt64(3, this.values.get(i).longValue());
        }
    }

    /**
     * Bit 4 of this builder's mask does not mean presence: it marks values as a private ArrayList
     * that this builder may append to. While the bit is clear, values may be shared with a message
     * or be the shared empty list, and it must be copied before any add.
     */
    public static final class Builder
            extends GeneratedMessageLite.Builder {
        private int bitField;
        private long firstValue;
        private boolean flag;
        private List<Long> values = Collections.emptyList();

        private Builder() {
        }

        /**
         * buildMessage freezes the working list, so afterwards the clone and this builder hold the
         * same unmodifiable list with bit 4 clear; whichever adds next copies it first.
         */
        private Builder cloneBuilder() {
            return new Builder().mergeFromMessage(buildMessage());
        }

        /**
         * Tag 24 is one unpacked varint for field 3, and tag 26 is field 3 with length-delimited
         * wire type, the packed form. Both append in arrival order, so mixed encodings
         * concatenate. Fields 1 and 2 overwrite on repeat. Reading ends when readTag returns 0 or
         * parseUnknownField returns false.
         */
        private Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            for (; ; ) {
                int k = input.readTag();
                switch (k) {
                    default:
                        if (!parseUnknownField(input, extensionRegistry, k)) {
                            return this;
                        }
                        break;
                    case 0:
                        return this;
                    case 8:
                        this.bitField |= 1;
                        this.firstValue = input.readUInt64();
                        break;
                    case 16:
                        this.bitField |= 2;
                        this.flag = input.readBool();
                        break;
                    case 24:
                        ensureValuesIsMutable();
                        this.values.add(Long.valueOf(input.readUInt64()));
                        break;
                    case 26:
                        // packed encoding of field 3
                        int i = input.pushLimit(input.readRawVarint32());
                        // pushLimit confines reads to the length prefix, the loop reads varints
                        // until those bytes are used up, and popLimit restores the outer limit
                        // that pushLimit returned. Example: prefix 3 followed by the varints for 1
                        // and 300 (1 and 2 bytes) appends 1 then 300.
                        for (; input.getBytesUntilLimit() > 0; ) {
                            long l = input.readUInt64();
                            ensureValuesIsMutable();
                            this.values.add(Long.valueOf(l));
                        }
                        input.popLimit(i);
                        break;
                }
            }
        }

        /**
         * Replaces the list with the shared empty list instead of clearing it in place, because
         * the current list may belong to a built message; clearing bit 4 makes the next add copy.
         */
        private Builder clearAll() {
            super.clear_2();
            this.firstValue = 0L;
            this.bitField &= ~1;
            this.flag = false;
            this.bitField &= ~2;
            this.values = Collections.emptyList();
            this.bitField &= ~4;
            return this;
        }

        // copies the list before the first write so a shared list is never modified
        private void ensureValuesIsMutable() {
            // Once bit 4 is set the copy is already owned, so between builds the list is copied at
            // most once.
            if ((this.bitField & 4) != 4) {
                this.values = new ArrayList<>(this.values);
                this.bitField |= 4;
            }
        }

        static Builder create() {
            return new Builder();
        }

        public final Builder setFirstValue(long firstValue) {
            this.bitField |= 1;
            this.firstValue = firstValue;
            return this;
        }

        /**
         * Scalars are copied only when present in the source. For the list, an empty builder list
         * adopts the source's list by reference and clears bit 4, so a later add copies it instead
         * of changing the source. A non-empty builder list gets its own copy with the source
         * elements appended; for example, builder [5] merged with source [1, 2] gives [5, 1, 2].
         */
        public final Builder mergeFromMessage(UInt64ListMessage message) {
            if (message == UInt64ListMessage.getDefaultInstance()) {
                return this;
            }
            if (message.hasFirstValue()) {
                setFirstValue(message.getFirstValue());
            }
            if (message.hasFlag()) {
                setFlag(message.getFlag());
            }
            if (!message.values.isEmpty()) {
                if (this.values.isEmpty()) {
                    this.values = message.values;
                    this.bitField &= ~4;
                } else {
                    ensureValuesIsMutable();
                    this.values.addAll(message.values);
                }
            }
            return this;
        }

        /**
         * Copies the builder's list first if it is still shared, then appends the given elements
         * in iteration order through the library's addAll helper.
         */
        public final Builder addAllValues(Iterable<? extends Long> newValues) {
            ensureValuesIsMutable();
            AbstractMessageLite.Builder.addAll(newValues, this.values);
            return this;
        }

        public final Builder setFlag(boolean flag) {
            this.bitField |= 2;
            this.flag = flag;
            return this;
        }

        /**
         * The check passes for every message of this type, since isInitialized has no required
         * fields to test.
         */
        public final UInt64ListMessage buildChecked() {
            UInt64ListMessage message = buildMessage();
            if (!message.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(message);
            }
            return message;
        }

        /**
         * Carries bits 1 and 2 to the message. Bit 4 is used only to freeze the list: a private
         * working list is wrapped unmodifiable and bit 4 is cleared, so the builder's next add
         * copies instead of changing the list the message now holds.
         */
        public final UInt64ListMessage buildMessage() {
            int toBitField = 0;
            UInt64ListMessage message = new UInt64ListMessage(this);
            int fromBitField = this.bitField;
            if ((fromBitField & 1) == 1) {
                toBitField = 1;
            }
            message.firstValue = this.firstValue;
            if ((fromBitField & 2) == 2) {
                toBitField |= 2;
            }
            message.flag = this.flag;
            if ((this.bitField & 4) == 4) {
                this.values = Collections.unmodifiableList(this.values);
                this.bitField &= ~4;
            }
            message.values = this.values;
            message.bitField = toBitField;
            return message;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public final MessageLite build() {
            return buildChecked();
        }

        @Override
        public final MessageLite buildPartial() {
            return buildMessage();
        }

        @Override
        public final GeneratedMessageLite.Builder clear_2() {
            return clearAll();
        }

        @Override
        public final MessageLite.Builder clear() {
            return clearAll();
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
        public final Object clone() {
            return cloneBuilder();
        }

        @Override
        public final GeneratedMessageLite getDefaultInstanceForType_2() {
            return UInt64ListMessage.getDefaultInstance();
        }

        @Override
        public final MessageLite getDefaultInstanceForType() {
            return UInt64ListMessage.getDefaultInstance();
        }

        /**
         * Casts, so passing another message type throws ClassCastException.
         */
        @Override
        public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite lite) {
            return mergeFromMessage((UInt64ListMessage) lite);
        }

        @Override
        public final AbstractMessageLite.Builder mergeFrom_2(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry) {
            return mergeFromStream(input, extensionRegistry);
        }

        @Override
        public final MessageLite.Builder mergeFrom(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry) {
            return mergeFromStream(input, extensionRegistry);
        }
    }
}
