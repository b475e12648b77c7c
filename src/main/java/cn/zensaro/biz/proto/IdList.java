/*
 * Holds an optional unsigned 64-bit value (field 1) and a repeated list of unsigned 64-bit ids
 * (field 2) in the protobuf lite wire format. A built message is not changed afterwards:
 * IdListBuilder gathers fields through setValue, addAllIds, mergeMessage or stream parsing, and
 * buildUnchecked hands its list to the new message. The builder's bit 2 records whether its list
 * is a private ArrayList it may modify. Sharing a list with a message clears that bit, so the next
 * write copies first. writeTo calls getSerializedSize first, and that method caches its result in
 * the message.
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IdList extends GeneratedMessageLite {
   private static final IdList defaultInstance;
   /**
    * Only bit 1 is used in a built message. It is set when field 1 was given explicitly, so
    * hasValue can tell an explicit 0 from an absent value.
    */
   private int bitField0;
   private long value;
   private List<Long> ids;
   /**
    * -1 means not yet computed; the first call to isInitialized stores 1.
    */
   private int memoizedIsInitialized = -1;
   /**
    * -1 means not yet computed; once stored, the size is reused because the fields of a built
    * message do not change.
    */
   private int memoizedSerializedSize = -1;

   private IdList(IdList.IdListBuilder builder) {
      super(builder);
   }

   private IdList() {
   }

   static {
      // The default instance has no bits set, so hasValue is false and the id list is empty.
      defaultInstance = new IdList();
      defaultInstance.value = 0L;
      defaultInstance.ids = Collections.emptyList();
   }

   public static IdList.IdListBuilder newBuilderFrom(IdList copy) {
      return newBuilder().mergeMessage(copy);
   }

   public static IdList getDefaultInstance() {
      return defaultInstance;
   }

   public final MessageLite getDefaultInstanceForType() {
      return defaultInstance;
   }

   public final boolean hasValue() {
      return (this.bitField0 & 1) == 1;
   }

   public final long getValue() {
      return this.value;
   }

   /**
    * No field is required, so the result is always true; the memo only skips the branch on later
    * calls.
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
      // Fills memoizedSerializedSize before any bytes are written.
      this.getSerializedSize();
      if ((this.bitField0 & 1) == 1) {
         output.writeUInt64(1, this.value);
      }

      // Ids are written unpacked, each with its own field-2 varint tag, even though the parser
      // also accepts the packed form.
      for(int i = 0; i < this.ids.size(); ++i) {
         output.writeUInt64(2, this.ids.get(i));
      }

   }

   public final int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if ((this.bitField0 & 1) == 1) {
            size += CodedOutputStream.computeUInt64Size(1, this.value);
         }

         int dataSize = 0;

         int i;
         // Example: ids [1, 300] give 1 + 2 = 3 data bytes. With value 5 set, field 1 adds 2 bytes
         // (tag and one-byte varint).
         for(i = 0; i < this.ids.size(); ++i) {
            dataSize += CodedOutputStream.computeUInt64SizeNoTag(this.ids.get(i));
         }

         size += dataSize;
         // Adds one byte per element for the field-2 tag, which fits in a single varint byte. The
         // example above totals 2 + 3 + 2 = 7.
         i = size + 1 * this.ids.size();
         this.memoizedSerializedSize = i;
         return i;
      }
   }

   public final MessageLite.Builder newBuilderForType() {
      return newBuilder();
   }

   public static IdList.IdListBuilder newBuilder() {
      return new IdList.IdListBuilder();
   }

   public final MessageLite.Builder toBuilder() {
      return newBuilder().mergeMessage(this);
   }

   protected final Object writeReplace() {
      return super.writeReplace();
   }

   // Constructor used by the builder; the byte only tells the signatures apart.
   IdList(IdList.IdListBuilder builder, byte marker) {
      this(builder);
   }

   public static final class IdListBuilder extends GeneratedMessageLite.Builder {
      private int bitField0;
      private long value;
      /**
       * Either a shared list (the empty default, another message's list, or an unmodifiable
       * wrapper) or, when bit 2 is set, a private ArrayList this builder may modify.
       */
      private List<Long> ids;

      private IdListBuilder() {
         this.ids = Collections.emptyList();
      }

      public final GeneratedMessageLite.Builder clear() {
         super.clear();
         this.value = 0L;
         // -2 clears bit 1 and -3 clears bit 2, so the next list write copies into a fresh
         // ArrayList.
         this.bitField0 &= -2;
         this.ids = Collections.emptyList();
         this.bitField0 &= -3;
         return this;
      }

      public final GeneratedMessageLite.Builder clone() {
         // Building freezes the list and clears bit 2, so the clone and this builder share the
         // frozen list and each copies it before its own next write.
         return newBuilder().mergeMessage(this.buildUnchecked());
      }

      public final boolean isInitialized() {
         return true;
      }

      public final GeneratedMessageLite getDefaultInstanceForType() {
         return IdList.getDefaultInstance();
      }

      public final IdList.IdListBuilder setValue(long value) {
         this.bitField0 |= 1;
         this.value = value;
         return this;
      }

      public final IdList.IdListBuilder mergeMessage(IdList other) {
         // Identity check: the default instance has nothing to merge.
         if (other == IdList.getDefaultInstance()) {
            return this;
         } else {
            if (other.hasValue()) {
               this.setValue(other.getValue());
            }

            if (!other.ids.isEmpty()) {
               if (this.ids.isEmpty()) {
                  // Shares the other message's list instead of copying it. Clearing bit 2 makes
                  // ensureIdsMutable copy the list before any later add.
                  this.ids = other.ids;
                  this.bitField0 &= -3;
               } else {
                  this.ensureIdsMutable();
                  // Appends after the existing ids, so merging [1, 2] into [3] yields [3, 1, 2].
                  this.ids.addAll(other.ids);
               }
            }

            return this;
         }
      }

      public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite message) {
         return this.mergeMessage((IdList) message);
      }

      public final AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         while(true) {
            int tag = input.readTag();
            switch(tag) {
            // Tag 0 means the input is exhausted.
            case 0:
               return this;
            // Tag 8 is field 1 as a varint; if field 1 appears more than once, the last value read
            // wins.
            case 8:
               this.bitField0 |= 1;
               this.value = input.readUInt64();
               break;
            // Tag 16 is one unpacked field-2 element; tag 18 is field 2 as a length-delimited
            // packed run.
            case 16:
               this.ensureIdsMutable();
               this.ids.add(input.readUInt64());
               break;
            case 18:
               // packed repeated field
               int limit = input.pushLimit(input.readRawVarint32());

               // The pushed limit makes getBytesUntilLimit reach zero at the end of the packed
               // run; popLimit then restores the enclosing limit.
               while(input.getBytesUntilLimit() > 0) {
                  long element = input.readUInt64();
                  this.ensureIdsMutable();
                  this.ids.add(element);
               }

               input.popLimit(limit);
               break;
            default:
               // When parseUnknownField returns false, parsing stops and the builder is returned
               // as it stands.
               if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                  return this;
               }
               break;
            }
         }
      }

      public final IdList.IdListBuilder addAllIds(Iterable<? extends Long> values) {
         // Must run first because ids may be a shared or unmodifiable list.
         this.ensureIdsMutable();
         AbstractMessageLite.Builder.addAll(values, this.ids);
         return this;
      }

      private void ensureIdsMutable() {
         // Copies once; later calls see bit 2 set and do nothing until building or sharing clears
         // it again.
         if ((this.bitField0 & 2) != 2) {
            this.ids = new ArrayList<>(this.ids);
            this.bitField0 |= 2;
         }

      }

      public final IdList buildChecked() {
         IdList result = this.buildUnchecked();
         if (!result.isInitialized()) {
            throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      public final IdList buildUnchecked() {
         IdList result = new IdList(this, (byte) 0);
         int fromBits = this.bitField0;
         // Only bit 1 moves to the message; bit 2 is bookkeeping that belongs to the builder
         // alone.
         int toBits = 0;
         if ((fromBits & 1) == 1) {
            toBits |= 1;
         }

         result.value = this.value;
         if ((this.bitField0 & 2) == 2) {
            // The builder gives up write access here. The list is wrapped as unmodifiable and bit
            // 2 is cleared, so a later builder write copies the list rather than changing the
            // built message.
            this.ids = Collections.unmodifiableList(this.ids);
            this.bitField0 &= -3;
         }

         // From here on the message and the builder share this list.
         result.ids = this.ids;
         result.bitField0 = toBits;
         return result;
      }

      public final MessageLite buildPartial() {
         return this.buildUnchecked();
      }

      public final MessageLite build() {
         return this.buildChecked();
      }
   }
}
