/*
 * Defines an immutable protobuf-lite message with two uint64 sequence numbers and a repeated list
 * of uint64 sequence numbers, plus the builder that creates it. A builder gets values from
 * setters, merges or parseFieldsFrom, which reads tags until input ends. buildUnchecked then
 * copies those values and their presence bits into a new message. The message caches its wire
 * size, and writeTo emits present fields in field-number order, writing list elements one tag
 * each. A builder and the message it built may share one frozen list, and the builder copies it
 * before its next change.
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

/**
 * Presence bit 1 marks startSeq and bit 2 marks endSeq. The list has no presence bit, and an empty
 * list writes nothing.
 */
public final class SequenceInfo extends GeneratedMessageLite {
    /**
     * Built in the static block; merges return early when handed this exact object.
     */
    private static final SequenceInfo DEFAULT_INSTANCE;

    /**
     * Both memo fields hold -1 until isInitialized or getSerializedSize first fills them in.
     */
    private int memoIsInitialized;
    private int memoSize;
    private int presenceBits;
    private long startSeq;
    private long endSeq;
    private List<Long> seqList;

    public static final class SequenceInfoBuilder extends GeneratedMessageLite.Builder {
        // Bit 4 marks seqList as a private mutable copy
        private int presenceBits;
        private long startSeq;
        private long endSeq;
        private List<Long> seqList;

        private SequenceInfoBuilder() {
            this.seqList = Collections.emptyList();
        }

