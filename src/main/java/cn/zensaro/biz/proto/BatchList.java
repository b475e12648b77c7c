/*
 * Holds an immutable list of MessageBatch entries as a protobuf-lite message whose only field is
 * repeated message number 1, together with a nested builder that fills it. Parsing goes from
 * parseFrom into the builder's mergeFromStream, which builds one MessageBatch per tag-10 record
 * and appends it; buildPartialInternal then hands the builder's list to a new BatchList. Builder
 * and message share one list. The builder's bit 1 records whether it owns a private ArrayList, and
 * building freezes the list and drops that bit, so a later append copies the list first. The
 * message memoizes its size, and writeTo emits each batch back as field 1.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.InvalidProtocolBufferException;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Built only by the builder or the static block, so batches is always an unmodifiable or empty
 * immutable list once a caller can see it.
 */
public final class BatchList extends GeneratedMessageLite {
    /**
     * Shared empty instance set up in the static block; mergeFromMessage compares against it by
     * identity and skips merging when they match.
     */
    private static final BatchList defaultInstance;
    private List<MessageBatch> batches;
    // -1 until computed
    private int memoizedIsInitialized = -1;
    /**
     * Cached wire size from getSerializedSize, with -1 meaning not yet computed. The cache holds
     * because the list cannot change after build.
     */
    private int memoizedSize = -1;

    /**
     * Collects batches before build. Bit 1 of bitField tells whether batches is a private
     * ArrayList this builder may append to, or an empty or shared list that must be copied before
     * any add.
     */
    public static final class BatchListBuilder extends GeneratedMessageLite.Builder {
        private int bitField;
        private List<MessageBatch> batches = Collections.emptyList();

