/*
 * Defines a protobuf-lite message with seven optional fields, plus its builder. The fields are
 * start and end sequence numbers, a total count, an error code, a byte payload, a size and a
 * last-update value. Each field has one presence bit, 1 through 64 in field order, kept in the
 * builder and copied into the message by buildUnchecked. The builder fills fields from setters,
 * merges or parseFieldsFrom. The message offers has/get pairs, caches its wire size, and writes
 * present fields in field-number order with the same tags that parseFieldsFrom matches.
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

/**
 * Presence bits are 1 startSeq, 2 endSeq, 4 totalCount, 8 errorCode, 16 payload, 32 sizeBytes and
 * 64 lastUpdate. A field whose bit is set is written even when its value is zero or empty.
 */
public final class UserStatusReport extends GeneratedMessageLite {
    private static final UserStatusReport DEFAULT_INSTANCE;

    /**
     * Both memo fields hold -1 until isInitialized or getSerializedSize first fills them in.
     */
    private int memoIsInitialized;
    private int memoSize;
    private int presenceBits;
    private long startSeq;
    private long endSeq;
    private long totalCount;
    private int errorCode;
    private ByteString payload;
    private long sizeBytes;
    private long lastUpdate;

    public static final class UserStatusReportBuilder extends GeneratedMessageLite.Builder {
        private int presenceBits;
        private long startSeq;
        private long endSeq;
        private long totalCount;
        private int errorCode;
        private ByteString payload;
        private long sizeBytes;
        private long lastUpdate;

        /**
         * payload starts as the empty ByteString. setPayload rejects null, so built messages carry
         * a ByteString in that field.
         */
        private UserStatusReportBuilder() {
            this.payload = ByteString.EMPTY;
        }

