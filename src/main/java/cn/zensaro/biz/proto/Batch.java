/*
 * Defines a protobuf-lite message Batch and a nested message Record. Batch has field 1, an int32
 * version, and field 2, a repeated Record. Record has field 1, bytes name; field 2, uint32 size;
 * field 3, bool enabled; and field 4, a repeated Metrics. Each Builder gathers values from parsing
 * or from merging another message, and buildInternal copies them, with their presence bits, into a
 * new message. Lists pass between builders and built messages copy-on-write, with a builder-only
 * bit telling whether the builder owns its list. Serialized size is computed once and cached, and
 * writeTo fills that cache before writing fields in number order.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import cn.zensaro.support.google.protobuf.ByteString;

@SuppressWarnings("all")
public final class Batch extends GeneratedMessageLite {
    /**
     * Shared empty message whose fields are filled by the static block below; builders compare
     * against this exact instance to skip merging an empty message.
     */
    private static final Batch defaultInstance = new Batch();
    /**
     * Presence bits. A built Batch uses only bit 0x1, for version; items counts as present
     * whenever it is non-empty.
     */
    private int bitField;
    /**
     * Called only from Builder.buildInternal, which fills every field right after this call.
     */
    private Batch(Builder builder) {
        super(builder);
    }
    private int version;
    /**
     * True only when version was parsed or merged in, so a version explicitly set to 0 is told
     * apart from one never given.
     */
    public boolean hasVersion() {
        return (bitField & 0x00000001) == 0x00000001;
    }
    public int getVersion() {
        return version;
    }
    /**
     * A built Batch holds either the shared empty list or an unmodifiable view that no builder
     * changes afterwards, so changes through getItems fail instead of altering the message.
     */
    private List<Record> items;
    public List<Record> getItems() {
        return items;
    }
    static{
        // Runs after defaultInstance is constructed, giving the empty message non-null fields so
        // getItems and the size loop work on it.
        defaultInstance.version = 0;
        defaultInstance.items = Collections.emptyList();
    }
    /**
     * -1 means not yet checked and 1 means initialized; Batch has no required fields, so
     * isInitialized always ends at 1.
     */
    private int memoizedIsInitialized = -1;
    public final MessageLite getDefaultInstanceForType() {
        return defaultInstance;
    }
    /**
     * -1 marks a size not yet computed, since any real size is 0 or more; a built message is not
     * changed, so the first result stays valid.
     */
    private int memoizedSerializedSize = -1;
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        int sizeTmp = 0;

        // An unset scalar costs nothing; a set version costs a tag byte plus its varint, so
        // version 1 adds 2 bytes.
        if ((bitField & 0x00000001) == 0x00000001)
            sizeTmp += CodedOutputStream.computeInt32Size(1, version);

        // Each record adds a tag, a length prefix and its body: a 5-byte record adds 1 + 1 + 5 =
        // 7, so version 1 with that one record totals 9.
        for (Record record : items)
            sizeTmp += CodedOutputStream.computeMessageSize(2, record);

        memoizedSerializedSize = sizeTmp;
        return sizeTmp;
    }
    private Batch() {
        ;
    }
    public static Batch getDefaultInstance() {
        return defaultInstance;
    }
    public static Builder newBuilder() {
        return Builder.newBuilder();
    }
    public final boolean isInitialized() {
        int isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;
        memoizedIsInitialized = 1;
        return true;
    }
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fills the size caches of this message and, through computeMessageSize, of each record
        // and its metrics, so each length prefix written below comes from a cached value.
        getSerializedSize();

        // Fields go out in field-number order, the same order getSerializedSize counted them in.
        if ((bitField & 0x00000001) == 0x00000001)
            output.writeInt32(1, version);

        for (Record record : items)
            output.writeMessage(2, record);
    }
    public final Builder newBuilderForType() {
        return newBuilder();
    }
    /**
     * Returns a builder seeded from message; Envelope's merge uses it to combine two batches into
     * one.
     */
    public static Builder newBuilderFrom(Batch message) {
        return newBuilder().mergeFromMessage(message);
    }
    public final Builder toBuilder() {
        return newBuilderFrom(this);
    }
    protected final Object writeReplace() {
        return super.writeReplace();
    }
    /**
     * Bit 0x1 marks version as set. Bit 0x2 means items is this builder's own ArrayList and may be
     * changed in place, rather than a list shared with a built message.
     */
    public static final class Builder extends GeneratedMessageLite.Builder {
        private int bitField;
        private int version;
        private static Builder newBuilder() {
            return new Builder();
        }
        private Builder() {
            super();
        }
        /**
         * Starts as the shared empty list with bit 0x2 clear, so the first add goes through
         * ensureItemsIsMutable and copies.
         */
        private List<Record> items = Collections.emptyList();
        public final Builder clear() {
            return resetFields();
        }
        /**
         * Swapping in the empty list and clearing bit 0x2 together keeps the rule that the bit is
         * set only while items is a private ArrayList.
         */
        private Builder resetFields() {
            super.clear();
            version = 0;
            bitField = (bitField & ~0x00000001);
            items = Collections.emptyList();
            bitField = (bitField & ~0x00000002);
            return this;
        }
        public final Builder clone() {
            return cloneBuilder();
        }
        /**
         * Goes through a built message, so afterwards the original and the clone share one
         * unmodifiable items list, and each copies it on its next change.
         */
        private Builder cloneBuilder() {
            return newBuilder().mergeFromMessage(buildInternal());
        }
        public final Batch getDefaultInstanceForType() {
            return Batch.getDefaultInstance();
        }
        public final boolean isInitialized() {
            return true;
        }
        public final Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFields(input, extensionRegistry);
        }
        private Builder parseFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // Reads tags until readTag returns 0 at the end of input; each tag is the field number
            // shifted left by 3, plus the wire type.
            while (true) {
                int tag = input.readTag();
                if (tag == 0) break;
                switch (tag) {
                    // 8 is field 1 << 3 | 0 (varint), the version; a repeated tag overwrites the
                    // earlier value.
                    case 8:
                        bitField |= 0x00000001;
                        version = input.readInt32();
                        break;
                    // 18 is field 2 << 3 | 2 (length-delimited): one Record, parsed into its own
                    // builder and appended, so items keep wire order.
                    case 18:
                        Record.Builder subBuilder = Record.newBuilder();
                        input.readMessage(subBuilder, extensionRegistry);
                        // buildInternal skips the isInitialized check, which Record would pass in
                        // any case.
                        Record record = subBuilder.buildInternal();
                        ensureItemsIsMutable(); {
                            items.add(record);
                        }
                        break;
                    // Other tags go to parseUnknownField; when it returns false, parsing stops and
                    // the fields read so far are kept.
                    default:
                        if (!parseUnknownField(input, extensionRegistry, tag)) return this;
                        break;
                }
            }
            return this;
        }
        public final Builder mergeFrom(GeneratedMessageLite other) {
            return mergeFromMessage((Batch) other);
        }
        public final Batch buildPartial() {
            return buildInternal();
        }
        public final Builder mergeFromMessage(Batch other) {
            // The check is by identity only. An equal but distinct empty message still walks the
            // steps below, and they change nothing.
            if (other == Batch.getDefaultInstance()) return this;
            if (other.hasVersion()) {
                int value = other.getVersion();
                bitField |= 0x00000001;
                version = value;
            }
            // An empty incoming list is skipped. If this builder has no items yet, it adopts the
            // other list as is and clears bit 0x2, so a later add copies it first. Otherwise the
            // records are appended: 2 existing plus 3 incoming gives 5.
            if (!other.items.isEmpty()) {
                if (items.isEmpty()) {
                    items = other.items;
                    this.bitField = (this.bitField & ~0x00000002);
                } else {
                    ensureItemsIsMutable();
                    items.addAll(other.items);
                }
            }
            return this;
        }
        public final Batch buildInternal() {

            // Local bits for the new message; only the version bit is copied across, since the
            // list bit belongs to the builder.
            int bitField = 0;
            Batch result = new Batch(this);

            if ((this.bitField & 0x00000001) == 0x00000001)
                bitField |= 0x00000001;
            // Copied even when unset; an unset version is always 0 here, because only parsing or
            // merging changes it, and both set the bit.
            result.version = version;

            // Freezing the list and clearing bit 0x2 leaves the message a view that no one
            // changes: this builder's next add copies into a new ArrayList first.
            if ((this.bitField & 0x00000002) == 0x00000002) {
                items = Collections.unmodifiableList(items);
                this.bitField = (this.bitField & ~0x00000002);
            }
            result.items = items;
            result.bitField = bitField;
            return result;
        }
        public final Batch build() {
            Batch result = buildInternal();
            // Never throws here, since Batch.isInitialized always returns true.
            if (!result.isInitialized()) {
                throw cn.zensaro.support.google.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }
            return result;
        }
        // The list may be shared with a message; copy it before the first change.
        private void ensureItemsIsMutable() {
            if ((bitField & 0x00000002) != 0x00000002) {
                items = new ArrayList<Record>(items);
                bitField |= 0x00000002;
            }
        }
    }

