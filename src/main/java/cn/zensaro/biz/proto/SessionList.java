/*
 * Holds a list of SessionInfo messages plus an optional sessionCount as a protobuf-lite message,
 * with a nested Builder that collects entries through addSession, mergeInfo or mergeFromStream and
 * an assemble step that freezes the list into a message. The builder's list can be shared with
 * assembled messages and merged sources; bit 0x1 of the builder's bits records whether it owns a
 * private mutable copy, and every in-place change goes through ensureSessionsMutable first.
 * sessionCount is stored and serialized on its own and is not derived from the list size.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SessionList extends GeneratedMessageLite
{
  /**
   * Shared message with an empty immutable list and no sessionCount; mergeInfo skips it by
   * identity.
   */
  private static final SessionList defaultInstance;
  private int sessionCount;
  private List<SessionInfo> sessions;
  /**
   * Only bit 0x1 is used, marking sessionCount as set; the list has no presence bit and is judged
   * by emptiness.
   */
  private int presenceBits;
  private int memoizedIsInitialized = -1;

  private int memoizedSerializedSize = -1;

  private SessionList(Builder builder)
  {
    super(builder);
  }
  private SessionList() {
  }

  static {
    defaultInstance = new SessionList();
    defaultInstance.sessions = Collections.emptyList();
    defaultInstance.sessionCount = 0;
  }

  public static SessionList getDefaultInstance() {
    return defaultInstance;
  }

  public final List<SessionInfo> getSessionsList() {
    // The list is either the unmodifiable list made by assemble, a list adopted from another such
    // message, or the shared empty list, so callers cannot add to it.
    return this.sessions;
  }

  public final boolean hasSessionCount() {
    return (this.presenceBits & 0x1) == 1;
  }

  public final int getSessionCount() {
    return this.sessionCount;
  }

  @Override
  public final SessionList getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  public static Builder newBuilder() {
    return Builder.accessNewBuilder();
  }

  @Override
  public final boolean isInitialized()
  {
    int isInitialized = this.memoizedIsInitialized;
    if (isInitialized != -1) {
      return isInitialized == 1;
    }
    this.memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public final Builder newBuilderForType() {
    return newBuilder();
  }

  public static Builder newBuilder(SessionList prototype) {
    return newBuilder().mergeInfo(prototype);
  }

  @Override
  public final Builder toBuilder() {
    return newBuilder(this);
  }

  @Override
  protected final Object writeReplace()
  {
    return super.writeReplace();
  }

  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    getSerializedSize();
    // Each element is written as its own field-1 entry in list order, which is how a repeated
    // message field appears on the wire; an empty list writes nothing.
    for (int i = 0; i < this.sessions.size(); i++) {
      output.writeMessage(1, this.sessions.get(i));
    }
    if ((this.presenceBits & 0x1) == 1)
      output.writeUInt32(2, this.sessionCount);
  }

  @Override
  public final int getSerializedSize()
  {
    int size = this.memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
    size = 0;
    // Two sessions of 5 and 200 bytes cost (1+1+5) + (1+2+200) = 210 bytes, since a length prefix
    // of 128 or more takes two varint bytes.
    for (int i = 0; i < this.sessions.size(); i++) {
      size += CodedOutputStream.computeMessageSize(1, this.sessions.get(i));
    }

    if ((this.presenceBits & 0x1) == 1) {
      size += CodedOutputStream.computeUInt32Size(2, this.sessionCount);
    }

    this.memoizedSerializedSize = size;
    return size;
  }

  public static final class Builder extends GeneratedMessageLite.Builder
  {
    /**
     * Starts as the shared immutable empty list; replaced by an ArrayList on the first change.
     */
    private List<SessionInfo> sessions = Collections.emptyList();
    private int sessionCount;
    /**
     * 0x1 means sessions is this builder's own ArrayList, 0x2 means sessionCount is set; message
     * bit 0x1 corresponds to builder bit 0x2.
     */
    private int bits;

    private Builder() { }

    static Builder accessNewBuilder() { return new Builder(); }

    // Replaces a shared or immutable list with a private copy before the first change.
    private void ensureSessionsMutable()
    {
      // Once copied, the bit stays set until assemble or mergeInfo hands the list out again, so
      // later adds skip the copy.
      if ((this.bits & 0x1) != 1) {
        this.sessions = new ArrayList(this.sessions);
        this.bits |= 1;
      }
    }

    public final Builder setSessionCount(int value) {
      this.bits |= 2;
      this.sessionCount = value;
      return this;
    }

    public final Builder addSession(SessionInfo value) {
      if (value != null) {
        ensureSessionsMutable();
        this.sessions.add(value);
        return this;
      }
      // throw null raises NullPointerException, so a null entry is rejected and the list left
      // unchanged.
      throw null;
    }

    public final Builder mergeInfo(SessionList other) {
      if (other == SessionList.getDefaultInstance()) {
        return this;
      }
      if (!other.sessions.isEmpty()) {
        // With nothing to keep, other's list is adopted by reference and the owned bit cleared, so
        // a later add copies it instead of changing other.
        if (this.sessions.isEmpty()) {
          this.sessions = other.sessions;
          this.bits &= -2;
        } else {
          ensureSessionsMutable();
          this.sessions.addAll(other.sessions);
        }
      }
      if (other.hasSessionCount()) {
        // sessionCount is overwritten, not summed: merging counts 3 then 4 leaves 4.
        setSessionCount(other.getSessionCount());
      }
      return this;
    }

    public final SessionList assemble() { SessionList result = new SessionList(this);
      int from_bitField0_ = this.bits;
      int to_bitField0_ = 0;
      // Freezes the owned list and gives up ownership, so the message keeps its list as assembled
      // while further adds on this builder work on a fresh copy.
      if ((this.bits & 0x1) == 1) {
        this.sessions = Collections.unmodifiableList(this.sessions);
        this.bits &= -2;
      }
      result.sessions = this.sessions;
      // Builder bit 0x2 becomes message bit 0x1.
      if ((from_bitField0_ & 0x2) == 2) {
        to_bitField0_ |= 1;
      }
      result.sessionCount = this.sessionCount;
      result.presenceBits = to_bitField0_;
      return result; }

    @Override
    public final SessionList build() {
      SessionList result = assemble();
      if (!result.isInitialized()) {
        throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
      }
      return result;
    }

    private Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
        case 0:
          return this;
        default:
          if (!parseUnknownField(input, extensionRegistry, tag))
            return this;
          break;
        // 10 = 1<<3|2 is one length-delimited SessionInfo, appended per occurrence; 16 = 2<<3|0 is
        // sessionCount as an unsigned varint.
        case 10:
          SessionInfo.Builder subBuilder = SessionInfo.newBuilder();
          input.readMessage(subBuilder, extensionRegistry);
          // assemble, not build, is used, so the entry is not passed through isInitialized.
          addSession(subBuilder.assemble());
          break;
        case 16:
          this.bits |= 2;
          this.sessionCount = input.readUInt32(); } }
    }

    private Builder clearAll()
    {
      super.clear();
      // Resets to the shared empty list instead of clearing in place, because the current list may
      // belong to an assembled message.
      this.sessions = Collections.emptyList();
      this.bits &= -2;
      this.sessionCount = 0;
      this.bits &= -3;
      return this; }

    @Override
    public final Builder clear() {
      return clearAll();
    }

    @Override
    public final Builder clone() {
      // Copies through an assembled message, so the clone and this builder share the frozen list
      // until either one adds, which then copies it.
      return newBuilder().mergeInfo(assemble());
    }

    @Override
    public final SessionList getDefaultInstanceForType()
    {
      return SessionList.getDefaultInstance(); }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public final Builder mergeFrom(GeneratedMessageLite other) {
      return mergeInfo((SessionList) other);
    }

    @Override
    public final Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      return mergeFromStream(input, extensionRegistry);
    }

    @Override
    public final SessionList buildPartial() {
      return assemble();
    }
  }
}