        /**
         * A tag is the field number times 8 plus the wire type. Tags 8 and 16 are varint fields 1
         * and 2, 24 is a single field-3 element, and 26 is a length-prefixed run of field-3
         * elements. Both forms of field 3 append, so elements add up across occurrences, while a
         * later field 1 or 2 overwrites the earlier value. Tag 0 means end of input; any other tag
         * goes to parseUnknownField, and a false result also ends the loop.
         */
        private SequenceInfoBuilder parseFieldsFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 8) {
                    if (tag != 16) {
                        if (tag != 24) {
                            if (tag != 26) {
                                if (!parseUnknownField(input, extensionRegistry, tag)) {
                                    return this;
                                }
                            } else {
                                // Packed encoding of field 3
                                int length = input.pushLimit(input.readRawVarint32());
                                while (input.getBytesUntilLimit() > 0) {
                                    long value = input.readUInt64();
                                    // Copies the list on the first append, because it may be the
                                    // empty list or one shared with a built message.
                                    ensureSeqListMutable();
                                    this.seqList.add(Long.valueOf(value));
                                }
                                input.popLimit(length);
                            }
                        } else {
                            long value2 = input.readUInt64();
                            ensureSeqListMutable();
                            this.seqList.add(Long.valueOf(value2));
                        }
                    } else {
                        this.presenceBits |= 2;
                        this.endSeq = input.readUInt64();
                    }
                } else {
                    this.presenceBits |= 1;
                    this.startSeq = input.readUInt64();
                }
            }
        }

        /**
         * Each mask is the complement of one bit: -2 clears 1, -3 clears 2 and -5 clears 4.
         * Resetting to the empty list with bit 4 cleared makes the next append allocate a fresh
         * ArrayList.
         */
        private SequenceInfoBuilder clearFields() {
            super.clear_2();
            this.startSeq = 0;
            this.presenceBits &= -2;
            this.endSeq = 0;
            this.presenceBits &= -3;
            this.seqList = Collections.emptyList();
            this.presenceBits &= -5;
            return this;
        }

        /**
         * buildUnchecked also freezes this builder's list. Afterwards the clone and the original
         * share one unmodifiable list, and each copies it before changing it.
         */
        private SequenceInfoBuilder cloneBuilder() {
            return new SequenceInfoBuilder().mergeSequenceInfo(buildUnchecked());
        }

        static SequenceInfoBuilder create() {
            return new SequenceInfoBuilder();
        }

        /**
         * When bit 4 is clear, seqList may be immutable or shared, so it is replaced by an
         * ArrayList copy. Once the bit is set, calls do nothing until a build, merge or clear
         * resets it.
         */
        private void ensureSeqListMutable() {
            if ((this.presenceBits & 4) != 4) {
                this.seqList = new ArrayList<>(this.seqList);
                this.presenceBits |= 4;
            }
        }

        public final SequenceInfoBuilder setStartSeq(long startSeq) {
            this.presenceBits |= 1;
            this.startSeq = startSeq;
            return this;
        }

        /**
         * Scalars are copied only when marked present in the source. If this builder's list is
         * empty, it takes the source's list object with bit 4 cleared, which avoids a copy.
         * Otherwise the source elements are appended after a copy-on-write.
         */
        public final SequenceInfoBuilder mergeSequenceInfo(SequenceInfo sequenceInfo) {
            if (sequenceInfo == SequenceInfo.getDefaultInstance()) {
                return this;
            }
            if (sequenceInfo.hasStartSeq()) {
                setStartSeq(sequenceInfo.getStartSeq());
            }
            if (sequenceInfo.hasEndSeq()) {
                setEndSeq(sequenceInfo.getEndSeq());
            }
            if (!sequenceInfo.seqList.isEmpty()) {
                if (this.seqList.isEmpty()) {
                    this.seqList = sequenceInfo.seqList;
                    this.presenceBits &= -5;
                } else {
                    ensureSeqListMutable();
                    this.seqList.addAll(sequenceInfo.seqList);
                }
            }
            return this;
        }

        /**
         * The copy comes first so that a list shared with a built message is never modified.
         */
        public final SequenceInfoBuilder addAllSeqList(Iterable<? extends Long> values) {
            ensureSeqListMutable();
            AbstractMessageLite.Builder.addAll(values, this.seqList);
            return this;
        }

        @Override
        public final MessageLite build() {
            return buildChecked();
        }

        public final SequenceInfoBuilder setEndSeq(long endSeq) {
            this.presenceBits |= 2;
            this.endSeq = endSeq;
            return this;
        }

        /**
         * The message's isInitialized always returns true, so this always returns the unchecked
         * result.
         */
        public final SequenceInfo buildChecked() {
            SequenceInfo buildUnchecked = buildUnchecked();
            if (buildUnchecked.isInitialized()) {
                return buildUnchecked;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(buildUnchecked);
        }

        /**
         * Values are copied whether present or not, and only bits 1 and 2 carry over. For example,
         * builder bits 1|4 give message bits 1. An owned list is wrapped unmodifiable and bit 4
         * cleared, so the message and builder share it and the builder copies it before its next
         * change.
         */
        public final SequenceInfo buildUnchecked() {
            int i = 0;
            SequenceInfo sequenceInfo = new SequenceInfo(this, (byte) 0);

            if ((this.presenceBits & 1) == 1) {
                i = 1;
            }
            sequenceInfo.startSeq = this.startSeq;
            if ((this.presenceBits & 2) == 2) {
                i |= 2;
            }
            sequenceInfo.endSeq = this.endSeq;
            if ((this.presenceBits & 4) == 4) {
                this.seqList = Collections.unmodifiableList(this.seqList);
                this.presenceBits &= -5;
            }
            sequenceInfo.seqList = this.seqList;
            sequenceInfo.presenceBits = i;
            return sequenceInfo;
        }

        @Override
        public final MessageLite buildPartial() {
            return buildUnchecked();
        }

        @Override
        public final GeneratedMessageLite.Builder clear_2() {
            return clearFields();
        }

        @Override
        public final MessageLite.Builder clear() {
            return clearFields();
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
            return SequenceInfo.getDefaultInstance();
        }

        @Override
        public final MessageLite getDefaultInstanceForType() {
            return SequenceInfo.getDefaultInstance();
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite generatedMessageLite) {
            return mergeSequenceInfo((SequenceInfo) generatedMessageLite);
        }

        @Override
        public final AbstractMessageLite.Builder mergeFrom_2(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            return parseFieldsFrom(input, extensionRegistry);
        }

        @Override
        public final MessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            return parseFieldsFrom(input, extensionRegistry);
        }
    }

    static {
        // Zero scalars, the empty list and no presence bits, so it encodes to zero bytes.
        SequenceInfo sequenceInfo = new SequenceInfo();
        DEFAULT_INSTANCE = sequenceInfo;
        sequenceInfo.startSeq = 0;
        DEFAULT_INSTANCE.endSeq = 0;
        DEFAULT_INSTANCE.seqList = Collections.emptyList();
    }

    private SequenceInfo() {
        this.memoIsInitialized = -1;
        this.memoSize = -1;
    }

    private SequenceInfo(SequenceInfoBuilder builder) {
        super(builder);
        this.memoIsInitialized = -1;
        this.memoSize = -1;
    }

    public final boolean hasStartSeq() {
        return (this.presenceBits & 1) == 1;
    }

    public final long getStartSeq() {
        return this.startSeq;
    }

    public final boolean hasEndSeq() {
        return (this.presenceBits & 2) == 2;
    }

    public final long getEndSeq() {
        return this.endSeq;
    }

    @Override
    public final MessageLite getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Gives the same result as toBuilder on the argument.
     */
    public static SequenceInfoBuilder newBuilderFrom(SequenceInfo sequenceInfo) {
        return new SequenceInfoBuilder().mergeSequenceInfo(sequenceInfo);
    }

    public static SequenceInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Computed once and then returned from memoSize. Example: startSeq 5 present and list [1, 300]
     * give 2 bytes for field 1, plus 1 + 2 data bytes, plus 2 tag bytes, for 7 in total.
     */
    @Override
    public final int getSerializedSize() {
        int cached = this.memoSize;
        if (cached != -1) {
            return cached;
        }
        int size = 0;
        if ((this.presenceBits & 1) == 1) {
            size = 0 + CodedOutputStream.computeUInt64Size(1, this.startSeq);
        }
        if ((this.presenceBits & 2) == 2) {
            size += CodedOutputStream.computeUInt64Size(2, this.endSeq);
        }
        int dataSize = 0;
        for (int index = 0; index < this.seqList.size(); index++) {
            dataSize += CodedOutputStream.computeUInt64SizeNoTag(this.seqList.get(index).longValue());
        }
        // One tag byte per element of field 3
        int totalSize = size + dataSize + (this.seqList.size() * 1);
        this.memoSize = totalSize;
        return totalSize;
    }

    /**
     * No field is required, so the memo becomes 1 and every call returns true.
     */
    @Override
    public final boolean isInitialized() {
        int i = this.memoIsInitialized;
        if (i != -1) {
            return i == 1;
        }
        this.memoIsInitialized = 1;
        return true;
    }

    @Override
    public final MessageLite.Builder newBuilderForType() {
        return new SequenceInfoBuilder();
    }

    @Override
    public final MessageLite.Builder toBuilder() {
        return new SequenceInfoBuilder().mergeSequenceInfo(this);
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    /**
     * Fills the size cache first. Each list element is written as its own field-3 varint, which
     * parseFieldsFrom reads back through tag 24.
     */
    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        getSerializedSize();
        if ((this.presenceBits & 1) == 1) {
            codedOutputStream.writeUInt64(1, this.startSeq);
        }
        if ((this.presenceBits & 2) == 2) {
            codedOutputStream.writeUInt64(2, this.endSeq);
        }
        for (int i = 0; i < this.seqList.size(); i++) {
            codedOutputStream.writeUInt64(3, this.seqList.get(i).longValue());
        }
    }

    /**
     * Package-level constructor used by buildUnchecked; the byte argument is ignored.
     */
    SequenceInfo(SequenceInfoBuilder builder, byte unused) {
        this(builder);
    }

    public static SequenceInfoBuilder newBuilder() {
        return new SequenceInfoBuilder();
    }
}
