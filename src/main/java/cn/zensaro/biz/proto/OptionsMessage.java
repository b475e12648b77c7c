/*
 * Holds four optional fields, a boolean (field 1) and three byte strings (fields 2 to 4), as an
 * immutable protobuf lite message. OptionsMessageBuilder fills them through its setters. Both
 * mergeFrom variants use those setters, so merged or parsed values overwrite earlier ones and mark
 * the field set. buildPartial copies the values and set bits into a new message. That message
 * writes only its set fields, in field-number order, and caches its encoded size.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.ByteString;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;
import java.io.ObjectStreamException;

public final class OptionsMessage extends GeneratedMessageLite
{
  private static final OptionsMessage defaultInstance = new OptionsMessage();
  /**
   * Bits 0x1, 0x2, 0x4 and 0x8 mark flag, label, description and detail as set. Getters return
   * false or an empty ByteString for unset fields, so callers use the has methods to tell unset
   * from empty.
   */
  private int bitField0_;
  private boolean flag_;
  private ByteString label_;
  private ByteString description_;
  private ByteString detail_;
  private int memoizedIsInitialized = -1;
  private int memoizedSerializedSize = -1;

  static {
    // The private constructor leaves the byte strings null, so the default instance gets empty
    // values here.
    defaultInstance.flag_ = false;
    ByteString empty = ByteString.EMPTY;
    defaultInstance.label_ = empty;
    defaultInstance.description_ = empty;
    defaultInstance.detail_ = empty;
  }

  private OptionsMessage()
  {
  }

  private OptionsMessage(OptionsMessageBuilder builder)
  {
    super(builder);
  }

  public static OptionsMessageBuilder newBuilder(OptionsMessage prototype) {
    return new OptionsMessageBuilder().mergeFrom(prototype);
  }

  public static OptionsMessage getDefaultInstance()
  {
    return defaultInstance;
  }
  public static OptionsMessageBuilder newBuilder() { return new OptionsMessageBuilder(); }

  public final boolean hasFlag()
  {
    return (this.bitField0_ & 0x1) == 1;
  }

  public final boolean getFlag() {
    return this.flag_;
  }

  public final boolean hasLabel() {
    return (this.bitField0_ & 0x2) == 2;
  }

  public final ByteString getLabel() {
    return this.label_;
  }

  public final boolean hasDescription() {
    return (this.bitField0_ & 0x4) == 4;
  }

  public final ByteString getDescription() {
    return this.description_;
  }

  public final boolean hasDetail() {
    return (this.bitField0_ & 0x8) == 8;
  }

  public final ByteString getDetail() {
    return this.detail_;
  }

  public final boolean isInitialized() {
    int isInitialized = this.memoizedIsInitialized;
    if (isInitialized != -1) {
      return isInitialized == 1;
    }
    // No field is required, so every call ends up returning true.
    this.memoizedIsInitialized = 1;
    return true;
  }

  public final void writeTo(CodedOutputStream output)
    throws IOException
  {
    // Fills the size cache before writing; the writes below use the same bit checks as
    // getSerializedSize.
    getSerializedSize();
    if ((this.bitField0_ & 0x1) == 1) {
      output.writeBool(1, this.flag_);
    }
    if ((this.bitField0_ & 0x2) == 2) {
      output.writeBytes(2, this.label_);
    }
    if ((this.bitField0_ & 0x4) == 4) {
      output.writeBytes(3, this.description_);
    }
    if ((this.bitField0_ & 0x8) == 8)
      output.writeBytes(4, this.detail_);
  }

  public final int getSerializedSize()
  {
    int size = this.memoizedSerializedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    // Example with flag true and a 5-byte label, nothing else set: the bool costs 1 tag byte plus
    // 1 value byte. The label costs 1 tag byte, 1 length byte and 5 data bytes, for a total of 9.
    if ((this.bitField0_ & 0x1) == 1) {
      size += CodedOutputStream.computeBoolSize(1, this.flag_);
    }

    if ((this.bitField0_ & 0x2) == 2) {
      size += CodedOutputStream.computeBytesSize(2, this.label_);
    }

    if ((this.bitField0_ & 0x4) == 4) {
      size += CodedOutputStream.computeBytesSize(3, this.description_);
    }

    if ((this.bitField0_ & 0x8) == 8) {
      size += CodedOutputStream.computeBytesSize(4, this.detail_);
    }

    // Caching is valid because a built message's fields are set only by buildPartial and the
    // static block.
    this.memoizedSerializedSize = size;
    return size;
  }

  public final MessageLite getDefaultInstanceForType() {
    return defaultInstance;
  }

  public final MessageLite.Builder newBuilderForType()
  {
    return newBuilder();
  }

  public final MessageLite.Builder toBuilder() {
    // Fields unset here stay at the fresh builder's defaults.
    return newBuilder(this);
  }

  protected final Object writeReplace() {
    return super.writeReplace();
  }

  public static final class OptionsMessageBuilder extends GeneratedMessageLite.Builder
  {
    private int bitField0_;
    private boolean flag_;
    private ByteString label_;
    private ByteString description_;
    private ByteString detail_;

    public final boolean isInitialized()
    {
      return true;
    }

    private OptionsMessageBuilder()
    {
      // Byte strings start empty rather than null, matching the default instance.
      ByteString empty = ByteString.EMPTY;
      this.label_ = empty;
      this.description_ = empty;
      this.detail_ = empty;
    }

    public final OptionsMessageBuilder clear()
    {
      super.clear();
      this.flag_ = false;
      this.bitField0_ &= ~1;
      ByteString empty = ByteString.EMPTY;
      this.label_ = empty;
      this.bitField0_ &= ~2;
      this.description_ = empty;
      this.bitField0_ &= ~4;
      this.detail_ = empty;
      this.bitField0_ &= ~8;
      return this;
    }

    public final OptionsMessageBuilder clone() {
      return new OptionsMessageBuilder().mergeFrom(buildPartial());
    }

    public final OptionsMessage getDefaultInstanceForType() {
      return OptionsMessage.getDefaultInstance();
    }

    public final OptionsMessage build() {
      OptionsMessage result = buildPartial();
      if (!result.isInitialized()) throw newUninitializedMessageException(result);
      return result;
    }

    public final OptionsMessage buildPartial() {
      int toBits = 0;
      OptionsMessage result = new OptionsMessage(this);
      // Each set bit maps to the same bit in the message, so toBits equals the low four bits of
      // fromBits. Values are copied whether or not their bit is set.
      int fromBits = this.bitField0_;
      if ((fromBits & 1) == 1) {
        toBits = 1;
      }
      result.flag_ = this.flag_;
      if ((fromBits & 2) == 2) {
        toBits |= 2;
      }
      result.label_ = this.label_;
      if ((fromBits & 4) == 4) {
        toBits |= 4;
      }
      result.description_ = this.description_;
      if ((fromBits & 8) == 8) {
        toBits |= 8;
      }
      result.detail_ = this.detail_;
      result.bitField0_ = toBits;
      return result;
    }

    public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
      return mergeFrom((OptionsMessage) other);
    }

    public final OptionsMessageBuilder mergeFrom(OptionsMessage other) {
      // Identity check only; fields set in other overwrite the builder's through the setters,
      // while fields unset there are left alone.
      if (other == OptionsMessage.getDefaultInstance()) return this;
      if (other.hasFlag()) {
        setFlag(other.getFlag());
      }
      if (other.hasLabel()) {
        setLabel(other.getLabel());
      }
      if (other.hasDescription()) {
        setDescription(other.getDescription());
      }
      if (other.hasDetail()) {
        setDetail(other.getDetail());
      }
      return this;
    }

    public final OptionsMessageBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
    {
      while (true)
      {
        // Tag 0 ends the input. Tags are (field << 3) | wire type, so 8 is field 1 as a varint,
        // and 18, 26 and 34 are fields 2 to 4 length-delimited. A field seen twice keeps its last
        // value.
        int tag = input.readTag();
        switch (tag) {
        case 0:
          return this;
        default:
          // Unknown tags are skipped; when parseUnknownField returns false, parsing ends with what
          // was read so far.
          if (!parseUnknownField(input, extensionRegistry, tag))
            return this;
          break;
        case 8:
          setFlag(input.readBool());
          break;
        case 18:
          setLabel(input.readBytes());
          break;
        case 26:
          setDescription(input.readBytes());
          break;
        case 34:
          setDetail(input.readBytes());
        }
      }
    }

    /**
     * Setting false still marks the field set, so it is written as field 1 with value 0.
     */
    public final OptionsMessageBuilder setFlag(boolean value) {
      this.bitField0_ |= 1;
      this.flag_ = value;
      return this;
    }

    public final OptionsMessageBuilder setLabel(ByteString value) {
      // Null is rejected before any state changes, so a failed call leaves the bit and the old
      // value intact.
      if (value == null) {
        throw new NullPointerException();
      }
      this.bitField0_ |= 2;
      this.label_ = value;
      return this;
    }

    public final OptionsMessageBuilder setDescription(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      this.bitField0_ |= 4;
      this.description_ = value;
      return this;
    }

    public final OptionsMessageBuilder setDetail(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      this.bitField0_ |= 8;
      this.detail_ = value;
      return this;
    }
  }
}
