/*
 * Wraps a single optional signed 64-bit value (field 1) as an immutable protobuf lite message with
 * a builder. The builder sets the value by merging another message or by parsing tag 8 from a
 * CodedInputStream. buildPartial copies the value and its set bit into a new message, which caches
 * its encoded size.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;
import java.io.ObjectStreamException;

public final class CounterMessage extends GeneratedMessageLite
{
  private static final CounterMessage defaultInstance = new CounterMessage();
  /**
   * Bit 0x1 marks the value as set, so hasValue can tell an explicit 0 from an unset field.
   */
  private int bitField0_;
  private long value_;
  private int memoizedIsInitialized = -1;
  private int memoizedSerializedSize = -1;

  static {
    defaultInstance.value_ = 0L;
  }

  private CounterMessage()
  {
  }

  private CounterMessage(CounterMessageBuilder builder)
  {
    super(builder);
  }

  public final boolean hasValue()
  {
    return (this.bitField0_ & 0x1) == 1;
  }

  public final long getValue() {
    return this.value_;
  }

  public static CounterMessageBuilder newBuilder(CounterMessage prototype) {
    return new CounterMessageBuilder().mergeFrom(prototype);
  }

  public static CounterMessage getDefaultInstance()
  {
    return defaultInstance;
  }
  public static CounterMessageBuilder newBuilder() { return new CounterMessageBuilder(); }

  public final boolean isInitialized()
  {
    int isInitialized = this.memoizedIsInitialized;
    if (isInitialized != -1) {
      return isInitialized == 1;
    }
    // The message has no required field, so the first call stores 1 and every call returns true.
    this.memoizedIsInitialized = 1;
    return true;
  }

  public final void writeTo(CodedOutputStream output) throws IOException
  {
    getSerializedSize();
    // Nothing is written when the value is unset, so a default message encodes to zero bytes.
    if ((this.bitField0_ & 0x1) == 1)
      output.writeInt64(1, this.value_);
  }

  public final int getSerializedSize()
  {
    int size = this.memoizedSerializedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    if ((this.bitField0_ & 0x1) == 1) {
      // Int64 encoding sign-extends negatives. Value 300 takes 1 tag byte plus 2 varint bytes, 3
      // in all, while -1 takes 1 plus 10, 11 in all.
      size += CodedOutputStream.computeInt64Size(1, this.value_);
    }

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
    // Merging into a fresh builder copies the value only if it is set.
    return newBuilder(this);
  }

  protected final Object writeReplace() {
    return super.writeReplace();
  }

  public static final class CounterMessageBuilder extends GeneratedMessageLite.Builder
  {
    private int bitField0_;
    private long value_;

    public final boolean isInitialized()
    {
      return true;
    }

    private CounterMessageBuilder()
    {
    }

    public final CounterMessageBuilder clear()
    {
      super.clear();
      this.value_ = 0L;
      this.bitField0_ &= ~1;
      return this;
    }

    public final CounterMessageBuilder clone() {
      return new CounterMessageBuilder().mergeFrom(buildPartial());
    }

    public final CounterMessage getDefaultInstanceForType() {
      return CounterMessage.getDefaultInstance();
    }

    public final MessageLite build() {
      CounterMessage result = buildPartial();
      if (!result.isInitialized()) throw newUninitializedMessageException(result);
      return result;
    }

    public final CounterMessage buildPartial() {
      CounterMessage result = new CounterMessage(this);
      // The builder stays usable after building, since it holds only primitives and shares no
      // mutable state with the result.
      int toBits = (this.bitField0_ & 1) == 1 ? 1 : 0;
      result.value_ = this.value_;
      result.bitField0_ = toBits;
      return result;
    }

    public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
      return mergeFrom((CounterMessage) other);
    }

    public final CounterMessageBuilder mergeFrom(CounterMessage other) {
      // Identity check only; any other message with the value set overwrites the builder's value.
      if (other == CounterMessage.getDefaultInstance()) return this;
      if (other.hasValue()) {
        long value = other.getValue();
        this.bitField0_ |= 1;
        this.value_ = value;
      }
      return this;
    }

    public final CounterMessageBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
    {
      while (true)
      {
        // Tag 0 means end of input, and tag 8 is field 1 as a varint. Other tags go to
        // parseUnknownField, which skips the field or ends parsing when it returns false. Case 8
        // needs no break because it is the last label.
        int tag = input.readTag();
        switch (tag) {
        case 0:
          return this;
        default:
          if (!parseUnknownField(input, extensionRegistry, tag))
            return this;
          break;
        case 8:
          this.bitField0_ |= 1;
          this.value_ = input.readInt64();
        }
      }
    }
  }
}
