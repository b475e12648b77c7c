/*
 * Holds a read-only record of four scalar values: an unsigned 64-bit timestamp, an unsigned 32-bit
 * count, a boolean flag and an unsigned 64-bit elapsed value. These are encoded in protobuf wire
 * format as varint fields 1 to 4. A Builder fills them from setters, another record or a coded
 * stream, and buildInternal copies the values and their presence bits (1, 2, 4, 8) into a new
 * record. writeTo and getSerializedSize use only fields whose bit is set.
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

public final class CounterRecord extends GeneratedMessageLite {

	/**
	 * Empty record built in the static initializer at the end of the class. Its bitField is 0, so
	 * all has methods on it return false.
	 */
	private static final CounterRecord defaultInstance;
	private int bitField;
	private long timestamp;
	private int count;
	private boolean enabled;
	private long elapsed;
	private int memoizedIsInitialized = -1;
	/**
	 * Holds -1 until getSerializedSize first runs, then the cached size.
	 */
	private int memoizedSerializedSize = -1;

	private CounterRecord(Builder builder) {
		super(builder);
	}

	private CounterRecord() {
	}

	public static CounterRecord getDefaultInstance() {
		return defaultInstance;
	}

	public final boolean hasTimestamp() {
		return (this.bitField & 1) == 1;
	}

	public final long getTimestamp() {
		return this.timestamp;
	}

	/**
	 * Only the bit decides presence, so a count explicitly set to 0 is still written.
	 */
	public final boolean hasCount() {
		return (this.bitField & 2) == 2;
	}

	public final int getCount() {
		return this.count;
	}

	public final boolean hasEnabled() {
		return (this.bitField & 4) == 4;
	}

	public final boolean isEnabled() {
		return this.enabled;
	}

	public final boolean hasElapsed() {
		return (this.bitField & 8) == 8;
	}

	public final long getElapsed() {
		return this.elapsed;
	}

	/**
	 * Fills the size cache first, then writes each set field in field-number order.
	 */
	public final void writeTo(CodedOutputStream output) throws IOException {
		this.getSerializedSize();
		if ((this.bitField & 1) == 1) {
			output.writeUInt64(1, this.timestamp);
		}

		if ((this.bitField & 2) == 2) {
			output.writeUInt32(2, this.count);
		}

		if ((this.bitField & 4) == 4) {
			output.writeBool(3, this.enabled);
		}

		if ((this.bitField & 8) == 8) {
			output.writeUInt64(4, this.elapsed);
		}

	}

	/**
	 * Example: timestamp 1000 takes 1 tag byte plus a 2-byte varint, so 3 bytes. A count of -1 is
	 * written as unsigned 32-bit and takes 1 + 5 = 6 bytes. A set boolean takes 2 bytes. Together
	 * that is 11.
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
				size += CodedOutputStream.computeUInt32Size(2, this.count);
			}

			if ((this.bitField & 4) == 4) {
				size += CodedOutputStream.computeBoolSize(3, this.enabled);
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

	public static Builder newBuilderFrom(CounterRecord prototype) {
		return newBuilder().mergeFromMessage(prototype);
	}

	/**
	 * No field is required, so the cache is set to 1 on first use and every call returns true.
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
	CounterRecord(Builder builder, byte marker) {
		this(builder);
	}

	static {
		// The private no-arg constructor is used only here.
		CounterRecord instance = new CounterRecord();
		defaultInstance = instance;
		instance.timestamp = 0L;
		instance.count = 0;
		instance.enabled = false;
		instance.elapsed = 0L;
	}

	public static final class Builder extends GeneratedMessageLite.Builder {

		private int bitField;
		private long timestamp;
		private int count;
		private boolean enabled;
		private long elapsed;

		private Builder() {
		}

		/**
		 * All four tags use wire type 0: 8, 16, 24 and 32 are fields 1 to 4 (field << 3). A later
		 * occurrence overwrites an earlier one. A tag of 0 marks the end of input.
		 */
		public final Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			reading: {
				while (true) {
					int tag = input.readTag();
					if (tag == 0) {
						break reading;
					}

					if (tag != 8) {
						if (tag != 16) {
							if (tag == 24) {
								this.bitField |= 4;
								this.enabled = input.readBool();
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
							this.count = input.readUInt32();
							continue;
						}
					} else {
						this.bitField |= 1;
						this.timestamp = input.readUInt64();
						continue;
					}
					// Reached when parseUnknownField returns false; values already read stay in
					// the builder.
					break;
				}
			}

			return this;
		}

		/**
		 * Each mask (-2, -3, -5, -9) is the complement of one presence bit and clears that bit as
		 * the value returns to its default.
		 */
		public final Builder clear() {
			super.clear();
			this.timestamp = 0L;
			this.bitField &= -2;
			this.count = 0;
			this.bitField &= -3;
			this.enabled = false;
			this.bitField &= -5;
			this.elapsed = 0L;
			this.bitField &= -9;
			return this;
		}

		/**
		 * Fields without presence bits fall back to their defaults in the copy.
		 */
		public final Builder clone() {
			return newBuilder().mergeFromMessage(this.buildInternal());
		}

		public final CounterRecord getDefaultInstanceForType() {
			return CounterRecord.getDefaultInstance();
		}

		public final boolean isInitialized() {
			return true;
		}

		public final Builder setTimestamp(long value) {
			this.bitField |= 1;
			this.timestamp = value;
			return this;
		}

		public final Builder setCount(int value) {
			this.bitField |= 2;
			this.count = value;
			return this;
		}

		public final Builder setEnabled(boolean value) {
			this.bitField |= 4;
			this.enabled = value;
			return this;
		}

		/**
		 * The default instance carries no set fields, so it is skipped by identity. Other fields
		 * are copied only when present, and absent ones keep this builder's values.
		 */
		public final Builder mergeFromMessage(CounterRecord other) {
			if (other == defaultInstance) {
				return this;
			} else {
				if (other.hasTimestamp()) {
					this.setTimestamp(other.getTimestamp());
				}

				if (other.hasCount()) {
					this.setCount(other.getCount());
				}

				if (other.hasEnabled()) {
					this.setEnabled(other.isEnabled());
				}

				if (other.hasElapsed()) {
					// Elapsed is copied by setting bit 8 and the field directly, with the same
					// effect as the setters above.
					long value = other.getElapsed();
					this.bitField |= 8;
					this.elapsed = value;
				}

				return this;
			}
		}

		public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
			return this.mergeFromMessage((CounterRecord) other);
		}

		/**
		 * Copies each value and rebuilds the mask from the builder's four bits. Example: builder
		 * bits 5 (timestamp and enabled) give toBits 1, bits 1, toBits 5 and bits 5.
		 */
		public final CounterRecord buildInternal() {
			CounterRecord result = new CounterRecord(this, (byte) 0);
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

			result.count = this.count;
			toBits = bits;
			if ((fromBits & 4) == 4) {
				toBits = bits | 4;
			}

			result.enabled = this.enabled;
			bits = toBits;
			if ((fromBits & 8) == 8) {
				bits = toBits | 8;
			}

			result.elapsed = this.elapsed;
			result.bitField = bits;
			return result;
		}

		/**
		 * Since isInitialized always returns true, this returns the built record without throwing.
		 */
		public final CounterRecord buildChecked() {
			CounterRecord result = this.buildInternal();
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
