/*
 * Holds an immutable record with six optional fields: int32 count (1), int32 index (2), int64
 * timestamp (3), bytes payload (4), a nested IntListMessage list (5) and int32 flags (6). Presence
 * bits 1, 2, 4, 8, 16 and 32 in bitField0 match those fields in order, and getSerializedSize,
 * writeTo, mergeFromMessage and buildMessage all check the same bit for the same field.
 * RecordBuilder collects values through setters, by merging another record, or by parsing tags.
 * buildMessage then copies the values and bits into a new message. CompositeMessage uses
 * newBuilderFrom and buildMessage to merge records field by field.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.ByteString;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;

public final class RecordMessage extends GeneratedMessageLite {
	/**
	 * Holds zeros, an empty payload and the default list, so getters for unset fields return these
	 * values; mergeFromMessage short-circuits on it by identity.
	 */
	private static final RecordMessage defaultInstance;
	private int bitField0;
	private int count;
	private int flags;
	private int index;
	private IntListMessage list;
	private int memoizedIsInitialized;
	private int memoizedSerializedSize;
	private ByteString payload;
	private long timestamp;

	static {
		defaultInstance = new RecordMessage();
		defaultInstance.count = 0;
		defaultInstance.index = 0;
		defaultInstance.timestamp = 0;
		defaultInstance.payload = ByteString.EMPTY;
		defaultInstance.list = IntListMessage.getDefaultInstance();
		defaultInstance.flags = 0;
	}

	private RecordMessage() {
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
	}

	private RecordMessage(
		RecordBuilder builder) {
		super(builder);
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
	}

	/**
	 * Starts a builder that already holds every field the prototype has set.
	 */
	public static RecordBuilder newBuilderFrom(
		RecordMessage prototype) {
		return new RecordBuilder()
			.mergeFromMessage(prototype);
	}

	public static RecordMessage getDefaultInstance() {
		return defaultInstance;
	}

	public static RecordBuilder newBuilder() {
		return new RecordBuilder();
	}

	public final boolean hasCount() {
		return (this.bitField0 & 1) == 1;
	}

	public final int getCount() {
		return this.count;
	}

	public final boolean hasIndex() {
		return (this.bitField0 & 2) == 2;
	}

	public final int getIndex() {
		return this.index;
	}

	public final boolean hasTimestamp() {
		return (this.bitField0 & 4) == 4;
	}

	public final long getTimestamp() {
		return this.timestamp;
	}

	@Override
	public final MessageLite getDefaultInstanceForType() {
		return defaultInstance;
	}

	@Override
	public final int getSerializedSize() {
		int size = 0;
		int memoizedSize = this.memoizedSerializedSize;
		// -1 marks the cache as empty; caching is possible because a built message is not changed
		// afterwards.
		if (memoizedSize != -1) {
			return memoizedSize;
		}
		if ((this.bitField0 & 1) == 1) {
			// Each set field adds its tag plus its varint or length-prefixed value bytes, and a
			// negative int32 takes ten value bytes as a varint; unset fields add nothing.
			size = 0 + CodedOutputStream.computeInt32Size(1, this.count);
		}
		if ((this.bitField0 & 2) == 2) {
			size += CodedOutputStream.computeInt32Size(2, this.index);
		}
		if ((this.bitField0 & 4) == 4) {
			size += CodedOutputStream.computeInt64Size(3, this.timestamp);
		}
		if ((this.bitField0 & 8) == 8) {
			size += CodedOutputStream.computeBytesSize(4, this.payload);
		}
		if ((this.bitField0 & 16) == 16) {
			size += CodedOutputStream.computeMessageSize(5, this.list);
		}
		if ((this.bitField0 & 32) == 32) {
			size += CodedOutputStream.computeInt32Size(6, this.flags);
		}
		this.memoizedSerializedSize = size;
		return size;
	}

	public final boolean hasPayload() {
		return (this.bitField0 & 8) == 8;
	}

	public final ByteString getPayload() {
		return this.payload;
	}

	@Override
	public final boolean isInitialized() {
		byte isInitialized = (byte) this.memoizedIsInitialized;
		// Constructors store -1, so the first call stores 1 and returns true; no field here is
		// required.
		if (isInitialized == (byte) -1) {
			this.memoizedIsInitialized = 1;
			return true;
		} else if (isInitialized == (byte) 1) {
			return true;
		} else {
			this.memoizedIsInitialized = 0;
			return false;
		}
	}

	public final boolean hasList() {
		return (this.bitField0 & 16) == 16;
	}

	public final IntListMessage getList() {
		return this.list;
	}

	public final boolean hasFlags() {
		return (this.bitField0 & 32) == 32;
	}

	public final int getFlags() {
		return this.flags;
	}

	@Override
	public final MessageLite.Builder newBuilderForType() {
		return new RecordBuilder();
	}

	@Override
	public final MessageLite.Builder toBuilder() {
		return new RecordBuilder()
			.mergeFromMessage(this);
	}

	@Override
	protected final Object writeReplace() {
		return super.writeReplace();
	}

	@Override
	public final void writeTo(
		CodedOutputStream output)
		throws IOException {
		// Computes and caches sizes before writing; fields are written in number order, each only
		// when its bit is set.
		getSerializedSize();
		if ((this.bitField0 & 1) == 1) {
			output.writeInt32(1, this.count);
		}
		if ((this.bitField0 & 2) == 2) {
			output.writeInt32(2, this.index);
		}
		if ((this.bitField0 & 4) == 4) {
			output.writeInt64(3, this.timestamp);
		}
		if ((this.bitField0 & 8) == 8) {
			output.writeBytes(4, this.payload);
		}
		if ((this.bitField0 & 16) == 16) {
			output.writeMessage(5, this.list);
		}
		if ((this.bitField0 & 32) == 32) {
			output.writeInt32(6, this.flags);
		}
	}

	public static final class RecordBuilder
		extends GeneratedMessageLite.Builder {
		private int bitField0;
		private int count;
		private int flags;
		private int index;
		private IntListMessage list = IntListMessage.getDefaultInstance();
		private ByteString payload = ByteString.EMPTY;
		private long timestamp;

		private RecordBuilder() {
		}

		@Override
		public final boolean isInitialized() {
			return true;
		}

		@Override
		public final RecordBuilder clear(
			) {
			super.clear();
			this.count = 0;
			// Each mask is the complement of one presence bit: -2 clears 1, -3 clears 2, -5 clears
			// 4, -9 clears 8, -17 clears 16 and -33 clears 32.
			this.bitField0 &= -2;
			this.index = 0;
			this.bitField0 &= -3;
			this.timestamp = 0;
			this.bitField0 &= -5;
			this.payload = ByteString.EMPTY;
			this.bitField0 &= -9;
			this.list = IntListMessage.getDefaultInstance();
			this.bitField0 &= -17;
			this.flags = 0;
			this.bitField0 &= -33;
			return this;
		}

		@Override
		public final RecordBuilder clone(
			) {
			// Copies state through a built message, so the clone shares the payload and list
			// references.
			return new RecordBuilder().mergeFromMessage(buildMessage());
		}

		@Override
		public final RecordMessage getDefaultInstanceForType() {
			return RecordMessage.getDefaultInstance();
		}

		public final RecordBuilder setCount(
			int value) {
			this.bitField0 |= 1;
			this.count = value;
			return this;
		}

		public final RecordBuilder setIndex(
			int value) {
			this.bitField0 |= 2;
			this.index = value;
			return this;
		}

		@Override
		public final RecordBuilder mergeFrom(
			CodedInputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws IOException {
			IntListMessage.IntListBuilder listBuilder;
			while (true) {
				int tag = input.readTag();
				// Starts true and is cleared only when no list is present yet, so a list field
				// seen again in the input merges into the earlier one.
				boolean mergeExisting = true;
				if (tag != 0) {
					// A tag is the field number shifted left three plus the wire type: 8, 16, 24
					// and 48 are varint fields 1, 2, 3 and 6, and 34 and 42 are length-delimited
					// fields 4 and 5; tag 0 means end of input.
					if (tag != 8) {
						if (tag != 16) {
							if (tag != 24) {
								if (tag == 34) {
									this.bitField0 |= 8;
									// A repeated payload replaces the earlier one, unlike the
									// list, which is merged.
									this.payload = input.readBytes();
								} else if (tag == 42) {
									listBuilder = IntListMessage.newBuilder();
									if ((this.bitField0 & 16) != 16) {
										mergeExisting = false;
									}
									if (mergeExisting) {
										listBuilder.mergeFromMessage(this.list);
									}
									input.readMessage(listBuilder, extensionRegistry);
									this.list = listBuilder.buildMessage();
									this.bitField0 |= 16;
								} else if (tag == 48) {
									this.bitField0 |= 32;
									this.flags = input.readInt32();
								} else if (!parseUnknownField(input, extensionRegistry, tag)) {
									return this;
								}
							} else {
								this.bitField0 |= 4;
								this.timestamp = input.readInt64();
							}
						} else {
							this.bitField0 |= 2;
							this.index = input.readInt32();
						}
					} else {
						this.bitField0 |= 1;
						this.count = input.readInt32();
					}
				} else {
					return this;
				}
			}
		}

		public final RecordBuilder setTimestamp(
			long value) {
			this.bitField0 |= 4;
			this.timestamp = value;
			return this;
		}

		public final RecordBuilder mergeFromMessage(
			RecordMessage other) {
			if (other == RecordMessage.getDefaultInstance()) {
				return this;
			}
			// Scalar and payload fields set in other overwrite this builder's values; fields unset
			// in other leave them as they are.
			if (other.hasCount()) {
				setCount(other.getCount());
			}
			if (other.hasIndex()) {
				setIndex(other.getIndex());
			}
			if (other.hasTimestamp()) {
				setTimestamp(other.getTimestamp());
			}
			if (other.hasPayload()) {
				setPayload(other.getPayload());
			}
			if (other.hasList()) {
				IntListMessage value = other.getList();
				// Takes the other list as it is when none is present here or this one is still the
				// default; otherwise it appends the other list's values, so [1, 2] merged with [3]
				// gives [1, 2, 3].
				if ((this.bitField0 & 16) != 16 || this.list == IntListMessage.getDefaultInstance()) {
					this.list = value;
				} else {
					this.list = IntListMessage.newBuilderFrom(this.list)
						.mergeFromMessage(value)
						.buildMessage();
				}
				this.bitField0 |= 16;
			}
			if (other.hasFlags()) {
				setFlags(other.getFlags());
			}
			return this;
		}

		@Override
		public final RecordBuilder mergeFrom(
			GeneratedMessageLite other) {
			return mergeFromMessage((RecordMessage) other);
		}

		public final RecordBuilder setPayload(
			ByteString value) {
			if (value == null) {
				// Throwing null raises a NullPointerException, so a null payload is rejected
				// before its bit is set.
				throw null;
			}
			this.bitField0 |= 8;
			this.payload = value;
			return this;
		}

		@Override
		public final RecordMessage build(
			) {
			RecordMessage result = buildMessage();
			if (result.isInitialized()) {
				return result;
			}
			throw newUninitializedMessageException(result);
		}

		@Override
		public final RecordMessage buildPartial(
			) {
			return buildMessage();
		}

		public final RecordMessage buildMessage(
			) {
			RecordMessage result = new RecordMessage(this);
			// Presence bits and values are copied field by field; the payload and list objects are
			// shared with the builder by reference.
			int from_bitField0 = this.bitField0;
			int to_bitField0 = 0;
			if ((from_bitField0 & 1) == 1) {
				to_bitField0 = 0 | 1;
			}
			result.count = this.count;
			if ((from_bitField0 & 2) == 2) {
				to_bitField0 |= 2;
			}
			result.index = this.index;
			if ((from_bitField0 & 4) == 4) {
				to_bitField0 |= 4;
			}
			result.timestamp = this.timestamp;
			if ((from_bitField0 & 8) == 8) {
				to_bitField0 |= 8;
			}
			result.payload = this.payload;
			if ((from_bitField0 & 16) == 16) {
				to_bitField0 |= 16;
			}
			result.list = this.list;
			if ((from_bitField0 & 32) == 32) {
				to_bitField0 |= 32;
			}
			result.flags = this.flags;
			result.bitField0 = to_bitField0;
			return result;
		}

		public final RecordBuilder setFlags(
			int value) {
			this.bitField0 |= 32;
			this.flags = value;
			return this;
		}
	}
}
