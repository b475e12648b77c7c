/*
 * Carries optional raw bytes, a repeated list of MetricRecord entries and a repeated list of
 * unsigned 64-bit ids as an immutable protobuf-lite message, plus a Builder that assembles, merges
 * and parses it. The Builder keeps both lists copy-on-write, with one ownership bit per list.
 * buildPartial freezes the lists, hands them to the message and clears those bits. Only data has a
 * presence bit in the message; ids are serialized but have no public getter.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.ByteString;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Record extends GeneratedMessageLite {
  private Record(Record.Builder builder) {
    super(builder);
  }
  private Record() {}

  private static final Record defaultInstance;
  public static Record getDefaultInstance() {
    return defaultInstance;
  }

  public final Record getDefaultInstanceForType() {
    return defaultInstance;
  }

  /**
   * Only 0x01 (data) is used here; list fields count as absent when empty.
   */
  private int bitField0_;
  // optional bytes data = 1;
  private ByteString data_;
  public final boolean hasData() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public final ByteString getData() {
    return data_;
  }

  // repeated MetricRecord entries = 2;
  private List<MetricRecord> entries_;
  public final List<MetricRecord> getEntriesList() {
    return entries_;
  }

  // repeated uint64 ids = 3;
  private List<Long> ids_;

  private int memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    int isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    memoizedIsInitialized = 1;
    return true;
  }

  public final void writeTo(CodedOutputStream output)
                      throws java.io.IOException {
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeBytes(1, data_);
    }
    // Each entry is written length-prefixed under tag 18, and each id is a separate tag-24 varint
    // record.
    for (int i = 0; i < entries_.size(); i++) {
      output.writeMessage(2, entries_.get(i));
    }
    for (int i = 0; i < ids_.size(); i++) {
      output.writeUInt64(3, ids_.get(i));
    }
  }

  private int memoizedSerializedSize = -1;
  /**
   * data adds tag, length varint and bytes; each entry adds tag, a length varint and its own size;
   * each id adds its varint plus one tag byte, so ids [5, 128] give 1 + 2 + 2 = 5 bytes.
   */
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream
        .computeBytesSize(1, data_);
    }
    for (int i = 0; i < entries_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(2, entries_.get(i));
    }
    {
      int dataSize = 0;
      for (int i = 0; i < ids_.size(); i++) {
        dataSize += CodedOutputStream
          .computeUInt64SizeNoTag(ids_.get(i));
      }
      size += dataSize;
      size += 1 * ids_.size();
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static Record.Builder newBuilder() { return Record.Builder.create(); }

  public final Record.Builder newBuilderForType() {
    return Record.Builder.create();
  }

  public final Record.Builder toBuilder() {
    return Record.Builder.create().mergeFrom(this);
  }

  @Override
  protected final Object writeReplace() {
    return super.writeReplace();
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        Record, Record.Builder> {
    private Builder() {}

    private static Record.Builder create() {
      return new Record.Builder();
    }

    public final Record.Builder clear() {
      super.clear();
      data_ = ByteString.EMPTY;
      bitField0_ = (bitField0_ & ~0x00000001);
      entries_ = Collections.emptyList();
      bitField0_ = (bitField0_ & ~0x00000002);
      ids_ = Collections.emptyList();
      bitField0_ = (bitField0_ & ~0x00000004);
      return this;
    }

    public final Record.Builder clone() {
      return create().mergeFrom(buildPartial());
    }

    public final Record getDefaultInstanceForType() {
      return Record.getDefaultInstance();
    }

    public final Record build() {
      Record result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * Only data's bit reaches the message. Owned lists are frozen and handed over with ownership
     * cleared, so later builder appends copy first and the built message keeps its lists.
     */
    public final Record buildPartial() {
      Record result = new Record(this);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      result.data_ = data_;
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        entries_ = Collections.unmodifiableList(entries_);
        bitField0_ = (bitField0_ & ~0x00000002);
      }
      result.entries_ = entries_;
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        ids_ = Collections.unmodifiableList(ids_);
        bitField0_ = (bitField0_ & ~0x00000004);
      }
      result.ids_ = ids_;
      result.bitField0_ = to_bitField0_;
      return result;
    }

    /**
     * Replaces data if other has it and appends other's entries and ids; an empty list here adopts
     * other's list, unowned, instead of copying it.
     */
    public final Record.Builder mergeFrom(Record other) {
      if (other == Record.getDefaultInstance()) return this;
      if (other.hasData()) {
        ByteString value = other.getData();
        // A null payload is rejected before the presence bit is set.
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        data_ = value;
      }
      if (!other.entries_.isEmpty()) {
        if (entries_.isEmpty()) {
          entries_ = other.entries_;
          bitField0_ = (bitField0_ & ~0x00000002);
        } else {
          ensureEntriesIsMutable();
          entries_.addAll(other.entries_);
        }
        
      }
      if (!other.ids_.isEmpty()) {
        if (ids_.isEmpty()) {
          ids_ = other.ids_;
          bitField0_ = (bitField0_ & ~0x00000004);
        } else {
          ensureIdsIsMutable();
          ids_.addAll(other.ids_);
        }
        
      }
      return this;
    }

    public final boolean isInitialized() {
      return true;
    }

    /**
     * Tag 10 is data, 18 an entry message, 24 one unpacked id and 26 a packed block of ids; tag 0
     * or a false parseUnknownField result ends reading.
     */
    public final Record.Builder mergeFrom(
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
          case 10: {
            bitField0_ |= 0x00000001;
            data_ = input.readBytes();
            break;
          }
          case 18: {
            // Entries come from buildPartial, so no initialization check runs on them.
            MetricRecord.Builder subBuilder = MetricRecord.newBuilder();
            input.readMessage(subBuilder, extensionRegistry);
            MetricRecord entry = (MetricRecord) subBuilder.buildPartial();
            ensureEntriesIsMutable();
            entries_.add(entry);
            break;
          }
          case 24: {
            ensureIdsIsMutable();
            ids_.add(input.readUInt64());
            break;
          }
          case 26: {
            // packed encoding
            int length = input.pushLimit(input.readRawVarint32());
            while(input.getBytesUntilLimit() > 0) {
              long value = input.readUInt64();
              ensureIdsIsMutable();
              ids_.add(value);
            }
            input.popLimit(length);
            break;
          }
        }
      }
    }

    /**
     * 0x01 marks data present, 0x02 means entries_ is owned and 0x04 means ids_ is owned.
     */
    private int bitField0_;

    // optional bytes data = 1;
    private ByteString data_ = ByteString.EMPTY;

    // repeated MetricRecord entries = 2;
    private List<MetricRecord> entries_ = Collections.emptyList();
    /**
     * Swaps a shared or frozen list for a private ArrayList copy once, then sets 0x02 so later
     * adds go straight in.
     */
    private void ensureEntriesIsMutable() {
      if (!((bitField0_ & 0x00000002) == 0x00000002)) {
        entries_ = new ArrayList<MetricRecord>(entries_);
        bitField0_ |= 0x00000002;
       }
    }

    // repeated uint64 ids = 3;
    private List<Long> ids_ = Collections.emptyList();
    private void ensureIdsIsMutable() {
      if (!((bitField0_ & 0x00000004) == 0x00000004)) {
        ids_ = new ArrayList<Long>(ids_);
        bitField0_ |= 0x00000004;
       }
    }
  }

  static {
    defaultInstance = new Record();
    defaultInstance.data_ = ByteString.EMPTY;
    defaultInstance.entries_ = Collections.emptyList();
    defaultInstance.ids_ = Collections.emptyList();
  }
}
