/*
 * Wraps a repeated list of Record messages as an immutable protobuf-lite message and parses it
 * from a byte array. parseFrom fills a Builder from the bytes and finishes through buildParsed,
 * which reports a failed initialization check as InvalidProtocolBufferException. The Builder keeps
 * items_ copy-on-write with one ownership bit. buildPartial clears that bit when it freezes the
 * list into the message.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RecordList extends GeneratedMessageLite {
  private RecordList(RecordList.Builder builder) {
    super(builder);
  }
  private RecordList() {}

  private static final RecordList defaultInstance;
  public static RecordList getDefaultInstance() {
    return defaultInstance;
  }

  public final RecordList getDefaultInstanceForType() {
    return defaultInstance;
  }


  // repeated Record items = 1;
  private List<Record> items_;
  /**
   * Never null for a built or default message: it is an unmodifiable view, an empty list, or a
   * list adopted from another message.
   */
  public final List<Record> getItemsList() {
    return items_;
  }

  private int memoizedIsInitialized = -1;
  /**
   * No required fields, so the first call memoizes 1 and every call returns true.
   */
  public final boolean isInitialized() {
    int isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    memoizedIsInitialized = 1;
    return true;
  }

  public final void writeTo(CodedOutputStream output)
                      throws java.io.IOException {
    // Fills the size cache first; each item goes out length-prefixed under tag 10 (field 1, wire
    // type 2).
    getSerializedSize();
    for (int i = 0; i < items_.size(); i++) {
      output.writeMessage(1, items_.get(i));
    }
  }

  private int memoizedSerializedSize = -1;
  /**
   * Each item costs one tag byte, a varint of its length and its own size; an empty list gives 0
   * bytes, like the default message.
   */
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < items_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(1, items_.get(i));
    }
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * An uninitialized result surfaces as InvalidProtocolBufferException through buildParsed; nested
   * Records are built with buildPartial and are not checked.
   */
  public static cn.zensaro.biz.proto.RecordList parseFrom(
      byte[] data)
      throws InvalidProtocolBufferException {
    return ((cn.zensaro.biz.proto.RecordList.Builder) RecordList.Builder.create().mergeFrom(data)).buildParsed();
  }

  public final RecordList.Builder newBuilderForType() {
    return RecordList.Builder.create();
  }

  public final RecordList.Builder toBuilder() {
    return RecordList.Builder.create().mergeFrom(this);
  }

  @Override
  protected final Object writeReplace() {
    return super.writeReplace();
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        cn.zensaro.biz.proto.RecordList, cn.zensaro.biz.proto.RecordList.Builder> {
    private Builder() {}

    private static Builder create() {
      return new Builder();
    }

    /**
     * Converts the uninitialized-message error into the checked parse exception that parseFrom
     * declares.
     */
    private cn.zensaro.biz.proto.RecordList buildParsed()
        throws InvalidProtocolBufferException {
      cn.zensaro.biz.proto.RecordList result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(
          result).asInvalidProtocolBufferException();
      }
      return result;
    }

    public final Builder clear() {
      super.clear();
      items_ = Collections.emptyList();
      bitField0_ = (bitField0_ & ~0x00000001);
      return this;
    }

    public final Builder clone() {
      return create().mergeFrom(buildPartial());
    }

    public final cn.zensaro.biz.proto.RecordList getDefaultInstanceForType() {
      return cn.zensaro.biz.proto.RecordList.getDefaultInstance();
    }

    public final cn.zensaro.biz.proto.RecordList build() {
      cn.zensaro.biz.proto.RecordList result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * Freezes an owned list into an unmodifiable view and drops ownership, so later builder
     * changes copy first; the message itself carries no presence bits.
     */
    public final cn.zensaro.biz.proto.RecordList buildPartial() {
      cn.zensaro.biz.proto.RecordList result = new cn.zensaro.biz.proto.RecordList(this);
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        items_ = Collections.unmodifiableList(items_);
        bitField0_ = (bitField0_ & ~0x00000001);
      }
      result.items_ = items_;
      return result;
    }

    /**
     * Appends other's items; if this builder has none, it adopts other's list without copying and
     * marks it unowned.
     */
    public final Builder mergeFrom(cn.zensaro.biz.proto.RecordList other) {
      if (other == cn.zensaro.biz.proto.RecordList.getDefaultInstance()) return this;
      if (!other.items_.isEmpty()) {
        if (items_.isEmpty()) {
          items_ = other.items_;
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          ensureItemsIsMutable();
          items_.addAll(other.items_);
        }
        
      }
      return this;
    }

    public final boolean isInitialized() {
      return true;
    }

    /**
     * Tag 10 reads one Record through a fresh sub-builder; tag 0 ends input, and unknown tags go
     * to parseUnknownField, whose false result ends reading.
     */
    public final Builder mergeFrom(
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
            cn.zensaro.biz.proto.Record.Builder subBuilder = cn.zensaro.biz.proto.Record.newBuilder();
            input.readMessage(subBuilder, extensionRegistry);
            cn.zensaro.biz.proto.Record item = subBuilder.buildPartial();
            ensureItemsIsMutable();
            items_.add(item);
            break;
          }
        }
      }
    }

    /**
     * Only 0x01 is used, set while items_ is a private ArrayList this builder may change.
     */
    private int bitField0_;

    // repeated Record items = 1;
    private List<Record> items_ = Collections.emptyList();
    /**
     * Copies a shared or frozen list once before the first change, then marks it owned.
     */
    private void ensureItemsIsMutable() {
      if (!((bitField0_ & 0x00000001) == 0x00000001)) {
        items_ = new ArrayList<Record>(items_);
        bitField0_ |= 0x00000001;
       }
    }
  }

  static {
    // The default has an empty item list and no bits.
    defaultInstance = new RecordList();
    defaultInstance.items_ = Collections.emptyList();
  }
}