        /**
         * A tag is the field number times 8 plus the wire type. Tags 8, 16, 24, 32, 48 and 56 are
         * varint fields 1, 2, 3, 4, 6 and 7, and 42 is field 5 as length-delimited bytes. Each
         * match sets its presence bit and overwrites any earlier value. Tag 0 means end of input;
         * unknown tags go to parseUnknownField, and a false result also ends parsing.
         */
        private UserStatusReportBuilder parseFieldsFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 8) {
                    if (tag != 16) {
                        if (tag != 24) {
                            if (tag != 32) {
                                if (tag != 42) {
                                    if (tag != 48) {
                                        if (tag != 56) {
                                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                                return this;
                                            }
                                        } else {
                                            this.presenceBits |= 64;
                                            this.lastUpdate = input.readUInt64();
                                        }
                                    } else {
                                        this.presenceBits |= 32;
                                        this.sizeBytes = input.readUInt64();
                                    }
                                } else {
                                    this.presenceBits |= 16;
                                    this.payload = input.readBytes();
                                }
                            } else {
                                this.presenceBits |= 8;
                                // readUInt32 returns an int, so codes above 2147483647 come back
                                // negative from getErrorCode but are still encoded as unsigned.
                                this.errorCode = input.readUInt32();
                            }
                        } else {
                            this.presenceBits |= 4;
                            this.totalCount = input.readUInt64();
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
         * Each mask is the complement of one presence bit: -2, -3, -5, -9, -17, -33 and -65 clear
         * bits 1, 2, 4, 8, 16, 32 and 64. payload returns to the empty ByteString, not null.
         */
        private UserStatusReportBuilder clearFields() {
            super.clear_2();
            this.startSeq = 0;
            this.presenceBits &= -2;
            this.endSeq = 0;
            this.presenceBits &= -3;
            this.totalCount = 0;
            this.presenceBits &= -5;
            this.errorCode = 0;
            this.presenceBits &= -9;
            this.payload = ByteString.EMPTY;
            this.presenceBits &= -17;
            this.sizeBytes = 0;
            this.presenceBits &= -33;
            this.lastUpdate = 0;
            this.presenceBits &= -65;
            return this;
        }

        /**
         * Goes through a built snapshot, so only present fields carry into the new builder. The
         * payload is shared by reference, and a ByteString cannot be modified.
         */
        private UserStatusReportBuilder cloneBuilder() {
            return new UserStatusReportBuilder().mergeUserStatusReport(buildUnchecked());
        }

        static UserStatusReportBuilder create() {
            return new UserStatusReportBuilder();
        }

        public final UserStatusReportBuilder setErrorCode(int errorCode) {
            this.presenceBits |= 8;
            this.errorCode = errorCode;
            return this;
        }

        public final UserStatusReportBuilder setStartSeq(long startSeq) {
            this.presenceBits |= 1;
            this.startSeq = startSeq;
            return this;
        }

        /**
         * Returns at once for the default instance. Each field is copied only if present in the
         * source, so absent fields keep this builder's values. lastUpdate is assigned directly,
         * with bit 64 set the same way the setters do.
         */
        public final UserStatusReportBuilder mergeUserStatusReport(UserStatusReport userStatusReport) {
            if (userStatusReport == UserStatusReport.getDefaultInstance()) {
                return this;
            }
            if (userStatusReport.hasStartSeq()) {
                setStartSeq(userStatusReport.getStartSeq());
            }
            if (userStatusReport.hasEndSeq()) {
                setEndSeq(userStatusReport.getEndSeq());
            }
            if (userStatusReport.hasTotalCount()) {
                setTotalCount(userStatusReport.getTotalCount());
            }
            if (userStatusReport.hasErrorCode()) {
                setErrorCode(userStatusReport.getErrorCode());
            }
            if (userStatusReport.hasPayload()) {
                setPayload(userStatusReport.getPayload());
            }
            if (userStatusReport.hasSizeBytes()) {
                setSizeBytes(userStatusReport.getSizeBytes());
            }
            if (userStatusReport.hasLastUpdate()) {
                long lastUpdate = userStatusReport.getLastUpdate();
                this.presenceBits |= 64;
                this.lastUpdate = lastUpdate;
            }
            return this;
        }

        /**
         * A null value reaches throw null, which raises NullPointerException and leaves the
         * builder unchanged.
         */
        public final UserStatusReportBuilder setPayload(ByteString value) {
            if (value != null) {
                this.presenceBits |= 16;
                this.payload = value;
                return this;
            }
            throw null;
        }

        @Override
        public final MessageLite build() {
            return buildChecked();
        }

        public final UserStatusReportBuilder setEndSeq(long endSeq) {
            this.presenceBits |= 2;
            this.endSeq = endSeq;
            return this;
        }

        /**
         * The message's isInitialized always returns true, so no exception arises here.
         */
        public final UserStatusReport buildChecked() {
            UserStatusReport report = this.buildUnchecked();
            if (report.isInitialized()) {
                return report;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(report);
        }

        /**
         * All seven values are copied whether present or not, and the local mask rebuilds the
         * message's presence bits from the builder's, bit for bit. Example: builder bits 1|8 give
         * a message where only hasStartSeq and hasErrorCode report true.
         */
        public final UserStatusReport buildUnchecked() {
            int presenceBits = 0;
            UserStatusReport report = new UserStatusReport(this, (byte) 0);

            if ((this.presenceBits & 1) == 1) {
                presenceBits = 1;
            }
            report.startSeq = this.startSeq;
            if ((this.presenceBits & 2) == 2) {
                presenceBits |= 2;
            }
            report.endSeq = this.endSeq;
            if ((this.presenceBits & 4) == 4) {
                presenceBits |= 4;
            }
            report.totalCount = this.totalCount;
            if ((this.presenceBits & 8) == 8) {
                presenceBits |= 8;
            }
            report.errorCode = this.errorCode;
            if ((this.presenceBits & 16) == 16) {
                presenceBits |= 16;
            }
            report.payload = this.payload;
            if ((this.presenceBits & 32) == 32) {
                presenceBits |= 32;
            }
            report.sizeBytes = this.sizeBytes;
            if ((this.presenceBits & 64) == 64) {
                presenceBits |= 64;
            }
            report.lastUpdate = this.lastUpdate;
            report.presenceBits = presenceBits;
            return report;
        }

        @Override
        public final MessageLite buildPartial() {
            return buildUnchecked();
        }

        public final UserStatusReportBuilder setTotalCount(long totalCount) {
            this.presenceBits |= 4;
            this.totalCount = totalCount;
            return this;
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

        public final UserStatusReportBuilder setSizeBytes(long sizeBytes) {
            this.presenceBits |= 32;
            this.sizeBytes = sizeBytes;
            return this;
        }

        @Override
        public final GeneratedMessageLite getDefaultInstanceForType_2() {
            return UserStatusReport.getDefaultInstance();
        }

        @Override
        public final MessageLite getDefaultInstanceForType() {
            return UserStatusReport.getDefaultInstance();
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite generatedMessageLite) {
            return mergeUserStatusReport((UserStatusReport) generatedMessageLite);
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
        // Every field is zero or empty and no presence bit is set, so the default instance encodes
        // to zero bytes.
        UserStatusReport userStatusReport = new UserStatusReport();
        DEFAULT_INSTANCE = userStatusReport;
        userStatusReport.startSeq = 0;
        DEFAULT_INSTANCE.endSeq = 0;
        DEFAULT_INSTANCE.totalCount = 0;
        DEFAULT_INSTANCE.errorCode = 0;
        DEFAULT_INSTANCE.payload = ByteString.EMPTY;
        DEFAULT_INSTANCE.sizeBytes = 0;
        DEFAULT_INSTANCE.lastUpdate = 0;
    }

    private UserStatusReport() {
        this.memoIsInitialized = -1;
        this.memoSize = -1;
    }

    private UserStatusReport(UserStatusReportBuilder builder) {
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

    public final boolean hasTotalCount() {
        return (this.presenceBits & 4) == 4;
    }

    public final long getTotalCount() {
        return this.totalCount;
    }

    @Override
    public final MessageLite getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Gives the same result as toBuilder on the argument.
     */
    public static UserStatusReportBuilder newBuilderFrom(UserStatusReport userStatusReport) {
        return new UserStatusReportBuilder().mergeUserStatusReport(userStatusReport);
    }

    public static UserStatusReport getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Computed once and then returned from memoSize. Example: with startSeq 1, errorCode 0 and a
     * 3-byte payload present, the total is 2 + 2 + (1 tag + 1 length + 3) = 9 bytes.
     */
    @Override
    public final int getSerializedSize() {
        int cached = this.memoSize;
        if (cached != -1) {
            return cached;
        }
        int size = 0;
        if ((this.presenceBits & 1) == 1) {
            size = CodedOutputStream.computeUInt64Size(1, this.startSeq) + 0;
        }
        if ((this.presenceBits & 2) == 2) {
            size += CodedOutputStream.computeUInt64Size(2, this.endSeq);
        }
        if ((this.presenceBits & 4) == 4) {
            size += CodedOutputStream.computeUInt64Size(3, this.totalCount);
        }
        if ((this.presenceBits & 8) == 8) {
            size += CodedOutputStream.computeUInt32Size(4, this.errorCode);
        }
        if ((this.presenceBits & 16) == 16) {
            size += CodedOutputStream.computeBytesSize(5, this.payload);
        }
        if ((this.presenceBits & 32) == 32) {
            size += CodedOutputStream.computeUInt64Size(6, this.sizeBytes);
        }
        if ((this.presenceBits & 64) == 64) {
            size += CodedOutputStream.computeUInt64Size(7, this.lastUpdate);
        }
        this.memoSize = size;
        return size;
    }

    public final boolean hasErrorCode() {
        return (this.presenceBits & 8) == 8;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    /**
     * No field is required, so the memo becomes 1 and every call returns true.
     */
    @Override
    public final boolean isInitialized() {
        int i = this.memoIsInitialized;
        if (i != -1) {
            return i == 1;
        } else {
            this.memoIsInitialized = 1;
            return true;
        }
    }

    /**
     * Can be true for an empty payload, which is then still written as a zero-length field 5
     * costing 2 bytes.
     */
    public final boolean hasPayload() {
        return (this.presenceBits & 16) == 16;
    }

    public final ByteString getPayload() {
        return this.payload;
    }

    public final boolean hasSizeBytes() {
        return (this.presenceBits & 32) == 32;
    }

    public final long getSizeBytes() {
        return this.sizeBytes;
    }

    public final boolean hasLastUpdate() {
        return (this.presenceBits & 64) == 64;
    }

    @Override
    public final MessageLite.Builder newBuilderForType() {
        return new UserStatusReportBuilder();
    }

    public final long getLastUpdate() {
        return this.lastUpdate;
    }

    @Override
    public final MessageLite.Builder toBuilder() {
        return new UserStatusReportBuilder().mergeUserStatusReport(this);
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    /**
     * Fills the size cache first. Each present field is then written with the type that
     * parseFieldsFrom reads: field 4 as uint32, field 5 as length-delimited bytes, and the rest as
     * uint64.
     */
    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        if ((this.presenceBits & 1) == 1) {
            output.writeUInt64(1, this.startSeq);
        }
        if ((this.presenceBits & 2) == 2) {
            output.writeUInt64(2, this.endSeq);
        }
        if ((this.presenceBits & 4) == 4) {
            output.writeUInt64(3, this.totalCount);
        }
        if ((this.presenceBits & 8) == 8) {
            output.writeUInt32(4, this.errorCode);
        }
        if ((this.presenceBits & 16) == 16) {
            output.writeBytes(5, this.payload);
        }
        if ((this.presenceBits & 32) == 32) {
            output.writeUInt64(6, this.sizeBytes);
        }
        if ((this.presenceBits & 64) == 64) {
            output.writeUInt64(7, this.lastUpdate);
        }
    }

    /**
     * Package-level constructor used by buildUnchecked; the byte argument is ignored.
     */
    UserStatusReport(UserStatusReportBuilder builder, byte unused) {
        this(builder);
    }

    public static UserStatusReportBuilder newBuilder() {
        return new UserStatusReportBuilder();
    }
}
