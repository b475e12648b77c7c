/*
 * Holds an optional unsigned 64-bit value (field 1) and a repeated list of unsigned 64-bit values
 * (field 2) in the protobuf lite wire format. ValueListBuilder collects data through setValue,
 * addAllValues, mergeMessage or parsing, and buildUnchecked gives its list to the new message. The
 * builder uses bit 2 to track whether it owns a private ArrayList. Building or sharing a list
 * clears the bit, so the next write copies the list first. The serialized size is computed lazily
 * and cached.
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

public final class ValueList extends GeneratedMessageLite {
   private static final ValueList defaultInstance;
   /**
    * Only bit 1 survives into a built message; it lets hasValue tell an explicit 0 from an unset
    * field.
    */
   private int bitField0;
   private long value;
   private List<Long> values;
   private int memoizedIsInitialized = -1;
   /**
    * -1 marks the size as not yet computed.
    */
   private int memoizedSerializedSize = -1;

   private ValueList(ValueList.ValueListBuilder builder) {
      super(builder);
   }

   private ValueList() {
   }

   static {
      // No bits are set, so hasValue is false; values is the shared empty list.
      defaultInstance = new ValueList();
      defaultInstance.value = 0L;
      defaultInstance.values = Collections.emptyList();
   }

   public static ValueList.ValueListBuilder newBuilderFrom(ValueList copy) {
      return newBuilder().mergeMessage(copy);
   }

   public static ValueList getDefaultInstance() {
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
    * No required fields exist, so this always ends up true.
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
      this.getSerializedSize();
      if ((this.bitField0 & 1) == 1) {
         output.writeUInt64(1, this.value);
      }

      // Each element gets its own tag 16 (unpacked), even though parsing also accepts the packed
      // tag 18.
      for(int i = 0; i < this.values.size(); ++i) {
         output.writeUInt64(2, this.values.get(i));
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
         // Example: values [5, 128] need 1 + 2 = 3 varint bytes. A set field 1 of 0 adds 2 more
         // bytes.
         for(i = 0; i < this.values.size(); ++i) {
            dataSize += CodedOutputStream.computeUInt64SizeNoTag(this.values.get(i));
         }

         size += dataSize;
         // Each element also costs one tag byte, so the example gives 2 + 3 + 2 = 7.
         i = size + 1 * this.values.size();
         this.memoizedSerializedSize = i;
         return i;
      }
   }

   public final MessageLite.Builder newBuilderForType() {
      return newBuilder();
   }

   public static ValueList.ValueListBuilder newBuilder() {
      return new ValueList.ValueListBuilder();
   }

   public final MessageLite.Builder toBuilder() {
      return newBuilder().mergeMessage(this);
   }

   protected final Object writeReplace() {
      return super.writeReplace();
   }

   // Constructor used by the builder; the byte only tells the signatures apart.
   ValueList(ValueList.ValueListBuilder builder, byte marker) {
      this(builder);
   }

   public static final class ValueListBuilder extends GeneratedMessageLite.Builder {
      private int bitField0;
      private long value;
      /**
       * Shared or unmodifiable unless bit 2 is set, in which case it is an ArrayList owned by this
       * builder.
       */
      private List<Long> values;

      private ValueListBuilder() {
         this.values = Collections.emptyList();
      }

      public final GeneratedMessageLite.Builder clear() {
         super.clear();
         this.value = 0L;
         // Clearing bit 2 along with resetting the list means the next write starts from a fresh
         // copy.
         this.bitField0 &= -2;
         this.values = Collections.emptyList();
         this.bitField0 &= -3;
         return this;
      }

      public final GeneratedMessageLite.Builder clone() {
         // The built message freezes the list, so both this builder and the clone copy it before
         // modifying.
         return newBuilder().mergeMessage(this.buildUnchecked());
      }

      public final boolean isInitialized() {
         return true;
      }

      public final GeneratedMessageLite getDefaultInstanceForType() {
         return ValueList.getDefaultInstance();
      }

      public final ValueList.ValueListBuilder setValue(long value) {
         this.bitField0 |= 1;
         this.value = value;
         return this;
      }

      public final ValueList.ValueListBuilder mergeMessage(ValueList other) {
         // Merging the default instance is a no-op and is skipped by identity.
         if (other == ValueList.getDefaultInstance()) {
            return this;
         } else {
            if (other.hasValue()) {
               this.setValue(other.getValue());
            }

            if (!other.values.isEmpty()) {
               if (this.values.isEmpty()) {
                  // Takes the other message's list without copying; bit 2 is cleared so that a
                  // later add copies it first.
                  this.values = other.values;
                  this.bitField0 &= -3;
               } else {
                  this.ensureValuesMutable();
                  // Appends in order: merging [7] into [1, 2] gives [1, 2, 7].
                  this.values.addAll(other.values);
               }
            }

            return this;
         }
      }

      public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite message) {
         return this.mergeMessage((ValueList) message);
      }

      public final AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         while(true) {
            int tag = input.readTag();
            switch(tag) {
            case 0:
               return this;
            // Tag 8 is field 1 as a varint; the last occurrence wins.
            case 8:
               this.bitField0 |= 1;
               this.value = input.readUInt64();
               break;
            // Tag 16 is a single unpacked element of field 2.
            case 16:
               this.ensureValuesMutable();
               this.values.add(input.readUInt64());
               break;
            // Tag 18 is field 2 packed: a byte length followed by back-to-back varints.
            case 18:
               // packed repeated field
               int limit = input.pushLimit(input.readRawVarint32());

               // Reads until the pushed limit is reached; popLimit then restores the outer limit.
               while(input.getBytesUntilLimit() > 0) {
                  long element = input.readUInt64();
                  this.ensureValuesMutable();
                  this.values.add(element);
               }

               input.popLimit(limit);
               break;
            default:
               // A false result from parseUnknownField stops parsing and keeps what was read.
               if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                  return this;
               }
               break;
            }
         }
      }

      public final ValueList.ValueListBuilder addAllValues(Iterable<? extends Long> values) {
         // Must run before the append because values may be unmodifiable or shared with a message.
         this.ensureValuesMutable();
         AbstractMessageLite.Builder.addAll(values, this.values);
         return this;
      }

      private void ensureValuesMutable() {
         // The copy happens only while bit 2 is clear; after that, writes go straight to the owned
         // list.
         if ((this.bitField0 & 2) != 2) {
            this.values = new ArrayList<>(this.values);
            this.bitField0 |= 2;
         }

      }

      public final ValueList buildChecked() {
         ValueList result = this.buildUnchecked();
         // isInitialized is always true here, so this branch is not taken.
         if (!result.isInitialized()) {
            throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      public final ValueList buildUnchecked() {
         ValueList result = new ValueList(this, (byte) 0);
         int fromBits = this.bitField0;
         int toBits = 0;
         // Only the presence of field 1 is carried over; bit 2 concerns the builder alone.
         if ((fromBits & 1) == 1) {
            toBits |= 1;
         }

         result.value = this.value;
         if ((this.bitField0 & 2) == 2) {
            // Wraps the list as unmodifiable and clears bit 2. The message can then share the
            // list, and a later builder write copies it instead of altering the message.
            this.values = Collections.unmodifiableList(this.values);
            this.bitField0 &= -3;
         }

         // The message and the builder now hold the same list object.
         result.values = this.values;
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
