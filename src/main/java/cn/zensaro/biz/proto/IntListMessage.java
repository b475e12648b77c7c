/*
 * Holds an immutable list of int32 values stored as repeated field 1. IntListBuilder gathers
 * values from unpacked (tag 8) and packed (tag 10) input or from another list, and buildMessage
 * hands its list to the new message. The builder's bit 1 records whether values is a private
 * ArrayList it may add to. ensureValuesMutable sets that bit by copying the list, and buildMessage
 * and mergeFromMessage clear it when the list becomes shared, so later builder calls do not change
 * a built message's list. writeTo writes the unpacked form.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IntListMessage extends GeneratedMessageLite {
	private static final IntListMessage defaultInstance;
	private int memoizedIsInitialized;
	private int memoizedSerializedSize;
	private List<Integer> values;

	static {
		defaultInstance = new IntListMessage();
		defaultInstance.values = Collections.emptyList();
	}

	private IntListMessage() {
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
	}

	private IntListMessage(
		IntListBuilder builder) {
		super(builder);
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
	}

	public static IntListBuilder newBuilderFrom(
		IntListMessage prototype) {
		return new IntListBuilder()
			.mergeFromMessage(prototype);
	}

	public static IntListMessage getDefaultInstance() {
		return defaultInstance;
	}

	public static IntListBuilder newBuilder() {
		return new IntListBuilder();
	}

	public final int getValueCount() {
		return this.values.size();
	}

	/**
	 * Throws IndexOutOfBoundsException when the list is empty, so check getValueCount first.
	 */
	public final int getFirstValue() {
		return this.values.get(0)
			.intValue();
	}

	@Override
	public final MessageLite getDefaultInstanceForType() {
		return defaultInstance;
	}

	@Override
	public final int getSerializedSize() {
		int size;
		int serializedSize = this.memoizedSerializedSize;
		if (serializedSize != -1) {
			return serializedSize;
		}
		serializedSize = 0;
		for (int i = 0;
			 i < this.values.size();
			 i++) {
			// Sums the varint sizes of the values and adds one tag byte each; for example, values
			// 1 and 300 take 1 and 2 bytes, giving 3 + 2 = 5.
			serializedSize += CodedOutputStream.computeInt32SizeNoTag(this.values.get(i)
				.intValue());
		}
		// one tag byte per element
		size = (serializedSize + 0) + (1 * this.values.size());
		this.memoizedSerializedSize = size;
		return size;
	}

	@Override
	public final boolean isInitialized() {
		byte isInitialized = (byte) this.memoizedIsInitialized;
		// Constructors store -1, so the first call stores 1 and returns true.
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

	@Override
	public final MessageLite.Builder newBuilderForType() {
		return new IntListBuilder();
	}

	@Override
	public final MessageLite.Builder toBuilder() {
		return new IntListBuilder()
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
		getSerializedSize();
		for (int i = 0;
			 i < this.values.size();
			 i++) {
			output.writeInt32(1, this.values.get(i)
				.intValue());
		}
	}

	public static final class IntListBuilder
		extends GeneratedMessageLite.Builder {
		private int bitField0;
		private List<Integer> values = Collections.emptyList();

		private IntListBuilder() {
		}

		@Override
		public final boolean isInitialized() {
			return true;
		}

		@Override
		public final IntListBuilder clear(
			) {
			super.clear();
			this.values = Collections.emptyList();
			this.bitField0 &= -2;
			return this;
		}

		@Override
		public final IntListBuilder clone(
			) {
			return new IntListBuilder().mergeFromMessage(buildMessage());
		}

		@Override
		public final IntListBuilder mergeFrom(
			CodedInputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws IOException {
			while (true) {
				int tag = input.readTag();
				if (tag == 0) {
					return this;
				}
				if (tag == 8) {
					// Copies the list before the first add, because it may be the shared empty
					// list or a list held by a built or merged message.
					ensureValuesMutable();
					this.values.add(Integer.valueOf(input.readInt32()));
				} else if (tag == 10) {
					// packed encoding
					int limit = input.pushLimit(input.readRawVarint32());
					while (input.getBytesUntilLimit() > 0) {
						Integer value = Integer.valueOf(input.readInt32());
						ensureValuesMutable();
						this.values.add(value);
					}
					input.popLimit(limit);
				} else if (!parseUnknownField(input, extensionRegistry, tag)) {
					return this;
				}
			}
		}

		/**
		 * Bit 1 set means values is this builder's own ArrayList; otherwise the list is copied
		 * once and the bit is set.
		 */
		private void ensureValuesMutable() {
			if ((this.bitField0 & 1) != 1) {
				this.values = new ArrayList(this.values);
				this.bitField0 |= 1;
			}
		}

		public final IntListBuilder mergeFromMessage(
			IntListMessage other) {
			if (other == IntListMessage.getDefaultInstance()) {
				return this;
			}
			if (!other.values.isEmpty()) {
				// With an empty builder, the other message's list is shared and the bit cleared,
				// so a later add copies it first instead of changing the other message.
				if (this.values.isEmpty()) {
					this.values = other.values;
					this.bitField0 &= -2;
				} else {
					ensureValuesMutable();
					this.values.addAll(other.values);
				}
			}
			return this;
		}

		@Override
		public final IntListBuilder mergeFrom(
			GeneratedMessageLite other) {
			return mergeFromMessage((IntListMessage) other);
		}

		@Override
		public final IntListMessage build(
			) {
			IntListMessage result = buildMessage();
			if (result.isInitialized()) {
				return result;
			}
			throw newUninitializedMessageException(result);
		}

		@Override
		public final IntListMessage buildPartial(
			) {
			return buildMessage();
		}

		public final IntListMessage buildMessage(
			) {
			IntListMessage result = new IntListMessage(this);
			// Wraps the owned list as unmodifiable and clears the bit, so the next add in this
			// builder copies again and leaves the built message's list untouched.
			if ((this.bitField0 & 1) == 1) {
				this.values = Collections.unmodifiableList(this.values);
				this.bitField0 &= -2;
			}
			result.values = this.values;
			return result;
		}

		@Override
		public final IntListMessage getDefaultInstanceForType() {
			return IntListMessage.getDefaultInstance();
		}
	}
}
