/*
 * Holds three optional integers as a lite protocol buffer message: a 64-bit field 1 and 32-bit
 * fields 2 and 3, each tracked by its own presence bit. The nested builder collects values through
 * mergeFromMessage or by parsing varint tags from a CodedInputStream, and buildMessage copies them
 * with their bits into a new message. Serialization writes only present fields and caches the
 * total encoded size. A shared default instance with no bits set represents the empty message, and
 * a message built from a builder does not change when the builder is edited afterwards.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;

public final class MixedNumberMessage extends GeneratedMessageLite {
    /**
     * Assigned by the static block at the end of the class, which Java runs once when the class is
     * initialized.
     */
    private static final MixedNumberMessage DEFAULT_INSTANCE;

    public boolean hasFirstValue() {
        return (presenceBits & 0x00000001) == 0x00000001;
    }

    public long getFirstValue() {
        return firstValue;
    }

    public boolean hasSecondValue() {
        return (presenceBits & 0x00000002) == 0x00000002;
    }

    /**
     * Yields 0 when the field is unset, since every path that stores a value also sets its bit and
     * clear zeroes both.
     */
    public int getSecondValue() {
        return secondValue;
    }

    public boolean hasThirdValue() {
        return (presenceBits & 0x00000004) == 0x00000004;
    }

    public int getThirdValue() {
        return thirdValue;
    }

    private long firstValue;
    private int secondValue;
    private int thirdValue;
    // Bits 0x1, 0x2 and 0x4 mark fields 1, 2 and 3 as set.
    private int presenceBits;
    /**
     * -1 means not yet checked; isInitialized stores 1 and nothing in this class stores 0, so the
     * message never reports false.
     */
    private int memoizedInitialized = -1;
    /**
     * -1 means not yet computed; the fields are only assigned before a message is returned, so the
     * cached total does not go stale.
     */
    private int memoizedSize = -1;
    private MixedNumberMessage() {

    }

    private MixedNumberMessage(MixedNumberBuilder builder) {
        super(builder);
    }

    public static MixedNumberMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    public static MixedNumberBuilder newBuilder() {
        return new MixedNumberBuilder();
    }

    /**
     * A default-instance prototype gives an empty builder, because mergeFromMessage returns early
     * for it.
     */
    public static MixedNumberBuilder newBuilderFrom(MixedNumberMessage prototype) {
        return new MixedNumberBuilder().mergeFromMessage(prototype);
    }

    public MessageLite getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Int32 fields are sized with computeInt32Size, which sign-extends negatives, so secondValue
     * -1 costs 1 tag byte plus 10 value bytes, the same 11 as an int64, while thirdValue 5 costs
     * 2.
     */
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (((presenceBits & 0x00000001) == 1)) {
            size += CodedOutputStream.computeInt64Size(1, firstValue);
        }

        if (((presenceBits & 0x00000002) == 2)) {
            size += CodedOutputStream.computeInt32Size(2, secondValue);
        }

        if (((presenceBits & 0x00000004) == 4)) {
            size += CodedOutputStream.computeInt32Size(3, thirdValue);
        }
        memoizedSize = size;
        return size;
    }

    /**
     * With no required fields the first call records 1 and every call answers true.
     */
    public boolean isInitialized() {
        int isInitialized = memoizedInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedInitialized = 1;
        return true;
    }

    /**
     * Writes present fields in field-number order; a field whose bit is set is written even when
     * its value is 0, for example tag 0x10 and a 0 byte for field 2.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        // Computes and caches the serialized size before writing.
        int size = getSerializedSize();
        if (((presenceBits & 0x00000001) == 1)) {
            output.writeInt64(1, firstValue);
        }
        if (((presenceBits & 0x00000002) == 2)) {
            output.writeInt32(2, secondValue);
        }
        if (((presenceBits & 0x00000004) == 4)) {
            output.writeInt32(3, thirdValue);
        }
    }

    public MessageLite.Builder newBuilderForType() {
        return new MixedNumberBuilder();
    }

    /**
     * Later edits to the returned builder do not reach this message, because the primitive values
     * are copied out.
     */
    public MessageLite.Builder toBuilder() {
        return new MixedNumberBuilder().mergeFromMessage(this);
    }

    /**
     * Has no per-field setters, so values come only from mergeFromMessage and mergeFromStream, and
     * clear resets them.
     */
    public static final class MixedNumberBuilder extends GeneratedMessageLite.Builder {
        private long firstValue;
        private int secondValue;
        private int thirdValue;
        private int
                presenceBits;

        private MixedNumberBuilder() {
        }

        /**
         * Each value is zeroed with its bit so unset fields hold 0. The super. call reaches the
         * parent's clear_2 directly rather than the override below that routes back here.
         */
        private MixedNumberBuilder clearBuilder() {
            super.clear_2();
            this.firstValue = 0L;
            this.presenceBits = (this.presenceBits & ~0x00000001);
            this.secondValue = 0;
            this.presenceBits = (this.presenceBits & ~0x00000002);
            this.thirdValue = 0;
            this.presenceBits = (this.presenceBits & ~0x00000004);
            return this;
        }

        /**
         * Snapshots the state into a message and merges it into a fresh builder, so only fields
         * whose bit is set are carried over.
         */
        private MixedNumberBuilder copyBuilder() {
            return new MixedNumberBuilder().mergeFromMessage(buildMessage());
        }

        public boolean isInitialized() {
            return true;
        }

        /**
         * Identity check skips the shared empty instance, which has no bits to copy; for any other
         * message only its set fields overwrite this builder.
         */
        public MixedNumberBuilder mergeFromMessage(MixedNumberMessage other) {
            if (other == MixedNumberMessage.getDefaultInstance()) return this;
            if (other.hasFirstValue()) {
                long firstValue = other.getFirstValue();
                this.presenceBits |= 0x00000001;
                this.firstValue = firstValue;
            }
            if (other.hasSecondValue()) {
                int secondValue = other.getSecondValue();
                this.presenceBits |= 0x00000002;
                this.secondValue = secondValue;
            }
            if (other.hasThirdValue()) {
                int thirdValue = other.getThirdValue();
                this.presenceBits |= 0x00000004;
                this.thirdValue = thirdValue;
            }
            return this;
        }

        /**
         * The check cannot throw here, because a fresh message answers true from isInitialized.
         */
        public MessageLite build() {
            MixedNumberMessage message = buildMessage();
            if (!message.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(message);
            }
            return message;
        }

        /**
         * Builds without any check, copying each bit one by one and each value unconditionally.
         */
        public MixedNumberMessage buildMessage() {
            MixedNumberMessage result = new MixedNumberMessage(this);
            int bits = 0;
            if ((presenceBits & 0x00000001) == 0x00000001) {
                bits |= 0x00000001;
            }
            result.firstValue = firstValue;
            if ((presenceBits & 0x00000002) == 0x00000002) {
                bits |= 0x00000002;
            }
            result.secondValue = secondValue;
            if ((presenceBits & 0x00000004) == 0x00000004) {
                bits |= 0x00000004;
            }
            result.thirdValue= thirdValue;
            result.presenceBits = bits;
            return result;
        }

        @Override
        public MessageLite buildPartial() {
            return buildMessage();
        }

        @Override
        public GeneratedMessageLite.Builder clear_2() {
            return clearBuilder();
        }

        @Override
        public MessageLite.Builder clear() {
            return clearBuilder();
        }

        @Override
        public GeneratedMessageLite.Builder clone_4() {
            return copyBuilder();
        }

        @Override
        public AbstractMessageLite.Builder clone_2() {
            return copyBuilder();
        }

        @Override
        public MessageLite.Builder clone_3() {
            return copyBuilder();
        }

        @Override
        public Object clone() {
            return copyBuilder();
        }

        @Override
        public GeneratedMessageLite getDefaultInstanceForType_2() {
            return MixedNumberMessage.getDefaultInstance();
        }

        @Override
        public MessageLite getDefaultInstanceForType() {
            return MixedNumberMessage.getDefaultInstance();
        }

        /**
         * Throws ClassCastException if handed another message type.
         */
        @Override
        public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite lite) {
            return mergeFromMessage((MixedNumberMessage) lite);
        }

        @Override
        public AbstractMessageLite.Builder mergeFrom_2(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            return mergeFromStream(input, extensionRegistry);
        }

        @Override
        public MessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            return mergeFromStream(input, extensionRegistry);
        }

        /**
         * Loops until readTag returns 0 at end of input; each known tag stores its value and sets
         * its bit, and a field number repeated in the stream keeps the last value. Tags are field
         * number << 3 | wire type, so field 3 varint is 3 << 3 | 0 = 24.
         */
        private MixedNumberBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry){
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // A Java switch matches regardless of case order, so this branch takes only
                    // tags other than 0, 8, 16 and 24. When parseUnknownField returns false,
                    // parsing stops and keeps the fields read so far.
                    default: {
                        if (!parseUnknownField(input, extensionRegistry, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Field 1, varint.
                    case 8: {
                        this.presenceBits |= 0x00000001;
                        this.firstValue = input.readInt64();
                        break;
                    }
                    // Field 2, varint.
                    case 16: {
                        this.presenceBits |= 0x00000002;
                        // readInt32 reads a varint and keeps its low 32 bits, matching the
                        // sign-extended form computeInt32Size counts.
                        this.secondValue = input.readInt32();
                        break;
                    }
                    // Field 3, varint.
                    case 24: {
                        this.presenceBits |= 0x00000004;
                        this.thirdValue = input.readInt32();
                        break;
                    }

                }
            }
        }

    }

    static {
        // No presence bits are set, so every has method on the default reports false and it
        // serializes to zero bytes.
        DEFAULT_INSTANCE = new MixedNumberMessage();
        DEFAULT_INSTANCE.firstValue = 0L;
        DEFAULT_INSTANCE.secondValue = 0;
        DEFAULT_INSTANCE.thirdValue= 0;
    }
}
