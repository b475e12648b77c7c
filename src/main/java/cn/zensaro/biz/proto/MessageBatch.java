/*
 * Defines a protobuf-lite message that has an optional bytes label (field 1) and a repeated list
 * of nested SyncState records (field 2), along with that nested record type; each type has its own
 * builder. Parsing runs through a builder's mergeFromStream, which sets presence bits as fields
 * arrive. It then goes to buildUnchecked, which copies the values and the presence bits onto a new
 * message. The MessageBatch builder shares its items list with built messages and copies it on the
 * first append after a build. Built messages memoize their encoded size, and writeTo emits only
 * the fields that are present, in field-number order.
 */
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
 * Immutable after build. Bit 1 of bitField means a label was set, and items holds an unmodifiable
 * or empty list.
 */
public final class MessageBatch extends GeneratedMessageLite {
    private static final MessageBatch defaultInstance;
    private int bitField;
    private List<SyncState> items;
    private ByteString label;
    // -1 until computed
    private int memoizedIsInitialized = -1;
    private int memoizedSize = -1;

    /**
     * In the builder, bit 1 of bitField marks the label as present and bit 2 marks that the
     * builder owns a private mutable items list. Only bit 1 is copied onto the message.
     */
    public static final class MessageBatchBuilder extends GeneratedMessageLite.Builder {
        private int bitField;
        private List<SyncState> items = Collections.emptyList();
        private ByteString label = ByteString.EMPTY;

        /**
         * Tag 10 is field 1 as length-delimited bytes, and tag 18 is field 2 as an embedded
         * SyncState. A repeated label tag overwrites the earlier value, while each items tag
         * appends one entry.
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
                        SyncState value = subBuilder.buildUnchecked();
                        ensureItemsIsMutable();
                        this.items.add(value);
                        break;
                    default:
                        if (parseUnknownField(input, extensionRegistry, tag)) {
                            break;
                        }
                        // An unknown tag that parseUnknownField refuses ends the merge and keeps
                        // the fields read so far.
                        return this;
                }
            }
        }

        /**
         * The masks -2 and -3 are ~1 and ~2. They drop label presence and items ownership, so the
         * label reads as empty and absent, and the next item append allocates a new list.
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
            // Every clone variant copies through buildUnchecked, so the clone shares the frozen
            // items list with this builder until either one appends.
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
         * Copies items into a fresh ArrayList when bit 2 is clear, because the current list may be
         * emptyList or a list shared with a built message. For example, after a build with 2
         * items, adding a third first copies the 2.
         */
        private void ensureItemsIsMutable() {
            if ((this.bitField & 2) != 2) {
                this.items = new ArrayList<>(this.items);
                this.bitField |= 2;
            }
        }