/**
 * Follows the same build, merge and copy-on-write rules as Batch. Its builder uses bits 0x1, 0x2
 * and 0x4 for presence and bit 0x8 for owning the stats list.
 */
@SuppressWarnings("all")
public static final class Record extends GeneratedMessageLite {
    private static final Record defaultInstance = new Record();
    private int bitField;
    private Record(Builder builder) {
        super(builder);
    }
    /**
     * An unset name is ByteString.EMPTY, not null, both on the default instance and on messages
     * built from a fresh or cleared builder.
     */
    private ByteString name;
    public boolean hasName() {
        return (bitField & 0x00000001) == 0x00000001;
    }
    public ByteString getName() {
        return name;
    }
    /**
     * Holds an unsigned 32-bit value in a Java int, so values above 2147483647 read back negative.
     */
    private int size;
    public boolean hasSize() {
        return (bitField & 0x00000002) == 0x00000002;
    }
    public int getSize() {
        return size;
    }
    private boolean enabled;
    public boolean hasEnabled() {
        return (bitField & 0x00000004) == 0x00000004;
    }
    public boolean getEnabled() {
        return enabled;
    }
    private List<Metrics> stats;
    public List<Metrics> getStats() {
        return stats;
    }
    static{
        defaultInstance.name = ByteString.EMPTY;
        defaultInstance.size = 0;
        defaultInstance.enabled = false;
        defaultInstance.stats = Collections.emptyList();
    }
    private int memoizedIsInitialized = -1;
    public final MessageLite getDefaultInstanceForType() {
        return defaultInstance;
    }
    private int memoizedSerializedSize = -1;
    public final int getSerializedSize() {
        // The local named size hides the field, so the field is read below as this.size.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        int sizeTmp = 0;

        // Example: a 3-byte name costs 1 + 1 + 3 = 5, size 200 costs 1 + 2 = 3 and enabled costs
        // 2, giving 10 before any stats.
        if ((bitField & 0x00000001) == 0x00000001)
            sizeTmp += CodedOutputStream.computeBytesSize(1, name);

        if ((bitField & 0x00000002) == 0x00000002)
            sizeTmp += CodedOutputStream.computeUInt32Size(2, this.size);

        if ((bitField & 0x00000004) == 0x00000004)
            sizeTmp += CodedOutputStream.computeBoolSize(3, enabled);

        for (Metrics stat : stats)
            sizeTmp += CodedOutputStream.computeMessageSize(4, stat);

        memoizedSerializedSize = sizeTmp;
        return sizeTmp;
    }
    private Record() {
        ;
    }
    public static Record getDefaultInstance() {
        return defaultInstance;
    }
    public static Builder newBuilder() {
        return Builder.newBuilder();
    }
    public final boolean isInitialized() {
        int isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;
        memoizedIsInitialized = 1;
        return true;
    }
    public final void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();

