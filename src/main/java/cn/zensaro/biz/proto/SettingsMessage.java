/*
 * Holds a protobuf-lite message with two optional fields, an int32 version as field 1 and a byte
 * payload as field 2, and records which of them are present in bit flags. The nested Builder
 * collects values either from a coded input stream or from another message, then buildInternal
 * copies them and their presence bits into a new message. The message works out its encoded size
 * once and caches it, and writeTo emits only the fields whose presence bit is set, in field-number
 * order. A static default instance with no presence bits is what getDefaultInstance returns, and
 * mergeSettings treats it as a no-op.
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

public final class SettingsMessage extends GeneratedMessageLite {

    /**
     * Its bitField0 is never set, so hasVersion and hasPayload are false on it even though
     * version_ is 0 and payload_ is empty.
     */
    private static final SettingsMessage DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new SettingsMessage();
        SettingsMessage.DEFAULT_INSTANCE.version_ = 0;
        SettingsMessage.DEFAULT_INSTANCE.payload_ = ByteString.EMPTY;
    }
    /**
     * Bit 0x1 marks version as present and bit 0x2 marks payload; the getters return the stored
     * value whether or not its bit is set.
     */
    private int bitField0;
    private int version_;
    private ByteString payload_;
    /**
     * Both caches use -1 for "not computed yet"; the constructors reset them to -1.
     */
    private int memoizedIsInitialized;
    private int memoizedSerializedSize;

    private SettingsMessage() {
        super();
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    private SettingsMessage(final Builder builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    /**
     * Starts from an empty builder and copies only the fields present in the prototype; passing
     * the default instance yields an empty builder.
     */
    public static Builder newBuilder(final SettingsMessage prototype) {
        return newBuilder().mergeSettings(prototype);
    }

    public static SettingsMessage getDefaultInstance() {
        return SettingsMessage.DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public boolean hasVersion() {
        return (this.bitField0 & 0x1) == 0x1;
    }

    public int getVersion() {
        return this.version_;
    }

    public boolean hasPayload() {
        return (this.bitField0 & 0x2) == 0x2;
    }

    public ByteString getPayload() {
        return this.payload_;
    }

    @Override
    public MessageLite getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public int getSerializedSize() {
        final int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // Example: with only version 5 set, the size is 1 tag byte plus 1 varint byte, so 2;
        // adding a 3-byte payload adds 1 tag byte, 1 length byte and 3 data bytes, giving 7 in
        // total.
        int computeInt32Size = 0;
        if ((this.bitField0 & 0x1) == 0x1) {
            computeInt32Size += CodedOutputStream.computeInt32Size(1, this.version_);
        }
        if ((this.bitField0 & 0x2) == 0x2) {
            computeInt32Size += CodedOutputStream.computeBytesSize(2, this.payload_);
        }
        return this.memoizedSerializedSize = computeInt32Size;
    }

    @Override
    public boolean isInitialized() {
        final int memoizedIsInitialized = this.memoizedIsInitialized;
        if (memoizedIsInitialized != -1) {
            return memoizedIsInitialized == 1;
        }
        // The message has no required fields, so the check always succeeds and caches 1.
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public MessageLite.Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public MessageLite.Builder toBuilder() {
        return newBuilder(this);
    }

    @Override
    protected Object writeReplace() {
        return super.writeReplace();
    }

    @Override
    public void writeTo(final CodedOutputStream codedOutputStream) throws IOException {
        // Fills the size cache before any bytes are written.
        this.getSerializedSize();
        if ((this.bitField0 & 0x1) == 0x1) {
            codedOutputStream.writeInt32(1, this.version_);
        }
        if ((this.bitField0 & 0x2) == 0x2) {
            codedOutputStream.writeBytes(2, this.payload_);
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder {
        private int bitField0;
        private int version_;
        private ByteString payload_;

        private Builder() {
            super();
            // Starting from EMPTY rather than null means buildInternal never copies a null
            // payload, even when the payload is never set.
            this.payload_ = ByteString.EMPTY;
        }

        // Tag 8 is field 1 (varint), tag 18 is field 2 (length-delimited).
        private Builder mergeFromStream(final CodedInputStream input,
                final ExtensionRegistryLite extensionRegistry) {
            // Reads until readTag returns 0, the end of input; a repeated field overwrites its
            // earlier value, so the last one wins. If parseUnknownField returns false, reading
            // stops and the builder keeps the fields read so far.
            while (true) {
                final int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.bitField0 |= 0x1;
                    this.version_ = input.readInt32();
                } else if (tag == 18) {
                    this.bitField0 |= 0x2;
                    this.payload_ = input.readBytes();
                } else {
                    if (this.parseUnknownField(input, extensionRegistry, tag)) {
                        continue;
                    }
                    return this;
                }
            }
        }

        private Builder clearFields() {
            super.clear_2();
            this.version_ = 0;
            // The masks 0xFFFFFFFE and 0xFFFFFFFD each clear one presence bit, 0x1 and 0x2
            // respectively, and leave the other bits unchanged.
            this.bitField0 &= 0xFFFFFFFE;
            this.payload_ = ByteString.EMPTY;
            this.bitField0 &= 0xFFFFFFFD;
            return this;
        }

        private Builder cloneBuilder() {
            // Takes a snapshot through buildInternal and merges it into a fresh builder, so the
            // copy has the same values and presence bits; the payload reference is shared, not
            // copied.
            return newBuilder().mergeSettings(this.buildInternal());
        }

        public Builder mergeSettings(final SettingsMessage settingsMessage) {
            // Identity check only; the default instance has no presence bits, so merging it would
            // change nothing anyway.
            if (settingsMessage == SettingsMessage.getDefaultInstance()) {
                return this;
            }
            // Only fields present in the argument overwrite this builder. Example: a builder
            // holding version 3, merged with a message that has only a payload, keeps version 3
            // and takes the payload.
            if (settingsMessage.hasVersion()) {
                final int version = settingsMessage.getVersion();
                this.bitField0 |= 0x1;
                this.version_ = version;
            }
            if (settingsMessage.hasPayload()) {
                final ByteString value = settingsMessage.getPayload();
                if (value == null) {
                    throw null;
                }
                this.bitField0 |= 0x2;
                this.payload_ = value;
            }
            return this;
        }

        public SettingsMessage buildInternal() {
            final SettingsMessage settingsMessage = new SettingsMessage(this);
            // Rebuilds the presence mask bit by bit, while the values are copied unconditionally.
            // An unset version therefore arrives as whatever the builder holds, 0 after
            // construction or clearing.
            int bitField0 = this.bitField0;
            int bitField2 = 0;
            if ((bitField0 & 0x1) == 0x1) {
                bitField2 = 1;
            }
            settingsMessage.version_ = this.version_;
            if ((bitField0 & 0x2) == 0x2) {
                bitField2 |= 0x2;
            }
            settingsMessage.payload_ = this.payload_;
            settingsMessage.bitField0 = bitField2;
            return settingsMessage;
        }

        @Override
        public MessageLite build() {
            final SettingsMessage buildInternal = this.buildInternal();
            // isInitialized on this message always returns true, so build gives the same result as
            // buildPartial.
            if (buildInternal.isInitialized()) {
                return buildInternal;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(buildInternal);
        }

        @Override
        public MessageLite buildPartial() {
            return this.buildInternal();
        }

        @Override
        public GeneratedMessageLite.Builder clear_2() {
            return this.clearFields();
        }

        @Override
        public MessageLite.Builder clear() {
            return this.clearFields();
        }

        @Override
        public GeneratedMessageLite.Builder clone_4() {
            return this.cloneBuilder();
        }

        @Override
        public AbstractMessageLite.Builder clone_2() {
            return this.cloneBuilder();
        }

        @Override
        public MessageLite.Builder clone_3() {
            return this.cloneBuilder();
        }

        @Override
        public Object clone() {
            return this.cloneBuilder();
        }

        @Override
        public GeneratedMessageLite getDefaultInstanceForType_2() {
            return SettingsMessage.getDefaultInstance();
        }

        @Override
        public MessageLite getDefaultInstanceForType() {
            return SettingsMessage.getDefaultInstance();
        }

        @Override
        public boolean isInitialized() {
            // No field is required, so a builder is always ready to build.
            return true;
        }

        @Override
        public GeneratedMessageLite.Builder mergeFrom(final GeneratedMessageLite message) {
            // The cast throws ClassCastException if the message is of another type.
            return this.mergeSettings((SettingsMessage) message);
        }

        @Override
        public AbstractMessageLite.Builder mergeFrom_2(final CodedInputStream input,
                final ExtensionRegistryLite extensionRegistry) {
            return this.mergeFromStream(input, extensionRegistry);
        }

        @Override
        public MessageLite.Builder mergeFrom(final CodedInputStream input,
                final ExtensionRegistryLite extensionRegistry) {
            return this.mergeFromStream(input, extensionRegistry);
        }
    }
}
