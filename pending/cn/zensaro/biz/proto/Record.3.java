/*
 * Holds an immutable message of three optional fields (a 64-bit timestamp, a 32-bit level and a
 * byte payload) together with a nested Builder that assembles it and parses it from protobuf wire
 * format. Each field's presence is kept as one bit in bitField (1 timestamp, 2 level, 4 payload).
 * The builder's setters or parser set these bits, buildPartialMessage carries them over, and the
 * has-methods, getSerializedSize and writeTo read them, so only present fields are encoded. A
 * single shared default instance, filled in by the static block, stands for the empty message and
 * lets merges skip it. Serialized size and the initialization check are cached on first use, which
 * holds because a built message's fields are not reassigned afterwards.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.ByteString;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;
import java.io.ObjectStreamException;

public final class Record extends GeneratedMessageLite {
   /**
    * Shared empty message; its field values are set in the static block below, and merge code
    * compares against it by identity.
    */
   private static final Record defaultInstance = new Record();
   private int bitField;
   private long timestamp;
   private int level;
   private ByteString payload;
   /**
    * Cache for isInitialized: -1 means unknown and 1 means true; with no required fields it only
    * ever becomes 1.
    */
   private int memoizedIsInitialized = -1;
   /**
    * Cache for getSerializedSize; -1 means not yet computed.
    */
   private int memoizedSize = -1;

   private Record() {
   }

   private Record(Record.Builder builder) {
      super(builder);
   }

   public static Record.Builder newBuilder(Record prototype) {
      return newBuilder().mergeFromMessage(prototype);
   }

   public static Record getDefaultInstance() {
      return defaultInstance;
   }

   @Override
   public final Record getDefaultInstanceForType() {
      return defaultInstance;
   }

   public static Record.Builder newBuilder() {
      return new Record.Builder();
   }

   @Override
   public final Record.Builder toBuilder() {
      return newBuilder(this);
   }

   @Override
   public final Record.Builder newBuilderForType() {
      return newBuilder();
   }

   public final boolean hasTimestamp() {
      // Presence is tracked apart from the value, so a timestamp explicitly set to 0 still reports
      // true here and is still written.
      return (this.bitField & 1) == 1;
   }

   public final long getTimestamp() {
      return this.timestamp;
   }

   public final boolean hasLevel() {
      return (this.bitField & 2) == 2;
   }

   public final int getLevel() {
      return this.level;
   }

   public final boolean hasPayload() {
      return (this.bitField & 4) == 4;
   }

   public final ByteString getPayload() {
      return this.payload;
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
      // Computes and caches the size before writing; the returned value itself is not needed here.
      this.getSerializedSize();
      if((this.bitField & 1) == 1) {
         output.writeUInt64(1, this.timestamp);
      }

      if((this.bitField & 2) == 2) {
         output.writeInt32(2, this.level);
      }

      if((this.bitField & 4) == 4) {
         output.writeBytes(3, this.payload);
      }

   }

   @Override
   public final int getSerializedSize() {
      int size = this.memoizedSize;
      if(size != -1) {
         return size;
      } else {
         // Each present field adds a tag plus its encoded value. For example, timestamp 300 gives
         // 1 tag byte plus a 2-byte varint (3), level 2 gives 2, and a 3-byte payload gives tag,
         // length byte and data (5), so 10 in all. A negative level costs 11 bytes, because int32
         // values are sign-extended to 64 bits.
         size = 0;
         if((this.bitField & 1) == 1) {
            size += CodedOutputStream.computeUInt64Size(1, this.timestamp);
         }

         if((this.bitField & 2) == 2) {
            size += CodedOutputStream.computeInt32Size(2, this.level);
         }

         if((this.bitField & 4) == 4) {
            size += CodedOutputStream.computeBytesSize(3, this.payload);
         }

         this.memoizedSize = size;
         return size;
      }
   }

   @Override
   protected final Object writeReplace() throws ObjectStreamException {
      // Java serialization writes whatever the superclass returns in place of this object.
      return super.writeReplace();
   }

   /**
    * Package-level entry used by buildPartialMessage; the byte argument is ignored.
    */
   Record(Record.Builder x0, byte x1) {
      this(x0);
   }

   static {
      // Payload starts as the empty ByteString, so getPayload on the default instance never
      // returns null.
      defaultInstance.timestamp = 0L;
      defaultInstance.level = 0;
      defaultInstance.payload = ByteString.EMPTY;
   }

   public static final class Builder extends GeneratedMessageLite.Builder {
      private int bitField;
      private long timestamp;
      private int level;
      private ByteString payload;

      private Builder() {
         // Starting payload at EMPTY means buildPartialMessage copies an empty value, not null,
         // into a message whose payload was never set.
         this.payload = ByteString.EMPTY;
      }

      // Reads fields until the end of input (tag 0) or an unknown field that cannot be skipped.
      private Record.Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {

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
            // A tag is the field number times 8 plus the wire type. Here 8 is field 1 as a varint,
            // 16 is field 2 as a varint, and 26 is field 3 length-delimited (3*8+2). A repeated
            // occurrence of a field overwrites the earlier value.
            case 8:
               this.bitField |= 1;
               this.timestamp = input.readUInt64();
               break;
            case 16:
               this.bitField |= 2;
               this.level = input.readInt32();
               break;
            case 26:
               this.bitField |= 4;
               this.payload = input.readBytes();
            }
         }
      }

      private Record.Builder clearFields() {
         super.clear();
         this.timestamp = 0L;
         // -2, -3 and -5 are the complements of bits 1, 2 and 4, so each has-bit is cleared next
         // to its value's reset.
         this.bitField &= -2;
         this.level = 0;
         this.bitField &= -3;
         this.payload = ByteString.EMPTY;
         this.bitField &= -5;
         return this;
      }

      private Record.Builder cloneBuilder() {
         // Copies by building a partial message and merging it into a fresh builder. That message
         // is a new object, never the default instance, so every set field is carried over.
         return newBuilder().mergeFromMessage(this.buildPartialMessage());
      }

      @Override
      public final boolean isInitialized() {
         return true;
      }

      @Override
      public final Record build() {
         Record result = this.buildPartialMessage();
         // This always passes, since the message's isInitialized has no required fields to check.
         if(!result.isInitialized()) {
            throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      public final Record buildPartialMessage() {
         // Values are copied whether or not their bit is set, so an unset field carries the
         // builder's default (0 or EMPTY); only the set bits move into the result.
         Record result = new Record(this, (byte)0);
         int from_bitField = this.bitField;
         int to_bitField = 0;
         if((from_bitField & 1) == 1) {
            to_bitField |= 1;
         }

         result.timestamp = this.timestamp;
         if((from_bitField & 2) == 2) {
            to_bitField |= 2;
         }

         result.level = this.level;
         if((from_bitField & 4) == 4) {
            to_bitField |= 4;
         }

         result.payload = this.payload;
         result.bitField = to_bitField;
         return result;
      }

      public final Record.Builder mergeFromMessage(Record other) {
         // The default instance has no bits set, so merging it would change nothing; the identity
         // check skips that work.
         if(other == Record.getDefaultInstance()) {
            return this;
         } else {
            if(other.hasTimestamp()) {
               this.setTimestamp(other.getTimestamp());
            }

            if(other.hasLevel()) {
               this.setLevel(other.getLevel());
            }

            if(other.hasPayload()) {
               this.setPayload(other.getPayload());
            }

            return this;
         }
      }

      public final Record.Builder setLevel(int value) {
         this.bitField |= 2;
         this.level = value;
         return this;
      }

      public final Record.Builder setTimestamp(long value) {
         this.bitField |= 1;
         this.timestamp = value;
         return this;
      }

      public final Record.Builder setPayload(ByteString value) {
         if(value == null) {
            // Throwing null raises a NullPointerException, so a null payload is rejected before
            // any state changes.
            throw null;
         } else {
            this.bitField |= 4;
            this.payload = value;
            return this;
         }
      }

      @Override
      public final Record.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return this.mergeFromStream(input, extensionRegistry);
      }

      @Override
      public final MessageLite buildPartial() {
         return this.buildPartialMessage();
      }

      @Override
      public final Record.Builder clone() {
         return this.cloneBuilder();
      }

      @Override
      public final Record getDefaultInstanceForType() {
         return Record.getDefaultInstance();
      }

      @Override
      public final Record.Builder clear() {
         return this.clearFields();
      }

      @Override
      public final Record.Builder mergeFrom(GeneratedMessageLite other) {
         return this.mergeFromMessage((Record)other);
      }
   }
}
