/*
 * Holds an immutable protobuf-lite message with three optional scalars (uint32 count, bytes data,
 * bool flag) and a repeated uint64 ids list, together with its Builder. The Builder fills fields
 * from setters, from another message through mergeFrom, or by parsing tags; ids are accepted both
 * as one value per tag and in packed form. buildPartial hands the ids list to the message after
 * making it unmodifiable. The Builder's 0x8 bit records whether it currently owns a private
 * mutable copy, so a list shared with a built message is never changed in place. Messages write
 * only the set scalars plus every id, and cache their encoded size.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.ByteString;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MessageBatch2 extends GeneratedMessageLite {
    private MessageBatch2(Builder builder) {
        super(builder);
    }
    private MessageBatch2() {
    }

    private static final MessageBatch2 defaultInstance = new MessageBatch2();
    public static MessageBatch2 getDefaultInstance() {
        return defaultInstance;
    }
    
    public final MessageLite getDefaultInstanceForType() {
        return defaultInstance;
    }
    
    /**
     * Presence bits for the scalars: 0x1 for count, 0x2 for data and 0x4 for flag. The repeated
     * ids field has no presence bit; an empty list means no ids.
     */
    private int bitField0_;
    
    // optional uint32 count = 1;
    private int count_;
    public final boolean hasCount() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public final int getCount() {
      return count_;
    }
    
    // optional bytes data = 2;
    private ByteString data_;
    public final boolean hasData() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public final ByteString getData() {
      return data_;
    }
    
    // optional bool flag = 3;
    private boolean flag_;
    public final boolean hasFlag() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public final boolean getFlag() {
      return flag_;
    }
    
    // repeated uint64 ids = 4;
    private List<Long> ids_;
    
    /**
     * Gives the default instance its empty values. ids_ becomes the shared immutable empty list,
     * and the Builder copies a list before it adds to it.
     */
    private void initFields() {
      count_ = 0;
      data_ = ByteString.EMPTY;
      flag_ = false;
      ids_ = Collections.emptyList();
    }
    private int memoizedIsInitialized = -1;
    
    public final boolean isInitialized() {
      int isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      memoizedIsInitialized = 1;
      return true;
    }
    
    public final MessageLite.Builder newBuilderForType() { return newBuilder(); }
    
    public static Builder newBuilder() { return new Builder(); }
    
    public static Builder newBuilder(MessageBatch2 prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    
    public final MessageLite.Builder toBuilder() { return newBuilder(this); }
    
    private int memoizedSerializedSize = -1;
    
    /**
     * Scalars count only when set, while ids always count. Each id adds its varint length plus one
     * tag byte, because tag 32 for field 4 fits in a single byte. Example: ids [1, 300] give 1 + 2
     * varint bytes plus 2 tag bytes, 5 in total.
     */
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream.computeUInt32Size(1, count_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeBytesSize(2, data_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream.computeBoolSize(3, flag_);
      }
      {
        int dataSize = 0;
        for (int i = 0; i < ids_.size(); i++) {
          dataSize += CodedOutputStream
            .computeUInt64SizeNoTag(ids_.get(i));
        }
        size += dataSize;
        // one tag byte per element
        size += 1 * ids_.size();
      }
      memoizedSerializedSize = size;
      return size;
    }

    protected final Object writeReplace() {
      return super.writeReplace();
    }

    public final void writeTo(CodedOutputStream output)
                        throws IOException {
      // Fills the size cache before writing; the returned value is not used here.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, count_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, data_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBool(3, flag_);
      }
      // Each id is written as its own field-4 varint with tag 32, not in packed form. This matches
      // the one-tag-byte-per-element count in getSerializedSize.
      for (int i = 0; i < ids_.size(); i++) {
        output.writeUInt64(4, ids_.get(i));
      }
    }
    
    public static final class Builder extends
        GeneratedMessageLite.Builder<MessageBatch2, Builder>
       {
      private Builder() {
      }

      public final Builder clear() {
        super.clear();
        count_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        data_ = ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000002);
        flag_ = false;
        bitField0_ = (bitField0_ & ~0x00000004);
        // Replacing ids_ with the immutable empty list and clearing 0x8 makes the next add copy
        // the list into a new ArrayList.
        ids_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
      }

      /**
       * buildPartial freezes this Builder's ids list as a side effect, so after a clone the
       * original Builder also copies its list on the next add.
       */
      public final Builder clone() {
        return new Builder().mergeFrom(buildPartial());
      }

      public final MessageBatch2 getDefaultInstanceForType() {
        return MessageBatch2.getDefaultInstance();
      }

      public final MessageBatch2 build() {
        MessageBatch2 result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public final MessageBatch2 buildPartial() {
        MessageBatch2 result = new MessageBatch2(this);
        // Only bits 0x1 to 0x4 move to the message. The Builder's 0x8 bit describes list
        // ownership, not presence.
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.count_ = count_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.data_ = data_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.flag_ = flag_;
        // the built message shares the list, so freeze it here
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
          ids_ = Collections.unmodifiableList(ids_);
          // With the ownership bit cleared, any later add on this Builder copies the list first,
          // so the built message's list stays as it was.
          bitField0_ = (bitField0_ & ~0x00000008);
        }
        result.ids_ = ids_;
        result.bitField0_ = to_bitField0_;

        return result;
      }

      public final Builder mergeFrom(MessageBatch2 other) {
        if (other == MessageBatch2.getDefaultInstance()) return this;
        if (other.hasCount()) {
          setCount(other.getCount());
        }
        if (other.hasData()) {
          setData(other.getData());
        }
        if (other.hasFlag()) {
          setFlag(other.getFlag());
        }
        // Ids from other are appended after the existing ones. If this Builder has none, it shares
        // other's list and marks it not owned, so the first later add copies it. Otherwise it
        // makes sure it owns a private ArrayList and appends to it. Example: a Builder holding [7]
        // merged with [1, 2] gives [7, 1, 2].
        if (!other.ids_.isEmpty()) {
          if (ids_.isEmpty()) {
            ids_ = other.ids_;
            bitField0_ = (bitField0_ & ~0x00000008);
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

      public final Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry) {
        return parseFields(input, extensionRegistry);
      }
      private int bitField0_;

      // optional uint32 count = 1;
      private int count_ ;
      public final Builder setCount(int value) {
        bitField0_ |= 0x00000001;
        count_ = value;

        return this;
      }
      
      // optional bytes data = 2;
      private ByteString data_ = ByteString.EMPTY;
      public final Builder setData(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        data_ = value;

        return this;
      }
      
      // optional bool flag = 3;
      private boolean flag_ ;
      public final Builder setFlag(boolean value) {
        bitField0_ |= 0x00000004;
        flag_ = value;

        return this;
      }
      
      // repeated uint64 ids = 4;
      private List<Long> ids_ = Collections.emptyList();
      /**
       * Copies the current list into a new ArrayList the first time the Builder needs to change
       * it, then sets 0x8 so later calls reuse that copy. This keeps lists shared with built
       * messages, or the empty default, from being modified.
       */
      private void ensureIdsIsMutable() {
        if (!((bitField0_ & 0x00000008) == 0x00000008)) {
          ids_ = new ArrayList<Long>(ids_);
          bitField0_ |= 0x00000008;
         }
      }

      /**
       * Makes ids_ a list this Builder owns before the inherited addAll helper appends to it.
       */
      public final Builder addAllIds(
          Iterable<? extends Long> values) {
        ensureIdsIsMutable();
        addAll(values, ids_);
        return this;
      }
    
    /**
     * Reads tags until readTag returns 0. Tags 8, 18 and 24 are fields 1 to 3 (field number
     * shifted left by 3, plus wire type), and a scalar seen twice keeps its last value. Field 4
     * arrives either as tag 32 with one varint per tag, or as tag 34 in packed form, and both
     * append to ids_. Unknown tags go to parseUnknownField, and a false result ends parsing.
     */
    private Builder parseFields(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry) {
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
                count_ = input.readUInt32();
                break;
              }
              case 18: {
                bitField0_ |= 0x00000002;
                data_ = input.readBytes();
                break;
              }
              case 24: {
                bitField0_ |= 0x00000004;
                flag_ = input.readBool();
                break;
              }
              case 32: {
                ensureIdsIsMutable();
                ids_.add(input.readUInt64());
                break;
              }
              case 34: {
                // packed encoding of field 4
                int length = input.readRawVarint32();
                // pushLimit confines reads to the packed payload and returns the previous limit,
                // which popLimit restores. Example: the bytes 34, 3, 1, 172, 2 give a 3-byte
                // payload holding ids 1 and 300.
                int limit = input.pushLimit(length);
                while (input.getBytesUntilLimit() > 0) {
                  long data = input.readUInt64();
                  ensureIdsIsMutable();
                  ids_.add(data);
                }
                input.popLimit(limit);
                break;
              }
            }
          }
        }
  }

  static {
    // Runs after defaultInstance is created and gives it empty data and the empty ids list.
    // Without it ids_ would be null, and getSerializedSize on the default instance would throw a
    // NullPointerException.
    defaultInstance.initFields();
  }
  
}
