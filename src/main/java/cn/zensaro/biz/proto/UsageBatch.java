/*
 * Groups a byte payload, a repeated list of SyncState messages and a repeated list of unsigned
 * 64-bit timestamps into one protobuf-lite message. The nested Builder gathers values by merging
 * another batch or by parsing wire tags, and it accepts timestamps both one per tag and in packed
 * form. Bit 1 marks data as present. In the builder, bits 2 and 4 instead record whether the
 * events and timestamps lists are ArrayLists it may change. buildMessage freezes those lists and
 * hands them over, and writeTo emits the data, then each event, then each timestamp under its own
 * tag.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.ByteString;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UsageBatch extends GeneratedMessageLite {
    private static final UsageBatch DEFAULT_INSTANCE;
    /**
     * The message uses only bit 1 (data present); the repeated fields have no presence bit and are
     * written whenever they are non-empty.
     */
    private int bitField0_;
    private ByteString data_;
    private List<SyncState> events_;
    private List<Long> timestamps_;
    private int memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    public static final class Builder extends GeneratedMessageLite.Builder {
        /**
         * Bit 1 marks data as present. Bits 2 and 4 mean that events_ or timestamps_ is an
         * ArrayList this builder created and may add to. A clear bit means the list may be shared
         * or immutable and must be copied before any add.
         */
        private int bitField0_;
        private ByteString data_ = ByteString.EMPTY;
        private List<SyncState> events_ = Collections.emptyList();
        private List<Long> timestamps_ = Collections.emptyList();

        private Builder() {}

        public final Builder mergeFromMessage(UsageBatch usageBatch) {
            // The shared default has no data and empty lists, so merging it would change nothing.
            if (usageBatch == UsageBatch.getDefaultInstance()) {
                return this;
            }
            if (usageBatch.hasData()) {
                ByteString data = usageBatch.getData();
                if (data == null) {
                    throw null;
                }
                bitField0_ |= 1;
                data_ = data;
            }
            if (!usageBatch.events_.isEmpty()) {
                // When this builder has no events yet, it adopts the source list itself instead of
                // copying it, and clears bit 2 so the next add copies first. Otherwise the source
                // items are appended after the current ones.
                if (events_.isEmpty()) {
                    events_ = usageBatch.events_;
                    bitField0_ &= -3;
                } else {
                    ensureEventsIsMutable();
                    events_.addAll(usageBatch.events_);
                }
            }
            if (!usageBatch.timestamps_.isEmpty()) {
                // Same adopt-or-append rule as for events, using bit 4.
                if (timestamps_.isEmpty()) {
                    timestamps_ = usageBatch.timestamps_;
                    bitField0_ &= -5;
                } else {
                    ensureTimestampsIsMutable();
                    timestamps_.addAll(usageBatch.timestamps_);
                }
            }
            return this;
        }

        private Builder cloneBuilder() {
            return new Builder().mergeFromMessage(buildMessage());
        }

        private void ensureEventsIsMutable() {
            // Copy-on-write: the first add after adopting, building or resetting copies the items
            // into a new ArrayList. Later adds reuse that list until buildMessage clears the bit
            // again.
            if ((bitField0_ & 2) != 2) {
                events_ = new ArrayList<>(events_);
                bitField0_ |= 2;
            }
        }

        private void ensureTimestampsIsMutable() {
            if ((bitField0_ & 4) != 4) {
                timestamps_ = new ArrayList<>(timestamps_);
                bitField0_ |= 4;
            }
        }

        private Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            while (true) {
                // 10 is field 1 length-delimited, 18 is field 2 as an embedded message, 24 is
                // field 3 as a single varint and 26 is field 3 packed. Tag 0 marks end of input.
                int readTag = input.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag != 10) {
                    if (readTag == 18) {
                        // Each event is parsed into its own builder, built without the
                        // initialization check and then appended, so a repeated tag 18 adds an
                        // item rather than replacing one.
                        SyncState.Builder newBuilder = SyncState.newBuilder();
                        input.readMessage(newBuilder, extensionRegistry);
                        SyncState buildMessage = newBuilder.buildMessage();
                        ensureEventsIsMutable();
                        events_.add(buildMessage);
                    } else if (readTag == 24) {
                        ensureTimestampsIsMutable();
                        timestamps_.add(Long.valueOf(input.readUInt64()));
                    } else if (readTag == 26) {
                        // packed encoding of the timestamps
                        int pushLimit = input.pushLimit(input.readRawVarint32());
                        while (true) {
                            if (!(input.getBytesUntilLimit() > 0)) {
                                break;
                            }
                            long timestamp = input.readUInt64();
                            ensureTimestampsIsMutable();
                            timestamps_.add(Long.valueOf(timestamp));
                        }
                        input.popLimit(pushLimit);
                    } else if (!parseUnknownField(input, extensionRegistry, readTag)) {
                        return this;
                    }
                } else {
                    // A second tag 10 replaces the earlier data.
                    this.bitField0_ |= 1;
                    this.data_ = input.readBytes();
                }
            }
        }

        private Builder resetFields() {
            super.clear();
            this.data_ = ByteString.EMPTY;
            this.bitField0_ &= -2;
            // The lists go back to the shared immutable empty list, so their mutable bits must be
            // cleared too; otherwise the next add would try to change that empty list.
            this.events_ = Collections.emptyList();
            this.bitField0_ &= -3;
            this.timestamps_ = Collections.emptyList();
            this.bitField0_ &= -5;
            return this;
        }

        @Override
        public final Builder clear() {
            return resetFields();
        }

        public final UsageBatch buildMessage() {
            List<SyncState> list;
            List<Long> list2;
            int i = 0;
            UsageBatch usageBatch = new UsageBatch(this, (byte) 0);
            if ((this.bitField0_ & 1) == 1) {
                i = 1;
            }
            usageBatch.data_ = this.data_;
            if ((this.bitField0_ & 2) == 2) {
                // Keeps the unmodifiable view in the builder with bit 2 cleared. The message and
                // the builder share the items, but the builder's next add copies first, leaving
                // the built message unchanged.
                list = Collections.unmodifiableList(this.events_);
                this.events_ = list;
                this.bitField0_ &= -3;
            } else {
                list = this.events_;
            }
            usageBatch.events_ = list;
            if ((this.bitField0_ & 4) == 4) {
                list2 = Collections.unmodifiableList(this.timestamps_);
                this.timestamps_ = list2;
                this.bitField0_ &= -5;
            } else {
                list2 = this.timestamps_;
            }
            usageBatch.timestamps_ = list2;
            usageBatch.bitField0_ = i;
            return usageBatch;
        }

        @Override
        public final MessageLite build() {
            UsageBatch buildMessage = buildMessage();
            if (buildMessage.isInitialized()) {
                return buildMessage;
            }
            throw newUninitializedMessageException(buildMessage);
        }

        @Override
        public final Builder clone() {
            return cloneBuilder();
        }

        @Override
        public final UsageBatch getDefaultInstanceForType() {
            return UsageBatch.getDefaultInstance();
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public final Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return mergeFromStream(input, extensionRegistry);
        }

        @Override
        public final Builder mergeFrom(GeneratedMessageLite generatedMessageLite) {
            return mergeFromMessage((UsageBatch) generatedMessageLite);
        }

        @Override
        public final MessageLite buildPartial() {
            return buildMessage();
        }
    }

    private UsageBatch() {
    }

    public static UsageBatch getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public final int getSerializedSize() {
        int i;
        int cached = this.memoizedSerializedSize;
        if (cached != -1) {
            return cached;
        }
        if ((this.bitField0_ & 1) == 1) {
            i = CodedOutputStream.computeBytesSize(1, this.data_) + 0;
        } else {
            i = 0;
        }
        // Each event counts its tag, its length prefix and its nested size through
        // computeMessageSize.
        for (int index = 0; index < this.events_.size(); index++) {
            i += CodedOutputStream.computeMessageSize(2, this.events_.get(index));
        }
        int dataSize = 0;
        for (int index = 0; index < this.timestamps_.size(); index++) {
            dataSize += CodedOutputStream.computeUInt64SizeNoTag(this.timestamps_.get(index).longValue());
        }
        // Timestamps are written one per tag, not packed, so each adds one tag byte (tag 24 fits
        // in one byte). For example, timestamps 1 and 300 cost 1+2 data bytes plus 2 tag bytes =
        // 5.
        int size = dataSize + (this.timestamps_.size() * 1) + i;
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final boolean isInitialized() {
        int memoized = this.memoizedIsInitialized;
        if (memoized == -1) {
            memoized = 1;
            this.memoizedIsInitialized = 1;
        }
        return memoized == 1;
    }

    private UsageBatch(Builder builder) {
        super(builder);
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    @Override
    public final MessageLite.Builder newBuilderForType() {
        return new Builder();
    }

    @Override
    public final MessageLite getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public final ByteString getData() {
        return this.data_;
    }

    /**
     * The list set at build time or in the static block; callers cannot add to it through this
     * reference.
     */
    public final List<SyncState> getEvents() {
        return this.events_;
    }

    public final List<Long> getTimestamps() {
        return this.timestamps_;
    }

    @Override
    public final MessageLite.Builder toBuilder() {
        return new Builder().mergeFromMessage(this);
    }

    public final boolean hasData() {
        return (this.bitField0_ & 1) == 1;
    }

    static {
        UsageBatch usageBatch = new UsageBatch();
        DEFAULT_INSTANCE = usageBatch;
        usageBatch.data_ = ByteString.EMPTY;
        usageBatch.events_ = Collections.emptyList();
        usageBatch.timestamps_ = Collections.emptyList();
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Runs the size pass first, so the cached sizes exist before any bytes are written.
        getSerializedSize();
        if ((this.bitField0_ & 1) == 1) {
            codedOutputStream.writeBytes(1, this.data_);
        }
        for (int i = 0; i < this.events_.size(); i++) {
            codedOutputStream.writeMessage(2, this.events_.get(i));
        }
        // Written unpacked, with a tag per item; mergeFromStream reads this form under tag 24.
        for (int i = 0; i < this.timestamps_.size(); i++) {
            codedOutputStream.writeUInt64(3, this.timestamps_.get(i).longValue());
        }
    }

    /**
     * Entry point used by buildMessage; the byte argument only selects this overload.
     */
    UsageBatch(Builder builder, byte unused) {
        this(builder);
    }
}