        if ((bitField & 0x00000001) == 0x00000001)
            output.writeBytes(1, name);

        // Here size is the field, since no local hides it in this method.
        if ((bitField & 0x00000002) == 0x00000002)
            output.writeUInt32(2, size);

        if ((bitField & 0x00000004) == 0x00000004)
            output.writeBool(3, enabled);

        for (Metrics stat : stats)
            output.writeMessage(4, stat);
    }
    public final Builder newBuilderForType() {
        return newBuilder();
    }
    public final Builder toBuilder() {
        return newBuilder().mergeFromMessage(this);
    }
    protected final Object writeReplace() {
        return super.writeReplace();
    }
    public static final class Builder extends GeneratedMessageLite.Builder {
        private int bitField;
        private int size;
        private boolean enabled;
        private static Builder newBuilder() {
            return new Builder();
        }
        private Builder() {
            super();
        }
        private ByteString name = ByteString.EMPTY;
        private List<Metrics> stats = Collections.emptyList();
        public final Builder clear() {
            return resetFields();
        }
        private Builder resetFields() {
            super.clear();
            name = ByteString.EMPTY;
            bitField = (bitField & ~0x00000001);
            size = 0;
            bitField = (bitField & ~0x00000002);
            enabled = false;
            bitField = (bitField & ~0x00000004);
            stats = Collections.emptyList();
            bitField = (bitField & ~0x00000008);
            return this;
        }
        public final Builder clone() {
            return cloneBuilder();
        }
        private Builder cloneBuilder() {
            return newBuilder().mergeFromMessage(buildInternal());
        }
        public final Record getDefaultInstanceForType() {
            return Record.getDefaultInstance();
        }
        public final boolean isInitialized() {
            return true;
        }
        public final Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFields(input, extensionRegistry);
        }
        private Builder parseFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) break;
                switch (tag) {
                    // 10 is field 1, length-delimited: the name bytes.
                    case 10:
                        bitField |= 0x00000001;
                        name = input.readBytes();
                        break;
                    // 16 is field 2, varint: size, read as 32 unsigned bits into an int.
                    case 16:
                        bitField |= 0x00000002;
                        size = input.readUInt32();
                        break;
                    // 24 is field 3, varint: enabled.
                    case 24:
                        bitField |= 0x00000004;
                        enabled = input.readBool();
                        break;
                    // 34 is field 4, length-delimited: one Metrics message, appended in wire
                    // order.
                    case 34:
                        Metrics.Builder subBuilder = Metrics.newBuilder();
                        input.readMessage(subBuilder, extensionRegistry);
                        Metrics stat = subBuilder.buildInternal();
                        ensureStatsIsMutable(); {
                            stats.add(stat);
                        }
                        break;
                    default:
                        if (!parseUnknownField(input, extensionRegistry, tag)) return this;
                        break;
                }
            }
            return this;
        }
        public final Builder mergeFrom(GeneratedMessageLite other) {
            return mergeFromMessage((Record) other);
        }
        public final Record buildPartial() {
            return buildInternal();
        }
        public final Builder mergeFromMessage(Record other) {
            if (other == Record.getDefaultInstance()) return this;
            if (other.hasName()) {
                ByteString value = other.getName();
                // A set name must be non-null; a null one throws before this builder marks name as
                // set.
                if (value == null) { throw new NullPointerException(); }
                bitField |= 0x00000001;
                name = value;
            }
            if (other.hasSize()) {
                int value = other.getSize();
                bitField |= 0x00000002;
                size = value;
            }
            if (other.hasEnabled()) {
                boolean value = other.getEnabled();
                bitField |= 0x00000004;
                enabled = value;
            }
            // Uses the same adopt-or-append rule as Batch items, with bit 0x8 tracking whether
            // this builder owns stats.
            if (!other.stats.isEmpty()) {
                if (stats.isEmpty()) {
                    stats = other.stats;
                    this.bitField = (this.bitField & ~0x00000008);
                } else {
                    ensureStatsIsMutable();
                    stats.addAll(other.stats);
                }
            }
            return this;
        }
        public final Record buildInternal() {

            int bitField = 0;
            Record result = new Record(this);

            if ((this.bitField & 0x00000001) == 0x00000001)
                bitField |= 0x00000001;
            result.name = name;

            if ((this.bitField & 0x00000002) == 0x00000002)
                bitField |= 0x00000002;
            result.size = size;

            if ((this.bitField & 0x00000004) == 0x00000004)
                bitField |= 0x00000004;
            result.enabled = enabled;

            // As in Batch, stats is frozen and ownership dropped, so the built Record's list is
            // never changed through this builder.
            if ((this.bitField & 0x00000008) == 0x00000008) {
                stats = Collections.unmodifiableList(stats);
                this.bitField = (this.bitField & ~0x00000008);
            }
            result.stats = stats;
            result.bitField = bitField;
            return result;
        }
        public final Record build() {
            Record result = buildInternal();
            if (!result.isInitialized()) {
                throw cn.zensaro.support.google.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }
            return result;
        }
        // The list may be shared with a message; copy it before the first change.
        private void ensureStatsIsMutable() {
            if ((bitField & 0x00000008) != 0x00000008) {
                stats = new ArrayList<Metrics>(stats);
                bitField |= 0x00000008;
            }
        }
    }
}
}
