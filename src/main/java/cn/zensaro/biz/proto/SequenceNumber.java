/*
 * Holds an immutable protobuf-lite message with a single optional uint64 value (field 1), together
 * with its Builder. The Builder records the value from setValue or from a parsed tag 8 and keeps a
 * presence bit for it. buildPartial copies the value and that bit into a new message. The message
 * reports presence through hasValue, writes the field only when the bit is set and caches its
 * encoded size.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;

public final class SequenceNumber extends GeneratedMessageLite {
    private SequenceNumber(Builder builder) {
        super(builder);
    }
    private SequenceNumber() {
    }
    
    /**
     * Shared default message. The static initializer at the end of the class sets its value to 0
     * through initFields.
     */
    private static final SequenceNumber defaultInstance = new SequenceNumber();
    public static SequenceNumber getDefaultInstance() {
        return defaultInstance;
    }
    public final MessageLite getDefaultInstanceForType() {
        return defaultInstance;
    }
    
    /**
     * Presence bit 0x1 marks that value was set. A value explicitly set to 0 still has the bit and
     * is still written.
     */
    private int bitField0_;
    
    // optional uint64 value = 1;
    private long value_;
    /**
     * <code>optional uint64 value = 1;</code>
     */
    public final boolean hasValue() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional uint64 value = 1;</code>
     */
    public final long getValue() {
      // Returns 0 when unset. The uint64 is held in a Java long, so values above Long.MAX_VALUE
      // come back negative.
      return value_;
    }
    
    private void initFields() {
      value_ = 0L;
    }
    /**
     * Cache for isInitialized. The check always ends in true, because the message has no required
     * field.
     */
    private int memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      int isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      memoizedIsInitialized = 1;
      return true;
    }
    
    public final MessageLite.Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() { return new Builder(); }
    public static Builder newBuilder(SequenceNumber prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public final MessageLite.Builder toBuilder() { return newBuilder(this); }
    
    
    private int memoizedSerializedSize = -1;
    
    /**
     * The size is computed once and reused. Example: value 1 takes 1 tag byte plus 1 varint byte,
     * 2 in total; a value of 0 that was set also takes 2, and an unset value takes 0.
     */
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
      
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeUInt64Size(1, value_);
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
        output.writeUInt64(1, value_);
      }

    }
    
    public static final class Builder extends
        GeneratedMessageLite.Builder<SequenceNumber, Builder>
       {
      private Builder() {
      }

      public final Builder clear() {
        super.clear();
        value_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }

      public final Builder clone() {
        return new Builder().mergeFrom(buildPartial());
      }

      public final SequenceNumber getDefaultInstanceForType() {
        return SequenceNumber.getDefaultInstance();
      }

      /**
       * isInitialized always returns true, so build never throws and behaves like buildPartial.
       */
      public final SequenceNumber build() {
        SequenceNumber result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      public final SequenceNumber buildPartial() {
        SequenceNumber result = new SequenceNumber(this);
        // Only the presence bit for value is carried over. The message starts with no bits, so a
        // Builder that was never set yields an empty message.
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.value_ = value_;
        result.bitField0_ = to_bitField0_;

        return result;
      }
      public final Builder mergeFrom(SequenceNumber other) {
        // Only the shared default is skipped by identity. Any other message copies its value only
        // when hasValue is true.
        if (other == SequenceNumber.getDefaultInstance()) return this;
        if (other.hasValue()) {
          setValue(other.getValue());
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
      
      /**
       * Reads tags until readTag returns 0. Tag 8 is field 1 as a varint, and a repeated
       * occurrence overwrites the earlier value. Other tags go to parseUnknownField, and a false
       * result from it ends parsing.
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
                  value_ = input.readUInt64();
                  break;
                }
              }
            }
          }
        
        
        // optional uint64 value = 1;
        private long value_ ;
        /**
         * <code>optional uint64 value = 1;</code>
         */
        public final Builder setValue(long value) {
          // The bit is set for every call, including one with 0, so hasValue on the built message
          // reports that the value was given.
          bitField0_ |= 0x00000001;
          value_ = value;
          
          return this;
        }
  }
  
  static {
    // Runs after defaultInstance is created above and sets its value to 0.
    defaultInstance.initFields();
  }
    
}
