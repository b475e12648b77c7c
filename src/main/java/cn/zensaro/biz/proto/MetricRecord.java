/*
 * Holds four optional unsigned 64-bit counters (fields 1 to 4) and an optional byte payload (field
 * 5) in the protobuf lite wire format. Each field has its own presence bit in bitField0 (1, 2, 4,
 * 8, 16), and writeTo and getSerializedSize emit only the fields whose bit is set.
 * MetricRecordBuilder fills fields through mergeMessage or by parsing a CodedInputStream.
 * buildMessage then copies the values and bits into a new message. The serialized size is computed
 * once and cached in that message.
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

public final class MetricRecord extends GeneratedMessageLite {
   private static final MetricRecord defaultInstance;
   /**
    * Presence bits: 1 firstCounter, 2 secondCounter, 4 thirdCounter, 8 fourthCounter, 16 payload.
    * A zero counter whose bit is set is still written.
    */
   private int bitField0;
   private long firstCounter;
   private long secondCounter;
   private long thirdCounter;
   private long fourthCounter;
   private ByteString payload;
   /**
    * -1 means not computed yet; isInitialized stores 1 on its first call.
    */
   private int memoizedIsInitialized = -1;
   /**
    * -1 means not computed yet; otherwise it holds the byte count last produced by
    * getSerializedSize.
    */
   private int memoizedSerializedSize = -1;

   private MetricRecord(MetricRecord.MetricRecordBuilder builder) {
      super(builder);
   }

   private MetricRecord() {
   }

   static {
      // With bitField0 at zero, every has method returns false; payload is the empty ByteString
      // rather than null.
      defaultInstance = new MetricRecord();
      defaultInstance.firstCounter = 0L;
      defaultInstance.secondCounter = 0L;
      defaultInstance.thirdCounter = 0L;
      defaultInstance.fourthCounter = 0L;
      defaultInstance.payload = ByteString.EMPTY;
   }

   public static MetricRecord.MetricRecordBuilder newBuilderFrom(MetricRecord copy) {
      return newBuilder().mergeMessage(copy);
   }

   public static MetricRecord getDefaultInstance() {
      return defaultInstance;
   }

   public final MessageLite getDefaultInstanceForType() {
      return defaultInstance;
   }

   public final boolean hasFirstCounter() {
      return (this.bitField0 & 1) == 1;
   }

   public final long getFirstCounter() {
      return this.firstCounter;
   }

   public final boolean hasSecondCounter() {
      return (this.bitField0 & 2) == 2;
   }

   public final long getSecondCounter() {
      return this.secondCounter;
   }

   public final boolean hasThirdCounter() {
      return (this.bitField0 & 4) == 4;
   }

   public final long getThirdCounter() {
      return this.thirdCounter;
   }

   public final boolean hasFourthCounter() {
      return (this.bitField0 & 8) == 8;
   }

   public final long getFourthCounter() {
      return this.fourthCounter;
   }

   public final boolean hasPayload() {
      return (this.bitField0 & 16) == 16;
   }

   public final ByteString getPayload() {
      return this.payload;
   }

   /**
    * No field is required, so the result is always true and the memo only records that.
    */
   public final boolean isInitialized() {
      int isInitialized = this.memoizedIsInitialized;
      if (isInitialized != -1) {
         return isInitialized == 1;
      } else {
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   public final void writeTo(CodedOutputStream output) throws IOException {
      // Fills the size cache before writing any bytes.
      this.getSerializedSize();
      if ((this.bitField0 & 1) == 1) {
         output.writeUInt64(1, this.firstCounter);
      }

      if ((this.bitField0 & 2) == 2) {
         output.writeUInt64(2, this.secondCounter);
      }

      if ((this.bitField0 & 4) == 4) {
         output.writeUInt64(3, this.thirdCounter);
      }

      if ((this.bitField0 & 8) == 8) {
         output.writeUInt64(4, this.fourthCounter);
      }

      if ((this.bitField0 & 16) == 16) {
         // Field 5 is length-delimited: tag, then a length varint, then the bytes.
         output.writeBytes(5, this.payload);
      }

   }

   public final int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if ((this.bitField0 & 1) == 1) {
            // Example: firstCounter 1 adds 2 bytes (tag plus one-byte varint). A 3-byte payload
            // adds 1 + 1 + 3 = 5 bytes. A message with only those two fields set has size 7.
            size += CodedOutputStream.computeUInt64Size(1, this.firstCounter);
         }

         if ((this.bitField0 & 2) == 2) {
            size += CodedOutputStream.computeUInt64Size(2, this.secondCounter);
         }

         if ((this.bitField0 & 4) == 4) {
            size += CodedOutputStream.computeUInt64Size(3, this.thirdCounter);
         }

         if ((this.bitField0 & 8) == 8) {
            // Counters are encoded as unsigned varints, so 300 takes two data bytes and any
            // negative long takes ten.
            size += CodedOutputStream.computeUInt64Size(4, this.fourthCounter);
         }

         if ((this.bitField0 & 16) == 16) {
            size += CodedOutputStream.computeBytesSize(5, this.payload);
         }

         // Later calls return this value without recomputing, since a built message's fields are
         // not reassigned.
         this.memoizedSerializedSize = size;
         return size;
      }
   }

   public final MessageLite.Builder newBuilderForType() {
      return newBuilder();
   }

   public static MetricRecord.MetricRecordBuilder newBuilder() {
      return new MetricRecord.MetricRecordBuilder();
   }

   public final MessageLite.Builder toBuilder() {
      return newBuilder().mergeMessage(this);
   }

   protected final Object writeReplace() {
      return super.writeReplace();
   }

   // Constructor used by the builder; the byte only tells the signatures apart.
   MetricRecord(MetricRecord.MetricRecordBuilder builder, byte marker) {
      this(builder);
   }

   public static final class MetricRecordBuilder extends GeneratedMessageLite.Builder {
      private int bitField0;
      private long firstCounter;
      private long secondCounter;
      private long thirdCounter;
      private long fourthCounter;
      private ByteString payload;

      private MetricRecordBuilder() {
         // An unset payload therefore builds as the empty ByteString, the same as in the default
         // instance.
         this.payload = ByteString.EMPTY;
      }

      public final GeneratedMessageLite.Builder clear() {
         super.clear();
         this.firstCounter = 0L;
         // Each mask clears exactly one presence bit: -2 clears 1, -3 clears 2, -5 clears 4, -9
         // clears 8, and -17 clears 16.
         this.bitField0 &= -2;
         this.secondCounter = 0L;
         this.bitField0 &= -3;
         this.thirdCounter = 0L;
         this.bitField0 &= -5;
         this.fourthCounter = 0L;
         this.bitField0 &= -9;
         this.payload = ByteString.EMPTY;
         this.bitField0 &= -17;
         return this;
      }

      public final GeneratedMessageLite.Builder clone() {
         // Builds a message from the current fields and merges it into a fresh builder, so the
         // presence bits carry over.
         return newBuilder().mergeMessage(this.buildMessage());
      }

      public final boolean isInitialized() {
         return true;
      }

      public final GeneratedMessageLite getDefaultInstanceForType() {
         return MetricRecord.getDefaultInstance();
      }

      public final MetricRecord.MetricRecordBuilder mergeMessage(MetricRecord other) {
         // Identity check: the default instance has no bits set, so merging it would change
         // nothing.
         if (other == MetricRecord.getDefaultInstance()) {
            return this;
         } else {
            // Only fields present in other overwrite this builder, and absent fields keep their
            // current values. Example: merging {first=5} into {first=1, second=2} gives {first=5,
            // second=2}.
            if (other.hasFirstCounter()) {
               this.bitField0 |= 1;
               this.firstCounter = other.getFirstCounter();
            }

            if (other.hasSecondCounter()) {
               this.bitField0 |= 2;
               this.secondCounter = other.getSecondCounter();
            }

            if (other.hasThirdCounter()) {
               this.bitField0 |= 4;
               this.thirdCounter = other.getThirdCounter();
            }

            if (other.hasFourthCounter()) {
               this.bitField0 |= 8;
               this.fourthCounter = other.getFourthCounter();
            }

            if (other.hasPayload()) {
               ByteString value = other.getPayload();
               // A null payload is rejected before the presence bit is set, so the builder's
               // payload stays as it was.
               if (value == null) {
                  throw new NullPointerException();
               }
               this.bitField0 |= 16;
               this.payload = value;
            }

            return this;
         }
      }

      public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite message) {
         return this.mergeMessage((MetricRecord) message);
      }

      public final AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         while(true) {
            int tag = input.readTag();
            switch(tag) {
            // Tag 0 means the input is exhausted.
            case 0:
               return this;
            // A tag is the field number shifted left three bits plus the wire type. 8, 16, 24 and
            // 32 are fields 1 to 4 as varints, and 42 is field 5 length-delimited. A repeated tag
            // overwrites the value read earlier.
            case 8:
               this.bitField0 |= 1;
               this.firstCounter = input.readUInt64();
               break;
            case 16:
               this.bitField0 |= 2;
               this.secondCounter = input.readUInt64();
               break;
            case 24:
               this.bitField0 |= 4;
               this.thirdCounter = input.readUInt64();
               break;
            case 32:
               this.bitField0 |= 8;
               this.fourthCounter = input.readUInt64();
               break;
            case 42:
               this.bitField0 |= 16;
               this.payload = input.readBytes();
               break;
            default:
               // A false return from parseUnknownField ends parsing, keeping the fields read so
               // far.
               if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                  return this;
               }
               break;
            }
         }
      }

      public final MetricRecord buildMessage() {
         MetricRecord result = new MetricRecord(this, (byte) 0);
         int fromBits = this.bitField0;
         int toBits = 0;
         if ((fromBits & 1) == 1) {
            toBits |= 1;
         }

         // Values are copied whether or not their bit is set; the bits alone decide what the
         // message reports and writes.
         result.firstCounter = this.firstCounter;
         if ((fromBits & 2) == 2) {
            toBits |= 2;
         }

         result.secondCounter = this.secondCounter;
         if ((fromBits & 4) == 4) {
            toBits |= 4;
         }

         result.thirdCounter = this.thirdCounter;
         if ((fromBits & 8) == 8) {
            toBits |= 8;
         }

         result.fourthCounter = this.fourthCounter;
         if ((fromBits & 16) == 16) {
            toBits |= 16;
         }

         result.payload = this.payload;
         // The message's presence bits match the builder's bits one for one.
         result.bitField0 = toBits;
         return result;
      }

      public final MessageLite buildPartial() {
         return this.buildMessage();
      }

      public final MessageLite build() {
         MetricRecord result = this.buildMessage();
         // isInitialized always returns true for this type, so this branch is not taken.
         if (!result.isInitialized()) {
            throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
         } else {
            return result;
         }
      }
   }
}
