/*
 * Holds one set of counter readings as an immutable protobuf-lite message, with five optional
 * scalar fields and a repeated int64 sample list, plus a Builder that assembles, merges and parses
 * it. A Builder collects values and presence bits. buildPartial copies them into a new message,
 * remaps the bits and freezes the sample list. writeTo and getSerializedSize turn the message back
 * into wire bytes. After a build, builder and message share one sample list, and the builder's
 * ownership bit decides whether it must copy before appending.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Counters extends GeneratedMessageLite {
  private Counters(Counters.Builder builder) {
    super(builder);
  }
  private Counters() {}

  /**
   * Shared empty message set up in the static block: every field is zero or an empty list and
   * bitField0_ is 0, so no has-method reports true; both mergeFrom variants return early for it by
   * identity.
   */
  private static final Counters defaultInstance;
  public static Counters getDefaultInstance() {
    return defaultInstance;
  }

  public final Counters getDefaultInstanceForType() {
    return defaultInstance;
  }

  /**
   * Message presence bits: 0x01 sequence, 0x02 code, 0x04 start_time, 0x08 end_time, 0x10
   * total_bytes; samples have no bit, and an empty list means absent.
   */
  private int bitField0_;
  // optional int64 sequence = 1;
  private long sequence_;
  public final boolean hasSequence() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public final long getSequence() {
    return sequence_;
  }

  // optional int32 code = 2;
  private int code_;
  public final boolean hasCode() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public final int getCode() {
    return code_;
  }

  // optional int64 start_time = 3;
  private long startTime_;
  public final boolean hasStartTime() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  public final long getStartTime() {
    return startTime_;
  }

  // optional int64 end_time = 4;
  private long endTime_;
  public final boolean hasEndTime() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  public final long getEndTime() {
    return endTime_;
  }

  // repeated int64 samples = 5;
  private List<Long> samples_;
  /**
   * After a build this is an unmodifiable view or an empty list, so appending through it throws.
   */
  public final List<Long> getSamplesList() {
    return samples_;
  }

  // optional uint64 total_bytes = 6;
  private long totalBytes_;
  public final boolean hasTotalBytes() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }
  public final long getTotalBytes() {
    return totalBytes_;
  }

  /**
   * -1 means not yet computed and 1 means initialized; with no required fields the check always
   * ends at true.
   */
  private int memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    int isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    memoizedIsInitialized = 1;
    return true;
  }

  private int memoizedSerializedSize = -1;
  /**
   * Sums the size of every present field and caches it, which holds because the fields are only
   * assigned during building. Each scalar costs a one-byte tag plus its varint, e.g. sequence 300
   * takes 1 + 2 = 3 bytes, while a negative int64 takes 1 + 10.
   */
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream
        .computeInt64Size(1, sequence_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream
        .computeInt32Size(2, code_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream
        .computeInt64Size(3, startTime_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += CodedOutputStream
        .computeInt64Size(4, endTime_);
    }
    {
      // Samples are written unpacked, so each one adds its varint size plus one tag byte; samples
      // [1, 300] give 1 + 2 + 2 = 5 bytes.
      int dataSize = 0;
      for (int i = 0; i < samples_.size(); i++) {
        dataSize += CodedOutputStream
          .computeInt64SizeNoTag(samples_.get(i));
      }
      size += dataSize;
      size += 1 * getSamplesList().size();
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      size += CodedOutputStream
        .computeUInt64Size(6, totalBytes_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public final void writeTo(CodedOutputStream output)
                      throws java.io.IOException {
    // Fills the size cache before writing; the bytes below follow the same presence tests, so they
    // match that size.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeInt64(1, sequence_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeInt32(2, code_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeInt64(3, startTime_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.writeInt64(4, endTime_);
    }
    // Each sample is its own tag-40 record and is never packed, even though the parser also
    // accepts packed input under tag 42.
    for (int i = 0; i < samples_.size(); i++) {
      output.writeInt64(5, samples_.get(i));
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      output.writeUInt64(6, totalBytes_);
    }
  }

  /**
   * Samples are shared with source until this builder first appends.
   */
  public static Counters.Builder builderFrom(Counters source) {
    return Counters.Builder.newBuilderInstance().mergeFrom(source);
  }

  public static Counters.Builder newBuilder() {
    return Counters.Builder.newBuilderInstance();
  }

  public final Counters.Builder newBuilderForType() {
    return Counters.Builder.newBuilderInstance();
  }

  public final Counters.Builder toBuilder() {
    return Counters.Builder.newBuilderInstance().mergeFrom(this);
  }

  @Override
  protected final Object writeReplace() {
    return super.writeReplace();
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
              Counters, Counters.Builder> {
    private Builder() {}

    static Counters.Builder newBuilderInstance() {
      return new Counters.Builder();
    }

    /**
     * Resets every field and clears all bits, including sample ownership, so the next append
     * starts from a private copy.
     */
    public final Counters.Builder clear() {
      super.clear();
      sequence_ = 0L;
      bitField0_ = (bitField0_ & ~0x00000001);
      code_ = 0;
      bitField0_ = (bitField0_ & ~0x00000002);
      startTime_ = 0L;
      bitField0_ = (bitField0_ & ~0x00000004);
      endTime_ = 0L;
      bitField0_ = (bitField0_ & ~0x00000008);
      samples_ = Collections.emptyList();
      bitField0_ = (bitField0_ & ~0x00000010);
      totalBytes_ = 0L;
      bitField0_ = (bitField0_ & ~0x00000020);
      return this;
    }

    /**
     * buildPartial freezes this builder's sample list as a side effect, so this builder's next
     * append copies it first.
     */
    public final Counters.Builder clone() {
      return newBuilderInstance().mergeFrom(buildPartial());
    }

    public final Counters getDefaultInstanceForType() {
      return Counters.getDefaultInstance();
    }

    public final Counters build() {
      Counters result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * Remaps presence bits: builder bits 0x01-0x08 keep their place, 0x20 moves to 0x10, and the
     * ownership bit is dropped; builder bits 0x2F become message bits 0x1F. An owned sample list
     * is wrapped unmodifiable and ownership is released, so later appends copy and leave the built
     * message unchanged.
     */
    public final Counters buildPartial() {
      Counters result = new Counters(this);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      result.sequence_ = sequence_;
      if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
        to_bitField0_ |= 0x00000002;
      }
      result.code_ = code_;
      if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
        to_bitField0_ |= 0x00000004;
      }
      result.startTime_ = startTime_;
      if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
        to_bitField0_ |= 0x00000008;
      }
      result.endTime_ = endTime_;
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        samples_ = Collections.unmodifiableList(samples_);
        bitField0_ = (bitField0_ & ~0x00000010);
      }
      result.samples_ = samples_;
      // the builder tracks total_bytes at 0x20, the message at 0x10
      if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
        to_bitField0_ |= 0x00000010;
      }
      result.totalBytes_ = totalBytes_;
      result.bitField0_ = to_bitField0_;
      return result;
    }

    /**
     * Overwrites each scalar that other has set and appends its samples; an empty list here simply
     * adopts other's list, unowned, rather than copying it.
     */
    public final Counters.Builder mergeFrom(Counters other) {
      if (other == Counters.getDefaultInstance()) return this;
      if (other.hasSequence()) {
        long value = other.getSequence();
        bitField0_ |= 0x00000001;
        sequence_ = value;
      }
      if (other.hasCode()) {
        int value = other.getCode();
        bitField0_ |= 0x00000002;
        code_ = value;
      }
      if (other.hasStartTime()) {
        long value = other.getStartTime();
        bitField0_ |= 0x00000004;
        startTime_ = value;
      }
      if (other.hasEndTime()) {
        long value = other.getEndTime();
        bitField0_ |= 0x00000008;
        endTime_ = value;
      }
      if (!other.samples_.isEmpty()) {
        if (samples_.isEmpty()) {
          samples_ = other.samples_;
          bitField0_ = (bitField0_ & ~0x00000010);
        } else {
          ensureSamplesIsMutable();
          samples_.addAll(other.samples_);
        }
      }
      if (other.hasTotalBytes()) {
        long value = other.getTotalBytes();
        bitField0_ |= 0x00000020;
        totalBytes_ = value;
      }
      return this;
    }

    public final boolean isInitialized() {
      return true;
    }

    /**
     * Tag = field number * 8 + wire type, so 8, 16, 24, 32 and 48 are varints for fields 1, 2, 3,
     * 4 and 6. Tag 0 ends input; unknown tags go to parseUnknownField, and a false result stops
     * reading with whatever has been gathered so far.
     */
    public final Counters.Builder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!parseUnknownField(input, extensionRegistry, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            bitField0_ |= 0x00000001;
            sequence_ = input.readInt64();
            break;
          }
          case 16: {
            bitField0_ |= 0x00000002;
            code_ = input.readInt32();
            break;
          }
          case 24: {
            bitField0_ |= 0x00000004;
            startTime_ = input.readInt64();
            break;
          }
          case 32: {
            bitField0_ |= 0x00000008;
            endTime_ = input.readInt64();
            break;
          }
          case 40: {
            ensureSamplesIsMutable();
            samples_.add(input.readInt64());
            break;
          }
          // Packed samples: the varint byte length becomes a limit and values are read until it is
          // used up, then the outer limit is restored; length 3 with bytes 01 AC 02 appends 1 and
          // 300.
          case 42: {
            // packed encoding
            int length = input.pushLimit(input.readRawVarint32());
            while(input.getBytesUntilLimit() > 0) {
              long value = input.readInt64();
              ensureSamplesIsMutable();
              samples_.add(value);
            }
            input.popLimit(length);
            break;
          }
          case 48: {
            bitField0_ |= 0x00000020;
            totalBytes_ = input.readUInt64();
            break;
          }
        }
      }
    }

    /**
     * Bit 0x10 is set only while samples_ is a private ArrayList this builder may change.
     */
    private int bitField0_;

    // optional int64 sequence = 1;
    private long sequence_ ;

    // optional int32 code = 2;
    private int code_ ;

    // optional int64 start_time = 3;
    private long startTime_ ;

    // optional int64 end_time = 4;
    private long endTime_ ;

    // optional uint64 total_bytes = 6;
    private long totalBytes_ ;

    // repeated int64 samples = 5;
    private List<Long> samples_ = Collections.emptyList();
    /**
     * Replaces a shared or frozen list with a private ArrayList copy once, then marks it owned so
     * later appends go straight in.
     */
    private void ensureSamplesIsMutable() {
      if (!((bitField0_ & 0x00000010) == 0x00000010)) {
        samples_ = new ArrayList<Long>(samples_);
        bitField0_ |= 0x00000010;
      }
    }
  }

  static {
    defaultInstance = new Counters();
    defaultInstance.sequence_ = 0L;
    defaultInstance.code_ = 0;
    defaultInstance.startTime_ = 0L;
    defaultInstance.endTime_ = 0L;
    defaultInstance.samples_ = Collections.emptyList();
    defaultInstance.totalBytes_ = 0L;
  }
}
