/*
 * Defines a protobuf-lite message with thirteen fields numbered 1 to 13, plus its Builder. Eleven
 * are optional scalars or bytes tracked by presence bits, and two are repeated long lists (fields
 * 5 and 10). Data enters through Builder.mergeFromStream or through the setters and mergeState,
 * and Builder.buildMessage copies it into an immutable SyncState. The builder keeps thirteen bits,
 * where bits 16 and 512 mean it owns a mutable deletedIds or msgIds list. The message keeps only
 * eleven presence bits, so buildMessage renumbers them. The message memoizes its encoded size, and
 * writeTo emits present fields and every list element in field-number order.
 */
package cn.zensaro.biz.proto;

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

public final class SyncState extends GeneratedMessageLite {
    /**
     * Shared default instance filled by the static block. mergeState compares against it by
     * identity and skips merging when they match.
     */
    private static final SyncState DEFAULT_INSTANCE;
    @Override
    public final MessageLite getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static SyncState getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        // Lists start as Collections.emptyList and bytes as ByteString.EMPTY, so getters on the
        // default never return null. presenceBits stays 0, so every has-method returns false.
        DEFAULT_INSTANCE = new SyncState();
        SyncState syncState = DEFAULT_INSTANCE;
        syncState.sessionId = 0L;
        syncState.platform = 0;
        syncState.lastSyncTime = 0L;
        syncState.lastReadTime = 0L;
        syncState.deletedIds = Collections.emptyList();
        syncState.extraData = ByteString.EMPTY;
        syncState.retryCount = 0;
        syncState.version = 0;
        syncState.flags = 0;
        syncState.msgIds = Collections.emptyList();
        syncState.offset = 0L;
        syncState.limit = 0L;
        syncState.payload = ByteString.EMPTY;
    }

    // Bit set of the optional fields that carry a value
    private int presenceBits;

    private long sessionId;

    private int platform;

    private long lastSyncTime;

    private long lastReadTime;

    /**
     * Field 5 values in arrival order. The list is empty or unmodifiable in built messages, and it
     * has no presence bit, so an empty list is how absence shows.
     */
    private List<Long> deletedIds;

    private ByteString extraData;

    private int retryCount;

    private int version;

    private int flags;

    /**
     * Field 10, read and written as uint64. Like deletedIds, it has no presence bit.
     */
    private List<Long> msgIds;

    private long offset;

    private long limit;

    private ByteString payload;

    private int memoizedIsInitialized = -1;

    /**
     * -1 until getSerializedSize first runs. The cached value holds because nothing changes a
     * built message.
     */
    private int memoizedSerializedSize = -1;

    /**
     * Getters return the stored value whether or not it was set. Use the has-methods to tell a
     * stored 0 apart from an absent field.
     */
    public final long getSessionId() {
        return this.sessionId;
    }

    public final int getPlatform() {
        return this.platform;
    }

    public final long getLastSyncTime() {
        return this.lastSyncTime;
    }

    public final long getLastReadTime() {
        return this.lastReadTime;
    }

    public final List<Long> getDeletedIdsList() {
        return this.deletedIds;
    }

    public final ByteString getExtraData() {
        return this.extraData;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final int getVersion() {
        return this.version;
    }

    public final int getFlags() {
        return this.flags;
    }

    public final List<Long> getMsgIdsList() {
        return this.msgIds;
    }

    public final long getOffset() {
        return this.offset;
    }

    public final long getLimit() {
        return this.limit;
    }

    public final ByteString getPayload() {
        return this.payload;
    }

    /**
     * Builder bits run from 1 to 4096 in field order. For the scalar and bytes fields a bit means
     * the field was set. Bit 16 (deletedIds) and bit 512 (msgIds) instead mean the builder holds
     * its own mutable copy of that list.
     */
    public static final class Builder extends GeneratedMessageLite.Builder {
        private int bitField;
        private long sessionId;
        private int platform;
        private long lastSyncTime;
        private long lastReadTime;
        private List<Long> deletedIds;
        private ByteString extraData;
        private int retryCount;
        private int version;
        private int flags;
        private List<Long> msgIds;
        private long offset;
        private long limit;
        private ByteString payload;

        /**
         * Lists and bytes start as shared empty values, so merges and builds never meet null. The
         * ownership bits start clear, so the first add copies into a new ArrayList.
         */
        private Builder() {
            this.deletedIds = Collections.emptyList();
            this.extraData = ByteString.EMPTY;
            this.msgIds = Collections.emptyList();
            this.payload = ByteString.EMPTY;
        }

        /**
         * Each setter marks the field as present, so setting 0 still makes hasSessionId true on
         * the built message.
         */
        public final Builder setSessionId(long sessionId) {
            this.bitField |= 1;
            this.sessionId = sessionId;
            return this;
        }

        public final Builder setPlatform(int platform) {
            this.bitField |= 2;
            this.platform = platform;
            return this;
        }

        public final Builder setLastSyncTime(long lastSyncTime) {
            this.bitField |= 4;
            this.lastSyncTime = lastSyncTime;
            return this;
        }

        public final Builder setLastReadTime(long lastReadTime) {
            this.bitField |= 8;
            this.lastReadTime = lastReadTime;
            return this;
        }

        /**
         * Copy-on-write step. With bit 16 clear, the list may be emptyList or a list shared with a
         * built message, so it is copied first. For example, after a build with 4 ids, the next
         * add copies those 4 into a new ArrayList; ensureMsgIdsMutable does the same with bit 512.
         */
        private void ensureDeletedIdsMutable() {
            if ((this.bitField & 16) != 16) {
                this.deletedIds = new ArrayList(this.deletedIds);
                this.bitField |= 16;
            }
        }

        private void ensureMsgIdsMutable() {
            if ((this.bitField & 512) != 512) {
                this.msgIds = new ArrayList(this.msgIds);
                this.bitField |= 512;
            }
        }

        /**
         * Each case label is a wire tag, equal to the field number times 8 plus the wire type:
         * '\b' is 8 (field 1, varint) and 'j' is 106 (field 13, length-delimited). Scalar fields
         * overwrite earlier values. Fields 5 and 10 accept both one value per tag ('(' = 40, 'P' =
         * 80) and the packed form ('*' = 42, 'R' = 82), and append in either case.
         */
        private Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            int tag;
            while(true) {
                tag = input.readTag();
                long value;
                int limit;
                switch(tag) {
                    case 0:
                        return this;
                    default:
                        // Unknown tags go to parseUnknownField. A false result ends the merge and
                        // keeps what was read so far.
                        if (!parseUnknownField(input, extensionRegistry, tag)) {
                            return this;
                        }
                        break;
                    case '\b':
                        this.bitField |= 1;
                        this.sessionId = input.readInt64();
                        break;
                    case '\u0010':
                        this.bitField |= 2;
                        this.platform = input.readInt32();
                        break;
                    case '\u0018':
                        this.bitField |= 4;
                        this.lastSyncTime = input.readInt64();
                        break;
                    case ' ':
                        this.bitField |= 8;
                        this.lastReadTime = input.readInt64();
                        break;
                    case '(':
                        this.ensureDeletedIdsMutable();
                        value = input.readInt64();
                        this.deletedIds.add(value);
                        break;
                    case '*':
                        // packed encoding
                        limit = input.pushLimit(input.readRawVarint32());

                        // The pushed limit confines reads to the packed payload. Varints are read
                        // until it is used up, then popLimit restores the outer limit.
                        while(input.getBytesUntilLimit() > 0) {
                            value = input.readInt64();
                            this.ensureDeletedIdsMutable();
                            this.deletedIds.add(value);
                        }

                        input.popLimit(limit);
                        break;
                    case '2':
                        this.bitField |= 32;
                        this.extraData = input.readBytes();
                        break;
                    case '8':
                        this.bitField |= 64;
                        this.retryCount = input.readUInt32();
                        break;
                    case '@':
                        this.bitField |= 128;
                        this.version = input.readInt32();
                        break;
                    case 'H':
                        this.bitField |= 256;
                        this.flags = input.readInt32();
                        break;
                    case 'P':
                        this.ensureMsgIdsMutable();
                        value = input.readUInt64();
                        this.msgIds.add(value);
                        break;
                    case 'R':
                        // packed encoding
                        limit = input.pushLimit(input.readRawVarint32());

                        while(input.getBytesUntilLimit() > 0) {
                            value = input.readUInt64();
                            this.ensureMsgIdsMutable();
                            this.msgIds.add(value);
                        }

                        input.popLimit(limit);
                        break;
                    case 'X':
                        this.bitField |= 1024;
                        this.offset = input.readUInt64();
                        break;
                    case '`':
                        this.bitField |= 2048;
                        this.limit = input.readUInt64();
                        break;
                    // The last case needs no break: control leaves the switch and the loop reads
                    // the next tag.
                    case 'j':
                        this.bitField |= 4096;
                        this.payload = input.readBytes();
                }
            }
        }

        /**
         * Zeroes each value and clears its bit with the complement mask. This includes ownership
         * bits 16 and 512, so the emptied lists are copied before the next append.
         */
        private Builder resetFields() {
            super.clear();
            this.sessionId = 0L;
            this.bitField &= ~1;
            this.platform = 0;
            this.bitField &= ~2;
            this.lastSyncTime = 0L;
            this.bitField &= ~4;
            this.lastReadTime = 0L;
            this.bitField &= ~8;
            this.deletedIds = Collections.emptyList();
            this.bitField &= ~16;
            this.extraData = ByteString.EMPTY;
            this.bitField &= ~32;
            this.retryCount = 0;
            this.bitField &= ~64;
            this.version = 0;
            this.bitField &= ~128;
            this.flags = 0;
            this.bitField &= ~256;
            this.msgIds = Collections.emptyList();
            this.bitField &= ~512;
            this.offset = 0L;
            this.bitField &= ~1024;
            this.limit = 0L;
            this.bitField &= ~2048;
            this.payload = ByteString.EMPTY;
            this.bitField &= ~4096;
            return this;
        }

        /**
         * Copies through buildMessage and mergeState, so the copy shares the frozen lists with
         * this builder until either one appends.
         */
        private Builder copy() {
            return new Builder().mergeState(this.buildMessage());
        }

        /**
         * Present scalars and bytes in tState overwrite this builder's values, while list fields
         * are appended after the existing ones.
         */
        public final Builder mergeState(SyncState tState) {
            if (tState == getDefaultInstance()) {
                return this;
            } else {
                if (tState.hasSessionId()) {
                    this.setSessionId(tState.getSessionId());
                }

                if (tState.hasPlatform()) {
                    this.setPlatform(tState.getPlatform());
                }

                if (tState.hasLastSyncTime()) {
                    this.setLastSyncTime(tState.getLastSyncTime());
                }

                if (tState.hasLastReadTime()) {
                    this.setLastReadTime(tState.getLastReadTime());
                }

                if (!tState.deletedIds.isEmpty()) {
                    // A builder with an empty list adopts tState's list and clears bit 16 (mask
                    // -17 = ~16). The list stays read-only until an append copies it; msgIds below
                    // does the same with -513 = ~512.
                    if (this.deletedIds.isEmpty()) {
                        this.deletedIds = tState.deletedIds;
                        this.bitField &= -17;
                    } else {
                        this.ensureDeletedIdsMutable();
                        this.deletedIds.addAll(tState.deletedIds);
                    }
                }

                ByteString value;
                if (tState.hasExtraData()) {
                    value = tState.getExtraData();
                    if (value == null) {
                        // Throwing null raises a NullPointerException before bit 32 or extraData
                        // changes.
                        throw null;
                    }

                    this.bitField |= 32;
                    this.extraData = value;
                }

                if (tState.hasRetryCount()) {
                    this.bitField |= 64;
                    this.retryCount = tState.getRetryCount();
                }

                if (tState.hasVersion()) {
                    this.bitField |= 128;
                    this.version = tState.getVersion();
                }

                if (tState.hasFlags()) {
                    this.bitField |= 256;
                    this.flags = tState.getFlags();
                }

                if (!tState.msgIds.isEmpty()) {
                    if (this.msgIds.isEmpty()) {
                        this.msgIds = tState.msgIds;
                        this.bitField &= -513;
                    } else {
                        this.ensureMsgIdsMutable();
                        this.msgIds.addAll(tState.msgIds);
                    }
                }

                if (tState.hasOffset()) {
                    this.bitField |= 1024;
                    this.offset = tState.getOffset();
                }

                if (tState.hasLimit()) {
                    this.bitField |= 2048;
                    this.limit = tState.getLimit();
                }

                if (tState.hasPayload()) {
                    value = tState.getPayload();
                    if (value == null) {
                        throw null;
                    } else {
                        this.bitField |= 4096;
                        this.payload = value;
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        /**
         * Renumbers builder bits into message presence bits. Bits 1 to 8 keep their values, bit 16
         * is skipped because it marks list ownership, bits 32 to 256 shift down to 16 to 128, bit
         * 512 is skipped, and bits 1024 to 4096 map to 256 to 1024. For example, builder bits 1 |
         * 32 | 4096 = 4129 (sessionId, extraData, payload) give presenceBits 1 | 16 | 1024 = 1041.
         */
        public final SyncState buildMessage() {
            SyncState result = new SyncState(this);
            int fromBits = this.bitField;
            int toBits = 0;
            if ((fromBits & 1) == 1) {
                toBits = 1;
            }

            result.sessionId = this.sessionId;
            if ((fromBits & 2) == 2) {
                toBits |= 2;
            }

            result.platform = this.platform;
            if ((fromBits & 4) == 4) {
                toBits |= 4;
            }

            result.lastSyncTime = this.lastSyncTime;
            if ((fromBits & 8) == 8) {
                toBits |= 8;
            }

            result.lastReadTime = this.lastReadTime;
            // An owned list is wrapped as unmodifiable and its ownership bit is cleared, so
            // message and builder share one read-only list and the builder copies it before its
            // next append.
            if ((this.bitField & 16) == 16) {
                this.deletedIds = Collections.unmodifiableList(this.deletedIds);
                this.bitField &= -17;
            }

            result.deletedIds = this.deletedIds;
            if ((fromBits & 32) == 32) {
                toBits |= 16;
            }

            result.extraData = this.extraData;
            if ((fromBits & 64) == 64) {
                toBits |= 32;
            }

            result.retryCount = this.retryCount;
            if ((fromBits & 128) == 128) {
                toBits |= 64;
            }

            result.version = this.version;
            if ((fromBits & 256) == 256) {
                toBits |= 128;
            }

            result.flags = this.flags;
            if ((this.bitField & 512) == 512) {
                this.msgIds = Collections.unmodifiableList(this.msgIds);
                this.bitField &= -513;
            }

            result.msgIds = this.msgIds;
            if ((fromBits & 1024) == 1024) {
                toBits |= 256;
            }

            result.offset = this.offset;
            if ((fromBits & 2048) == 2048) {
                toBits |= 512;
            }

            result.limit = this.limit;
            if ((fromBits & 4096) == 4096) {
                toBits |= 1024;
            }

            result.payload = this.payload;
            result.presenceBits = toBits;
            return result;
        }

        /**
         * Adds the isInitialized check to buildMessage. With no required fields, that check caches
         * 1 and returns true.
         */
        public final SyncState buildOrThrow() {
            SyncState result = this.buildMessage();
            if (result.isInitialized()) {
                return result;
            } else {
                throw newUninitializedMessageException(result);
            }
        }

        @Override
        public final SyncState getDefaultInstanceForType() {
            return SyncState.getDefaultInstance();
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public final MessageLite buildPartial() {
            return this.buildMessage();
        }

        @Override
        public final MessageLite build() {
            return this.buildOrThrow();
        }

        @Override
        public final Builder clear() {
            return this.resetFields();
        }

        @Override
        public final Builder clone() {
            return this.copy();
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite message) {
            return this.mergeState((SyncState) message);
        }

        @Override
        public final Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return this.mergeFromStream(input, extensionRegistry);
        }
    }
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Starts from a fresh builder and merges the prototype, so the builder shares the prototype's
     * lists until it appends.
     */
    public static Builder newBuilder(SyncState prototype) {
        return (new Builder()).mergeState(prototype);
    }

    @Override
    public final MessageLite.Builder toBuilder() {
        return (new Builder()).mergeState(this);
    }

    @Override
    public final MessageLite.Builder newBuilderForType() {
        return new Builder();
    }

    private SyncState() {
    }

    private SyncState(Builder builder) {
        super(builder);
    }

    @Override
    public final int getSerializedSize() {
        // Adds the tagged sizes of present fields. For each list it adds the varint sizes of its
        // elements plus one tag byte each, since tags 40 and 80 fit in one byte. For example,
        // deletedIds [1, 300] gives 1 + 2 data bytes + 2 tag bytes = 5, and a negative id costs 10
        // data bytes. The total is cached.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if ((this.presenceBits & 1) == 1) {
            size += CodedOutputStream.computeInt64Size(1, this.sessionId);
        }

        if ((this.presenceBits & 2) == 2) {
            size += CodedOutputStream.computeInt32Size(2, this.platform);
        }

        if ((this.presenceBits & 4) == 4) {
            size += CodedOutputStream.computeInt64Size(3, this.lastSyncTime);
        }

        if ((this.presenceBits & 8) == 8) {
            size += CodedOutputStream.computeInt64Size(4, this.lastReadTime);
        }

        int dataSize = 0;
        for (int i = 0; i < this.deletedIds.size(); ++i) {
            dataSize += CodedOutputStream.computeInt64SizeNoTag(this.deletedIds.get(i).longValue());
        }
        // one tag byte per element
        size += dataSize + this.deletedIds.size() * 1;

        if ((this.presenceBits & 16) == 16) {
            size += CodedOutputStream.computeBytesSize(6, this.extraData);
        }

        if ((this.presenceBits & 32) == 32) {
            size += CodedOutputStream.computeUInt32Size(7, this.retryCount);
        }

        if ((this.presenceBits & 64) == 64) {
            size += CodedOutputStream.computeInt32Size(8, this.version);
        }

        if ((this.presenceBits & 128) == 128) {
            size += CodedOutputStream.computeInt32Size(9, this.flags);
        }

        dataSize = 0;
        for (int i = 0; i < this.msgIds.size(); ++i) {
            dataSize += CodedOutputStream.computeUInt64SizeNoTag(this.msgIds.get(i).longValue());
        }
        // one tag byte per element
        size += dataSize + this.msgIds.size() * 1;

        if ((this.presenceBits & 256) == 256) {
            size += CodedOutputStream.computeUInt64Size(11, this.offset);
        }

        if ((this.presenceBits & 512) == 512) {
            size += CodedOutputStream.computeUInt64Size(12, this.limit);
        }

        if ((this.presenceBits & 1024) == 1024) {
            size += CodedOutputStream.computeBytesSize(13, this.payload);
        }

        this.memoizedSerializedSize = size;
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
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fills the size cache first. Lists are written as one tagged varint per element, not
        // packed, which matches the one-tag-byte-per-element count in getSerializedSize.
        this.getSerializedSize();
        if ((this.presenceBits & 1) == 1) {
            output.writeInt64(1, this.sessionId);
        }

        if ((this.presenceBits & 2) == 2) {
            output.writeInt32(2, this.platform);
        }

        if ((this.presenceBits & 4) == 4) {
            output.writeInt64(3, this.lastSyncTime);
        }

        if ((this.presenceBits & 8) == 8) {
            output.writeInt64(4, this.lastReadTime);
        }

        int i;
        for(i = 0; i < this.deletedIds.size(); ++i) {
            long deletedId = this.deletedIds.get(i).longValue();
            output.writeInt64(5, deletedId);
        }

        if ((this.presenceBits & 16) == 16) {
            output.writeBytes(6, this.extraData);
        }

        if ((this.presenceBits & 32) == 32) {
            output.writeUInt32(7, this.retryCount);
        }

        if ((this.presenceBits & 64) == 64) {
            output.writeInt32(8, this.version);
        }

        if ((this.presenceBits & 128) == 128) {
            output.writeInt32(9, this.flags);
        }

        for(i = 0; i < this.msgIds.size(); ++i) {
            output.writeUInt64(10, this.msgIds.get(i).longValue());
        }

        if ((this.presenceBits & 256) == 256) {
            output.writeUInt64(11, this.offset);
        }

        if ((this.presenceBits & 512) == 512) {
            output.writeUInt64(12, this.limit);
        }

        if ((this.presenceBits & 1024) == 1024) {
            output.writeBytes(13, this.payload);
        }

    }

    /**
     * Presence bits follow the numbering set by buildMessage: 1 to 8 for fields 1 to 4, 16 to 128
     * for fields 6 to 9, and 256 to 1024 for fields 11 to 13.
     */
    public final boolean hasSessionId() {
        return (this.presenceBits & 1) == 1;
    }

    public final boolean hasPlatform() {
        return (this.presenceBits & 2) == 2;
    }

    public final boolean hasLastSyncTime() {
        return (this.presenceBits & 4) == 4;
    }

    public final boolean hasLastReadTime() {
        return (this.presenceBits & 8) == 8;
    }

    public final boolean hasExtraData() {
        return (this.presenceBits & 16) == 16;
    }

    public final boolean hasRetryCount() {
        return (this.presenceBits & 32) == 32;
    }

    public final boolean hasVersion() {
        return (this.presenceBits & 64) == 64;
    }

    public final boolean hasFlags() {
        return (this.presenceBits & 128) == 128;
    }

    public final boolean hasOffset() {
        return (this.presenceBits & 256) == 256;
    }

    public final boolean hasLimit() {
        return (this.presenceBits & 512) == 512;
    }

    public final boolean hasPayload() {
        return (this.presenceBits & 1024) == 1024;
    }

    /**
     * Unboxes the first element of msgIds. With an empty list, get(0) throws
     * IndexOutOfBoundsException.
     */
    public final long getFirstMsgId() {
        return this.msgIds.get(0).longValue();
    }
}
