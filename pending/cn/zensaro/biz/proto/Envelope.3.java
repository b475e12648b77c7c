/*
 * Holds a single optional bytes field, payload, as field 1 of an immutable protobuf-lite message,
 * with a Builder that fills it through setPayload, mergeEnvelope or parsing a CodedInputStream.
 * Bit 1 of bits records whether payload was set, and getSerializedSize and writeTo emit the field
 * only when that bit is on. An unset payload therefore adds nothing to the output, while a set
 * empty one adds a tag and a zero length, 2 bytes. Builder.buildInternal copies the value and bit
 * into a new Envelope, and build also runs the initialization check, which passes because nothing
 * is required.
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

public final class Envelope extends GeneratedMessageLite {
    /**
     * Shared empty message. mergeEnvelope returns early when handed this exact instance.
     */
    private static final Envelope defaultInstance = new Envelope();
    /**
     * Only bit 1 is used. It is set exactly when payload was assigned through the builder or read
     * from input.
     */
    private int bits;
    private ByteString payload;
    private int memoizedSize = -1;
    private int memoizedInitialized = -1;

    static {
        // Keeps getPayload on the default instance from returning null, since the private
        // constructor leaves the field unset.
        defaultInstance.payload = ByteString.EMPTY;
    }

    private Envelope() {
    }

    private Envelope(Builder builder) {
        super(builder);
    }

    Envelope(Builder builder, byte unused) {
        this(builder);
    }

    /**
     * Copies payload into a fresh builder only if it is present. The ByteString reference itself
     * is reused, not copied.
     */
    public static Builder newBuilderFrom(Envelope envelope) {
        return Builder.create().mergeEnvelope(envelope);
    }

    public static Envelope getDefaultInstance() {
        return defaultInstance;
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    public final ByteString getPayload() {
        return this.payload;
    }

    /**
     * For example, after parsing input with no tag 10, bits stays 0, so this returns false and
     * getPayload returns the empty value.
     */
    public final boolean hasPayload() {
        return (this.bits & 1) == 1;
    }

    @Override
    public final MessageLite getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final int getSerializedSize() {
        // Returns the cached size if there is one. Otherwise it counts the payload field only when
        // it is present.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bits & 1) == 1) {
            // One tag byte, plus a varint length, plus the content: a 200-byte payload needs a
            // two-byte length and adds 1 + 2 + 200 = 203.
            size += CodedOutputStream.computeBytesSize(1, this.payload);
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
        // With no required field, the first call stores 1 and later calls answer from the cache.
        this.memoizedInitialized = 1;
        return true;
    }

    @Override
    public final MessageLite.Builder newBuilderForType() {
        return Builder.create();
    }

    @Override
    public final MessageLite.Builder toBuilder() {
        return Builder.create().mergeEnvelope(this);
    }

    @Override
    protected final Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    @Override
    public final void writeTo(CodedOutputStream stream) throws IOException {
        // Fills the size cache before writing. The only field is bytes, so nothing nested depends
        // on it.
        getSerializedSize();
        if ((this.bits & 1) == 1) {
            stream.writeBytes(1, this.payload);
        }
    }

    /**
     * Mutable counterpart of Envelope, holding the payload and its presence bit until
     * buildInternal copies them out.
     */
    public static final class Builder extends GeneratedMessageLite.Builder {
        private int bits;
        private ByteString payload;

        /**
         * Starts with the empty value and bit 1 clear, matching the default instance.
         */
        private Builder() {
            this.payload = ByteString.EMPTY;
        }

        static Builder create() {
            return new Builder();
        }

        /**
         * Resets payload and clears bit 1 with the mask -2, which is ~1.
         */
        private Builder resetFields() {
            super.clear_2();
            this.payload = ByteString.EMPTY;
            this.bits &= -2;
            return this;
        }

        /**
         * Builds a snapshot and merges it into a new builder, so both builders hold the same
         * payload reference and the same bit afterwards.
         */
        private Builder copy() {
            return new Builder().mergeEnvelope(this.buildInternal());
        }

        @Override
        public final MessageLite build() {
            // Delegates to buildChecked, which cannot fail while isInitialized only ever records
            // true.
            return this.buildChecked();
        }

        public final Builder setPayload(ByteString byteString) {
            // throw null raises a NullPointerException before the bit or the field changes, so a
            // rejected call leaves the builder unchanged.
            if (byteString == null) {
                throw null;
            }
            this.bits |= 1;
            this.payload = byteString;
            return this;
        }

        @Override
        public final MessageLite.Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return this.parseFrom(codedInputStream, extensionRegistry);
        }

        // Reads fields until the end of input or an unknown field that cannot be skipped.
        private Builder parseFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2 (length-delimited). If it appears more
                    // than once, the last payload read replaces earlier ones.
                    case 10:
                        this.bits |= 1;
                        this.payload = input.readBytes();
                        break;
                    default:
                        if (this.parseUnknownField(input, registry, tag)) break;
                        return this;
                }
            }
        }

        @Override
        public final GeneratedMessageLite.Builder clear_2() {
            return this.resetFields();
        }

        @Override
        public final MessageLite.Builder clear() {
            return this.resetFields();
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public final GeneratedMessageLite.Builder clone_4() {
            return this.copy();
        }

        public final Builder mergeEnvelope(Envelope envelope) {
            // This is an identity check only. A different message without payload still goes
            // through the check below and changes nothing.
            if (envelope == Envelope.getDefaultInstance()) {
                return this;
            }
            // Overwrites this builder's payload only when the source has one, so merging an
            // Envelope without payload keeps the builder's current value.
            if (envelope.hasPayload()) {
                this.setPayload(envelope.getPayload());
            }
            return this;
        }

        @Override
        public final MessageLite.Builder clone_3() {
            return this.copy();
        }

        @Override
        public final AbstractMessageLite.Builder clone_2() {
            return this.copy();
        }

        @Override
        public final Object clone() {
            return this.copy();
        }

        /**
         * Copies payload even when bit 1 is clear. In that case the message carries the builder's
         * value, but hasPayload is false and writeTo skips it.
         */
        public final Envelope buildInternal() {
            Envelope envelope = new Envelope(this, (byte) 0);
            int from_bitField0_ = this.bits;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) == 1) {
                to_bitField0_ |= 1;
            }
            envelope.payload = this.payload;
            envelope.bits = to_bitField0_;
            return envelope;
        }

        @Override
        public final AbstractMessageLite.Builder mergeFrom_2(CodedInputStream byteString, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return this.parseFrom(byteString, extensionRegistry);
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite message) {
            return mergeEnvelope((Envelope) message);
        }

        @Override
        public final MessageLite getDefaultInstanceForType() {
            return Envelope.getDefaultInstance();
        }

        @Override
        public final GeneratedMessageLite getDefaultInstanceForType_2() {
            return Envelope.getDefaultInstance();
        }

        @Override
        public final MessageLite buildPartial() {
            return this.buildInternal();
        }

        /**
         * Builds the message and then checks it. The exception branch is not reached because
         * isInitialized only ever records true.
         */
        public final Envelope buildChecked() {
            Envelope envelope = this.buildInternal();
            if (envelope.isInitialized()) {
                return envelope;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(envelope);
        }
    }
}