        /**
         * Merges field by field: a present label replaces this builder's label, and items are
         * appended after the existing ones. Nothing happens when other is the shared default
         * instance.
         */
        public final MessageBatchBuilder mergeFromMessage(MessageBatch other) {
            if (other == MessageBatch.getDefaultInstance()) {
                return this;
            }
            if (other.hasLabel()) {
                ByteString value = other.getLabel();
                // The null check throws NullPointerException before bit 1 or the label is touched,
                // so the builder is left unchanged.
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField |= 1;
                this.label = value;
            }
            if (!other.items.isEmpty()) {
                // A builder with no items adopts the other list without copying and clears bit 2.
                // The list stays read-only until ensureItemsIsMutable copies it.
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
         * Builds without an initialization check. Label presence moves over as bit 1, while an
         * owned items list is wrapped as unmodifiable and bit 2 is cleared, so message and builder
         * share one read-only list. For example, builder bitField 3 (label set, list owned) gives
         * a message bitField of 1 and leaves the builder's bitField at 1.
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
        // The default instance has an empty label and an empty immutable items list. Its bitField
        // stays 0, so hasLabel returns false.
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

    /**
     * Tells a label that was set, even to empty bytes, apart from one never set. In the unset case
     * getLabel still returns ByteString.EMPTY.
     */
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

    @Override
    public final int getSerializedSize() {
        // The label counts only when present, then each item adds computeMessageSize(2, item). For
        // example, a 3-byte label and no items give 1 tag byte + 1 length byte + 3 = 5. The sum is
        // cached in memoizedSize.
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
        // Fills the size caches of this message and, through computeMessageSize, of its items
        // before writeMessage uses them for length prefixes.
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            output.writeBytes(1, this.label);
        }
        for (int i = 0; i < this.items.size(); i++) {
            output.writeMessage(2, this.items.get(i));
        }
    }

/**
 * Inside MessageBatch this nested class shadows the package's top-level SyncState, so items hold
 * instances of this type. Bits 1, 2, 4, 8 and 16 mark timestamp, retryCount, urgent, expireTime
 * and payload as present, in both the builder and the message.
 */
public static final class SyncState extends GeneratedMessageLite {
    private static final SyncState defaultInstance;
    private int bitField;
    private long expireTime;
    private ByteString payload;
    private int retryCount;
    private long timestamp;
    private boolean urgent;
    // -1 until computed
    private int memoizedIsInitialized = -1;
    private int memoizedSize = -1;

    public static final class SyncStateBuilder extends GeneratedMessageLite.Builder {
        private int bitField;
        private long expireTime;
        private ByteString payload = ByteString.EMPTY;
        private int retryCount;
        private long timestamp;
        private boolean urgent;

        private SyncStateBuilder() {
        }

        /**
         * Tags 8, 16, 24 and 32 are the varint fields 1 to 4, and tag 42 is the length-delimited
         * field 5. Each case sets its presence bit and reads the value, and a repeated tag
         * overwrites the earlier value.
         */
        private SyncStateBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.bitField |= 1;
                        // readUInt64 returns a Java long, so uint64 values above Long.MAX_VALUE
                        // arrive as negative numbers; the same holds for expireTime.
                        this.timestamp = input.readUInt64();
                        break;
                    case 16:
                        this.bitField |= 2;
                        this.retryCount = input.readUInt32();
                        break;
                    case 24:
                        this.bitField |= 4;
                        this.urgent = input.readBool();
                        break;
                    case 32:
                        this.bitField |= 8;
                        this.expireTime = input.readUInt64();
                        break;
                    case 42:
                        this.bitField |= 16;
                        this.payload = input.readBytes();
                        break;
                    default:
                        // A false result from parseUnknownField ends the merge with the fields
                        // read so far.
                        if (parseUnknownField(input, extensionRegistry, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        @Override
        public final GeneratedMessageLite getDefaultInstanceForType_2() {
            return SyncState.getDefaultInstance();
        }

        @Override
        public final MessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return mergeFromStream(input, extensionRegistry);
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite message) {
            return mergeFromMessage((SyncState) message);
        }

        @Override
        public final GeneratedMessageLite.Builder clone_4() {
            SyncStateBuilder builder = new SyncStateBuilder();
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
            return SyncState.getDefaultInstance();
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Copies all five values and carries each presence bit over unchanged, since builder and
         * message use the same bit positions. For example, builder bitField 5 (timestamp and
         * urgent) gives a message where hasTimestamp and hasUrgent are true and the rest are
         * false.
         */
        public final SyncState buildUnchecked() {
            SyncState result = new SyncState(this);
            int from_bitField = this.bitField;
            int to_bitField = 0;
            if ((from_bitField & 1) == 1) {
                to_bitField = 1;
            }
            result.timestamp = this.timestamp;
            if ((from_bitField & 2) == 2) {
                to_bitField |= 2;
            }
            result.retryCount = this.retryCount;
            if ((from_bitField & 4) == 4) {
                to_bitField |= 4;
            }
            result.urgent = this.urgent;
            if ((from_bitField & 8) == 8) {
                to_bitField |= 8;
            }
            result.expireTime = this.expireTime;
            if ((from_bitField & 16) == 16) {
                to_bitField |= 16;
            }
            result.payload = this.payload;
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
            SyncState result = buildUnchecked();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }

        @Override
        public final AbstractMessageLite.Builder clone_2() {
            SyncStateBuilder builder = new SyncStateBuilder();
            builder.mergeFromMessage(buildUnchecked());
            return builder;
        }

        @Override
        public final MessageLite.Builder clone_3() {
            SyncStateBuilder builder = new SyncStateBuilder();
            builder.mergeFromMessage(buildUnchecked());
            return builder;
        }

        /**
         * Each value goes back to its zero default, and its bit is cleared with the complement
         * mask: -2 = ~1, -3 = ~2, -5 = ~4, -9 = ~8, -17 = ~16.
         */
        private SyncStateBuilder clearFields() {
            super.clear_2();
            this.timestamp = 0;
            this.bitField &= -2;
            this.retryCount = 0;
            this.bitField &= -3;
            this.urgent = false;
            this.bitField &= -5;
            this.expireTime = 0;
            this.bitField &= -9;
            this.payload = ByteString.EMPTY;
            this.bitField &= -17;
            return this;
        }

        @Override
        public final MessageLite buildPartial() {
            return buildUnchecked();
        }

        @Override
        public final Object clone() {
            SyncStateBuilder builder = new SyncStateBuilder();
            builder.mergeFromMessage(buildUnchecked());
            return builder;
        }

        /**
         * Copies only the fields present in other, overwriting this builder's values. Absent
         * fields keep whatever the builder already holds.
         */
        public final SyncStateBuilder mergeFromMessage(SyncState other) {
            if (other == SyncState.getDefaultInstance()) {
                return this;
            }
            if (other.hasTimestamp()) {
                long value = other.getTimestamp();
                this.bitField |= 1;
                this.timestamp = value;
            }
            if (other.hasRetryCount()) {
                int value2 = other.getRetryCount();
                this.bitField |= 2;
                this.retryCount = value2;
            }
            if (other.hasUrgent()) {
                boolean value3 = other.getUrgent();
                this.bitField |= 4;
                this.urgent = value3;
            }
            if (other.hasExpireTime()) {
                long value4 = other.getExpireTime();
                this.bitField |= 8;
                this.expireTime = value4;
            }
            if (other.hasPayload()) {
                ByteString value5 = other.getPayload();
                // Throws before bit 16 or payload change, so a failed merge leaves payload as it
                // was.
                if (value5 == null) {
                    throw new NullPointerException();
                }
                this.bitField |= 16;
                this.payload = value5;
            }
            return this;
        }
    }

    private SyncState() {
    }

    private SyncState(SyncStateBuilder builder) {
        super(builder);
    }

    static {
        // The default instance keeps bitField 0, so every has-method returns false and the getters
        // return zero, false or empty bytes.
        SyncState syncstate = new SyncState();
        defaultInstance = syncstate;
        syncstate.timestamp = 0;
        syncstate.retryCount = 0;
        syncstate.urgent = false;
        syncstate.expireTime = 0;
        syncstate.payload = ByteString.EMPTY;
    }

    public static SyncState getDefaultInstance() {
        return defaultInstance;
    }

    public static SyncStateBuilder newBuilder() {
        return new SyncStateBuilder();
    }

    public final boolean hasTimestamp() {
        return (this.bitField & 1) == 1;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final boolean hasRetryCount() {
        return (this.bitField & 2) == 2;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final boolean hasUrgent() {
        return (this.bitField & 4) == 4;
    }

    public final boolean getUrgent() {
        return this.urgent;
    }

    @Override
    public final MessageLite getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final int getSerializedSize() {
        // Adds the tagged size of each present field. For example, with only urgent set,
        // computeBoolSize(3, ...) gives 1 tag byte + 1 value byte = 2. The total is cached in
        // memoizedSize.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField & 1) == 1) {
            size += CodedOutputStream.computeUInt64Size(1, this.timestamp);
        }
        if ((this.bitField & 2) == 2) {
            size += CodedOutputStream.computeUInt32Size(2, this.retryCount);
        }
        if ((this.bitField & 4) == 4) {
            size += CodedOutputStream.computeBoolSize(3, this.urgent);
        }
        if ((this.bitField & 8) == 8) {
            size += CodedOutputStream.computeUInt64Size(4, this.expireTime);
        }
        if ((this.bitField & 16) == 16) {
            size += CodedOutputStream.computeBytesSize(5, this.payload);
        }
        this.memoizedSize = size;
        return size;
    }

    public final boolean hasExpireTime() {
        return (this.bitField & 8) == 8;
    }

    public final long getExpireTime() {
        return this.expireTime;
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

    public final boolean hasPayload() {
        return (this.bitField & 16) == 16;
    }

    public final ByteString getPayload() {
        return this.payload;
    }

    @Override
    public final MessageLite.Builder newBuilderForType() {
        return new SyncStateBuilder();
    }

    @Override
    public final MessageLite.Builder toBuilder() {
        return new SyncStateBuilder().mergeFromMessage(this);
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // The size is computed first so the cache is filled. Fields are written only when present,
        // in field-number order 1 to 5.
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            output.writeUInt64(1, this.timestamp);
        }
        if ((this.bitField & 2) == 2) {
            output.writeUInt32(2, this.retryCount);
        }
        if ((this.bitField & 4) == 4) {
            output.writeBool(3, this.urgent);
        }
        if ((this.bitField & 8) == 8) {
            output.writeUInt64(4, this.expireTime);
        }
        if ((this.bitField & 16) == 16) {
            output.writeBytes(5, this.payload);
        }
    }
}
}
