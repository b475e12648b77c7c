/*
 * Holds a single optional bytes field, data, as field 1 of an immutable protobuf-lite message,
 * with a Builder that fills it through setData, mergeAttachment or parsing a CodedInputStream. Bit
 * 1 of bits records whether data was set. getSerializedSize and writeTo check that bit, so an
 * unset field costs nothing on the wire, while an explicitly set empty value costs 2 bytes, one
 * for the tag and one for the zero length. Builder.buildInternal moves the value and bit into a
 * new Attachment; build adds an initialization check that passes because no field is required.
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

public final class Attachment extends GeneratedMessageLite {
    /**
     * Shared empty message. mergeAttachment returns early when given this exact instance.
     */
    private static final Attachment defaultInstance = new Attachment();
    /**
     * Only bit 1 is used. It is set when data is assigned through setData or read from input.
     */
    private int bits;
    private ByteString data;
    private int memoizedInitialized = -1;
    private int memoizedSize = -1;

    static {
        // Gives the default instance an empty value instead of the null that the private
        // constructor leaves behind.
        defaultInstance.data = ByteString.EMPTY;
    }

    private Attachment() {
    }

    private Attachment(Builder builder) {
        super(builder);
    }

    Attachment(Builder builder, byte unused) {
        this(builder);
    }

    /**
     * Copies data into a fresh builder only if it is present. The ByteString reference is reused
     * rather than copied.
     */
    public static Builder newBuilderFrom(Attachment attachment) {
        return Builder.create().mergeAttachment(attachment);
    }

    public static Attachment getDefaultInstance() {
        return defaultInstance;
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    public final ByteString getData() {
        return this.data;
    }

    /**
     * For example, a message parsed from input with no tag 10 has bits 0, so this returns false
     * and getData returns the empty value.
     */
    public final boolean hasData() {
        return (this.bits & 1) == 1;
    }

    @Override
    public final MessageLite getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final int getSerializedSize() {
        // Returns the cached size if there is one. Otherwise it computes the single field's size
        // and caches it.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bits & 1) == 1) {
            // Tag byte, varint length and content: 127 bytes of data add 1 + 1 + 127 = 129, while
            // 128 bytes need a two-byte length and add 131.
            size += CodedOutputStream.computeBytesSize(1, this.data);
        }
        this.memoizedSize = size;
        return size;
    }

    @Override
    public final boolean isInitialized() {
        int initialized = this.memoizedInitialized;
        if (initialized != -1) {
            return initialized == 1;
        }
        // No field is required, so the first call stores 1 and later calls return true from the
        // cache.
        this.memoizedInitialized = 1;
        return true;
    }

    @Override
    public final MessageLite.Builder newBuilderForType() {
        return Builder.create();
    }

    @Override
    public final MessageLite.Builder toBuilder() {
        return Builder.create().mergeAttachment(this);
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    @Override
    public final void writeTo(CodedOutputStream stream) throws IOException {
        // Fills the size cache before writing. Only the data field follows, and only when bit 1 is
        // set.
        getSerializedSize();
        if ((this.bits & 1) == 1) {
            stream.writeBytes(1, this.data);
        }
    }

    /**
     * Mutable counterpart of Attachment, holding data and its presence bit until buildInternal
     * copies them out.
     */
    public static final class Builder extends GeneratedMessageLite.Builder {
        private int bits;
        private ByteString data;

        /**
         * Starts with the empty value and bit 1 clear, so an immediate build equals the default
         * content.
         */
        private Builder() {
            this.data = ByteString.EMPTY;
        }

        static Builder create() {
            return new Builder();
        }

        public final Builder setData(ByteString byteString) {
            // throw null raises a NullPointerException before the bit or the field changes,
            // leaving the builder unchanged.
            if (byteString == null) {
                throw null;
            }
            this.bits |= 1;
            this.data = byteString;
            return this;
        }

        @Override
        public final MessageLite getDefaultInstanceForType() {
            return Attachment.getDefaultInstance();
        }

        @Override
        public final GeneratedMessageLite getDefaultInstanceForType_2() {
            return Attachment.getDefaultInstance();
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public final GeneratedMessageLite.Builder clear_2() {
            return this.resetFields();
        }

        // Reads fields until the end of input or an unknown field that cannot be skipped.
        private Builder parseFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2 (length-delimited). Repeated occurrences
                    // overwrite, so the last one read wins.
                    case 10:
                        this.bits |= 1;
                        this.data = input.readBytes();
                        break;
                    default:
                        if (this.parseUnknownField(input, registry, tag)) break;
                        return this;
                }
            }
        }

        @Override
        public final MessageLite.Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return this.parseFrom(codedInputStream, extensionRegistry);
        }

        /**
         * Resets data and clears bit 1 with the mask -2, which is ~1.
         */
        private Builder resetFields() {
            super.clear_2();
            this.data = ByteString.EMPTY;
            this.bits &= -2;
            return this;
        }

        @Override
        public final MessageLite.Builder clone_3() {
            return this.copy();
        }

        /**
         * Builds a snapshot and merges it into a new builder. Both builders then hold the same
         * data reference and bit, and later setData calls on one do not affect the other.
         */
        private Builder copy() {
            return new Builder().mergeAttachment(this.buildInternal());
        }

        @Override
        public final GeneratedMessageLite.Builder clone_4() {
            return this.copy();
        }

        public final Builder mergeAttachment(Attachment attachment) {
            // This is an identity check only. A distinct message without data still goes through
            // the check below and changes nothing.
            if (attachment == Attachment.getDefaultInstance()) {
                return this;
            }
            // Overwrites only when the source has data, so merging an Attachment without data
            // keeps the builder's current value.
            if (attachment.hasData()) {
                this.setData(attachment.getData());
            }
            return this;
        }

        @Override
        public final AbstractMessageLite.Builder mergeFrom_2(CodedInputStream byteString, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return this.parseFrom(byteString, extensionRegistry);
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite message) {
            return mergeAttachment((Attachment) message);
        }

        @Override
        public final MessageLite.Builder clear() {
            return this.resetFields();
        }

        /**
         * The exception path is not reached while isInitialized only ever records true.
         */
        public final Attachment buildChecked() {
            Attachment attachment = this.buildInternal();
            if (attachment.isInitialized()) {
                return attachment;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(attachment);
        }

        @Override
        public final AbstractMessageLite.Builder clone_2() {
            return this.copy();
        }

        @Override
        public final MessageLite buildPartial() {
            return this.buildInternal();
        }

        /**
         * Copies data even when bit 1 is clear. In that case the message holds the builder's
         * value, but hasData is false and writeTo skips it.
         */
        public final Attachment buildInternal() {
            Attachment attachment = new Attachment(this, (byte) 0);
            int from_bitField0_ = this.bits;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) == 1) {
                to_bitField0_ |= 1;
            }
            attachment.data = this.data;
            attachment.bits = to_bitField0_;
            return attachment;
        }

        @Override
        public final MessageLite build() {
            return this.buildChecked();
        }

        @Override
        public final Object clone() {
            return this.copy();
        }
    }
}
