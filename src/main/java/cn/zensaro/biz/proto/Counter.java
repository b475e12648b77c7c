/*
 * Holds an immutable message with two optional unsigned 64-bit counts, count and total, plus a
 * Builder that sets, merges and parses them. Presence bits in bitField (1 count, 2 total) decide
 * what the has-methods report and what getSerializedSize and writeTo encode. buildPartialMessage
 * copies these bits from builder to message. A shared default instance represents the empty
 * message and is skipped by identity during merges. Size and initialization are cached after the
 * first call, since a built message is not altered afterwards.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;
import java.io.ObjectStreamException;

public final class Counter extends GeneratedMessageLite {
   /**
    * Shared empty message; the static block zeroes its fields, and mergeFromMessage compares
    * against it by identity.
    */
   private static final Counter defaultInstance = new Counter();
   private int bitField;
   private long count;
   private long total;
   /**
    * Stays -1 until isInitialized runs, then becomes 1; no field is required.
    */
   private int memoizedIsInitialized = -1;
   /**
    * Memoized result of getSerializedSize, -1 until computed.
    */
   private int memoizedSize = -1;

   private Counter() {
   }

   private Counter(Counter.Builder builder) {
      super(builder);
   }

   public static Counter.Builder newBuilder(Counter prototype) {
      return newBuilder().mergeFromMessage(prototype);
   }

   public static Counter getDefaultInstance() {
      return defaultInstance;
   }

   @Override
   public final Counter getDefaultInstanceForType() {
      return defaultInstance;
   }

   public static Counter.Builder newBuilder() {
      return new Counter.Builder();
   }

   @Override
   public final Counter.Builder toBuilder() {
      return newBuilder(this);
   }

   @Override
   public final Counter.Builder newBuilderForType() {
      return newBuilder();
   }

   public final boolean hasCount() {
      return (this.bitField & 1) == 1;
   }

   public final long getCount() {
      return this.count;
   }

   public final boolean hasTotal() {
      // A total explicitly set to 0 still reports true, because presence comes from the bit, not
      // the value.
      return (this.bitField & 2) == 2;
   }

   public final long getTotal() {
      return this.total;
   }

   @Override
   public final boolean isInitialized() {
      int isInitialized = this.memoizedIsInitialized;
      if(isInitialized != -1) {
         return isInitialized == 1;
      } else {
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   @Override
   public final void writeTo(CodedOutputStream output) throws IOException {
      // Fills the size cache before writing; the result is discarded.
      this.getSerializedSize();
      if((this.bitField & 1) == 1) {
         output.writeUInt64(1, this.count);
      }

      if((this.bitField & 2) == 2) {
         output.writeUInt64(2, this.total);
      }

   }

   @Override
   public final int getSerializedSize() {
      int size = this.memoizedSize;
      if(size != -1) {
         return size;
      } else {
         // For example, count 1 and total 0, both set, give 2 + 2 = 4 bytes, each field being one
         // tag byte and a one-byte varint. A negative long, read as unsigned, takes the full 10
         // varint bytes.
         size = 0;
         if((this.bitField & 1) == 1) {
            size += CodedOutputStream.computeUInt64Size(1, this.count);
         }

         if((this.bitField & 2) == 2) {
            size += CodedOutputStream.computeUInt64Size(2, this.total);
         }

         this.memoizedSize = size;
         return size;
      }
   }

   @Override
   protected final Object writeReplace() {
      // Defers to the superclass for the object Java serialization writes instead of this one.
      return super.writeReplace();
   }

   /**
    * Constructor called from buildPartialMessage; the byte argument is not used.
    */
   Counter(Counter.Builder builder, byte ignored) {
      this(builder);
   }

   static {
      defaultInstance.count = 0L;
      defaultInstance.total = 0L;
   }

   public static final class Builder extends GeneratedMessageLite.Builder {
      private int bitField;
      private long count;
      private long total;

      private Builder() {
      }

      // Reads fields until the end of input (tag 0) or an unknown field that cannot be skipped.
      private Counter.Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {

         while(true) {
            int tag = input.readTag();
            switch(tag) {
            case 0:
               return this;
            default:
               if(!this.parseUnknownField(input, extensionRegistry, tag)) {
                  return this;
               }
               break;
            // Tag 8 is field 1 and tag 16 is field 2, both varints (field number times 8, wire
            // type 0). A later occurrence replaces an earlier one.
            case 8:
               this.bitField |= 1;
               this.count = input.readUInt64();
               break;
            case 16:
               this.bitField |= 2;
               this.total = input.readUInt64();
            }
         }
      }

      private Counter.Builder clearFields() {
         super.clear();
         this.count = 0L;
         // -2 and -3 are the complements of 1 and 2, clearing each field's has-bit as that field
         // is reset.
         this.bitField &= -2;
         this.total = 0L;
         this.bitField &= -3;
         return this;
      }

      private Counter.Builder cloneBuilder() {
         // The partial message is a fresh object, so mergeFromMessage does not skip it and each
         // set field is copied.
         return newBuilder().mergeFromMessage(this.buildPartialMessage());
      }

      @Override
      public final boolean isInitialized() {
         return true;
      }

      @Override
      public final Counter build() {
         Counter result = this.buildPartialMessage();
         // This cannot fail here, because Counter.isInitialized always returns true.
         if(!result.isInitialized()) {
            throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      public final Counter buildPartialMessage() {
         Counter result = new Counter(this, (byte)0);
         int from_bitField = this.bitField;
         int to_bitField = 0;
         // Both values are copied unconditionally; only the presence bits that were set move into
         // the result.
         if((from_bitField & 1) == 1) {
            to_bitField |= 1;
         }

         result.count = this.count;
         if((from_bitField & 2) == 2) {
            to_bitField |= 2;
         }

         result.total = this.total;
         result.bitField = to_bitField;
         return result;
      }

      public final Counter.Builder mergeFromMessage(Counter other) {
         // An identity check against the bit-less default avoids a merge that would have no
         // effect.
         if(other == Counter.getDefaultInstance()) {
            return this;
         } else {
            if(other.hasCount()) {
               this.setCount(other.getCount());
            }

            if(other.hasTotal()) {
               // Sets has-bit 2 and stores the value directly, the same effect setCount has for
               // field 1.
               long total = other.getTotal();
               this.bitField |= 2;
               this.total = total;
            }

            return this;
         }
      }

      public final Counter.Builder setCount(long value) {
         this.bitField |= 1;
         this.count = value;
         return this;
      }

      @Override
      public final Counter.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return this.mergeFromStream(input, extensionRegistry);
      }

      @Override
      public final MessageLite buildPartial() {
         return this.buildPartialMessage();
      }

      @Override
      public final Counter.Builder clone() {
         return this.cloneBuilder();
      }

      @Override
      public final Counter getDefaultInstanceForType() {
         return Counter.getDefaultInstance();
      }

      @Override
      public final Counter.Builder clear() {
         return this.clearFields();
      }

      @Override
      public final Counter.Builder mergeFrom(GeneratedMessageLite other) {
         return this.mergeFromMessage((Counter)other);
      }
   }
}
