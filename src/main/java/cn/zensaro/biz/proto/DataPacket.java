/*
 * Holds a protobuf-lite message of three byte-string fields (numbers 1 to 3) and one nested
 * OptionsMessage (number 4), together with its builder. A field counts as present only when its
 * bit in bits is set, and size computation and writing skip fields whose bit is clear. Data
 * reaches the builder through setters, mergePacket or mergeFromStream, and buildUnchecked copies
 * the values and bits into a new message. The message caches its serialized size and its
 * initialization result in fields that start at -1, meaning not yet computed.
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

public final class DataPacket extends GeneratedMessageLite
{

    public static DataPacket getDefaultInstance()
    {
        return defaultInstance;
    }

    public static DataPacketBuilder builderFrom(DataPacket datapacket)
    {
        return (new DataPacketBuilder()).mergePacket(datapacket);
    }

    public static DataPacketBuilder newBuilder()
    {
        return new DataPacketBuilder();
    }

    /**
     * Bits 1, 2, 4 and 8 mark fields 1 to 4 as present, so presence is separate from value: an
     * explicitly set empty ByteString still counts as present.
     */
    public final boolean hasFirst()
    {
        return (1 == (bits & 1));
    }

    public final ByteString getFirst()
    {
        return first;
    }

    public final boolean hasSecond()
    {
        return (2 == (bits & 2));
    }

    public final ByteString getSecond()
    {
        return second;
    }

    public final boolean hasThird()
    {
        return (4 == (bits & 4));
    }

    public final ByteString getThird()
    {
        return third;
    }

    public final MessageLite getDefaultInstanceForType()
    {
        return defaultInstance;
    }

    /**
     * Sums the encoded size of each present field and caches it. The cache is never reset because
     * a built message's fields are assigned only in buildUnchecked or the static block. A bytes
     * field costs its tag, a length varint and the bytes, so a 3-byte first alone gives 1 + 1 + 3
     * = 5.
     */
    public final int getSerializedSize()
    {
        int i = memoizedSerializedSize;
        if (i != -1)
            return i;
        i = 0;
        if ((bits & 1) == 1)
            i = 0 + CodedOutputStream.computeBytesSize(1, first);
        if ((bits & 2) == 2)
            i += CodedOutputStream.computeBytesSize(2, second);
        if ((bits & 4) == 4)
            i += CodedOutputStream.computeBytesSize(3, third);
        if ((bits & 8) == 8)
            i += CodedOutputStream.computeMessageSize(4, fourth);
        memoizedSerializedSize = i;
        return i;
    }

    public final boolean hasFourth()
    {
        return (8 == (bits & 8));
    }

    public final OptionsMessage getFourth()
    {
        return fourth;
    }

    /**
     * No field is checked, so the first call stores 1 and every call returns true.
     */
    public final boolean isInitialized()
    {
        int memoized = memoizedIsInitialized;
        if (memoized != -1)
            return memoized == 1;
        memoizedIsInitialized = 1;
        return true;
    }

    public final MessageLite.Builder newBuilderForType()
    {
        return new DataPacketBuilder();
    }

    public final MessageLite.Builder toBuilder()
    {
        return (new DataPacketBuilder()).mergePacket(this);
    }

    protected final Object writeReplace()
    {
        return super.writeReplace();
    }

    public final void writeTo(CodedOutputStream codedoutputstream)
            throws IOException
    {
        // Fills the size caches first, including the nested message size that writeMessage uses
        // for its length prefix.
        getSerializedSize();
        if ((bits & 1) == 1)
            codedoutputstream.writeBytes(1, first);
        if ((bits & 2) == 2)
            codedoutputstream.writeBytes(2, second);
        if ((bits & 4) == 4)
            codedoutputstream.writeBytes(3, third);
        if ((bits & 8) == 8)
            codedoutputstream.writeMessage(4, fourth);
    }

    private DataPacket(DataPacketBuilder datapacketbuilder)
    {
        super(datapacketbuilder);
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    DataPacket(DataPacketBuilder datapacketbuilder, byte unused)
    {
        this(datapacketbuilder);
    }

    private DataPacket()
    {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    private ByteString first;
    private ByteString second;
    private ByteString third;
    private OptionsMessage fourth;
    private int bits;
    private int memoizedIsInitialized;
    private int memoizedSerializedSize;
    private static final DataPacket defaultInstance;

    /**
     * The shared default has empty values and no presence bits, so every hasX returns false on it;
     * mergePacket compares against this exact object by identity.
     */
    static
    {
        defaultInstance = new DataPacket();
        ByteString empty = ByteString.EMPTY;
        defaultInstance.first = empty;
        defaultInstance.second = empty;
        defaultInstance.third = empty;
        defaultInstance.fourth = OptionsMessage.getDefaultInstance();
    }

    /**
     * The public methods that only delegate, such as clear, clone, mergeFrom and their numbered
     * variants, all funnel into resetBuilder, cloneBuilder, mergePacket and mergeFromStream.
     */
    public static final class DataPacketBuilder extends GeneratedMessageLite.Builder
    {

        public final MessageLite build()
        {
            return buildChecked();
        }

        public final MessageLite buildPartial()
        {
            return buildUnchecked();
        }

        public final DataPacketBuilder clear_2()
        {
            return resetBuilder();
        }

        public final DataPacketBuilder clear()
        {
            return resetBuilder();
        }

        public final DataPacketBuilder clone_4()
        {
            return cloneBuilder();
        }

        public final AbstractMessageLite.Builder clone_2()
        {
            return cloneBuilder();
        }

        public final MessageLite.Builder clone_3()
        {
            return cloneBuilder();
        }

        public final Object clone()
        {
            return cloneBuilder();
        }

        public final DataPacket getDefaultInstanceForType_2()
        {
            return DataPacket.getDefaultInstance();
        }

        public final MessageLite getDefaultInstanceForType()
        {
            return DataPacket.getDefaultInstance();
        }

        public final boolean isInitialized()
        {
            return true;
        }

        public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite generatedmessagelite)
        {
            return mergePacket((DataPacket)generatedmessagelite);
        }

        public final AbstractMessageLite.Builder mergeFrom_2(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        {
            return mergeFromStream(input, extensionRegistry);
        }

        public final DataPacketBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        {
            return mergeFromStream(input, extensionRegistry);
        }

        /**
         * Reads tags until readTag returns 0 at end of input. A tag is the field number times
         * eight plus the wire type, so 10, 18, 26 and 34 are fields 1 to 4 with length-delimited
         * type 2, for example 34 = 4 * 8 + 2. A repeated bytes field overwrites the earlier value.
         */
        private DataPacketBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        {
            do
            {
                int i = input.readTag();
                switch(i) {
                    case 0:
                        return this;
                    case 10:
                        bits |= 1;
                        first = input.readBytes();
                        break;
                    case 18:
                        bits |= 2;
                        second = input.readBytes();
                        break;
                    case 26:
                        bits |= 4;
                        third = input.readBytes();
                        break;
                    case 34:
                        OptionsMessage.OptionsMessageBuilder optionmessagebuilder = OptionsMessage.newBuilder();
                        // merge into the value already set, if any
                        if((bits & 8) == 8)
                        {
                         optionmessagebuilder.mergeFrom(fourth);
                        }
                        // readMessage fills the builder from the length-prefixed body, so fields
                        // on the wire override those carried over from the old fourth while the
                        // others are kept.
                        input.readMessage(optionmessagebuilder, extensionRegistry);
                        OptionsMessage optionmessage = optionmessagebuilder.buildPartial();
                        setFourth(optionmessage);
                        break;
                    default:
                            // Unrecognized tags go to parseUnknownField; a false result ends the
                            // loop and returns the builder as parsed so far.
                            if(!parseUnknownField(input, extensionRegistry, i))
                                return this;

                }
            } while(true);
        }

        /**
         * Resets each value and clears its bit in turn: 0xfffffffe clears bit 1, 0xfffffffd bit 2,
         * 0xfffffffb bit 4 and 0xfffffff7 bit 8. As a result, bits 0xF becomes 0.
         */
        private DataPacketBuilder resetBuilder()
        {
            super.clear_2();
            ByteString empty = ByteString.EMPTY;
            first = empty;
            int withoutFirst = bits &= 0xfffffffe;
            second = empty;
            int withoutSecond = bits = withoutFirst & 0xfffffffd;
            third = empty;
            int withoutThird = bits = withoutSecond & 0xfffffffb;
            fourth = OptionsMessage.getDefaultInstance();
            bits = withoutThird & 0xfffffff7;
            return this;
        }

        /**
         * Snapshots the builder as a message and merges it into a new builder, so only fields with
         * presence bits carry over, and the value references are shared.
         */
        private DataPacketBuilder cloneBuilder()
        {
            return (new DataPacketBuilder()).mergePacket(buildUnchecked());
        }

        /**
         * Starts from the same values as defaultInstance with no bits set.
         */
        private DataPacketBuilder()
        {
            ByteString empty = ByteString.EMPTY;
            first = empty;
            second = empty;
            third = empty;
            fourth = OptionsMessage.getDefaultInstance();
        }

        private int bits;
        private ByteString first;
        private ByteString second;
        private ByteString third;
        private OptionsMessage fourth;

        /**
         * Copies each present field and sets its bit, and the default instance returns at once
         * because it has no bits set. For field 4, a non-default fourth already present in the
         * builder is merged through OptionsMessage's builder, so fields set in options override
         * and the others stay. Otherwise options replaces it outright.
         */
        public final DataPacketBuilder mergePacket(DataPacket datapacket) {
            if (datapacket == DataPacket.getDefaultInstance())
                return this;

            if (datapacket.hasFirst())
                setFirst(datapacket.getFirst());
            if (datapacket.hasSecond()) {
                ByteString value = datapacket.getSecond();
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    bits |= 2;
                    second = value;
                }
            }
            if (datapacket.hasThird()) {
                ByteString value = datapacket.getThird();
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    bits |= 4;
                    third = value;
                }
            }
            if (datapacket.hasFourth()) {
                OptionsMessage options = datapacket.getFourth();
                if ((bits & 8) != 8 || fourth == OptionsMessage.getDefaultInstance()) {
                    fourth = options;
                } else {
                    fourth = OptionsMessage.newBuilder(fourth).mergeFrom(options).buildPartial();
                }
                bits |= 8;
            }
            return this;
        }

        /**
         * Null is rejected with NullPointerException before any state changes.
         */
        public final DataPacketBuilder setFourth(OptionsMessage optionmessage)
        {
            if (optionmessage == null)
            {
                throw new NullPointerException();
            } else
            {
                fourth = optionmessage;
                bits |= 8;
                return this;
            }
        }

        public final DataPacketBuilder setFirst(ByteString value)
        {
            if (value == null)
            {
                throw new NullPointerException();
            } else
            {
                bits |= 1;
                first = value;
                return this;
            }
        }

        /**
         * Wraps buildUnchecked with an isInitialized check, which cannot fail here because that
         * check always returns true.
         */
        public final DataPacket buildChecked()
        {
            DataPacket datapacket = buildUnchecked();
            if (!datapacket.isInitialized())
            {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(datapacket);
            } else
            {
                return datapacket;
            }
        }

        /**
         * Copies all four values but only presence bits 1, 2, 4 and 8. For example, builder bits
         * 0b1010 give message bits 10, meaning fields 2 and 4 are present. The builder keeps its
         * state and can be reused.
         */
        public final DataPacket buildUnchecked() {
            int i = 0;
            DataPacket datapacket = new DataPacket(this, (byte) 0);
            int j = bits;
            if ((j & 1) == 1)
                i = 1;
            datapacket.first = first;
            if ((j & 2) == 2)
                i |= 2;
            datapacket.second = second;
            if ((j & 4) == 4)
                i |= 4;
            datapacket.third = third;
            if ((j & 8) == 8)
                i |= 8;
            datapacket.fourth = fourth;
            datapacket.bits = i;
            return datapacket;
        }
    }
}
