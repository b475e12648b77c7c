/*
 * Defines an immutable protobuf-lite record with an int64 value (field 1), an int32 number (field
 * 2), a repeated int64 id list (field 3), two byte strings (fields 4 and 5) and a uint64 timestamp
 * (field 6). Values are gathered in the nested Builder through setters, by merging another record,
 * or by parsing a CodedInputStream. buildInternal then copies them into a new message and maps the
 * builder's presence bits onto the message's own. The message uses its bitField both to size and
 * to write only the optional fields that were set, and caches the computed size, so writeTo calls
 * getSerializedSize before writing.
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RecordMessage extends GeneratedMessageLite
{
	/**
	 * Shared empty instance created in the static block; mergeOther compares against it by
	 * identity to skip merging entirely.
	 */
	private static final RecordMessage DEFAULT_INSTANCE;
	/**
	 * Presence bits of the built message: 0x1 value, 0x2 number, 0x4 keyBytes, 0x8 valueBytes,
	 * 0x10 timestamp; the id list has no bit and is judged by its size.
	 */
	private int bitField;
	private long value;
	private int number;
	private List<Long> ids;
	private ByteString keyBytes;
	private ByteString valueBytes;
	private long timestamp;
	/**
	 * -1 means not yet computed; isInitialized stores 1 here on its first call.
	 */
	private int memoizedIsInitialized = -1;
	/**
	 * -1 means not yet computed; a built message is not changed afterwards, so the first computed
	 * size stays valid.
	 */
	private int memoizedSerializedSize = -1;
	/**
	 * Only the default instance is filled here; built messages receive every field from
	 * buildInternal instead.
	 */
	private void initFields() {
		value = 0L;
		number = 0;
		ids = Collections.emptyList();
		keyBytes = ByteString.EMPTY;
		valueBytes = ByteString.EMPTY;
		timestamp = 0L;
	}
	private RecordMessage() {
	}
	private RecordMessage(Builder builder) {
		super(builder);
	}
	public final boolean hasValue() { return (bitField & 0x00000001) == 0x00000001;
	}
	public final long getValue() { return value;
	}
	public final boolean hasNumber() { return (bitField & 0x00000002) == 0x00000002;
	}
	public final int getNumber() { return number;
	}

	public final boolean hasKeyBytes() { return (bitField & 0x00000004) == 0x00000004;
	}
	public final ByteString getKeyBytes() { return keyBytes;
	}
	public final MessageLite getDefaultInstanceForType() { return DEFAULT_INSTANCE;
	}
	/**
	 * Each present optional field adds its tag byte plus its encoded value, e.g. a value of 300 in
	 * field 1 costs 1 tag byte and 2 varint bytes, 3 in all.
	 */
	public final int getSerializedSize() { int size = memoizedSerializedSize; if (size != -1) return size;
		size = 0;
		if ((bitField & 0x00000001) == 0x00000001) {
			size += CodedOutputStream
					.computeInt64Size(1, value);
		}
		if ((bitField & 0x00000002) == 0x00000002) {
			size += CodedOutputStream
					.computeInt32Size(2, number);
		}
		// Ids are sized as unpacked entries: the varint length of each element plus one tag byte
		// per element (tag 24 fits in one byte), e.g. ids [1, 200] give 1 + 2 data bytes and 2 tag
		// bytes, 5 in all.
		int dataSize = 0;
		for (int i = 0; i < ids.size(); i++) {
			dataSize += CodedOutputStream
					.computeInt64SizeNoTag(ids.get(i));
		}
		size += dataSize;
		size += 1 * ids.size();
		if ((bitField & 0x00000004) == 0x00000004) {
			size += CodedOutputStream
					.computeBytesSize(4, keyBytes);
		}
		if ((bitField & 0x00000008) == 0x00000008) {
			size += CodedOutputStream
					.computeBytesSize(5, valueBytes);
		}
		if ((bitField & 0x00000010) == 0x00000010) {
			size += CodedOutputStream
					.computeUInt64Size(6, timestamp);
		}
		memoizedSerializedSize = size;
		return size;
	}
	public final boolean hasValueBytes() { return (bitField & 0x00000008) == 0x00000008;
	}
	public final ByteString getValueBytes() { return valueBytes;
	}
	public static Builder newBuilder(RecordMessage prototype) {
		return newBuilder().mergeOther(prototype);
	}
	public static RecordMessage getDefaultInstance() { return DEFAULT_INSTANCE;
	}
	public static Builder newBuilder() { return new Builder();
	}
	/**
	 * There are no required fields, so the answer is always true; the cache only skips the check
	 * on later calls.
	 */
	public final boolean isInitialized() { int isInitialized = memoizedIsInitialized; if (isInitialized != -1) { return isInitialized == 1;
		}
		memoizedIsInitialized = 1;
		return true;
	}
	public final boolean hasTimestamp() { return (bitField & 0x00000010) == 0x00000010;
	}
	public final long getTimestamp() { return timestamp;
	}
	public final MessageLite.Builder newBuilderForType() { return new Builder();
	}
	public final MessageLite.Builder toBuilder() { return newBuilder().mergeOther(this);
	}
	protected final Object writeReplace() { return super.writeReplace();
	}

	/**
	 * Writes fields in ascending number under the same conditions as getSerializedSize, so the
	 * bytes written match the cached size.
	 */
	public final void writeTo(CodedOutputStream output) throws IOException {
		// Fills the size cache before writing; the returned value is not needed here.
		getSerializedSize();
		if ((bitField & 0x00000001) == 0x00000001) {
			output.writeInt64(1, value);
		}
		if ((bitField & 0x00000002) == 0x00000002) {
			output.writeInt32(2, number);
		}
		for (int i = 0; i < ids.size(); i++) {
			output.writeInt64(3, ids.get(i));
		}
		if ((bitField & 0x00000004) == 0x00000004) {
			output.writeBytes(4, keyBytes);
		}

		if ((bitField & 0x00000008) == 0x00000008) {
			output.writeBytes(5, valueBytes);
		}
		if ((bitField & 0x00000010) == 0x00000010) {
			output.writeUInt64(6, timestamp);
		}
	}

	static {
		// The private no-arg constructor leaves the fields unset, so initFields gives the list and
		// byte strings non-null empty values.
		DEFAULT_INSTANCE = new RecordMessage();
		DEFAULT_INSTANCE.initFields();
	}

	/**
	 * Builder bits differ from the message's: 0x1 value, 0x2 number, 0x4 means ids is this
	 * builder's own mutable copy, 0x8 keyBytes, 0x10 valueBytes, 0x20 timestamp.
	 */
	public static final class Builder extends GeneratedMessageLite.Builder {
		private int bitField;
		private long value;
		private int number;
		private List<Long> ids = Collections.emptyList();
		private ByteString keyBytes;
		private ByteString valueBytes;
		private long timestamp;

		private Builder()
		{this.valueBytes = this.keyBytes = ByteString.EMPTY;
		}

		/**
		 * Loops until tag 0 (end of input) or a tag parseUnknownField does not accept; each tag is
		 * the field number shifted left by 3 plus the wire type, e.g. 34 is field 4 with
		 * length-delimited encoding.
		 */
		private Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag)
				{
				case 0: 
					return this;
				// For singular fields a later occurrence overwrites an earlier one, while still
				// setting the presence bit.
				case 8: 
					bitField |= 0x00000001;
					value = input.readInt64();
					break;
				case 16: 
					bitField |= 0x00000002;
					number = input.readInt32();
					break;
				// Tag 24 is field 3 as one varint; tag 26 below is the same field packed, and both
				// forms are accepted.
				case 24: 
					ensureIdsIsMutable();
					ids.add(Long.valueOf(input.readInt64()));
					break;
				case 26: 
					// packed encoding of the repeated ids
					int limit = input.pushLimit(input.readRawVarint32());
					// Reads varints until the pushed limit is used up; popLimit then restores the
					// outer limit so following tags parse normally.
					while (input.getBytesUntilLimit() > 0) {
						long v = input.readInt64();
						ensureIdsIsMutable();
						ids.add(Long.valueOf(v));
					}
					input.popLimit(limit);
					break;
				case 34: 
					bitField |= 0x00000008;
					keyBytes = input.readBytes();
					break;
				case 42: 
					bitField |= 0x00000010;
					valueBytes = input.readBytes();
					break;
				case 48: 
					bitField |= 0x00000020;
					timestamp = input.readUInt64();
					break;
				// Unrecognized tags go to parseUnknownField; a false result ends parsing and keeps
				// what was read so far.
				default: 
					if (!parseUnknownField(input, extensionRegistry, tag)) {
						return this;
					}
					break;
				}
			}
		}

		/**
		 * Resets each field to its default and clears its bit; clearing 0x4 alongside the empty
		 * list means the next add makes a fresh copy.
		 */
		private Builder clearFields() {
			super.clear();
			value = 0L;
			bitField = (bitField & ~0x00000001);
			number = 0;
			bitField = (bitField & ~0x00000002);
			ids = Collections.emptyList();
			bitField = (bitField & ~0x00000004);
			keyBytes = ByteString.EMPTY;
			bitField = (bitField & ~0x00000008);
			valueBytes = ByteString.EMPTY;
			bitField = (bitField & ~0x00000010);
			timestamp = 0L;
			bitField = (bitField & ~0x00000020);
			return this;
		}

		/**
		 * Snapshots this builder as a message and merges it into a fresh builder; buildInternal
		 * freezes the list, so both builders share it until either copies on write.
		 */
		private Builder cloneBuilder() {
			return newBuilder().mergeOther(buildInternal());
		}

		/**
		 * Copy-on-write: the list may be shared with a built message or another builder, so it is
		 * copied into an ArrayList the first time this builder changes it.
		 */
		private void ensureIdsIsMutable() {
			if ((bitField & 0x00000004) != 0x00000004) {
				ids = new ArrayList<>(ids);
				bitField |= 0x00000004;
			}
		}

		public final Builder setNumber(int value) {
			bitField |= 0x00000002;
			number = value;
			return this;
		}

		public final Builder setValue(long value) {
			bitField |= 0x00000001;
			this.value = value;
			return this;
		}

		/**
		 * Copies only the fields present in other: scalars and byte strings overwrite, ids are
		 * appended after the existing ones.
		 */
		public final RecordMessage.Builder mergeOther(RecordMessage other) {
			if (other == RecordMessage.getDefaultInstance()) return this;
			if (other.hasValue()) {
				setValue(other.getValue());
			}
			if (other.hasNumber()) {
				setNumber(other.getNumber());
			}
			if (!other.ids.isEmpty()) {
				// With no ids of its own, the builder adopts other's list without copying and
				// clears its own-copy bit, so a later add copies first rather than altering
				// other's list.
				if (ids.isEmpty()) {
					ids = other.ids;
					bitField = (bitField & ~0x00000004);
				} else {
					ensureIdsIsMutable();
					ids.addAll(other.ids);
				}
			}
			if (other.hasKeyBytes()) {
				setKeyBytes(other.getKeyBytes());
			}
			if (other.hasValueBytes()) {
				ByteString otherValueBytes = other.getValueBytes();
				if (otherValueBytes == null) {
					// Throwing null raises a NullPointerException.
					throw null;
				}
				bitField |= 0x00000010;
				valueBytes = otherValueBytes;
			}
			if (other.hasTimestamp()) {
				long otherTimestamp = other.getTimestamp();
				bitField |= 0x00000020;
				timestamp = otherTimestamp;
			}
			return this;
		}

		/**
		 * A null value throws NullPointerException, keeping keyBytes non-null for sizing and
		 * writing.
		 */
		public final Builder setKeyBytes(ByteString value) {
			if (value == null) {
				throw null;
			}
			bitField |= 0x00000008;
			keyBytes = value;
			 return this;
		}

		/**
		 * Makes the list this builder's own copy first, then appends every element through the
		 * library helper.
		 */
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

		public final RecordMessage getDefaultInstanceForType() {
			return RecordMessage.getDefaultInstance();
		}

		/**
		 * The builder keeps its values, so it can build again; the frozen list is passed by
		 * reference and the cleared own-copy bit forces a copy before the builder's next change.
		 */
		public final RecordMessage buildInternal() {
			RecordMessage result = new RecordMessage(this);
			int from_bitField = this.bitField;
			int to_bitField = 0;
			if ((from_bitField & 0x00000001) == 0x00000001) {
				to_bitField |= 0x00000001;
			}
			result.value = value;
			if ((from_bitField & 0x00000002) == 0x00000002) {
				to_bitField |= 0x00000002;
			}
			result.number = number;
			if ((bitField & 0x00000004) == 0x00000004) {
				ids = Collections.unmodifiableList(ids);
				bitField = (bitField & ~0x00000004);
			}
			result.ids = ids;
			// builder bits are shifted by one from here on, as the ids list has no presence bit in the message
			if ((from_bitField & 0x00000008) == 0x00000008) {
				to_bitField |= 0x00000004;
			}
			result.keyBytes = keyBytes;
			if ((from_bitField & 0x00000010) == 0x00000010) {
				to_bitField |= 0x00000008;
			}
			result.valueBytes = valueBytes;
			if ((from_bitField & 0x00000020) == 0x00000020) {
				to_bitField |= 0x00000010;
			}
			result.timestamp = timestamp;
			result.bitField = to_bitField;
			return result;
		}

		public final boolean isInitialized()
		{return true;
		}

		/**
		 * With no required fields the check always passes, so build and buildPartial return the
		 * same result.
		 */
		public final RecordMessage build() {
			RecordMessage result = buildInternal();
			if (!result.isInitialized()) {
				throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
			}
			return result;
		}

		public final RecordMessage buildPartial() {
			return buildInternal();
		}

		/**
		 * The cast throws ClassCastException when other is not a RecordMessage.
		 */
		public final Builder mergeFrom(GeneratedMessageLite other) {
			return mergeOther((RecordMessage) other);
		}

		public final Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return mergeFromStream(input, extensionRegistry);
		}
	}
}
