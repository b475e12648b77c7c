/*
 * Holds one session record as a protobuf-lite message of nine optional fields (three 64-bit times,
 * counts, a nested DataPacket and a nested SwitchSettings) and converts it to and from the
 * protobuf wire format. Instances are made through the nested Builder: setters, mergeInfo or
 * mergeFromStream fill the builder, and assemble copies its values into a new message. Each
 * message keeps a presenceBits mask whose bit n-1 marks field number n as set; the has methods
 * read it, and writeTo and getSerializedSize emit only the marked fields. The message has no
 * setters, so the serialized size can be cached on first computation and stays valid.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;

import java.io.IOException;

public final class SessionInfo extends GeneratedMessageLite
{
  /**
   * Shared empty message with every field at zero or its nested default and no presence bits;
   * mergeInfo compares against it by identity to skip work.
   */
  private static final SessionInfo defaultInstance;
  private long endTime;
  private DataPacket peerInfo;
  private SwitchSettings extraInfo;
  private int retryCount;
  private int priority;
  private int level;
  private long sizeBytes;
  private long startTime;
  private long totalTime;
  /**
   * Bit mask of set fields: 0x1 startTime, 0x2 endTime, 0x4 totalTime, 0x8 retryCount, 0x10
   * peerInfo, 0x20 priority, 0x40 level, 0x80 sizeBytes, 0x100 extraInfo, matching field numbers 1
   * to 9.
   */
  private int presenceBits;
  /**
   * -1 means not yet checked; isInitialized stores 1 after its first call.
   */
  private int memoizedIsInitialized = -1;

  /**
   * -1 means not yet computed; getSerializedSize stores the byte count here.
   */
  private int memoizedSerializedSize = -1;

  private SessionInfo(Builder builder)
  {
    super(builder);
  }
  private SessionInfo() { }

  static
  {
    defaultInstance = new SessionInfo();
    defaultInstance.startTime = 0L;
    defaultInstance.endTime = 0L;
    defaultInstance.totalTime = 0L;
    defaultInstance.retryCount = 0;
    defaultInstance.peerInfo = DataPacket.getDefaultInstance();
    defaultInstance.priority = 0;
    defaultInstance.level = 0;
    defaultInstance.sizeBytes = 0L;
    defaultInstance.extraInfo = SwitchSettings.getDefaultInstance();
  }

  public static SessionInfo getDefaultInstance()
  {
    return defaultInstance;
  }

  public final boolean hasStartTime()
  {
    // For example presenceBits 0x11 makes this and hasPeerInfo return true and every other has
    // method return false.
    return (this.presenceBits & 0x1) == 1;
  }

  public final long getStartTime() {
    // Returns 0 when the field is unset, so a caller that must tell an explicit zero from absence
    // checks hasStartTime first.
    return this.startTime;
  }

  public final boolean hasEndTime() {
    return (this.presenceBits & 0x2) == 2;
  }

  public final long getEndTime() {
    return this.endTime;
  }

  public final boolean hasTotalTime() {
    return (this.presenceBits & 0x4) == 4;
  }

  public final long getTotalTime() {
    return this.totalTime;
  }

  @Override
  public final SessionInfo getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  public final boolean hasRetryCount()
  {
    return (this.presenceBits & 0x8) == 8;
  }

  public final int getRetryCount() {
    return this.retryCount;
  }

  @Override
  public final boolean isInitialized()
  {
    int isInitialized = this.memoizedIsInitialized;
    if (isInitialized != -1) {
      return isInitialized == 1;
    }
    // There are no required fields, so the check always passes and caches 1.
    this.memoizedIsInitialized = 1;
    return true;
  }

  public final boolean hasPeerInfo() {
    return (this.presenceBits & 0x10) == 16;
  }

  /**
   * Holds the shared DataPacket default instance when the field was never set.
   */
  public final DataPacket getPeerInfo() {
    return this.peerInfo;
  }

  public final boolean hasPriority() {
    return (this.presenceBits & 0x20) == 32;
  }

  public final int getPriority() {
    return this.priority;
  }

  public final boolean hasLevel() {
    return (this.presenceBits & 0x40) == 64;
  }

  public final int getLevel() {
    return this.level;
  }

  public static Builder newBuilder() {
    return Builder.accessNewBuilder();
  }
  @Override
  public final Builder newBuilderForType() {
    return newBuilder();
  }

  @Override
  public final Builder toBuilder() {
    // Copies only the fields whose presence bits are set into a fresh builder; since that builder
    // has no peerInfo or extraInfo yet, the nested messages are taken by reference, not copied.
    return newBuilder().mergeInfo(this);
  }

  public final boolean hasSizeBytes() {
    return (this.presenceBits & 0x80) == 128;
  }

  public final long getSizeBytes() {
    return this.sizeBytes;
  }

  public final boolean hasExtraInfo() {
    return (this.presenceBits & 0x100) == 256;
  }

  public final SwitchSettings getExtraInfo() {
    return this.extraInfo;
  }

  @Override
  protected final Object writeReplace()
  {
    return super.writeReplace();
  }

  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    // Called for its side effect: the size is stored in memoizedSerializedSize before any field is
    // written.
    getSerializedSize();
    // Fields go out in field-number order, each only when its presence bit is set, so an unset
    // field takes no bytes whatever its value.
    if ((this.presenceBits & 0x1) == 1) {
      output.writeInt64(1, this.startTime);
    }
    if ((this.presenceBits & 0x2) == 2) {
      output.writeInt64(2, this.endTime);
    }
    if ((this.presenceBits & 0x4) == 4) {
      output.writeInt64(3, this.totalTime);
    }
    if ((this.presenceBits & 0x8) == 8) {
      output.writeInt32(4, this.retryCount);
    }
    if ((this.presenceBits & 0x10) == 16) {
      // Nested messages are written length-delimited, prefixed with the nested message's own
      // serialized size.
      output.writeMessage(5, this.peerInfo);
    }
    if ((this.presenceBits & 0x20) == 32) {
      // priority is encoded as an unsigned varint while level uses signed int32 encoding;
      // mergeFromStream reads each back with the matching type.
      output.writeUInt32(6, this.priority);
    }
    if ((this.presenceBits & 0x40) == 64) {
      output.writeInt32(7, this.level);
    }
    if ((this.presenceBits & 0x80) == 128) {
      output.writeUInt64(8, this.sizeBytes);
    }
    if ((this.presenceBits & 0x100) == 256)
      output.writeMessage(9, this.extraInfo);
  }

  @Override
  public final int getSerializedSize()
  {
    // Cached result; the fields never change after assemble, so the stored value stays correct.
    int size = this.memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
    size = 0;
    if ((this.presenceBits & 0x1) == 1) {
      // Each term counts the tag plus the encoded value: startTime 1 costs 1 tag byte + 1 varint
      // byte = 2, and a negative int64 costs 1 + 10 = 11.
      size += CodedOutputStream.computeInt64Size(1, this.startTime);
    }
    if ((this.presenceBits & 0x2) == 2) {
      size += CodedOutputStream.computeInt64Size(2, this.endTime);
    }
    if ((this.presenceBits & 0x4) == 4) {
      size += CodedOutputStream.computeInt64Size(3, this.totalTime);
    }
    if ((this.presenceBits & 0x8) == 8) {
      // computeInt32Size sign-extends negative values, so a negative retryCount also costs 11
      // bytes.
      size += CodedOutputStream.computeInt32Size(4, this.retryCount);
    }
    if ((this.presenceBits & 0x10) == 16) {
      size += CodedOutputStream.computeMessageSize(5, this.peerInfo);
    }
    if ((this.presenceBits & 0x20) == 32) {
      size += CodedOutputStream.computeUInt32Size(6, this.priority);
    }
    if ((this.presenceBits & 0x40) == 64) {
      size += CodedOutputStream.computeInt32Size(7, this.level);
    }
    if ((this.presenceBits & 0x80) == 128) {
      size += CodedOutputStream.computeUInt64Size(8, this.sizeBytes);
    }
    if ((this.presenceBits & 0x100) == 256) {
      size += CodedOutputStream.computeMessageSize(9, this.extraInfo);
    }
    this.memoizedSerializedSize = size;
    return size;
  }

  /**
   * Mutable accumulator for a SessionInfo; its bits mask has the same layout as presenceBits. The
   * builder keeps its state after assemble, so it can produce several messages, which then share
   * the same nested message references.
   */
  public static final class Builder extends GeneratedMessageLite.Builder
  {
    private int bits;
    private long startTime;
    private long endTime;
    private long totalTime;
    private int retryCount;
    private DataPacket peerInfo = DataPacket.getDefaultInstance();
    private int priority;
    private int level;
    private long sizeBytes;
    private SwitchSettings extraInfo = SwitchSettings.getDefaultInstance();

    private Builder() { }

    static Builder accessNewBuilder() { return new Builder(); }

    public final Builder setStartTime(long value)
    {
      // Marks startTime present even when value is 0, so an explicit zero is still serialized.
      this.bits |= 1;
      this.startTime = value;
      return this;
    }

    public final Builder setEndTime(long value) {
      this.bits |= 2;
      this.endTime = value;
      return this;
    }

    public final Builder setTotalTime(long value) {
      this.bits |= 4;
      this.totalTime = value;
      return this;
    }

    public final Builder setRetryCount(int value) {
      this.bits |= 8;
      this.retryCount = value;
      return this;
    }

    public final Builder mergeInfo(SessionInfo other)
    {
      // Identity test: the shared default has no presence bits, so merging it would change
      // nothing.
      if (other == SessionInfo.getDefaultInstance()) {
        return this;
      }if (other.hasStartTime()) {
        setStartTime(other.getStartTime());
      }
      if (other.hasEndTime()) {
        setEndTime(other.getEndTime());
      }
      if (other.hasTotalTime()) {
        setTotalTime(other.getTotalTime());
      }
      if (other.hasRetryCount()) {
        setRetryCount(other.getRetryCount());
      }
      if (other.hasPeerInfo()) {
        DataPacket value = other.getPeerInfo();
        // Takes other's nested message as is when this builder has none set or holds the shared
        // default; otherwise the current value is loaded into a DataPacket builder and other's
        // value merged into it.
        if (((this.bits & 0x10) != 16) || (this.peerInfo == DataPacket.getDefaultInstance()))
          this.peerInfo = value;
        else {
          this.peerInfo = DataPacket.builderFrom(this.peerInfo).mergePacket(value).buildUnchecked();
        }
        this.bits |= 16;
      }
      // Scalars simply overwrite: merging priority 5 into a builder holding priority 3 leaves 5.
      if (other.hasPriority()) {
        int value = other.getPriority();
        this.bits |= 32;
        this.priority = value;
      }
      if (other.hasLevel()) {
        int value = other.getLevel();
        this.bits |= 64;
        this.level = value;
      }
      if (other.hasSizeBytes()) {
        long value = other.getSizeBytes();
        this.bits |= 128;
        this.sizeBytes = value;
      }
      if (other.hasExtraInfo()) {
        SwitchSettings value = other.getExtraInfo();
        if (((this.bits & 0x100) != 256) || (this.extraInfo == SwitchSettings.getDefaultInstance()))
          this.extraInfo = value;
        else {
          this.extraInfo = SwitchSettings.builderFrom(this.extraInfo).mergeSettings(value).buildUnchecked();
        }
        this.bits |= 256;
      }return this;
    }

    // Copies the builder's values and presence bits into a new message.
    public final SessionInfo assemble() { SessionInfo result = new SessionInfo(this);
      // Builder and message share the bit layout, so each bit is copied one for one, while every
      // value is copied whether or not its bit is set.
      int from_bitField0_ = this.bits;
      int to_bitField0_ = 0;
      if ((from_bitField0_ & 0x1) == 1) {
        to_bitField0_ = 0x0 | 0x1;
      }
      result.startTime = this.startTime;
      if ((from_bitField0_ & 0x2) == 2) {
        to_bitField0_ |= 2;
      }
      result.endTime = this.endTime;
      if ((from_bitField0_ & 0x4) == 4) {
        to_bitField0_ |= 4;
      }
      result.totalTime = this.totalTime;
      if ((from_bitField0_ & 0x8) == 8) {
        to_bitField0_ |= 8;
      }
      result.retryCount = this.retryCount;
      if ((from_bitField0_ & 0x10) == 16) {
        to_bitField0_ |= 16;
      }
      // The nested message is shared, not copied; this builder only ever replaces peerInfo and
      // never changes it in place, so the assembled message is unaffected by later builder calls.
      result.peerInfo = this.peerInfo;
      if ((from_bitField0_ & 0x20) == 32) {
        to_bitField0_ |= 32;
      }
      result.priority = this.priority;
      if ((from_bitField0_ & 0x40) == 64) {
        to_bitField0_ |= 64;
      }
      result.level = this.level;
      if ((from_bitField0_ & 0x80) == 128) {
        to_bitField0_ |= 128;
      }
      result.sizeBytes = this.sizeBytes;
      if ((from_bitField0_ & 0x100) == 256) {
        to_bitField0_ |= 256;
      }
      result.extraInfo = this.extraInfo;
      result.presenceBits = to_bitField0_;
      return result; }

    @Override
    public final SessionInfo build() {
      SessionInfo result = assemble();
      // isInitialized always returns true here, so build never throws and returns the same as
      // buildPartial.
      if (!result.isInitialized()) {
        throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
      }
      return result;
    }

    // Reads fields by tag (field number << 3 | wire type) until the end of the input.
    private Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      while (true) {
        // readTag returns 0 at the end of input, which ends the loop below.
        int tag = input.readTag();
        switch (tag) {
        case 0:
          return this;
        default:
          // Unrecognized tags go to parseUnknownField; a false result stops parsing and returns
          // the builder as filled so far.
          if (!parseUnknownField(input, extensionRegistry, tag))
            return this;
          break;
        // 8 = 1<<3|0 is startTime as a varint; likewise 42 = 5<<3|2 is peerInfo and 74 = 9<<3|2 is
        // extraInfo, both length-delimited.
        case 8:
          this.bits |= 1;
          this.startTime = input.readInt64();
          break;
        case 16:
          this.bits |= 2;
          this.endTime = input.readInt64();
          break;
        case 24:
          this.bits |= 4;
          this.totalTime = input.readInt64();
          break;
        case 32:
          this.bits |= 8;
          this.retryCount = input.readInt32();
          break;
        case 42: {
          DataPacket.DataPacketBuilder subBuilder = DataPacket.newBuilder();
          // A repeated occurrence of field 5 is merged into the value already read instead of
          // replacing it, as the wire format requires for embedded messages.
          if ((this.bits & 0x10) == 16) {
            subBuilder.mergePacket(this.peerInfo);
          }
          input.readMessage(subBuilder, extensionRegistry);
          this.peerInfo = subBuilder.buildUnchecked();
          this.bits |= 16;
          break;
        }
        case 48:
          this.bits |= 32;
          this.priority = input.readUInt32();
          break;
        case 56:
          this.bits |= 64;
          this.level = input.readInt32();
          break;
        case 64:
          this.bits |= 128;
          this.sizeBytes = input.readUInt64();
          break;
        case 74: {
          SwitchSettings.SwitchSettingsBuilder subBuilder = SwitchSettings.newBuilder();
          if ((this.bits & 0x100) == 256) {
            subBuilder.mergeSettings(this.extraInfo);
          }
          input.readMessage(subBuilder, extensionRegistry);
          this.extraInfo = subBuilder.buildUnchecked();
          this.bits |= 256;
        }
        }
      }
    }

    private Builder clearAll()
    {
      super.clear();
      this.startTime = 0L;
      // -2 is ~0x1, so only the startTime bit is cleared; each following mask clears the next bit,
      // e.g. -17 is ~0x10 for peerInfo.
      this.bits &= -2;
      this.endTime = 0L;
      this.bits &= -3;
      this.totalTime = 0L;
      this.bits &= -5;
      this.retryCount = 0;
      this.bits &= -9;
      this.peerInfo = DataPacket.getDefaultInstance();
      this.bits &= -17;
      this.priority = 0;
      this.bits &= -33;
      this.level = 0;
      this.bits &= -65;
      this.sizeBytes = 0L;
      this.bits &= -129;
      this.extraInfo = SwitchSettings.getDefaultInstance();
      this.bits &= -257;
      return this; }

    @Override
    public final Builder clear() {
      return clearAll();
    }

    @Override
    public final Builder clone() {
      // Goes through assemble, so the copy receives only fields whose bits are set and shares
      // nested messages with this builder.
      return newBuilder().mergeInfo(assemble());
    }

    @Override
    public final SessionInfo getDefaultInstanceForType()
    {
      return SessionInfo.getDefaultInstance(); }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public final Builder mergeFrom(GeneratedMessageLite other) {
      // The cast throws ClassCastException when other is not a SessionInfo.
      return mergeInfo((SessionInfo) other);
    }

    @Override
    public final Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      return mergeFromStream(input, extensionRegistry);
    }

    @Override
    public final SessionInfo buildPartial() {
      return assemble();
    }
  }
}
