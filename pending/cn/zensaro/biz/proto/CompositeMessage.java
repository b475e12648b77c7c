/*
 * Holds an immutable two-field protobuf-lite message whose field 1 is a RecordMessage and field 2
 * an Envelope, with presence tracked in bitField0 (bit 1 for the first, bit 2 for the second).
 * Instances come only from CompositeBuilder. Bytes go through parseFrom into the builder's tag
 * loop, which calls setFirst or setSecond, and buildMessage then copies the builder's fields and
 * presence bits into a new message. getSerializedSize caches its result, and writeTo emits only
 * the fields whose bits are set, in field order.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.InvalidProtocolBufferException;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;

public final class CompositeMessage extends GeneratedMessageLite {
	/**
	 * Shared empty instance whose nested fields are the nested types' own defaults, so getters
	 * never return null; mergeFromMessage compares against it by identity to skip work.
	 */
	private static final CompositeMessage defaultInstance;
	private int bitField0;
	private RecordMessage first;
	private int memoizedIsInitialized;
	/**
	 * -1 means the size has not been computed yet; any other value is the cached byte count, which
	 * stays valid because the message is not changed after build.
	 */
	private int memoizedSerializedSize;
	private Envelope second;

	static {
		defaultInstance = new CompositeMessage();
		defaultInstance.first = RecordMessage.getDefaultInstance();
		defaultInstance.second = Envelope.getDefaultInstance();
	}

	private CompositeMessage() {
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
	}

	private CompositeMessage(
		CompositeBuilder builder) {
		super(builder);
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
	}

	public static CompositeMessage getDefaultInstance() {
		return defaultInstance;
	}

	/**
	 * Parses a complete serialized message; buildParsed turns an uninitialized result into
	 * InvalidProtocolBufferException instead of the unchecked exception that build throws.
	 */
	public static CompositeMessage parseFrom(
		byte[] data)
		throws InvalidProtocolBufferException {
		CompositeBuilder builder = (CompositeBuilder) newBuilder().mergeFrom(data);
		return builder.buildParsed();
	}

	public static CompositeBuilder newBuilder() {
		return new CompositeBuilder();
	}

	public final boolean hasFirst() {
		return (this.bitField0 & 1) == 1;
	}

	public final RecordMessage getFirst() {
		return this.first;
	}

	public final boolean hasSecond() {
		return (this.bitField0 & 2) == 2;
	}

	public final Envelope getSecond() {
		return this.second;
	}

	@Override
	public final MessageLite getDefaultInstanceForType() {
		return defaultInstance;
	}

	@Override
	public final int getSerializedSize() {
		int size = 0;
		int memoizedSize = this.memoizedSerializedSize;
		if (memoizedSize != -1) {
			return memoizedSize;
		}
		if ((this.bitField0 & 1) == 1) {
			// Counts the field-1 tag, the varint length prefix and the nested record's bytes; an
			// unset field adds nothing, so a message with no bits set has size 0.
			size = 0 + CodedOutputStream.computeMessageSize(1, this.first);
		}
		if ((this.bitField0 & 2) == 2) {
			size += CodedOutputStream.computeMessageSize(2, this.second);
		}
		this.memoizedSerializedSize = size;
		return size;
	}

	@Override
	public final boolean isInitialized() {
		byte isInitialized = (byte) this.memoizedIsInitialized;
		// Constructors store -1, so the first call stores 1 and returns true, and every later call
		// sees 1; no field of this message is required.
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
		return new CompositeBuilder();
	}

	@Override
	public final MessageLite.Builder toBuilder() {
		return new CompositeBuilder()
			.mergeFromMessage(this);
	}

	@Override
	public final void writeTo(
		CodedOutputStream output)
		throws IOException {
		// Fills the size cache before writing; field 1 goes before field 2, so the output follows
		// field-number order.
		getSerializedSize();
		if ((this.bitField0 & 1) == 1) {
			output.writeMessage(1, this.first);
		}
		if ((this.bitField0 & 2) == 2) {
			output.writeMessage(2, this.second);
		}
	}

	@Override
	protected final Object writeReplace() {
		return super.writeReplace();
	}

	public static final class CompositeBuilder
		extends GeneratedMessageLite.Builder {
		private int bitField0;
		private RecordMessage first = RecordMessage.getDefaultInstance();
		private Envelope second = Envelope.getDefaultInstance();

		private CompositeBuilder() {
		}

		@Override
		public final boolean isInitialized() {
			return true;
		}

		@Override
		public final CompositeBuilder clear(
			) {
			super.clear();
			this.first = RecordMessage.getDefaultInstance();
			// -2 has every bit set except bit 1, so this clears only the presence of first; -3
			// likewise clears only bit 2.
			this.bitField0 &= -2;
			this.second = Envelope.getDefaultInstance();
			this.bitField0 &= -3;
			return this;
		}

		@Override
		public final CompositeBuilder clone(
			) {
			// Snapshots the current state into a message and merges it into a fresh builder, so
			// the clone shares nested message references.
			return new CompositeBuilder().mergeFromMessage(buildMessage());
		}

		@Override
		public final CompositeBuilder mergeFrom(
			CodedInputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws IOException {
			RecordMessage.RecordBuilder recordBuilder;
			while (true) {
				// readTag returns 0 at end of input, which ends the loop; a tag is the field
				// number shifted left three bits plus the wire type, so 10 is field 1 and 18 is
				// field 2, both length-delimited.
				int tag = input.readTag();
				boolean mergeExisting = false;
				if (tag != 0) {
					if (tag == 10) {
						recordBuilder = RecordMessage.newBuilder();
						// When first is already present, the new bytes are merged on top of it, so
						// a field repeated in the input combines with the earlier one rather than
						// replacing it.
						if ((this.bitField0 & 1) == 1) {
							mergeExisting = true;
						}
						if (mergeExisting) {
							recordBuilder.mergeFromMessage(this.first);
						}
						input.readMessage(recordBuilder, extensionRegistry);
						setFirst(recordBuilder.buildMessage());
					} else if (tag == 18) {
						Envelope.Builder envelopeBuilder = Envelope.newBuilder();
						if ((this.bitField0 & 2) == 2) {
							mergeExisting = true;
						}
						if (mergeExisting) {
							envelopeBuilder.mergeFromMessage(this.second);
						}
						input.readMessage(envelopeBuilder, extensionRegistry);
						setSecond(envelopeBuilder.buildMessage());
					} else if (!parseUnknownField(input, extensionRegistry, tag)) {
						return this;
					}
				} else {
					return this;
				}
			}
		}

		// Builds the parsed message, reporting missing fields as a parse error.
		private CompositeMessage buildParsed(
			)
			throws InvalidProtocolBufferException {
			CompositeMessage result = buildMessage();
			if (result.isInitialized()) {
				return result;
			}
			throw newUninitializedMessageException(result)
				.asInvalidProtocolBufferException();
		}

		public final CompositeBuilder mergeFromMessage(
			CompositeMessage other) {
			if (other == CompositeMessage.getDefaultInstance()) {
				return this;
			}
			if (other.hasFirst()) {
				RecordMessage value = other.getFirst();
				// Takes the other value as it is when this builder has no first or still holds the
				// default. Otherwise it merges field by field: for example, a count set in value
				// overrides this count, while fields unset in value keep this builder's values.
				if ((this.bitField0 & 1) != 1 || this.first == RecordMessage.getDefaultInstance()) {
					this.first = value;
				} else {
					this.first = RecordMessage.newBuilderFrom(this.first)
						.mergeFromMessage(value)
						.buildMessage();
				}
				this.bitField0 |= 1;
			}
			if (other.hasSecond()) {
				Envelope value2 = other.getSecond();
				if ((this.bitField0 & 2) != 2 || this.second == Envelope.getDefaultInstance()) {
					this.second = value2;
				} else {
					this.second = Envelope.newBuilder(this.second)
						.mergeFromMessage(value2)
						.buildMessage();
				}
				this.bitField0 |= 2;
			}
			return this;
		}

		@Override
		public final CompositeBuilder mergeFrom(
			GeneratedMessageLite other) {
			return mergeFromMessage((CompositeMessage) other);
		}

		@Override
		public final CompositeMessage build(
			) {
			CompositeMessage result = buildMessage();
			if (result.isInitialized()) {
				return result;
			}
			throw newUninitializedMessageException(result);
		}

		@Override
		public final CompositeMessage buildPartial(
			) {
			return buildMessage();
		}

		private CompositeMessage buildMessage(
			) {
			CompositeMessage result = new CompositeMessage(this);
			// Presence bits are copied one by one and field references as they are; unset fields
			// carry the defaults the builder started with.
			int from_bitField0 = this.bitField0;
			int to_bitField0 = 0;
			if ((from_bitField0 & 1) == 1) {
				to_bitField0 = 0 | 1;
			}
			result.first = this.first;
			if ((from_bitField0 & 2) == 2) {
				to_bitField0 |= 2;
			}
			result.second = this.second;
			result.bitField0 = to_bitField0;
			return result;
		}

		@Override
		public final CompositeMessage getDefaultInstanceForType() {
			return CompositeMessage.getDefaultInstance();
		}

		public final CompositeBuilder setFirst(
			RecordMessage value) {
			if (value == null) {
				// Throwing null raises a NullPointerException, so a null nested message is
				// rejected before its presence bit is set.
				throw null;
			}
			this.first = value;
			this.bitField0 |= 1;
			return this;
		}

		public final CompositeBuilder setSecond(
			Envelope value) {
			if (value == null) {
				throw null;
			}
			this.second = value;
			this.bitField0 |= 2;
			return this;
		}
	}
}
