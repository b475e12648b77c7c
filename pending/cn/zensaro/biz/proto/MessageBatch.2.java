/*
 * Holds an immutable batch of an optional byte payload (field 1) and three repeated fields: nested
 * SessionInfo records (field 2), unsigned 64-bit ids (field 3) and nested TimedEntry records
 * (field 4). It converts the batch to and from the protobuf wire format. MessageBatchBuilder
 * gathers values by merging other batches or by parsing a CodedInputStream. buildPartial passes
 * the builder's lists to the new message as unmodifiable views, not copies. Because builder and
 * message can then hold the same list, every add in the builder first goes through a copy-on-write
 * check.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.ByteString;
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

public final class MessageBatch extends GeneratedMessageLite {
   
	private MessageBatch() {
	}

	private MessageBatch(MessageBatchBuilder builder) {
		super(builder);
	}

	private static final MessageBatch defaultInstance = new MessageBatch();
	public static MessageBatch getDefaultInstance() {
		return defaultInstance;
	}

	/**
	 * Bit 0x1 records that payload was set, so an explicit empty payload is still written; it is
	 * the only bit the message uses.
	 */
	private int bitField0_;
	private ByteString payload_;
	private List<SessionInfo> item_;
	private List<Long> id_;
	private List<TimedEntry> entry_;

	  static {
		    // The private no-arg constructor leaves every field null. This block runs after
		    // defaultInstance is created, because static initializers execute in textual order.
		    // The empty lists keep the size() calls in writeTo and getSerializedSize working.
		    defaultInstance.payload_ = ByteString.EMPTY;
		    defaultInstance.item_ = Collections.emptyList();
		    defaultInstance.id_ = Collections.emptyList();
		    defaultInstance.entry_ = Collections.emptyList();
		  }
	
	public final boolean hasPayload() {
		return ((this.bitField0_ & 0x1) == 1);
	}

	public final ByteString getPayload() {
		return this.payload_;
	}
	public final List<SessionInfo> getItem() {
		return this.item_;
	}
	public final int getItemCount() {
		return this.item_.size();
	}

	public final List<Long> getIdList() {
		return this.id_;
	}
	public final List<TimedEntry> getEntryList() {
		return this.entry_;
	}
	public static MessageBatchBuilder newBuilder() {
		return new MessageBatchBuilder();
	}
	  
	private int memoizedIsInitialized = -1;

	/**
	 * Stays -1 until the first getSerializedSize call. Caching is valid because the fields are set
	 * only by buildPartial and the static block, and every list the message holds is unmodifiable.
	 */
	private int memoizedSerializedSize = -1;

	@Override
	public final boolean isInitialized() {
		// No field is required, so the first call stores 1 and every call returns true.
		int isInitialized = this.memoizedIsInitialized;
		if (isInitialized != -1) {
			return (isInitialized == 1) ? true : false;
		}
		this.memoizedIsInitialized = 1;
		return true;
	}

	@Override
	public final void writeTo(CodedOutputStream output) throws IOException {
		getSerializedSize();
		if ((this.bitField0_ & 0x1) == 1) {
			output.writeBytes(1, this.payload_);
		}
		for (int j = 0; j < this.item_.size(); j++) {
			output.writeMessage(2, this.item_.get(j));
		}
		// Ids are written unpacked, one tag 24 plus a varint each, although the parser also
		// accepts the packed form (tag 26).
		for (int j = 0; j < this.id_.size(); j++) {
			output.writeUInt64(3, this.id_.get(j).longValue());
		}
		for (int i = 0; i < this.entry_.size(); i++) {
			output.writeMessage(4, this.entry_.get(i));
		}
	}

	@Override
	public final int getSerializedSize() {
		int size = this.memoizedSerializedSize;
		if (size != -1) {
			return size;
		}

		size = 0;
		if ((this.bitField0_ & 0x1) == 1) {
			size += CodedOutputStream.computeBytesSize(1, this.payload_);
		}
		for (int i = 0; i < this.item_.size(); i++) {
			size += CodedOutputStream.computeMessageSize(2, this.item_.get(i));
		}
		// dataSize sums only the varint bodies. For ids 1 and 300 it is 1 + 2 = 3, and with their
		// tag bytes the ids add 5 in total.
		int dataSize = 0;
		for (int i = 0; i < this.id_.size(); i++) {
			dataSize += CodedOutputStream.computeUInt64SizeNoTag(this.id_.get(i)
					.longValue());
		}
		size += dataSize;
		// one tag byte per id
		size += 1 * this.id_.size();
		for (int i = 0; i < this.entry_.size(); i++) {
			size += CodedOutputStream.computeMessageSize(4, this.entry_.get(i));
		}

		this.memoizedSerializedSize = size;
		return size;
	}

	@Override
	public final MessageLite getDefaultInstanceForType() {
		return defaultInstance;
	}

	@Override
	public final MessageLite.Builder newBuilderForType() {
		return newBuilder();
	}

	@Override
	public final MessageLite.Builder toBuilder() {
		// The new builder shares this message's non-empty lists instead of copying them; its first
		// add to such a list copies it.
		return newBuilder().mergeFrom(this);
	}

	@Override
	protected final Object writeReplace() throws ObjectStreamException {
		return super.writeReplace();
	}

	public final static class MessageBatchBuilder extends
			GeneratedMessageLite.Builder {
		// bit 1: payload set; bits 2, 4, 8: item, id and entry lists are private mutable copies
		private int bitField0_;
		private ByteString payload_ = ByteString.EMPTY;
		private List<SessionInfo> item_ = Collections.emptyList();
		private List<Long> id_ = Collections.emptyList();
		private List<TimedEntry> entry_ = Collections.emptyList();

		private MessageBatchBuilder() {
		}

		@Override
		public final MessageBatchBuilder clear() {
			super.clear();
			this.payload_ = ByteString.EMPTY;
			this.bitField0_ &= ~1;
			this.item_ = Collections.emptyList();
			this.bitField0_ &= ~2;
			this.id_ = Collections.emptyList();
			this.bitField0_ &= ~4;
			this.entry_ = Collections.emptyList();
			this.bitField0_ &= ~8;
			return this;
		}

		@Override
		public final MessageBatchBuilder clone() {
			// buildPartial freezes this builder's lists, so the clone and the original share them
			// until either adds an element, which then copies the list.
			return new MessageBatchBuilder().mergeFrom(buildPartial());
		}

		/**
		 * When bit 2 is clear, the list may be an empty placeholder, another message's list or a
		 * frozen list. It is therefore copied into a new ArrayList before any add.
		 */
		private void ensureItemIsMutable() {
			if ((this.bitField0_ & 2) != 2) {
				this.item_ = new ArrayList<SessionInfo>(this.item_);
				this.bitField0_ |= 2;
			}
		}

		private void ensureIdIsMutable() {
			if ((this.bitField0_ & 4) != 4) {
				this.id_ = new ArrayList<Long>(this.id_);
				this.bitField0_ |= 4;
			}
		}

		private void ensureEntryIsMutable() {
			if ((this.bitField0_ & 8) != 8) {
				this.entry_ = new ArrayList<TimedEntry>(this.entry_);
				this.bitField0_ |= 8;
			}
		}

		@Override
		public final MessageBatch getDefaultInstanceForType() {
			return MessageBatch.getDefaultInstance();
		}

		@Override
		public final MessageLite build() {
			MessageBatch messageBatch = buildPartial();
			if (!messageBatch.isInitialized()) {
				// Not reached in practice, because isInitialized on MessageBatch always returns
				// true.
				throw newUninitializedMessageException(messageBatch);
			}
			return messageBatch;
		}

		@Override
		public final MessageBatch buildPartial() {
			// Only the payload bit carries over; the list bits describe ownership inside the
			// builder and have no meaning in the message.
			int toBits = 0;
			MessageBatch messageBatch = new MessageBatch(this);
			if ((this.bitField0_ & 1) == 1) {
				toBits = 1;
			}
			messageBatch.payload_ = this.payload_;
			if ((this.bitField0_ & 2) == 2) {
				// Freezing the list and clearing its bit lets message and builder share it. The
				// builder's next add then makes a copy instead of changing the built message.
				this.item_ = Collections.unmodifiableList(this.item_);
				this.bitField0_ &= ~2;
			}
			messageBatch.item_ = this.item_;
			if ((this.bitField0_ & 4) == 4) {
				this.id_ = Collections.unmodifiableList(this.id_);
				this.bitField0_ &= ~4;
			}
			messageBatch.id_ = this.id_;
			if ((this.bitField0_ & 8) == 8) {
				this.entry_ = Collections.unmodifiableList(this.entry_);
				this.bitField0_ &= ~8;
			}
			messageBatch.entry_ = this.entry_;
			messageBatch.bitField0_ = toBits;
			return messageBatch;
		}

		@Override
		public final boolean isInitialized() {
			return true;
		}

		@Override
		public final GeneratedMessageLite.Builder mergeFrom(
				GeneratedMessageLite other) {
			return mergeFrom((MessageBatch) other);
		}

		public final MessageBatchBuilder mergeFrom(
				MessageBatch other) {
			if (other == MessageBatch.getDefaultInstance())
				return this;
			if (other.hasPayload()) {
				ByteString value = other.getPayload();
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 1;
				this.payload_ = value;
			}
			if (!other.item_.isEmpty()) {
				// An empty builder list is replaced by other's list itself, with bit 2 cleared, so
				// a later add copies it rather than changing other.
				if (this.item_.isEmpty()) {
					this.item_ = other.item_;
					this.bitField0_ &= ~2;
				} else {
					ensureItemIsMutable();
					this.item_.addAll(other.item_);
				}
			}
			if (!other.id_.isEmpty()) {
				if (this.id_.isEmpty()) {
					this.id_ = other.id_;
					this.bitField0_ &= ~4;
				} else {
					ensureIdIsMutable();
					this.id_.addAll(other.id_);
				}
			}
			if (!other.entry_.isEmpty()) {
				if (this.entry_.isEmpty()) {
					this.entry_ = other.entry_;
					this.bitField0_ &= ~8;
				} else {
					ensureEntryIsMutable();
					this.entry_.addAll(other.entry_);
				}
			}
			return this;
		}

		@Override
		public final MessageBatchBuilder mergeFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			while (true) {
				// readTag returns 0 at end of input. Any other tag is (field number << 3) | wire
				// type, so 10 is field 1 length-delimited and 24 is field 3 as a varint.
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				case 10:
					this.bitField0_ |= 1;
					this.payload_ = input.readBytes();
					break;
				case 18:
					SessionInfo.SessionInfoBuilder subBuilder = SessionInfo.newBuilder();
					input.readMessage(subBuilder, extensionRegistry);
					SessionInfo item = subBuilder.buildPartial();
					ensureItemIsMutable();
					this.item_.add(item);
					break;
				case 24:
					ensureIdIsMutable();
					this.id_.add(Long.valueOf(input.readUInt64()));
					break;
				case 26:
					// packed ids
					int length = input.readRawVarint32();
					// pushLimit restricts reading to the length bytes that follow, so the loop
					// stops at the end of the packed run. For length 3 with bytes 01 96 01 it adds
					// ids 1 and 150, and popLimit then restores the outer limit.
					int limit = input.pushLimit(length);
					while (input.getBytesUntilLimit() > 0) {
						long value = input.readUInt64();
						ensureIdIsMutable();
						this.id_.add(Long.valueOf(value));
					}
					input.popLimit(limit);
					break;
				case 34:
					TimedEntry.TimedEntryBuilder subBuilder2 = TimedEntry.newBuilder();
					input.readMessage(subBuilder2,
							extensionRegistry);
					TimedEntry entry = subBuilder2.buildPartial();
					ensureEntryIsMutable();
					this.entry_.add(entry);
					break;
				default:
					// Other tags are skipped by parseUnknownField; when it returns false, parsing
					// ends and the builder keeps what it already read.
					if (!parseUnknownField(input, extensionRegistry, tag)) {
						return this;
					}
					break;
				}
			}
		}
	}
}
