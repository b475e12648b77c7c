/*
 * Holds a read-only record of a signed 64-bit timestamp and three byte-string payloads, encoded in
 * protobuf wire format as fields 1 to 4. A Builder collects values through setters, by merging
 * another record, or by parsing a coded stream, and buildInternal copies them into a new record.
 * Records and builders mark set fields with bits 1, 2, 4 and 8 of bitField. Only fields whose bit
 * is set are counted by getSerializedSize and written by writeTo.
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

public final class PayloadRecord extends GeneratedMessageLite {

	/**
	 * Shared empty record whose bitField stays 0, so every has method on it returns false;
	 * mergeFromMessage recognises it by identity and does nothing.
	 */
	private static final PayloadRecord defaultInstance;
	private int bitField;
	private long timestamp;
	private ByteString firstPayload;
	private ByteString secondPayload;
	private ByteString thirdPayload;
	private int memoizedIsInitialized = -1;
	/**
	 * Holds -1 until the first size computation, then the cached byte count; the record's fields
	 * offer no way to change after buildInternal fills them.
	 */
	private int memoizedSerializedSize = -1;

	static {
		// The payloads are set to ByteString.EMPTY so the default instance's getters return an
		// empty value rather than null.
		PayloadRecord instance = new PayloadRecord();
		defaultInstance = instance;
		instance.timestamp = 0L;
		ByteString empty = ByteString.EMPTY;
		instance.firstPayload = empty;
		instance.secondPayload = empty;
		instance.thirdPayload = empty;
	}

	private PayloadRecord() {
	}

	private PayloadRecord(Builder builder) {
		super(builder);
	}

	/**
	 * Presence is a bit test, not a value test: a timestamp explicitly set to 0 reports true,
	 * while the default instance reports false.
	 */
	public final boolean hasTimestamp() {
		return (this.bitField & 1) == 1;
	}

	public final long getTimestamp() {
		return this.timestamp;
	}

	public final boolean hasFirstPayload() {
		return (this.bitField & 2) == 2;
	}

	public final ByteString getFirstPayload() {
		return this.firstPayload;
	}

	public final boolean hasSecondPayload() {
		return (this.bitField & 4) == 4;
	}

	public final ByteString getSecondPayload() {
		return this.secondPayload;
	}

	public final boolean hasThirdPayload() {
		return (this.bitField & 8) == 8;
	}

	public final ByteString getThirdPayload() {
		return this.thirdPayload;
	}

	/**
	 * Fills the size cache first, then writes the set fields in field-number order.
	 */
	public final void writeTo(CodedOutputStream output) throws IOException {
		this.getSerializedSize();
		if ((this.bitField & 1) == 1) {
			output.writeInt64(1, this.timestamp);
		}

		if ((this.bitField & 2) == 2) {
			output.writeBytes(2, this.firstPayload);
		}

		if ((this.bitField & 4) == 4) {
			output.writeBytes(3, this.secondPayload);
		}

		if ((this.bitField & 8) == 8) {
			output.writeBytes(4, this.thirdPayload);
		}

	}

	/**
	 * Adds tag plus encoded value for each set field. Example: timestamp -1 costs 1 tag byte plus
	 * 10 varint bytes as int64, and a 3-byte firstPayload costs tag 1 + length 1 + 3 = 5, giving
	 * 16. A record with no bits set gives 0.
	 */
	public final int getSerializedSize() {
		int cached = this.memoizedSerializedSize;
		if (cached != -1) {
			return cached;
		} else {
			int size = 0;
			if ((this.bitField & 1) == 1) {
				size = CodedOutputStream.computeInt64Size(1, this.timestamp) + 0;
			}

			if ((this.bitField & 2) == 2) {
				size += CodedOutputStream.computeBytesSize(2, this.firstPayload);
			}

			if ((this.bitField & 4) == 4) {
				size += CodedOutputStream.computeBytesSize(3, this.secondPayload);
			}

			if ((this.bitField & 8) == 8) {
				size += CodedOutputStream.computeBytesSize(4, this.thirdPayload);
			}

			this.memoizedSerializedSize = size;
			return size;
		}
	}

	protected final Object writeReplace() throws ObjectStreamException {
		return super.writeReplace();
	}

	public static PayloadRecord getDefaultInstance() {
		return defaultInstance;
	}

	public static Builder newBuilderFrom(PayloadRecord prototype) {
		return newBuilder().mergeFromMessage(prototype);
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * No field is required, so the first call caches 1 and every call returns true.
	 */
	public final boolean isInitialized() {
		int initialized = this.memoizedIsInitialized;
		if (initialized != -1) {
			boolean result;
			if (initialized == 1) {
				result = true;
			} else {
				result = false;
			}

			return result;
		} else {
			this.memoizedIsInitialized = 1;
			return true;
		}
	}

	public final MessageLite.Builder newBuilderForType() {
		return newBuilder();
	}

	public final MessageLite.Builder toBuilder() {
		return newBuilderFrom(this);
	}

	public final MessageLite getDefaultInstanceForType() {
		return defaultInstance;
	}

	/**
	 * buildInternal creates records through this constructor; the byte argument is ignored.
	 */
	PayloadRecord(Builder builder, byte marker) {
		this(builder);
	}

	/**
	 * Mutable counterpart of the record with the same presence bits. Building does not reset it,
	 * and values are copied out, so later changes do not reach records already built.
	 */
	public static final class Builder extends GeneratedMessageLite.Builder {

		private int bitField;
		private long timestamp;
		private ByteString firstPayload;
		private ByteString secondPayload;
		private ByteString thirdPayload;

		private Builder() {
			ByteString empty = ByteString.EMPTY;
			this.firstPayload = empty;
			this.secondPayload = empty;
			this.thirdPayload = empty;
		}

		/**
		 * Reads until readTag returns 0 at end of input. A tag is field number << 3 | wire type: 8
		 * is field 1 as a varint, and 18, 26 and 34 are fields 2 to 4 as length-delimited bytes. A
		 * repeated field overwrites the earlier value. A known field with another wire type, such
		 * as tag 10, goes to parseUnknownField.
		 */
		public final Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			reading: {
				while (true) {
					int tag = input.readTag();
					if (tag == 0) {
						break reading;
					}

					if (tag != 8) {
						if (tag != 18) {
							if (tag != 26) {
								if (tag == 34) {
									this.bitField |= 8;
									this.thirdPayload = input.readBytes();
									continue;
								}

								// Unknown fields are skipped; stop once one cannot be.
								if (this.parseUnknownField(input, extensionRegistry, tag)) {
									continue;
								}
							} else {
								this.bitField |= 4;
								this.secondPayload = input.readBytes();
								continue;
							}
						} else {
							this.bitField |= 2;
							this.firstPayload = input.readBytes();
							continue;
						}
					} else {
						this.bitField |= 1;
						this.timestamp = input.readInt64();
						continue;
					}
					// Reached when parseUnknownField returns false; fields read so far are kept.
					break;
				}
			}

			return this;
		}

		/**
		 * The masks -2, -3, -5 and -9 equal ~1, ~2, ~4 and ~8, clearing each presence bit as its
		 * value is reset.
		 */
		public final Builder clear() {
			super.clear();
			this.timestamp = 0L;
			this.bitField &= -2;
			ByteString empty = ByteString.EMPTY;
			this.firstPayload = empty;
			this.bitField &= -3;
			this.secondPayload = empty;
			this.bitField &= -5;
			this.thirdPayload = empty;
			this.bitField &= -9;
			return this;
		}

		/**
		 * Only fields with presence bits carry over into the copy.
		 */
		public final Builder clone() {
			return newBuilder().mergeFromMessage(this.buildInternal());
		}

		public final PayloadRecord getDefaultInstanceForType() {
			return PayloadRecord.getDefaultInstance();
		}

		public final boolean isInitialized() {
			return true;
		}

		public final Builder setTimestamp(long value) {
			this.bitField |= 1;
			this.timestamp = value;
			return this;
		}

		/**
		 * Copies only the fields present in other and leaves the rest of this builder untouched. A
		 * null argument throws on the first has call.
		 */
		public final Builder mergeFromMessage(PayloadRecord other) {
			if (other == PayloadRecord.getDefaultInstance()) {
				return this;
			} else {
				if (other.hasTimestamp()) {
					this.setTimestamp(other.getTimestamp());
				}

				if (other.hasFirstPayload()) {
					this.setFirstPayload(other.getFirstPayload());
				}

				if (other.hasSecondPayload()) {
					this.setSecondPayload(other.getSecondPayload());
				}

				if (other.hasThirdPayload()) {
					this.setThirdPayload(other.getThirdPayload());
				}

				return this;
			}
		}

		public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
			return this.mergeFromMessage((PayloadRecord) other);
		}

		/**
		 * Null is rejected before any bit changes, so the builder stays as it was. Setting
		 * ByteString.EMPTY still sets the bit, and the field is then written as a tag byte plus a
		 * zero length.
		 */
		public final Builder setThirdPayload(ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			this.bitField |= 8;
			this.thirdPayload = value;
			return this;
		}

		public final Builder setSecondPayload(ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			this.bitField |= 4;
			this.secondPayload = value;
			return this;
		}

		public final Builder setFirstPayload(ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			this.bitField |= 2;
			this.firstPayload = value;
			return this;
		}

		/**
		 * Rebuilds the mask bit by bit. Example: builder bits 10 (fields 2 and 4) step through
		 * toBits 0, bits 2, toBits 2 and bits 10.
		 */
		public final PayloadRecord buildInternal() {
			PayloadRecord result = new PayloadRecord(this, (byte) 0);
			int fromBits = this.bitField;
			int toBits;
			if ((fromBits & 1) == 1) {
				toBits = 1;
			} else {
				toBits = 0;
			}

			result.timestamp = this.timestamp;
			int bits = toBits;
			if ((fromBits & 2) == 2) {
				bits = toBits | 2;
			}

			result.firstPayload = this.firstPayload;
			toBits = bits;
			if ((fromBits & 4) == 4) {
				toBits = bits | 4;
			}

			result.secondPayload = this.secondPayload;
			bits = toBits;
			if ((fromBits & 8) == 8) {
				bits = toBits | 8;
			}

			result.thirdPayload = this.thirdPayload;
			result.bitField = bits;
			return result;
		}

		/**
		 * The record's isInitialized always returns true, so the exception branch is not taken and
		 * build gives the same contents as buildPartial.
		 */
		public final PayloadRecord buildChecked() {
			PayloadRecord result = this.buildInternal();
			if (result.isInitialized()) {
				return result;
			} else {
				throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
			}
		}

		public final MessageLite build() {
			return this.buildChecked();
		}

		public final MessageLite buildPartial() {
			return this.buildInternal();
		}
	}
}
