/*
 * Holds a repeated list of UsageBatch entries under protobuf field number 1, with a builder that
 * collects entries and code that parses the list from bytes and writes it back out. Parsing runs
 * parseFrom, then the builder's stream merge, which adds one decoded entry per matching tag, then
 * buildParsed, which freezes the list into a new message. The builder and the messages it builds
 * share one list, using copy-on-write: bit 1 of bitField marks when the builder privately owns a
 * mutable copy. Serialization sums and caches the encoded size of each entry before writeTo emits
 * them in list order.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.InvalidProtocolBufferException;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MessageList extends GeneratedMessageLite {
    private static final MessageList DEFAULT_INSTANCE;
    @Override
    public final MessageLite getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static MessageList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        DEFAULT_INSTANCE = new MessageList();
        MessageList messageList = DEFAULT_INSTANCE;
        messageList.messages = Collections.emptyList();
    }

    private List<UsageBatch> messages;

    /**
     * Cache for isInitialized: -1 means not yet computed, 1 means true.
     */
    private int memoizedIsInitialized = -1;

    /**
     * Cache for getSerializedSize, where -1 means not yet computed; the size is computed once and
     * reused.
     */
    private int memoizedSerializedSize = -1;

    /**
     * Returns the list shared with the builder that produced it; that list is wrapped read-only or
     * is an empty list.
     */
    public final List<UsageBatch> getMessagesList() {
        return this.messages;
    }

    public static final class Builder extends GeneratedMessageLite.Builder {
        private int bitField;
        private List<UsageBatch> messages;

        private Builder() {
            this.messages = Collections.emptyList();
        }

        /**
         * When bit 1 is clear, the current list may be the empty list or one shared with a built
         * message, so it is copied before any add.
         */
        private void ensureMessagesMutable() {
            if ((this.bitField & 1) != 1) {
                this.messages = new ArrayList(this.messages);
                this.bitField |= 1;
            }
        }

        /**
         * Tag 10 is field 1 with the length-delimited wire type ((1 << 3) | 2). A tag of 0 marks
         * the end of input. For any other tag, parsing stops when parseUnknownField returns false.
         */
        private Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case '\n':
                        UsageBatch.Builder messageBuilder = UsageBatch.newBuilder();
                        input.readMessage(messageBuilder, extensionRegistry);
                        UsageBatch message = messageBuilder.buildMessage();
                        this.ensureMessagesMutable();
                        this.messages.add(message);
                        break;
                    default:
                        if (parseUnknownField(input, extensionRegistry, tag)) {
                            break;
                        }

                        return this;
                }
            }
        }

        /**
         * Clearing bit 1 lets the next add copy again instead of writing into the shared empty
         * list.
         */
        private Builder resetFields() {
            super.clear();
            this.messages = Collections.emptyList();
            this.bitField &= ~1;
            return this;
        }

        private Builder copy() {
            // Building first also freezes this builder's list, so both builders later copy on
            // their first add.
            return new Builder().mergeState(this.buildMessage());
        }

        /**
         * isInitialized always returns true here, so in practice this never throws.
         */
        static MessageList buildParsed(Builder builder) throws InvalidProtocolBufferException {
            MessageList result = builder.buildMessage();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
            }
            return result;
        }

        public final Builder mergeState(MessageList tState) {
            if (tState == getDefaultInstance()) {
                return this;
            } else {
                if (!tState.messages.isEmpty()) {
                    // An empty builder takes over the other message's list without copying, and
                    // the cleared bit forces a copy before any later add.
                    if (this.messages.isEmpty()) {
                        this.messages = tState.messages;
                        this.bitField &= -2;
                    } else {
                        this.ensureMessagesMutable();
                        this.messages.addAll(tState.messages);
                    }
                }

                return this;
            }
        }

        private MessageList buildMessage() {
            MessageList result = new MessageList(this);
            // Freezing the list and clearing the bit lets the result and the builder share it. A
            // later add on the builder then copies, leaving the built message unchanged.
            if ((this.bitField & 1) == 1) {
                this.messages = Collections.unmodifiableList(this.messages);
                this.bitField &= -2;
            }

            result.messages = this.messages;
            return result;
        }

        @Override
        public final MessageList getDefaultInstanceForType() {
            return MessageList.getDefaultInstance();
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
            MessageList result = this.buildMessage();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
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
            return this.mergeState((MessageList) message);
        }

        @Override
        public final Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return this.mergeFromStream(input, extensionRegistry);
        }
    }
    private MessageList() {
    }

    private MessageList(Builder builder) {
        super(builder);
    }

    public static MessageList parseFrom(byte[] data) throws InvalidProtocolBufferException {
        Builder builder = new Builder();
        // Merging the byte array reaches the stream merge through mergeFrom(CodedInputStream,
        // ...).
        return Builder.buildParsed((Builder) builder.mergeFrom(data));
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        // Each term counts the field-1 tag, the length prefix and the entry's own bytes. For
        // example, an entry with a 3-byte body adds 1 + 1 + 3 = 5 bytes, and an empty list gives
        // 0.
        for (int i = 0; i < this.messages.size(); ++i) {
            size += CodedOutputStream.computeMessageSize(1, this.messages.get(i));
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
        // No required fields exist, so the first check caches success.
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final MessageLite.Builder newBuilderForType() {
        return new Builder();
    }

    @Override
    public final MessageLite.Builder toBuilder() {
        return new Builder().mergeState(this);
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Computes and caches the size first; entries are then written as field 1 in list order.
        this.getSerializedSize();

        for(int i = 0; i < this.messages.size(); ++i) {
            UsageBatch message = this.messages.get(i);
            output.writeMessage(1, message);
        }

    }
}
