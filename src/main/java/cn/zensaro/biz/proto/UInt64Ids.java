/*
 * Defines an immutable protobuf-lite message holding an optional uint64 value (field 1) and a
 * repeated uint64 id list (field 2). The nested Builder fills these from setValue and addAllIds,
 * from another message via mergeOther, or by parsing a CodedInputStream. buildInternal then hands
 * them to a new message, freezing the list and sharing it rather than copying. The message's
 * bitField records only whether the value was set, ids are written unpacked with one tag per
 * element, and getSerializedSize caches its result, which writeTo fills first.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UInt64Ids extends GeneratedMessageLite
{
	/**
	 * Shared empty instance from the static block; mergeOther skips merging when handed this exact
	 * object.
	 */
	private static final UInt64Ids DEFAULT_INSTANCE;
	/**
	 * Only bit 0x1 is used, for value; ids are judged by list size.
	 */
	private int bitField;
	private long value;
	private List<Long> ids;
	private int memoizedIsInitialized = -1;
	/**
	 * -1 until first computed; valid afterwards because a built message is not changed.
	 */
	private int memoizedSerializedSize = -1;
	private void initFields()
	{
		value = 0L;
		ids = Collections.emptyList();
	}
	private UInt64Ids()
	{
	}
	private UInt64Ids(Builder builder)
	{
		super(builder);
	}
	public final boolean hasValue() { return (bitField & 0x00000001) == 0x00000001;
	}
	public final long getValue() { return value;
	}
	public final MessageLite getDefaultInstanceForType() { return DEFAULT_INSTANCE;
	}
	/**
	 * Example: value 1 and ids [5, 300] give 2 bytes for field 1 (tag plus one varint byte), 1 + 2
	 * id data bytes and 2 tag bytes, 7 in all.
	 */
	public final int getSerializedSize() { int size = memoizedSerializedSize; if (size != -1) return size;
		size = 0;
		if ((bitField & 0x00000001) == 0x00000001) {
			size += CodedOutputStream
					.computeUInt64Size(1, value);
		}
		int dataSize = 0;
		for (int i = 0; i < ids.size(); i++) {
			dataSize += CodedOutputStream
					.computeUInt64SizeNoTag(ids.get(i));
		}
		size += dataSize;
		// Field 2 with wire type 0 has tag 16, so each unpacked element costs one tag byte.
		size += 1 * ids.size();
		memoizedSerializedSize = size;
		return size;
	}
	public static Builder newBuilder(UInt64Ids prototype) {
		return newBuilder().mergeOther(prototype);
	}
	public static UInt64Ids getDefaultInstance() { return DEFAULT_INSTANCE;
	}
	public static Builder newBuilder() { return new Builder();
	}
	public final boolean isInitialized() { int isInitialized = memoizedIsInitialized; if (isInitialized != -1) { return isInitialized == 1;
		}
		memoizedIsInitialized = 1;
		return true;
	}
	public final MessageLite.Builder newBuilderForType() { return new Builder();
	}
	public final MessageLite.Builder toBuilder() { return newBuilder().mergeOther(this);
	}
	protected final Object writeReplace() { return super.writeReplace();
	}
	/**
	 * Writes under the same conditions used for sizing, so the output length equals the cached
	 * size.
	 */
	public final void writeTo(CodedOutputStream output) throws IOException {
		getSerializedSize();
		if ((bitField & 0x00000001) == 0x00000001) {
			output.writeUInt64(1, value);
		}
		for (int i = 0; i < ids.size(); i++) {
			output.writeUInt64(2, ids.get(i));
		}
	}
	static {
		// initFields gives the default instance a non-null empty list.
		DEFAULT_INSTANCE = new UInt64Ids();
		DEFAULT_INSTANCE.initFields();
	}
	/**
	 * Builder bits: 0x1 value set, 0x2 ids is this builder's own mutable copy.
	 */
	public static final class Builder extends GeneratedMessageLite.Builder {
		private int bitField;
		private long value;
		private List<Long> ids = Collections.emptyList();

		private Builder() {
		}

		/**
		 * Tag 16 is one unpacked id and tag 18 a packed run of them; both are read, so either
		 * encoding parses to the same list.
		 */
		private Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
					case 0:
						return this;
					case 8:
						bitField |= 0x00000001;
						value = input.readUInt64();
						break;
					case 16:
						ensureIdsIsMutable();
						ids.add(input.readUInt64());
						break;
					case 18:
						// packed encoding of the repeated ids
						int limit = input.pushLimit(input
								.readRawVarint32());
						// Reads varints until the pushed length is used up, then popLimit restores
						// the outer limit.
						while (input.getBytesUntilLimit() > 0) {
							long v = input.readUInt64();
							ensureIdsIsMutable();
							ids.add(v);
						}
						input.popLimit(limit);
						break;
					default:
						// A false result from parseUnknownField ends parsing and keeps what was
						// read so far.
						if (!parseUnknownField(input, extensionRegistry, tag)) {
							return this;
						}
						break;
				}
			}
		}

		/**
		 * Returning to the shared empty list with the 0x2 bit cleared makes the next add copy
		 * again.
		 */
		private Builder clearFields() {
			super.clear();
			value = 0L;
			bitField = (bitField & ~0x00000001);
			ids = Collections.emptyList();
			bitField = (bitField & ~0x00000002);
			return this;
		}

		private Builder cloneBuilder() {
			return newBuilder().mergeOther(buildInternal());
		}

		/**
		 * Copy-on-write: the list may be shared with a built message or another builder, so it is
		 * copied before this builder's first change.
		 */
		private void ensureIdsIsMutable() {
			if ((bitField & 0x00000002) != 0x00000002) {
				ids = new ArrayList<>(ids);
				bitField |= 0x00000002;
			}
		}

		public final Builder setValue(long value) {
			bitField |= 0x00000001;
			this.value = value;
			return this;
		}

		public final UInt64Ids.Builder mergeOther(UInt64Ids other) {
			if (other == UInt64Ids.getDefaultInstance()) return this;
			if (other.hasValue()) {
				setValue(other.getValue());
			}
			if (!other.ids.isEmpty()) {
				// An empty builder adopts other's list and clears its own-copy bit, so a later add
				// copies instead of altering other's list.
				if (ids.isEmpty()) {
					ids = other.ids;
					bitField = (bitField & ~0x00000002);
				} else {
					ensureIdsIsMutable();
					ids.addAll(other.ids);
				}
			}
			return this;
		}

		public final Builder addAllIds(Iterable<? extends Long> values) {
			ensureIdsIsMutable();
			AbstractMessageLite.Builder.addAll(values, ids);
			return this;
		}

		public final Builder clear() {
			return clearFields();
		}
	

		public final Builder clone() {
			return cloneBuilder();
		}

		public final UInt64Ids getDefaultInstanceForType() {
			return UInt64Ids.getDefaultInstance();
		}

		/**
		 * The frozen list is shared with the result; clearing 0x2 makes the builder copy before
		 * its next change, leaving the message's list untouched.
		 */
		public final UInt64Ids buildInternal() {
			UInt64Ids result = new UInt64Ids(this);
			int from_bitField = bitField;
			int to_bitField = 0;
			if ((from_bitField & 0x00000001) == 0x00000001) {
				to_bitField |= 0x00000001;
			}
			result.value = value;
			if ((bitField & 0x00000002) == 0x00000002) {
				ids = Collections.unmodifiableList(ids);
				bitField = (bitField & ~0x00000002);
			}
			result.ids = ids;
			result.bitField = to_bitField;
			return result;
		}

		public final boolean isInitialized() {
			return true;
		}

		/**
		 * With no required fields the check always passes.
		 */
		public final UInt64Ids build() {
			UInt64Ids result = buildInternal();

			if (!result.isInitialized()) {
				throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
			}
			return result;
		}

		public final UInt64Ids buildPartial() {
			return buildInternal();
		}

		/**
		 * The cast throws ClassCastException when other is not a UInt64Ids.
		 */
		public final Builder mergeFrom(GeneratedMessageLite other) {
			return mergeOther((UInt64Ids) other);
		}

		public final Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return mergeFromStream(input, extensionRegistry);
		}
	}
}
