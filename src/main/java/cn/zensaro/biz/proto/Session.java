/*
 * Holds an immutable message with a signed session id, an embedded DataPacket profile, a signed
 * offset, an unsigned size and an embedded SwitchSettings schedule, plus a Builder that sets,
 * merges and parses them. Presence bits in bitField (1 session id, 2 profile, 4 offset, 8 size, 16
 * schedule) drive the has-methods, the size calculation and writeTo, and buildPartialMessage
 * carries them from builder to message. Embedded fields start as the default instances of their
 * types rather than null. When an embedded field arrives a second time, from the wire or from
 * another Session, the builder feeds both values through that type's builder instead of simply
 * keeping the later one. Serialized size and initialization are memoized after first use.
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

public final class Session extends GeneratedMessageLite {
   /**
    * Shared empty message; the static block gives it the nested types' default instances, and
    * merges test against it by identity.
    */
   private static final Session defaultInstance = new Session();
   private int bitField;
   private long sessionId;
   private DataPacket profile;
   private long offset;
   private long size;
   private SwitchSettings schedule;
   /**
    * Stays -1 until isInitialized runs, then becomes 1; this check does not look into profile or
    * schedule.
    */
   private int memoizedIsInitialized = -1;
   /**
    * Memoized getSerializedSize result, -1 until first computed.
    */
   private int memoizedSize = -1;

   private Session() {
   }

   private Session(Session.Builder builder) {
      super(builder);
   }

   public static Session.Builder newBuilder(Session prototype) {
      return newBuilder().mergeFromMessage(prototype);
   }

   public static Session getDefaultInstance() {
      return defaultInstance;
   }

   @Override
   public final Session getDefaultInstanceForType() {
      return defaultInstance;
   }

   public static Session.Builder newBuilder() {
      return new Session.Builder();
   }

   @Override
   public final Session.Builder toBuilder() {
      return newBuilder(this);
   }

   @Override
   public final Session.Builder newBuilderForType() {
      return newBuilder();
   }

   public final boolean hasSessionId() {
      return (this.bitField & 1) == 1;
   }

   public final long getSessionId() {
      return this.sessionId;
   }

   public final boolean hasProfile() {
      return (this.bitField & 2) == 2;
   }

   /**
    * Returns the DataPacket default instance, not null, when the profile was never set through the
    * builder.
    */
   public final DataPacket getProfile() {
      return this.profile;
   }

   public final boolean hasOffset() {
      return (this.bitField & 4) == 4;
   }

   public final long getOffset() {
      return this.offset;
   }

   public final boolean hasSize() {
      return (this.bitField & 8) == 8;
   }

   public final long getSize() {
      return this.size;
   }

   public final boolean hasSchedule() {
      return (this.bitField & 16) == 16;
   }

   public final SwitchSettings getSchedule() {
      return this.schedule;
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
      // Computing the size first caches this message's size and, through computeMessageSize, those
      // of profile and schedule, whose length prefixes writeMessage writes.
      this.getSerializedSize();
      if((this.bitField & 1) == 1) {
         output.writeInt64(1, this.sessionId);
      }

      if((this.bitField & 2) == 2) {
         output.writeMessage(2, this.profile);
      }

      if((this.bitField & 4) == 4) {
         output.writeInt64(3, this.offset);
      }

      if((this.bitField & 8) == 8) {
         // Offset and session id are encoded as int64 and size as uint64; for a Java long both
         // produce the same varint bytes.
         output.writeUInt64(4, this.size);
      }

      if((this.bitField & 16) == 16) {
         output.writeMessage(5, this.schedule);
      }

   }

   @Override
   public final int getSerializedSize() {
      int size = this.memoizedSize;
      if(size != -1) {
         return size;
      } else {
         // For example, a session id of 5 costs 2 bytes, while a negative id costs 11 (1 tag byte
         // plus 10 varint bytes). An embedded profile whose own size is 7 costs 1 tag byte + 1
         // length byte + 7 = 9.
         size = 0;
         if((this.bitField & 1) == 1) {
            size += CodedOutputStream.computeInt64Size(1, this.sessionId);
         }

         if((this.bitField & 2) == 2) {
            size += CodedOutputStream.computeMessageSize(2, this.profile);
         }

         if((this.bitField & 4) == 4) {
            size += CodedOutputStream.computeInt64Size(3, this.offset);
         }

         if((this.bitField & 8) == 8) {
            size += CodedOutputStream.computeUInt64Size(4, this.size);
         }

         if((this.bitField & 16) == 16) {
            size += CodedOutputStream.computeMessageSize(5, this.schedule);
         }

         this.memoizedSize = size;
         return size;
      }
   }

   @Override
   protected final Object writeReplace() {
      // Java serialization writes the superclass's replacement object in place of this one.
      return super.writeReplace();
   }

   /**
    * Called by buildPartialMessage; the byte argument is ignored.
    */
   Session(Session.Builder builder, byte ignored) {
      this(builder);
   }

   static {
      defaultInstance.sessionId = 0L;
      // Relies on DataPacket and SwitchSettings supplying their default instances when this class
      // initializes.
      defaultInstance.profile = DataPacket.getDefaultInstance();
      defaultInstance.offset = 0L;
      defaultInstance.size = 0L;
      defaultInstance.schedule = SwitchSettings.getDefaultInstance();
   }

   public static final class Builder extends GeneratedMessageLite.Builder {
      private int bitField;
      private long sessionId;
      private DataPacket profile;
      private long offset;
      private long size;
      private SwitchSettings schedule;

      private Builder() {
         // Embedded fields begin as their types' default instances, so buildPartialMessage never
         // copies null into an unset field.
         this.profile = DataPacket.getDefaultInstance();
         this.schedule = SwitchSettings.getDefaultInstance();
      }

      // Reads fields until the end of input (tag 0) or an unknown field that cannot be skipped;
      // nested messages are merged into any value already present.
      private Session.Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {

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
            case 8:
               this.bitField |= 1;
               this.sessionId = input.readInt64();
               break;
            // Tag 18 is field 2 length-delimited (2*8+2), and 42 is field 5 (5*8+2). Each case
            // starts a fresh sub-builder, seeds it with the current value when the has-bit is set,
            // then reads the embedded bytes on top. A second profile entry is therefore read into
            // a builder already holding the first, not into an empty one.
            case 18:
               DataPacket.DataPacketBuilder subBuilder = DataPacket.newBuilder();
               if((this.bitField & 2) == 2) {
                  subBuilder.mergePacket(this.profile);
               }

               input.readMessage(subBuilder, extensionRegistry);
               this.setProfile(subBuilder.buildUnchecked());
               break;
            // Tags 24 and 32 are fields 3 and 4 as varints; like field 1 they overwrite any
            // earlier value.
            case 24:
               this.bitField |= 4;
               this.offset = input.readInt64();
               break;
            case 32:
               this.bitField |= 8;
               this.size = input.readUInt64();
               break;
            case 42:
               SwitchSettings.SwitchSettingsBuilder subBuilder1 = SwitchSettings.newBuilder();
               if((this.bitField & 16) == 16) {
                  subBuilder1.mergeSettings(this.schedule);
               }

               input.readMessage(subBuilder1, extensionRegistry);
               this.setSchedule(subBuilder1.buildUnchecked());
            }
         }
      }

      private Session.Builder clearFields() {
         super.clear();
         this.sessionId = 0L;
         // Each mask (-2, -3, -5, -9, -17) is the complement of one has-bit, cleared alongside its
         // field's reset.
         this.bitField &= -2;
         this.profile = DataPacket.getDefaultInstance();
         this.bitField &= -3;
         this.offset = 0L;
         this.bitField &= -5;
         this.size = 0L;
         this.bitField &= -9;
         this.schedule = SwitchSettings.getDefaultInstance();
         this.bitField &= -17;
         return this;
      }

      private Session.Builder cloneBuilder() {
         // The partial message is a new object, never the default instance, so the merge copies
         // every set field; in the fresh builder, embedded values are taken by reference.
         return newBuilder().mergeFromMessage(this.buildPartialMessage());
      }

      @Override
      public final boolean isInitialized() {
         return true;
      }

      @Override
      public final Session build() {
         Session result = this.buildPartialMessage();
         // This never throws here, because Session.isInitialized always yields true.
         if(!result.isInitialized()) {
            throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      public final Session buildPartialMessage() {
         // All five values are copied regardless of presence; only bits set in the builder become
         // set in the result.
         Session result = new Session(this, (byte)0);
         int from_bitField = this.bitField;
         int to_bitField = 0;
         if((from_bitField & 1) == 1) {
            to_bitField |= 1;
         }

         result.sessionId = this.sessionId;
         if((from_bitField & 2) == 2) {
            to_bitField |= 2;
         }

         result.profile = this.profile;
         if((from_bitField & 4) == 4) {
            to_bitField |= 4;
         }

         result.offset = this.offset;
         if((from_bitField & 8) == 8) {
            to_bitField |= 8;
         }

         result.size = this.size;
         if((from_bitField & 16) == 16) {
            to_bitField |= 16;
         }

         result.schedule = this.schedule;
         result.bitField = to_bitField;
         return result;
      }

      public final Session.Builder mergeFromMessage(Session other) {
         // Merging the default instance, which has no bits set, would change nothing, so this
         // returns early.
         if(other == Session.getDefaultInstance()) {
            return this;
         } else {
            if(other.hasSessionId()) {
               this.setSessionId(other.getSessionId());
            }

            if(other.hasProfile()) {
               DataPacket incoming;
               DataPacket current;
               // A present, non-default profile is fed with the incoming one through a DataPacket
               // builder. If no profile is held, or it is the shared default, the incoming
               // reference is taken as is.
               if((this.bitField & 2) == 2 && this.profile != DataPacket.getDefaultInstance()) {
                  current = this.profile;
                  incoming = other.getProfile();
                  this.profile = DataPacket.builderFrom(current).mergePacket(incoming).buildUnchecked();
               } else {
                  this.profile = other.getProfile();
               }

               this.bitField |= 2;
            }

            if(other.hasOffset()) {
               // Offset and size are stored directly with their bits set, the effect a setter
               // would have; the incoming value replaces any current one.
               long offset = other.getOffset();
               this.bitField |= 4;
               this.offset = offset;
            }

            if(other.hasSize()) {
               long size = other.getSize();
               this.bitField |= 8;
               this.size = size;
            }

            if(other.hasSchedule()) {
               SwitchSettings currentSchedule;
               SwitchSettings incomingSchedule;
               // Same rule as for profile: feed a held non-default schedule and the incoming one
               // through a builder, otherwise adopt the incoming one.
               if((this.bitField & 16) == 16 && this.schedule != SwitchSettings.getDefaultInstance()) {
                  currentSchedule = this.schedule;
                  incomingSchedule = other.getSchedule();
                  this.schedule = SwitchSettings.builderFrom(currentSchedule).mergeSettings(incomingSchedule).buildUnchecked();
               } else {
                  this.schedule = other.getSchedule();
               }

               this.bitField |= 16;
            }

            return this;
         }
      }

      public final Session.Builder setSessionId(long value) {
         this.bitField |= 1;
         this.sessionId = value;
         return this;
      }

      public final Session.Builder setSchedule(SwitchSettings value) {
         if(value == null) {
            // Throwing null raises a NullPointerException, so null is rejected before the field or
            // bit changes.
            throw null;
         } else {
            this.schedule = value;
            this.bitField |= 16;
            return this;
         }
      }

      public final Session.Builder setProfile(DataPacket value) {
         if(value == null) {
            throw null;
         } else {
            this.profile = value;
            this.bitField |= 2;
            return this;
         }
      }

      @Override
      public final Session.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return this.mergeFromStream(input, extensionRegistry);
      }

      @Override
      public final MessageLite buildPartial() {
         return this.buildPartialMessage();
      }

      @Override
      public final Session.Builder clone() {
         return this.cloneBuilder();
      }

      @Override
      public final Session getDefaultInstanceForType() {
         return Session.getDefaultInstance();
      }

      @Override
      public final Session.Builder clear() {
         return this.clearFields();
      }

      @Override
      public final Session.Builder mergeFrom(GeneratedMessageLite other) {
         return this.mergeFromMessage((Session)other);
      }
   }
}
