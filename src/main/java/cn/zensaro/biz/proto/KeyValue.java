/*
 * Holds an immutable protobuf-lite message with two optional fields, a uint64 id (field 1) and a
 * bytes payload (field 2), together with its Builder. The Builder collects values from setters,
 * from another message or by parsing wire-format tags, and records in its own bitField0_ which
 * fields were set. buildPartial copies the values and those presence bits into a new message. The
 * message answers has/get queries from its bits, writes only the present fields and caches its
 * encoded size after the first computation.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.ByteString;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;

public final class KeyValue extends GeneratedMessageLite {
    private KeyValue(Builder builder) {
        super(builder);
    }
    private KeyValue() {
    }
    
    /**
     * Shared empty message used as the default. The no-argument constructor leaves data_ null, so
     * its fields only get their zero values when the static initializer at the end of the class
     * runs initFields.
     */
    private static final KeyValue defaultInstance = new KeyValue();
    public static KeyValue getDefaultInstance() {
        return defaultInstance;
    }
    
    public final MessageLite getDefaultInstanceForType() {
        return defaultInstance;
    }
    
    /**
     * Presence bits: 0x1 is set when id was set and 0x2 when data was set, so both set gives 3.
     * Only buildPartial writes this field.
     */
    private int bitField0_;
    
    // optional uint64 id = 1;
    private long id_;
    /**
     * <code>optional uint64 id = 1;</code>
     */
    public final boolean hasId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional uint64 id = 1;</code>
     */
    public final long getId() {
      return id_;
    }
    
    // optional bytes data = 2;
    private ByteString data_;
    /**
     * <code>optional bytes data = 2;</code>
     */
    public final boolean hasData() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional bytes data = 2;</code>
     */
    public final ByteString getData() {
      return data_;
    }
    
    private void initFields() {
      id_ = 0L;
      data_ = ByteString.EMPTY;
    }
    /**
     * Cache for isInitialized: -1 means not yet computed and 1 means true. With no required fields
     * the check always ends in true.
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
    public static Builder newBuilder(KeyValue prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public final MessageLite.Builder toBuilder() { return newBuilder(this); }
    
    private int memoizedSerializedSize = -1;
    /**
     * Computes the encoded length once and stores it, which is valid because nothing changes the
     * message after buildPartial. Example: id 300 takes 1 tag byte plus 2 varint bytes, and a
     * 5-byte data takes 1 tag byte, 1 length byte and 5 payload bytes, 10 in total.
     */
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
      
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeUInt64Size(1, id_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeBytesSize(2, data_);
      }
      memoizedSerializedSize = size;
      return size;
    }
    
    protected final Object writeReplace() {
      return super.writeReplace();
    }
    

    public final void writeTo(CodedOutputStream output)
                        throws IOException {
      // Fills the size cache before any bytes are written; the returned value is not used here.
      getSerializedSize();
      // Fields are written in field-number order and only when their presence bit is set. An unset
      // field adds no bytes, even when it holds a zero value.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt64(1, id_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, data_);
      }
    }
    
    public static final class Builder extends
        GeneratedMessageLite.Builder<KeyValue, Builder>
       {
      private Builder() {
      }

      public final Builder clear() {
        super.clear();
        id_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000001);
        data_ = ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }

      public final Builder clone() {
        return new Builder().mergeFrom(buildPartial());
      }

      public final KeyValue getDefaultInstanceForType() {
        return KeyValue.getDefaultInstance();
      }


      /**
       * isInitialized always returns true here, so build never throws and behaves like
       * buildPartial.
       */
      public final KeyValue build() {
        KeyValue result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      public final KeyValue buildPartial() {
        // The message takes the Builder's current values, and each presence bit is copied one by
        // one so the message's bits match the Builder's for every field.
        KeyValue result = new KeyValue(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.id_ = id_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.data_ = data_;
        result.bitField0_ = to_bitField0_;

        return result;
      }
      public final Builder mergeFrom(KeyValue other) {
        // Only the shared default is skipped by identity. Another message with no fields set also
        // changes nothing, because each field is copied only when its presence bit says it was
        // set.
        if (other == KeyValue.getDefaultInstance()) return this;
        if (other.hasId()) {
          setId(other.getId());
        }
        if (other.hasData()) {
          setData(other.getData());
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
       * Reads tags until readTag returns 0 at end of input. Tag 8 is field 1 with varint wire type
       * (1<<3|0) and tag 18 is field 2 length-delimited (2<<3|2). Any other tag goes to
       * parseUnknownField, and a false result from it ends parsing. A field seen twice keeps its
       * last value.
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
                  id_ = input.readUInt64();
                  break;
                }
                case 18: {
                  bitField0_ |= 0x00000002;
                  data_ = input.readBytes();
                  break;
                }
              }
            }
          }
        
        
        // optional uint64 id = 1;
        private long id_ ;
        /**
         * <code>optional uint64 id = 1;</code>
         */
        public final Builder setId(long value) {
          bitField0_ |= 0x00000001;
          id_ = value;
          
          return this;
        }

        
        // optional bytes data = 2;
        private ByteString data_ = ByteString.EMPTY;
        /**
         * <code>optional bytes data = 2;</code>
         */
        public final Builder setData(ByteString value) {
          // Rejects null, so data_ is never null in the Builder or in any message built from it.
          if (value == null) {
    throw new NullPointerException();
  }
          bitField0_ |= 0x00000002;
          data_ = value;
          
          return this;
        }
  }

  static {
    // Runs after defaultInstance has been created above and sets its id to 0 and its data to
    // ByteString.EMPTY.
    defaultInstance.initFields();
  }
  
}
