/*
 * Holds a read-only record of an unsigned 64-bit timestamp, a byte-string payload, an unsigned
 * 32-bit count and an unsigned 64-bit elapsed value. These are encoded in protobuf wire format as
 * fields 1 to 4. A Builder gathers values from setters, another record or a coded stream, and
 * buildInternal copies them into a new record. Presence bits 1, 2, 4 and 8 decide which fields
 * getSerializedSize counts and writeTo writes.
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

public final class UsageRecord extends GeneratedMessageLite {

	/**
	 * Shared empty record with no presence bits set; mergeFromMessage skips it by identity.
	 */
	private static final UsageRecord defaultInstance;
	private int bitField;
	private long timestamp;
	private ByteString payload;
	private int count;
	private long elapsed;
	private int memoizedIsInitialized = -1;
	/**
	 * Holds -1 until the first size computation, then the cached value.
	 */
	private int memoizedSerializedSize = -1;

	static {
		UsageRecord instance = new UsageRecord();
		defaultInstance = instance;
		instance.timestamp = 0L;
		// Gives the default instance an empty payload instead of null.
		instance.payload = ByteString.EMPTY;
		instance.count = 0;
		instance.elapsed = 0L;
	}

	private UsageRecord(Builder builder) {
		super(builder);
	}

	private UsageRecord() {
	}

	public static Builder newBuilderFrom(UsageRecord prototype) {
		return newBuilder().mergeFromMessage(prototype);
	}

	public static UsageRecord getDefaultInstance() {
		return defaultInstance;
	}

	public final boolean hasTimestamp() {
		return (this.bitField & 1) == 1;
	}

	public final long getTimestamp() {
		return this.timestamp;
	}

	/**
	 * Reports whether bit 2 is set, not whether the payload is non-empty, so an explicitly set
	 * empty payload returns true.
	 */
	public final boolean hasPayload() {
		return (this.bitField & 2) == 2;
	}

	public final ByteString getPayload() {
		return this.payload;
	}

	public final boolean hasCount() {
		return (this.bitField & 4) == 4;
	}

	public final int getCount() {
		return this.count;
	}

	public final boolean hasElapsed() {
		return (this.bitField & 8) == 8;
	}

	public final long getElapsed() {
		return this.elapsed;
	}

	/**
	 * Calls getSerializedSize first so the size is cached, then writes only the set fields in
	 * field-number order.
	 */
	public final void writeTo(CodedOutputStream output) throws IOException {
		this.getSerializedSize();
		if ((this.bitField & 1) == 1) {
			output.writeUInt64(1, this.timestamp);
		}

		if ((this.bitField & 2) == 2) {
			output.writeBytes(2, this.payload);
		}

		if ((this.bitField & 4) == 4) {
			output.writeUInt32(3, this.count);
		}

		if ((this.bitField & 8) == 8) {
			output.writeUInt64(4, this.elapsed);
		}

	}

	/**
	 * Example: timestamp 1000 is 1 + 2 = 3 bytes, a 4-byte payload is tag 1 + length 1 + 4 = 6,
	 * and count 5 is 1 + 1 = 2, totalling 11. A negative count is encoded as unsigned and takes 1
	 * + 5 bytes.
	 */
	public final int getSerializedSize() {
		int cached = this.memoizedSerializedSize;
		if (cached != -1) {
			return cached;
		} else {
			int size = 0;
			if ((this.bitField & 1) == 1) {
				size = CodedOutputStream.computeUInt64Size(1, this.timestamp) + 0;
			}

			if ((this.bitField & 2) == 2) {
				size += CodedOutputStream.computeBytesSize(2, this.payload);
			}

			if ((this.bitField & 4) == 4) {
				size += CodedOutputStream.computeUInt32Size(3, this.count);
			}

			if ((this.bitField & 8) == 8) {
				size += CodedOutputStream.computeUInt64Size(4, this.elapsed);
			}

			this.memoizedSerializedSize = size;
			return size;
		}
	}

	protected final Object writeReplace() {
		return super.writeReplace();
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * No field is required; the first call stores 1 and every call returns true.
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
	UsageRecord(Builder builder, byte marker) {
		this(builder);
	}

	public static final class Builder extends GeneratedMessageLite.Builder {

		private int bitField;
		private long timestamp;
		private ByteString payload;
		private int count;
		private long elapsed;

		/**
		 * Starts the payload as ByteString.EMPTY so an unset payload is never null.
		 */
		private Builder() {
			this.payload = ByteString.EMPTY;
		}

		/**
		 * Field 1 arrives as tag 8 (varint), field 2 as tag 18 (length-delimited), and fields 3
		 * and 4 as tags 24 and 32 (varint). Repeated fields keep the last value. A field number
		 * with the wrong wire type is passed to parseUnknownField.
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
							if (tag == 24) {
								this.bitField |= 4;
								this.count = input.readUInt32();
								continue;
							}

							if (tag == 32) {
								this.bitField |= 8;
								this.elapsed = input.readUInt64();
								continue;
							}

							// Unknown fields are skipped; stop once one cannot be.
							if (this.parseUnknownField(input, extensionRegistry, tag)) {
								continue;
							}
						} else {
							this.bitField |= 2;
							this.payload = input.readBytes();
							continue;
						}
					} else {
						this.bitField |= 1;
						this.timestamp = input.readUInt64();
						continue;
					}
					// Reached when parseUnknownField returns false; parsing stops and the builder
					// keeps what it has read.
					break;
				}
			}

			return this;
		}

		/**
		 * The masks -2, -3, -5 and -9 are ~1, ~2, ~4 and ~8, clearing one presence bit per field
		 * reset.
		 */
		public final Builder clear() {
			super.clear();
			this.timestamp = 0L;
			this.bitField &= -2;
			this.payload = ByteString.EMPTY;
			this.bitField &= -3;
			this.count = 0;
			this.bitField &= -5;
			this.elapsed = 0L;
			this.bitField &= -9;
			return this;
		}

		/**
		 * The copy keeps only fields whose presence bits are set.
		 */
		public final Builder clone() {
			return newBuilder().mergeFromMessage(this.buildInternal());
		}

		public final UsageRecord getDefaultInstanceForType() {
			return UsageRecord.getDefaultInstance();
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
		 * Null throws before the bit is set, leaving the builder unchanged.
		 */
		public final Builder setPayload(ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			this.bitField |= 2;
			this.payload = value;
			return this;
		}

		/**
		 * Copies only fields present in other. Count and elapsed are assigned directly with their
		 * bits 4 and 8, with the same effect as the setters.
		 */
		public final Builder mergeFromMessage(UsageRecord other) {
			if (other == defaultInstance) {
				return this;
			} else {
				if (other.hasTimestamp()) {
					this.setTimestamp(other.getTimestamp());
				}

				if (other.hasPayload()) {
					this.setPayload(other.getPayload());
				}

				if (other.hasCount()) {
					int value = other.getCount();
					this.bitField |= 4;
					this.count = value;
				}

				if (other.hasElapsed()) {
					long value = other.getElapsed();
					this.bitField |= 8;
					this.elapsed = value;
				}

				return this;
			}
		}

		public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
			return this.mergeFromMessage((UsageRecord) other);
		}

		/**
		 * Rebuilds the mask from the builder's bits. Example: bits 12 (count and elapsed) give
		 * toBits 0, bits 0, toBits 4 and bits 12.
		 */
		public final UsageRecord buildInternal() {
			UsageRecord result = new UsageRecord(this, (byte) 0);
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

			result.payload = this.payload;
			toBits = bits;
			if ((fromBits & 4) == 4) {
				toBits = bits | 4;
			}

			result.count = this.count;
			bits = toBits;
			if ((fromBits & 8) == 8) {
				bits = toBits | 8;
			}

			result.elapsed = this.elapsed;
			result.bitField = bits;
			return result;
		}

		/**
		 * isInitialized always returns true here, so the built record is returned without an
		 * exception.
		 */
		public final UsageRecord buildChecked() {
			UsageRecord result = this.buildInternal();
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
