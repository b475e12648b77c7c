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

/**
 * Message with an optional label (bit 1 of bitField) and a repeated list of SyncState items. The
 * repeated field has no presence bit; an empty list means no items.
 */
public final class MessageBatch extends GeneratedMessageLite {
    private static final MessageBatch defaultInstance;
    private int bitField;
    private List<SyncState> items;
    private ByteString label;
    // -1 until computed
    private int memoizedIsInitialized = -1;
    private int memoizedSize = -1;

    public static final class MessageBatchBuilder extends GeneratedMessageLite.Builder {
        /**
         * Bit 1 marks label as set. Bit 2 means items is this builder's own ArrayList and may be
         * changed in place. While bit 2 is clear, the list may be shared with a built message or
         * another builder and must be copied before adding.
         */
        private int bitField;
        private List<SyncState> items = Collections.emptyList();
        private ByteString label = ByteString.EMPTY;

        /**
         * Tag 10 is field 1, length-delimited (1*8+2), and tag 18 is field 2 (2*8+2). Each item
         * arrives as its own length-prefixed SyncState and is appended, so wire order is kept.
         */
        private MessageBatchBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.bitField |= 1;
                        this.label = input.readBytes();
                        break;
                    case 18:
                        SyncState.SyncStateBuilder subBuilder = SyncState.newBuilder();
                        input.readMessage(subBuilder, extensionRegistry);
                        // The unchecked build loses nothing, since SyncState always reports itself
                        // initialized.
                        SyncState value = subBuilder.buildUnchecked();
                        ensureItemsIsMutable();
                        this.items.add(value);
                        break;
                    default:
                        if (parseUnknownField(input, extensionRegistry, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        /**
         * -2 and -3 clear bits 1 and 2. items returns to the shared empty constant, so the next
         * add copies it first.
         */
        private MessageBatchBuilder clearFields() {
            super.clear_2();
            this.label = ByteString.EMPTY;
            this.bitField &= -2;
            this.items = Collections.emptyList();
            this.bitField &= -3;
            return this;
        }

        @Override
        public final GeneratedMessageLite getDefaultInstanceForType_2() {
            return MessageBatch.getDefaultInstance();
        }

        @Override
        public final MessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return mergeFromStream(input, extensionRegistry);
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite message) {
            return mergeFromMessage((MessageBatch) message);
        }

        @Override
        public final GeneratedMessageLite.Builder clone_4() {
            MessageBatchBuilder builder = new MessageBatchBuilder();
            builder.mergeFromMessage(buildUnchecked());
            return builder;
        }

        @Override
        public final AbstractMessageLite.Builder mergeFrom_2(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry) throws IOException {
            return mergeFromStream(input, extensionRegistry);
        }

        @Override
        public final MessageLite getDefaultInstanceForType() {
            return MessageBatch.getDefaultInstance();
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        private MessageBatchBuilder() {
        }

        /**
         * Copy-on-write: the list is copied the first time this builder changes it after it was
         * shared or left as the empty constant.
         */
        private void ensureItemsIsMutable() {
            if ((this.bitField & 2) != 2) {
                this.items = new ArrayList<>(this.items);
                this.bitField |= 2;
            }
        }

        public final MessageBatchBuilder mergeFromMessage(MessageBatch other) {
            if (other == MessageBatch.getDefaultInstance()) {
                return this;
            }
            if (other.hasLabel()) {
                ByteString value = other.getLabel();
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField |= 1;
                this.label = value;
            }
            // An empty builder list adopts other's list without copying. Bit 2 is cleared so a
            // later add copies it instead of changing other's list.
            if (!other.items.isEmpty()) {
                if (this.items.isEmpty()) {
                    this.items = other.items;
                    this.bitField &= -3;
                } else {
                    ensureItemsIsMutable();
                    this.items.addAll(other.items);
                }
            }
            return this;
        }

        /**
         * Freezes the list as unmodifiable and hands the same list to the message, clearing bit 2
         * so later adds on this builder copy it first. The built message therefore never sees
         * later builder changes. Only the label bit carries over to the message.
         */
        public final MessageBatch buildUnchecked() {
            MessageBatch result = new MessageBatch(this);
            int from_bitField = this.bitField;
            int to_bitField = 0;
            if ((from_bitField & 1) == 1) {
                to_bitField = 1;
            }
            result.label = this.label;
            if ((this.bitField & 2) == 2) {
                this.items = Collections.unmodifiableList(this.items);
                this.bitField &= -3;
            }
            result.items = this.items;
            result.bitField = to_bitField;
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
            MessageBatch result = buildUnchecked();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }

        @Override
        public final AbstractMessageLite.Builder clone_2() {
            MessageBatchBuilder builder = new MessageBatchBuilder();
            builder.mergeFromMessage(buildUnchecked());
            return builder;
        }

        @Override
        public final MessageLite.Builder clone_3() {
            MessageBatchBuilder builder = new MessageBatchBuilder();
            builder.mergeFromMessage(buildUnchecked());
            return builder;
        }

        @Override
        public final MessageLite buildPartial() {
            return buildUnchecked();
        }

        @Override
        public final Object clone() {
            MessageBatchBuilder builder = new MessageBatchBuilder();
            builder.mergeFromMessage(buildUnchecked());
            return builder;
        }
    }

    private MessageBatch() {
    }

    private MessageBatch(MessageBatchBuilder builder) {
        super(builder);
    }

    static {
        MessageBatch messagebatch = new MessageBatch();
        defaultInstance = messagebatch;
        messagebatch.label = ByteString.EMPTY;
        messagebatch.items = Collections.emptyList();
    }

    public static MessageBatch getDefaultInstance() {
        return defaultInstance;
    }

    public static MessageBatchBuilder newBuilder() {
        return new MessageBatchBuilder();
    }

    public final boolean hasLabel() {
        return (this.bitField & 1) == 1;
    }

    public final ByteString getLabel() {
        return this.label;
    }

    public final List<SyncState> getItemsList() {
        return this.items;
    }

    @Override
    public final MessageLite getDefaultInstanceForType() {
        return defaultInstance;
    }

    /**
     * Each item costs a tag byte, a varint length and its own size. For example, an item of 3
     * bytes adds 1 + 1 + 3 = 5.
     */
    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField & 1) == 1) {
            size += CodedOutputStream.computeBytesSize(1, this.label);
        }
        for (int i = 0; i < this.items.size(); i++) {
            size += CodedOutputStream.computeMessageSize(2, this.items.get(i));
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
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final MessageLite.Builder newBuilderForType() {
        return new MessageBatchBuilder();
    }

    @Override
    public final MessageLite.Builder toBuilder() {
        return new MessageBatchBuilder().mergeFromMessage(this);
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fills the size cache first; writeMessage prefixes each item with its size.
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            output.writeBytes(1, this.label);
        }
        for (int i = 0; i < this.items.size(); i++) {
            output.writeMessage(2, this.items.get(i));
        }
    }
}
