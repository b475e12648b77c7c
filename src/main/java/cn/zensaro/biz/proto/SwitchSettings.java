/*
 * Holds a protobuf-lite message of four boolean flags (fields 1 to 4) and one int32 count (field
 * 5), with its builder. Each field's presence is one bit of bits, from 1 through 0x10, and size
 * computation, writing and merging touch a field only when its bit is set. Values reach the
 * builder through setters, mergeSettings or mergeFromStream, and buildUnchecked copies them with
 * their bits into a new message. Size and initialization results are cached in fields that start
 * at -1.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;

public final class SwitchSettings extends GeneratedMessageLite
{

    public static SwitchSettings getDefaultInstance()
    {
        return defaultInstance;
    }

    public static SwitchSettingsBuilder builderFrom(SwitchSettings switchsettings)
    {
        return (new SwitchSettingsBuilder()).mergeSettings(switchsettings);
    }

    public static SwitchSettingsBuilder newBuilder()
    {
        return new SwitchSettingsBuilder();
    }

    /**
     * A field explicitly set to false is still present and gets written, while an absent one also
     * reads as false.
     */
    public final boolean hasFirst()
    {
        return (1 == (bits & 1));
    }

    public final boolean getFirst()
    {
        return first;
    }

    public final boolean hasSecond()
    {
        return (2 == (bits & 2));
    }

    public final boolean getSecond()
    {
        return second;
    }

    public final boolean hasThird()
    {
        return (4 == (bits & 4));
    }

    public final boolean getThird()
    {
        return third;
    }

    public final boolean hasFourth()
    {
        return (8 == (bits & 8));
    }

    public final boolean getFourth()
    {
        return fourth;
    }

    public final MessageLite getDefaultInstanceForType()
    {
        return defaultInstance;
    }

    /**
     * A present boolean costs two bytes, its tag and one value byte. Count costs its tag plus a
     * varint: 300 takes 1 + 2 = 3 bytes, and a negative count is sign-extended to ten varint
     * bytes. With all five fields present and count 1, the total is 4 * 2 + 2 = 10.
     */
    public final int getSerializedSize()
    {
        int i = memoizedSerializedSize;
        if (i != -1)
            return i;
        i = 0;
        if ((bits & 1) == 1)
            i = 0 + CodedOutputStream.computeBoolSize(1, first);
        if ((bits & 2) == 2)
            i += CodedOutputStream.computeBoolSize(2, second);
        if ((bits & 4) == 4)
            i += CodedOutputStream.computeBoolSize(3, third);
        if ((bits & 8) == 8)
            i += CodedOutputStream.computeBoolSize(4, fourth);
        if ((bits & 0x10) == 16)
            i += CodedOutputStream.computeInt32Size(5, count);
        memoizedSerializedSize = i;
        return i;
    }

    public final boolean hasCount()
    {
        return (16 == (bits & 0x10));
    }

    public final int getCount()
    {
        return count;
    }

    /**
     * No field is checked, so this caches 1 and returns true on every call.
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
        return new SwitchSettingsBuilder();
    }

    public final MessageLite.Builder toBuilder()
    {
        return (new SwitchSettingsBuilder()).mergeSettings(this);
    }

    protected final Object writeReplace()
    {
        return super.writeReplace();
    }

    public final void writeTo(CodedOutputStream codedoutputstream)
            throws IOException
    {
        // Fills the size cache before writing present fields in field-number order, the same set
        // getSerializedSize counted.
        getSerializedSize();
        if ((bits & 1) == 1)
            codedoutputstream.writeBool(1, first);
        if ((bits & 2) == 2)
            codedoutputstream.writeBool(2, second);
        if ((bits & 4) == 4)
            codedoutputstream.writeBool(3, third);
        if ((bits & 8) == 8)
            codedoutputstream.writeBool(4, fourth);
        if ((bits & 0x10) == 16)
            codedoutputstream.writeInt32(5, count);
    }

    /**
     * Both memo fields start at -1 so size and initialization are computed on first use.
     */
    private SwitchSettings(SwitchSettingsBuilder switchsettingsbuilder)
    {
        super(switchsettingsbuilder);
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    SwitchSettings(SwitchSettingsBuilder switchsettingsbuilder, byte unused)
    {
        this(switchsettingsbuilder);
    }

    private SwitchSettings()
    {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    private boolean first;
    private boolean second;
    private boolean third;
    private boolean fourth;
    private int count;
    private int bits;
    private int memoizedIsInitialized;
    private int memoizedSerializedSize;
    private static final SwitchSettings defaultInstance;

    /**
     * With no bits set, every hasX is false on the default and every getter returns false or 0.
     * mergeSettings skips it by identity.
     */
    static
    {
        defaultInstance = new SwitchSettings();
        defaultInstance.first = false;
        defaultInstance.second = false;
        defaultInstance.third = false;
        defaultInstance.fourth = false;
        defaultInstance.count = 0;
    }

    public static final class SwitchSettingsBuilder extends GeneratedMessageLite.Builder
    {

        public final MessageLite build()
        {
            return buildChecked();
        }

        public final MessageLite buildPartial()
        {
            return buildUnchecked();
        }

        public final SwitchSettingsBuilder clear_2()
        {
            return resetBuilder();
        }

        public final SwitchSettingsBuilder clear()
        {
            return resetBuilder();
        }

        public final SwitchSettingsBuilder clone_4()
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

        public final SwitchSettings getDefaultInstanceForType_2()
        {
            return SwitchSettings.getDefaultInstance();
        }

        public final MessageLite getDefaultInstanceForType()
        {
            return SwitchSettings.getDefaultInstance();
        }

        public final boolean isInitialized()
        {
            return true;
        }

        public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite generatedmessagelite)
        {
            return mergeSettings((SwitchSettings)generatedmessagelite);
        }

        public final AbstractMessageLite.Builder mergeFrom_2(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        {
            return mergeFromStream(input, extensionRegistry);
        }

        public final SwitchSettingsBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        {
            return mergeFromStream(input, extensionRegistry);
        }

        /**
         * Loops over tags until readTag yields 0 at end of input. Varint fields have wire type 0,
         * so tags 8, 16, 24, 32 and 40 are fields 1 to 5, for example 40 = 5 * 8 is count. A
         * repeated field overwrites the earlier value. Other tags go to parseUnknownField, and a
         * false result ends the loop.
         */
        private SwitchSettingsBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        {
            do
            {
                int i = input.readTag();
                if (i == 0)
                    return this;
                switch (i)
                {
                    case 8:
                        bits |= 1;
                        first = input.readBool();
                        break;

                    case 16:
                        bits |= 2;
                        second = input.readBool();
                        break;

                    case 24:
                        bits |= 4;
                        third = input.readBool();
                        break;

                    case 32:
                        bits |= 8;
                        fourth = input.readBool();
                        break;

                    case 40:
                        bits |= 0x10;
                        count = input.readInt32();
                        break;

                    default:
                        if (!parseUnknownField(input, extensionRegistry, i))
                            return this;
                        break;
                }
            } while (true);
        }

        /**
         * Resets each value to false or 0 and clears bits 1, 2, 4, 8 and 0x10 in turn through the
         * chained masks. Bits 0x1F therefore ends as 0, matching a new builder.
         */
        private SwitchSettingsBuilder resetBuilder()
        {
            super.clear_2();
            first = false;
            int withoutFirst = bits &= 0xfffffffe;
            second = false;
            int withoutSecond = bits = withoutFirst & 0xfffffffd;
            third = false;
            int withoutThird = bits = withoutSecond & 0xfffffffb;
            fourth = false;
            int withoutFourth = bits = withoutThird & 0xfffffff7;
            count = 0;
            bits = withoutFourth & 0xffffffef;
            return this;
        }

        /**
         * Only fields with presence bits carry over into the new builder.
         */
        private SwitchSettingsBuilder cloneBuilder()
        {
            return (new SwitchSettingsBuilder()).mergeSettings(buildUnchecked());
        }

        /**
         * Java's default false, 0 and empty bits already match the default instance, so nothing
         * needs setting.
         */
        private SwitchSettingsBuilder()
        {
        }

        private int bits;
        private boolean first;
        private boolean second;
        private boolean third;
        private boolean fourth;
        private int count;

        /**
         * Any int is accepted, and even 0 marks field 5 present, so an explicit 0 is written on
         * the wire while an unset count is not.
         */
        public final SwitchSettingsBuilder setCount(int i)
        {
            bits |= 0x10;
            count = i;
            return this;
        }

        /**
         * Copies each present field and sets its bit, leaving the builder's other fields alone.
         * Merging a message with only third = true into a builder holding first = true leaves
         * first and third both present. Field 4 is set inline, with the same effect a setter would
         * have.
         */
        public final SwitchSettingsBuilder mergeSettings(SwitchSettings switchsettings)
        {
            if (switchsettings == SwitchSettings.getDefaultInstance())
                return this;
            if (switchsettings.hasFirst())
                setFirst(switchsettings.getFirst());
            if (switchsettings.hasSecond())
                setSecond(switchsettings.getSecond());
            if (switchsettings.hasThird())
                setThird(switchsettings.getThird());
            if (switchsettings.hasFourth())
            {
                boolean flag = switchsettings.getFourth();
                bits |= 8;
                fourth = flag;
            }
            if (switchsettings.hasCount())
                setCount(switchsettings.getCount());
            return this;
        }

        public final SwitchSettingsBuilder setFirst(boolean flag)
        {
            bits |= 1;
            first = flag;
            return this;
        }

        /**
         * Cannot throw here because isInitialized always returns true.
         */
        public final SwitchSettings buildChecked()
        {
            SwitchSettings switchsettings = buildUnchecked();
            if (!switchsettings.isInitialized())
                throw AbstractMessageLite.Builder.newUninitializedMessageException(switchsettings);
            else
                return switchsettings;
        }

        public final SwitchSettingsBuilder setSecond(boolean flag)
        {
            bits |= 2;
            second = flag;
            return this;
        }

        /**
         * Copies all values but only bits 1 through 0x10 into the message. Builder bits 0x11 give
         * a message where only first and count are present. The builder is left unchanged.
         */
        public final SwitchSettings buildUnchecked()
        {
            SwitchSettings switchsettings = new SwitchSettings(this, (byte)0);
            int i = 0;
            int j = bits;
            if ((j & 1) == 1)
                i = 1;
            switchsettings.first = first;
            if ((j & 2) == 2)
                i |= 2;
            switchsettings.second = second;
            if ((j & 4) == 4)
                i |= 4;
            switchsettings.third = third;
            if ((j & 8) == 8)
                i |= 8;
            switchsettings.fourth = fourth;
            if ((j & 0x10) == 16)
                i |= 0x10;
            switchsettings.count = count;
            switchsettings.bits = i;
            return switchsettings;
        }

        public final SwitchSettingsBuilder setThird(boolean flag)
        {
            bits |= 4;
            third = flag;
            return this;
        }
    }
}