        /**
         * Reads tags until 0, the end of input. Tag 10 is field 1 with wire type 2 (1 << 3 | 2),
         * an embedded length-delimited MessageBatch, so every occurrence adds one more list
         * element rather than replacing an earlier one.
         */
        private BatchListBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        MessageBatch.MessageBatchBuilder subBuilder = MessageBatch.newBuilder();
                        input.readMessage(subBuilder, extensionRegistry);
                        // Builds the nested batch without the initialization check before it is
                        // stored.
                        MessageBatch value = subBuilder.buildUnchecked();
                        ensureBatchesIsMutable();
                        this.batches.add(value);
                        break;
                    default:
                        // Any other tag goes to parseUnknownField. A true result means the field
                        // was skipped and reading continues; false ends the merge and keeps what
                        // was read so far.
                        if (parseUnknownField(input, extensionRegistry, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        /**
         * Returns to the empty state. The mask -2 is ~1 and drops the ownership bit, so the next
         * append allocates a fresh ArrayList instead of adding to Collections.emptyList.
         */
        private BatchListBuilder clearFields() {
            super.clear_2();
            this.batches = Collections.emptyList();
            this.bitField &= -2;
            return this;
        }

        @Override
        public final GeneratedMessageLite getDefaultInstanceForType_2() {
            return BatchList.getDefaultInstance();
        }

        @Override
        public final MessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return mergeFromStream(input, extensionRegistry);
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite message) {
            return mergeFromMessage((BatchList) message);
        }

        @Override
        public final GeneratedMessageLite.Builder clone_4() {
            BatchListBuilder builder = new BatchListBuilder();
            // Copies by building the current state and merging it into a new builder. Both
            // builders then share the frozen list until one of them appends.
            builder.mergeFromMessage(buildPartialInternal());
            return builder;
        }

        @Override
        public final AbstractMessageLite.Builder mergeFrom_2(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry) throws IOException {
            return mergeFromStream(input, extensionRegistry);
        }

        @Override
        public final MessageLite getDefaultInstanceForType() {
            return BatchList.getDefaultInstance();
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        private BatchListBuilder() {
        }

        /**
         * Copy-on-write step. When bit 1 is clear, the list may be emptyList or a list shared with
         * a built message, so it is copied before any add. For example, after a build with 3
         * batches, the next add copies those 3 into a new ArrayList and then appends the 4th.
         */
        private void ensureBatchesIsMutable() {
            if ((this.bitField & 1) != 1) {
                this.batches = new ArrayList<>(this.batches);
                this.bitField |= 1;
            }
        }

        // Builds a parsed message; missing required fields are reported as a parse error.
        private static BatchList buildParsed(BatchListBuilder builder) throws InvalidProtocolBufferException {
            BatchList partialInternal = builder.buildPartialInternal();
            if (partialInternal.isInitialized()) {
                return partialInternal;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(partialInternal)
                    .asInvalidProtocolBufferException();
        }

        /**
         * Appends the other message's batches after this builder's own batches.
         */
        public final BatchListBuilder mergeFromMessage(BatchList other) {
            if (other == BatchList.getDefaultInstance()) {
                return this;
            }
            if (!other.batches.isEmpty()) {
                // A builder with no batches adopts the other list without copying and clears bit
                // 1. The list then stays read-only until an append forces a copy in
                // ensureBatchesIsMutable.
                if (this.batches.isEmpty()) {
                    this.batches = other.batches;
                    this.bitField &= -2;
                } else {
                    ensureBatchesIsMutable();
                    this.batches.addAll(other.batches);
                }
            }
            return this;
        }

        /**
         * An owned list is wrapped with unmodifiableList and bit 1 is cleared before the list goes
         * to the message. Message and builder then point at one read-only list, and any later
         * builder append copies it first.
         */
        private BatchList buildPartialInternal() {
            BatchList result = new BatchList(this);
            if ((this.bitField & 1) == 1) {
                this.batches = Collections.unmodifiableList(this.batches);
                this.bitField &= -2;
            }
            result.batches = this.batches;
            return result;
        }

        @Override
        public final MessageLite.Builder clear() {
            return clearFields();
        }

        @Override
        public final GeneratedMessageLite.Builder clear_2() {
            return clearFields();
        }

        @Override
        public final MessageLite build() {
            BatchList result = buildPartialInternal();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }

        @Override
        public final AbstractMessageLite.Builder clone_2() {
            BatchListBuilder builder = new BatchListBuilder();
            builder.mergeFromMessage(buildPartialInternal());
            return builder;
        }

        @Override
        public final MessageLite.Builder clone_3() {
            BatchListBuilder builder = new BatchListBuilder();
            builder.mergeFromMessage(buildPartialInternal());
            return builder;
        }

        @Override
        public final MessageLite buildPartial() {
            return buildPartialInternal();
        }

        @Override
        public final Object clone() {
            BatchListBuilder builder = new BatchListBuilder();
            builder.mergeFromMessage(buildPartialInternal());
            return builder;
        }
    }

    private BatchList() {
    }

    private BatchList(BatchListBuilder builder) {
        super(builder);
    }

    static {
        // The default instance gets an empty immutable list, so getBatchesList on it returns an
        // empty list rather than null.
        BatchList batchlist = new BatchList();
        defaultInstance = batchlist;
        batchlist.batches = Collections.emptyList();
    }

    public static BatchList getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Parses a whole byte array through the base builder's byte-array mergeFrom, then passes the
     * result to buildParsed.
     */
    public static BatchList parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return BatchListBuilder.buildParsed((BatchListBuilder) new BatchListBuilder().mergeFrom(data));
    }

    /**
     * Returns the message's own list, which is unmodifiable or empty for any built instance.
     */
    public final List<MessageBatch> getBatchesList() {
        return this.batches;
    }

    @Override
    public final MessageLite getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        // Each batch adds computeMessageSize(1, batch): one tag byte, a varint length and the
        // batch's own size. An empty list gives 0.
        size = 0;
        for (int i = 0; i < this.batches.size(); i++) {
            size += CodedOutputStream.computeMessageSize(1, this.batches.get(i));
        }
        this.memoizedSize = size;
        return size;
    }

    @Override
    public final boolean isInitialized() {
        int isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }
        // This type has no required fields, so the first call stores 1 and every call returns
        // true.
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final MessageLite.Builder newBuilderForType() {
        return new BatchListBuilder();
    }

    @Override
    public final MessageLite.Builder toBuilder() {
        // The new builder adopts this message's list without copying it.
        return new BatchListBuilder().mergeFromMessage(this);
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Called for its side effect. It fills memoizedSize here and, through computeMessageSize,
        // in each nested batch before writeMessage writes their length prefixes.
        getSerializedSize();
        for (int i = 0; i < this.batches.size(); i++) {
            output.writeMessage(1, this.batches.get(i));
        }
    }
}
