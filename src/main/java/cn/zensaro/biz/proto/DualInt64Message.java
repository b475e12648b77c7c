/*
 * Holds one optional 64-bit integer, field 1 and field 2 being two such values here, as a lite
 * protocol buffer message, each with a presence bit so a value set to zero differs from one never
 * set. Values enter through the nested builder: by setters, by merging another message, or by
 * parsing varint tags from a CodedInputStream. buildPartialMessage then copies the builder's
 * values and bits into a new message, which serializes only fields whose bit is set and caches its
 * encoded size and its initialization result. A shared default instance with no bits set stands
 * for the empty message.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;

public final class DualInt64Message extends GeneratedMessageLite {
    private static final DualInt64Message DEFAULT_INSTANCE;
    private long firstValue;
    private long secondValue;
    // Bit 0x1 marks field 1, bit 0x2 marks field 2 as set.
    private int presenceBits;
    /**
     * -1 means not yet checked; isInitialized stores 1 here, and nothing in this class stores 0,
     * so the message never reports false.
     */
    private int memoizedInitialized = -1;
    /**
     * -1 means not yet computed. The cached total stays valid because the fields are only assigned
     * by the builder before the message is returned.
     */
    private int memoizedSize = -1;
    private DualInt64Message() {

    }

    private DualInt64Message(DualInt64Builder builder) {
        super(builder);
    }

    public static DualInt64Message getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static DualInt64Builder newBuilder() {
        return new DualInt64Builder();
    }

    /**
     * Passing the default instance yields an empty builder, because mergeFromMessage returns early
     * for it.
     */
    public static DualInt64Builder newBuilderFrom(DualInt64Message prototype) {
        return new DualInt64Builder().mergeFromMessage(prototype);
    }
    static {
        // Both bits stay clear, so hasFirstValue and hasSecondValue report false and the default
        // serializes to zero bytes.
        DEFAULT_INSTANCE = new DualInt64Message();
        DEFAULT_INSTANCE.firstValue = 0L;
        DEFAULT_INSTANCE.secondValue = 0L;
    }

    /**
     * Java serialization calls this hook to choose the object actually written; the choice is left
     * to the parent class.
     */
    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }
    public boolean hasFirstValue() {
        return (presenceBits & 0x00000001) == 0x00000001;
    }

    public long getFirstValue() {
        return firstValue;
    }

    public boolean hasSecondValue() {
        return (presenceBits & 0x00000002) == 0x00000002;
    }

    public long getSecondValue() {
        return secondValue;
    }

    public MessageLite getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Each present field costs one tag byte plus the varint of its value. For example firstValue
     * 300 alone gives 1 + 2 = 3 bytes, while a negative value needs 10 varint bytes, so 11.
     */
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (((presenceBits & 0x00000001) == 1)) {
            size += CodedOutputStream.computeInt64Size(1, firstValue);
        }

        if (((presenceBits & 0x00000002) == 2)) {
            size += CodedOutputStream.computeInt64Size(2, secondValue);
        }
        memoizedSize = size;
        return size;
    }

    /**
     * There are no required fields, so the first call records 1 and every call answers true.
     */
    public boolean isInitialized() {
        int isInitialized = memoizedInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedInitialized = 1;
        return true;
    }

    /**
     * Fields go out in field-number order and only when their bit is set, so a field set to 0
     * still emits tag 0x08 and a 0 byte, while an unset field emits nothing.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        // Computes and caches the serialized size before writing.
        int size = getSerializedSize();
        if (((presenceBits & 0x00000001) == 1)) {
            output.writeInt64(1, firstValue);
        }
        if (((presenceBits & 0x00000002) == 2)) {
            output.writeInt64(2, secondValue);
        }
    }

    public MessageLite.Builder newBuilderForType() {
        return new DualInt64Builder();
    }

    /**
     * Later edits to the returned builder leave this message unchanged, since the primitive values
     * are copied out.
     */
    public MessageLite.Builder toBuilder() {
        return new DualInt64Builder().mergeFromMessage(this);
    }

    /**
     * Keeps its own values and presence bits, separate from any message, so it can still be edited
     * after building.
     */
    public static final class DualInt64Builder extends GeneratedMessageLite.Builder {

        private int presenceBits;
        private long firstValue;
        private long secondValue;

        private DualInt64Builder() {
        }

        /**
         * Zeroes each value together with its bit, keeping the rule that an unset field holds 0.
         * The super. call reaches the parent's clear_2 directly instead of the override below that
         * routes back here.
         */
        private DualInt64Builder clearBuilder() {
            super.clear_2();
            this.firstValue = 0L;
            this.presenceBits = (this.presenceBits & ~0x00000001);
            this.secondValue = 0L;
            this.presenceBits = (this.presenceBits & ~0x00000002);
            return this;
        }

        /**
         * Snapshots the current state into a message and merges that into a fresh builder, so only
         * fields with a set bit carry over.
         */
        private DualInt64Builder copyBuilder() {
            return new DualInt64Builder().mergeFromMessage(buildPartialMessage());
        }

        /**
         * Marks field 1 present even when the value is 0.
         */
        public DualInt64Builder setFirstValue(long firstValue) {
            this.presenceBits |= 0x00000001;
            this.firstValue = firstValue;
            return this;
        }

        public DualInt64Builder mergeFromMessage(DualInt64Message other) {
            // Identity check against the shared empty instance; merging it would change nothing
            // since it has no bits set.
            if (other == DualInt64Message.getDefaultInstance()) return this;
            // Only fields the other message has set overwrite this builder; unset ones keep the
            // builder's current values.
            if (other.hasFirstValue()) {
                setFirstValue(other.getFirstValue());
            }
            if (other.hasSecondValue()) {
                long secondValue = other.getSecondValue();
                this.presenceBits |= 0x00000002;
                this.secondValue = secondValue;
            }
            return this;
        }

        /**
         * Same as buildMessage but typed for the MessageLite interface; the exception cannot
         * occur, because a freshly built message answers true from isInitialized.
         */
        public MessageLite build() {
            DualInt64Message message = buildPartialMessage();
            if (!message.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(message);
            }
            return message;
        }

        public DualInt64Message buildMessage() {
            DualInt64Message message = buildPartialMessage();
            if (!message.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(message);
            }
            return message;
        }

        /**
         * Bits are copied one by one and values unconditionally; a value without its bit is 0,
         * because every path that sets a value also sets its bit and clear zeroes both.
         */
        public DualInt64Message buildPartialMessage() {
            DualInt64Message result = new DualInt64Message(this);
            int bits = 0;
            if ((this.presenceBits & 0x00000001) == 0x00000001) {
                bits |= 0x00000001;
            }
            result.firstValue = this.firstValue;
            if ((this.presenceBits & 0x00000002) == 0x00000002) {
                bits |= 0x00000002;
            }
            result.secondValue = this.secondValue;
            result.presenceBits = bits;
            return result;
        }

        @Override
        public MessageLite buildPartial() {
            return buildPartialMessage();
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
            return DualInt64Message.getDefaultInstance();
        }

        @Override
        public MessageLite getDefaultInstanceForType() {
            return DualInt64Message.getDefaultInstance();
        }

        /**
         * Throws ClassCastException if handed a message of another type.
         */
        @Override
        public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite lite) {
            return mergeFromMessage((DualInt64Message) lite);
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
         * Reads tags until readTag returns 0 at end of input, storing each known field and setting
         * its bit. A field number seen twice overwrites the earlier value, so the last one wins. A
         * tag is the field number shifted left 3 ORed with the wire type, so field 2 as a varint
         * is 2 << 3 | 0 = 16.
         */
        private DualInt64Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry){
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Case order does not matter in a Java switch, so this branch only handles
                    // tags other than 0, 8 and 16. When parseUnknownField returns false, parsing
                    // stops and the fields read so far are kept.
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
                        this.secondValue = input.readInt64();
                        break;
                    }

                }
            }
        }

        /**
         * No field is required, so any builder state can be built.
         */
        public boolean isInitialized() {
            return true;
        }
    }

}
