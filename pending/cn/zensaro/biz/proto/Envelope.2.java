/*
 * Defines a protobuf-lite container message with up to seventy-two optional fields: seventy-one
 * nested messages under field numbers 1 to 136, and one raw byte field under number 1000. Each
 * field's presence is one bit in one of three int masks, and those bits decide what writeTo emits,
 * what getSerializedSize counts and what the builder merges. Instances are made through the nested
 * Builder. Setters, mergeFrom or the stream parser fill the builder, and buildPartial copies its
 * values and bits into a new Envelope. The public API of Envelope itself only reads, and its
 * encoded size is cached after the first computation.
 */
package cn.zensaro.biz.proto;

import cn.zensaro.support.google.protobuf.ByteString;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;

import java.io.IOException;
import java.io.ObjectStreamException;

/**
 * Final, so no subclass can change the field layout or the presence bits. All state is private. It
 * is set only by Builder.buildPartial, or by initFields for the shared default instance.
 */
public final class Envelope extends GeneratedMessageLite
{
  /**
   * Used by buildPartial. The superclass receives the builder, and every field plus the three
   * presence masks are assigned by buildPartial right after this returns, so the object is
   * incomplete until that method finishes.
   */
  private Envelope(Builder builder)
  {
    super(builder);
  }

  /**
   * Used only for defaultInstance below. Its fields stay null until the static block at the end of
   * the class calls initFields, because static initializers run in textual order.
   */
  private Envelope()
  {
  }

  /**
   * Shared empty message with no presence bits set, so it serializes to zero bytes.
   * Builder.mergeFrom compares against it by reference. A different empty Envelope takes the
   * per-field path but gives the same result.
   */
  private static final Envelope defaultInstance = new Envelope();

  /**
   * Returns the one shared empty instance rather than a new object on each call.
   */
  public static Envelope getDefaultInstance()
  {
    return defaultInstance;
  }

  /**
   * Lets generic runtime code reach the same shared instance through any existing message.
   */
  @Override
  public Envelope getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  /**
   * Presence mask for the first thirty-two fields in declaration order. Bit 0x00000001 is header
   * (field 1), up to bit 0x80000000, the int sign bit, for timestampInfo (field 42). A set bit,
   * not a non-default value, is what makes writeTo and getSerializedSize include a field.
   */
  private int bitField0;
  /**
   * Presence mask for the next thirty-two fields, from singleValue (field 43, bit 0x00000001)
   * through sequenceInfo (field 91, bit 0x80000000).
   */
  private int bitField1;
  /**
   * Presence mask for the last eight fields. Only bits 0x00000001 through 0x00000080 are used, the
   * top one being payloadBytes_ at field 1000. No shown code sets a higher bit.
   */
  private int bitField2;
  private HeaderInfo header;
  /**
   * Field 1, read and written under tag 10, which is 1 << 3 | 2 for a length-delimited value.
   * Returns true only if a builder set, merged or parsed it. An explicitly set default HeaderInfo
   * still counts as present and is still written.
   */
  public boolean hasHeader()
  {
    return ((bitField0 & 0x00000001) == 0x00000001);
  }
  /**
   * Returns the stored reference without checking the bit. For the default instance and for
   * messages from Builder, an unset field holds HeaderInfo's default instance, not null. Use
   * hasHeader, not a null test, to detect absence.
   */
  public HeaderInfo getHeader() {
    return header;
  }

  private SyncInfo syncInfo;
  /**
   * Field 2, tag 18 (2 << 3 | 2). Presence is bit 0x00000002 of bitField0.
   */
  public boolean hasSyncInfo()
  {
    return ((bitField0 & 0x00000002) == 0x00000002);
  }
  public SyncInfo getSyncInfo() {
    return syncInfo;
  }

  private Session session;
  /**
   * Field 3, tag 26 (3 << 3 | 2). Presence is bit 0x00000004 of bitField0.
   */
  public boolean hasSession()
  {
    return ((bitField0 & 0x00000004) == 0x00000004);
  }
  public Session getSession() {
    return session;
  }

  private ReportBatch reportBatch;
  /**
   * Field 4, tag 34. Presence is bit 0x00000008 of bitField0.
   */
  public boolean hasReportBatch()
  {
    return ((bitField0 & 0x00000008) == 0x00000008);
  }
  public ReportBatch getReportBatch() {
    return reportBatch;
  }

  private ValueMessage valueMessage;
  /**
   * Field 5, tag 42. Presence is bit 0x00000010 of bitField0.
   */
  public boolean hasValueMessage()
  {
    return ((bitField0 & 0x00000010) == 0x00000010);
  }
  public ValueMessage getValueMessage() {
    return valueMessage;
  }

  private LongValue longValue;
  /**
   * Field 6, tag 50. Presence is bit 0x00000020 of bitField0.
   */
  public boolean hasLongValue()
  {
    return ((bitField0 & 0x00000020) == 0x00000020);
  }
  public LongValue getLongValue() {
    return longValue;
  }

  private PayloadRecord payloadRecord;
  /**
   * Field 7, tag 58. Presence is bit 0x00000040 of bitField0.
   */
  public boolean hasPayloadRecord()
  {
    return ((bitField0 & 0x00000040) == 0x00000040);
  }
  public PayloadRecord getPayloadRecord() {
    return payloadRecord;
  }

  private MixedFieldsMessage mixedFields;
  /**
   * Field 8, tag 66. Presence is bit 0x00000080 of bitField0.
   */
  public boolean hasMixedFields()
  {
    return ((bitField0 & 0x00000080) == 0x00000080);
  }
  public MixedFieldsMessage getMixedFields() {
    return mixedFields;
  }

  private LongFieldMessage longField;
  /**
   * Field 9, tag 74. Presence is bit 0x00000100 of bitField0.
   */
  public boolean hasLongField()
  {
    return ((bitField0 & 0x00000100) == 0x00000100);
  }
  public LongFieldMessage getLongField() {
    return longField;
  }

  private RecordMessage record;
  /**
   * Field 10, tag 82, holding a RecordMessage. It is separate from recordMessage (field 47, a
   * RecordInfo) and logRecord (field 57, a Record).
   */
  public boolean hasRecord()
  {
    return ((bitField0 & 0x00000200) == 0x00000200);
  }
  public RecordMessage getRecord() {
    return record;
  }

  private SampledValues sampledValues;
  /**
   * Field 11, tag 90. Presence is bit 0x00000400 of bitField0.
   */
  public boolean hasSampledValues()
  {
    return ((bitField0 & 0x00000400) == 0x00000400);
  }
  public SampledValues getSampledValues() {
    return sampledValues;
  }

  private ExtendedInfo extendedInfo;
  /**
   * Field 12, tag 98. Presence is bit 0x00000800 of bitField0.
   */
  public boolean hasExtendedInfo()
  {
    return ((bitField0 & 0x00000800) == 0x00000800);
  }
  public ExtendedInfo getExtendedInfo() {
    return extendedInfo;
  }

  private SyncState syncState;
  /**
   * Field 13, tag 106. Presence is bit 0x00001000 of bitField0.
   */
  public boolean hasSyncState()
  {
    return ((bitField0 & 0x00001000) == 0x00001000);
  }
  public SyncState getSyncState() {
    return syncState;
  }

  private SessionList sessionList;
  /**
   * Field 14, tag 114. Presence is bit 0x00002000 of bitField0.
   */
  public boolean hasSessionList()
  {
    return ((bitField0 & 0x00002000) == 0x00002000);
  }
  public SessionList getSessionList() {
    return sessionList;
  }

  private ReportEntry reportEntry;
  /**
   * Field 15, tag 122. This is the last field whose tag fits in one varint byte, because 122 is
   * below 128.
   */
  public boolean hasReportEntry()
  {
    return ((bitField0 & 0x00004000) == 0x00004000);
  }
  public ReportEntry getReportEntry() {
    return reportEntry;
  }

  private MixedNumberMessage mixedNumber;
  /**
   * Field 16, tag 130. This is the first tag that needs two varint bytes, 0x82 0x01, so the field
   * costs one more byte of overhead than fields 1 to 15.
   */
  public boolean hasMixedNumber()
  {
    return ((bitField0 & 0x00008000) == 0x00008000);
  }
  public MixedNumberMessage getMixedNumber() {
    return mixedNumber;
  }

  private LongList longList;
  /**
   * Field 18, tag 146. No field 17 exists in this message, so a tag 138 in the input goes to
   * parseUnknownField.
   */
  public boolean hasLongList()
  {
    return ((bitField0 & 0x00010000) == 0x00010000);
  }
  public LongList getLongList() {
    return longList;
  }

  private LongSeries longSeries;
  /**
   * Field 19, tag 154. Presence is bit 0x00020000 of bitField0.
   */
  public boolean hasLongSeries()
  {
    return ((bitField0 & 0x00020000) == 0x00020000);
  }
  public LongSeries getLongSeries() {
    return longSeries;
  }

  private SettingsMessage settings;
  /**
   * Field 20, tag 162. Presence is bit 0x00040000 of bitField0.
   */
  public boolean hasSettings()
  {
    return ((bitField0 & 0x00040000) == 0x00040000);
  }
  public SettingsMessage getSettings() {
    return settings;
  }

  private DataPayload dataPayload;
  /**
   * Field 23, tag 186. Field numbers 21 and 22 are not used by this message.
   */
  public boolean hasDataPayload()
  {
    return ((bitField0 & 0x00080000) == 0x00080000);
  }
  public DataPayload getDataPayload() {
    return dataPayload;
  }

  private TimeWindow timeWindow;
  /**
   * Field 31, tag 250. Numbers 24 to 30 are not used here.
   */
  public boolean hasTimeWindow()
  {
    return ((bitField0 & 0x00100000) == 0x00100000);
  }
  public TimeWindow getTimeWindow() {
    return timeWindow;
  }

  private DualInt64Message dualInt64;
  /**
   * Field 32, tag 258. Presence is bit 0x00200000 of bitField0.
   */
  public boolean hasDualInt64()
  {
    return ((bitField0 & 0x00200000) == 0x00200000);
  }
  public DualInt64Message getDualInt64() {
    return dualInt64;
  }

  private TimeRange timeRange;
  /**
   * Field 33, tag 266. Presence is bit 0x00400000 of bitField0.
   */
  public boolean hasTimeRange()
  {
    return ((bitField0 & 0x00400000) == 0x00400000);
  }
  public TimeRange getTimeRange() {
    return timeRange;
  }

  private LongPairMessage longPair;
  /**
   * Field 34, tag 274. Presence is bit 0x00800000 of bitField0.
   */
  public boolean hasLongPair()
  {
    return ((bitField0 & 0x00800000) == 0x00800000);
  }
  public LongPairMessage getLongPair() {
    return longPair;
  }

  private CountedTime countedTime;
  /**
   * Field 35, tag 282. Presence is bit 0x01000000 of bitField0.
   */
  public boolean hasCountedTime()
  {
    return ((bitField0 & 0x01000000) == 0x01000000);
  }
  public CountedTime getCountedTime() {
    return countedTime;
  }

  private IntLongMessage intLong;
  /**
   * Field 36, tag 290. Presence is bit 0x02000000 of bitField0.
   */
  public boolean hasIntLong()
  {
    return ((bitField0 & 0x02000000) == 0x02000000);
  }
  public IntLongMessage getIntLong() {
    return intLong;
  }

  private SingleInt64Message singleInt64;
  /**
   * Field 37, tag 298. Presence is bit 0x04000000 of bitField0.
   */
  public boolean hasSingleInt64()
  {
    return ((bitField0 & 0x04000000) == 0x04000000);
  }
  public SingleInt64Message getSingleInt64() {
    return singleInt64;
  }

  private CounterMessage counterMessage;
  /**
   * Field 38, tag 306. Presence is bit 0x08000000 of bitField0.
   */
  public boolean hasCounterMessage()
  {
    return ((bitField0 & 0x08000000) == 0x08000000);
  }
  public CounterMessage getCounterMessage() {
    return counterMessage;
  }

  private Report report;
  /**
   * Field 39, tag 314. Presence is bit 0x10000000 of bitField0.
   */
  public boolean hasReport()
  {
    return ((bitField0 & 0x10000000) == 0x10000000);
  }
  public Report getReport() {
    return report;
  }

  private Snapshot snapshot;
  /**
   * Field 40, tag 322. Presence is bit 0x20000000 of bitField0.
   */
  public boolean hasSnapshot()
  {
    return ((bitField0 & 0x20000000) == 0x20000000);
  }
  public Snapshot getSnapshot() {
    return snapshot;
  }

  private Timer2 timer;
  /**
   * Field 41, tag 330, holding a Timer2. Presence is bit 0x40000000 of bitField0.
   */
  public boolean hasTimer()
  {
    return ((bitField0 & 0x40000000) == 0x40000000);
  }
  public Timer2 getTimer() {
    return timer;
  }

  private SingleValue2 timestampInfo;
  /**
   * Field 42, tag 338. Bit 0x80000000 is Integer.MIN_VALUE as an int. The masked compare still
   * works because both sides of == are the same negative int.
   */
  public boolean hasTimestampInfo()
  {
    return ((bitField0 & 0x80000000) == 0x80000000);
  }
  public SingleValue2 getTimestampInfo() {
    return timestampInfo;
  }

  private SingleValue singleValue;
  /**
   * Field 43, tag 346. This is the first field tracked in bitField1, at bit 0x00000001.
   */
  public boolean hasSingleValue()
  {
    return ((bitField1 & 0x00000001) == 0x00000001);
  }
  public SingleValue getSingleValue() {
    return singleValue;
  }

  private LongListResponse longListResponse;
  /**
   * Field 45, tag 362. Number 44 is not used by this message.
   */
  public boolean hasLongListResponse()
  {
    return ((bitField1 & 0x00000002) == 0x00000002);
  }
  public LongListResponse getLongListResponse() {
    return longListResponse;
  }

  private LongRequest longRequest;
  /**
   * Field 46, tag 370. Presence is bit 0x00000004 of bitField1.
   */
  public boolean hasLongRequest()
  {
    return ((bitField1 & 0x00000004) == 0x00000004);
  }
  public LongRequest getLongRequest() {
    return longRequest;
  }

  private RecordInfo recordMessage;
  /**
   * Field 47, tag 378, holding a RecordInfo despite the field name. Presence is bit 0x00000008 of
   * bitField1.
   */
  public boolean hasRecordMessage()
  {
    return ((bitField1 & 0x00000008) == 0x00000008);
  }
  public RecordInfo getRecordMessage() {
    return recordMessage;
  }

  private MetricRecord metricRecord;
  /**
   * Field 48, tag 386. Presence is bit 0x00000010 of bitField1.
   */
  public boolean hasMetricRecord()
  {
    return ((bitField1 & 0x00000010) == 0x00000010);
  }
  public MetricRecord getMetricRecord() {
    return metricRecord;
  }

  private Counters counters;
  /**
   * Field 54, tag 434. Numbers 49 to 53 are not used here.
   */
  public boolean hasCounters()
  {
    return ((bitField1 & 0x00000020) == 0x00000020);
  }
  public Counters getCounters() {
    return counters;
  }

  private Counter counter;
  /**
   * Field 55, tag 442. Presence is bit 0x00000040 of bitField1.
   */
  public boolean hasCounter()
  {
    return ((bitField1 & 0x00000040) == 0x00000040);
  }
  public Counter getCounter() {
    return counter;
  }

  private UserStatusReport userStatus;
  /**
   * Field 56, tag 450. Presence is bit 0x00000080 of bitField1.
   */
  public boolean hasUserStatus()
  {
    return ((bitField1 & 0x00000080) == 0x00000080);
  }
  public UserStatusReport getUserStatus() {
    return userStatus;
  }

  private Record logRecord;
  /**
   * Field 57, tag 458, holding a Record. Presence is bit 0x00000100 of bitField1.
   */
  public boolean hasLogRecord()
  {
    return ((bitField1 & 0x00000100) == 0x00000100);
  }
  public Record getLogRecord() {
    return logRecord;
  }

  private UsageRecord usageRecord;
  /**
   * Field 58, tag 466, holding a UsageRecord. usageRecord2 (field 86) is a different type,
   * UsageReport.
   */
  public boolean hasUsageRecord()
  {
    return ((bitField1 & 0x00000200) == 0x00000200);
  }
  public UsageRecord getUsageRecord() {
    return usageRecord;
  }

  private KeyValue keyValue;
  /**
   * Field 59, tag 474. Presence is bit 0x00000400 of bitField1.
   */
  public boolean hasKeyValue()
  {
    return ((bitField1 & 0x00000400) == 0x00000400);
  }
  public KeyValue getKeyValue() {
    return keyValue;
  }

  private NestedEnvelope envelope;
  /**
   * Field 60, tag 482, holding a NestedEnvelope. The builder gives it a value only in clear, in
   * mergeFrom and in the parse case for tag 482, each of which assigns the field and bit directly.
   */
  public boolean hasEnvelope()
  {
    return ((bitField1 & 0x00000800) == 0x00000800);
  }
  public NestedEnvelope getEnvelope() {
    // Same rule as the other getters: the default NestedEnvelope, not null, when the bit is clear.
    return envelope;
  }

  private Tick tick;
  /**
   * Field 61, tag 490. Presence is bit 0x00001000 of bitField1.
   */
  public boolean hasTick()
  {
    return ((bitField1 & 0x00001000) == 0x00001000);
  }
  public Tick getTick() {
    return tick;
  }

  private PayloadEnvelope payloadEnvelope;
  /**
   * Field 63, tag 506. Number 62 is not used here.
   */
  public boolean hasPayloadEnvelope()
  {
    return ((bitField1 & 0x00002000) == 0x00002000);
  }
  public PayloadEnvelope getPayloadEnvelope() {
    return payloadEnvelope;
  }

  private TimestampMessage timestampMessage;
  /**
   * Field 64, tag 514. Presence is bit 0x00004000 of bitField1.
   */
  public boolean hasTimestampMessage()
  {
    return ((bitField1 & 0x00004000) == 0x00004000);
  }
  public TimestampMessage getTimestampMessage() {
    return timestampMessage;
  }

  private UInt64ListMessage uint64List;
  /**
   * Field 65, tag 522. Presence is bit 0x00008000 of bitField1.
   */
  public boolean hasUint64List()
  {
    return ((bitField1 & 0x00008000) == 0x00008000);
  }
  public UInt64ListMessage getUint64List() {
    return uint64List;
  }

  private Range range;
  /**
   * Field 66, tag 530. Presence is bit 0x00010000 of bitField1.
   */
  public boolean hasRange()
  {
    return ((bitField1 & 0x00010000) == 0x00010000);
  }
  public Range getRange() {
    return range;
  }

  private OffsetRecord offsetRecord;
  /**
   * Field 67, tag 538. Presence is bit 0x00020000 of bitField1.
   */
  public boolean hasOffsetRecord()
  {
    return ((bitField1 & 0x00020000) == 0x00020000);
  }
  public OffsetRecord getOffsetRecord() {
    return offsetRecord;
  }

  private EntryBatch entryBatch;
  /**
   * Field 68, tag 546. Presence is bit 0x00040000 of bitField1.
   */
  public boolean hasEntryBatch()
  {
    return ((bitField1 & 0x00040000) == 0x00040000);
  }
  public EntryBatch getEntryBatch() {
    return entryBatch;
  }

  private SequenceNumber notifications;
  /**
   * Field 69, tag 554, holding a SequenceNumber despite the field name. Presence is bit 0x00080000
   * of bitField1.
   */
  public boolean hasNotifications()
  {
    return ((bitField1 & 0x00080000) == 0x00080000);
  }
  public SequenceNumber getNotifications() {
    return notifications;
  }

  private UInt64Ids uint64Ids;
  /**
   * Field 80, tag 642. Numbers 70 to 79 are not used here.
   */
  public boolean hasUint64Ids()
  {
    return ((bitField1 & 0x00100000) == 0x00100000);
  }
  public UInt64Ids getUint64Ids() {
    return uint64Ids;
  }

  private LongListEvent longListEvent;
  /**
   * Field 81, tag 650. Presence is bit 0x00200000 of bitField1.
   */
  public boolean hasLongListEvent()
  {
    return ((bitField1 & 0x00200000) == 0x00200000);
  }
  public LongListEvent getLongListEvent() {
    return longListEvent;
  }

  private UInt64PairMessage uint64Pair;
  /**
   * Field 82, tag 658. Presence is bit 0x00400000 of bitField1.
   */
  public boolean hasUint64Pair()
  {
    return ((bitField1 & 0x00400000) == 0x00400000);
  }
  public UInt64PairMessage getUint64Pair() {
    return uint64Pair;
  }

  private UInt64Uint32Message uint64Uint32;
  /**
   * Field 83, tag 666. Presence is bit 0x00800000 of bitField1.
   */
  public boolean hasUint64Uint32()
  {
    return ((bitField1 & 0x00800000) == 0x00800000);
  }
  public UInt64Uint32Message getUint64Uint32() {
    return uint64Uint32;
  }

  private MessageBatch2 messageBatch;
  /**
   * Field 84, tag 674, holding a MessageBatch2. Presence is bit 0x01000000 of bitField1.
   */
  public boolean hasMessageBatch()
  {
    return ((bitField1 & 0x01000000) == 0x01000000);
  }
  public MessageBatch2 getMessageBatch() {
    return messageBatch;
  }

  private UInt64BytesMessage uint64Bytes;
  /**
   * Field 85, tag 682. Presence is bit 0x02000000 of bitField1.
   */
  public boolean hasUint64Bytes()
  {
    return ((bitField1 & 0x02000000) == 0x02000000);
  }
  public UInt64BytesMessage getUint64Bytes() {
    return uint64Bytes;
  }

  private UsageReport usageRecord2;
  /**
   * Field 86, tag 690, holding a UsageReport. Presence is bit 0x04000000 of bitField1.
   */
  public boolean hasUsageRecord2()
  {
    return ((bitField1 & 0x04000000) == 0x04000000);
  }
  public UsageReport getUsageRecord2() {
    return usageRecord2;
  }

  private TimeInfo timeInfo;
  /**
   * Field 87, tag 698. Presence is bit 0x08000000 of bitField1.
   */
  public boolean hasTimeInfo()
  {
    return ((bitField1 & 0x08000000) == 0x08000000);
  }
  public TimeInfo getTimeInfo() {
    return timeInfo;
  }

  private CounterRecord counterRecord;
  /**
   * Field 88, tag 706. Presence is bit 0x10000000 of bitField1.
   */
  public boolean hasCounterRecord()
  {
    return ((bitField1 & 0x10000000) == 0x10000000);
  }
  public CounterRecord getCounterRecord() {
    return counterRecord;
  }

  private LongListMessage longListMessage;
  /**
   * Field 89, tag 714. Presence is bit 0x20000000 of bitField1.
   */
  public boolean hasLongListMessage()
  {
    return ((bitField1 & 0x20000000) == 0x20000000);
  }
  public LongListMessage getLongListMessage() {
    return longListMessage;
  }

  private LongListPayload longListPayload;
  /**
   * Field 90, tag 722. Presence is bit 0x40000000 of bitField1.
   */
  public boolean hasLongListPayload()
  {
    return ((bitField1 & 0x40000000) == 0x40000000);
  }
  public LongListPayload getLongListPayload() {
    return longListPayload;
  }

  private SequenceInfo sequenceInfo;
  /**
   * Field 91, tag 730. This is the sign bit of bitField1, tested the same way as bit 0x80000000 of
   * bitField0.
   */
  public boolean hasSequenceInfo()
  {
    return ((bitField1 & 0x80000000) == 0x80000000);
  }
  public SequenceInfo getSequenceInfo() {
    return sequenceInfo;
  }

  private ValueList valueList;
  /**
   * Field 92, tag 738. This is the first field tracked in bitField2.
   */
  public boolean hasValueList()
  {
    return ((bitField2 & 0x00000001) == 0x00000001);
  }
  public ValueList getValueList() {
    return valueList;
  }

  private SeqIds seqIds;
  /**
   * Field 130, tag 1042. Numbers 93 to 129 are not used, and this tag takes two varint bytes.
   */
  public boolean hasSeqIds()
  {
    return ((bitField2 & 0x00000002) == 0x00000002);
  }
  public SeqIds getSeqIds() {
    return seqIds;
  }

  private ValueGroup valueList2;
  /**
   * Field 131, tag 1050, holding a ValueGroup despite the field name.
   */
  public boolean hasValueList2()
  {
    return ((bitField2 & 0x00000004) == 0x00000004);
  }
  public ValueGroup getValueList2() {
    return valueList2;
  }

  private ValueIds valueIds;
  /**
   * Field 132, tag 1058. Presence is bit 0x00000008 of bitField2.
   */
  public boolean hasValueIds()
  {
    return ((bitField2 & 0x00000008) == 0x00000008);
  }
  public ValueIds getValueIds() {
    return valueIds;
  }

  private IdList idList;
  /**
   * Field 133, tag 1066. Presence is bit 0x00000010 of bitField2.
   */
  public boolean hasIdList()
  {
    return ((bitField2 & 0x00000010) == 0x00000010);
  }
  public IdList getIdList() {
    return idList;
  }

  private SyncRange syncRange;
  /**
   * Field 135, tag 1082. Number 134 is not used here.
   */
  public boolean hasSyncRange()
  {
    return ((bitField2 & 0x00000020) == 0x00000020);
  }
  public SyncRange getSyncRange() {
    return syncRange;
  }

  private LongListRequest longListRequest;
  /**
   * Field 136, tag 1090. This is the last nested-message field, at bit 0x00000040 of bitField2.
   */
  public boolean hasLongListRequest()
  {
    return ((bitField2 & 0x00000040) == 0x00000040);
  }
  public LongListRequest getLongListRequest() {
    return longListRequest;
  }

  /**
   * The only field holding raw bytes instead of a nested message. It holds ByteString.EMPTY until
   * a value is set or parsed.
   */
  private ByteString payloadBytes_;
  /**
   * Field 1000, tag 8002 = 1000 << 3 | 2, encoded as the two varint bytes 0xC2 0x3E. Presence is
   * bit 0x00000080 of bitField2.
   */
  public boolean hasPayloadBytes()
  {
    return ((bitField2 & 0x00000080) == 0x00000080);
  }
  
  /**
   * Returns the stored ByteString as is. An empty value with hasPayloadBytes true is still
   * written: two tag bytes plus a one-byte zero length, three bytes in all.
   */
  public ByteString getPayloadBytes()
  {
    return payloadBytes_;
  }

  /**
   * Gives the shared default instance a non-null value for every field, the same values the
   * Builder's field initializers use. Any getter on the default therefore returns the nested
   * type's own default. The three masks are left at zero, so nothing is serialized.
   */
  private void initFields()
  {
    header = HeaderInfo.getDefaultInstance();
    syncInfo = SyncInfo.getDefaultInstance();
    session = Session.getDefaultInstance();
    reportBatch = ReportBatch.getDefaultInstance();
    valueMessage = ValueMessage.getDefaultInstance();
    longValue = LongValue.getDefaultInstance();
    payloadRecord = PayloadRecord.getDefaultInstance();
    mixedFields = MixedFieldsMessage.getDefaultInstance();
    longField = LongFieldMessage.getDefaultInstance();
    record = RecordMessage.getDefaultInstance();
    sampledValues = SampledValues.getDefaultInstance();
    extendedInfo = ExtendedInfo.getDefaultInstance();
    syncState = SyncState.getDefaultInstance();
    sessionList = SessionList.getDefaultInstance();
    reportEntry = ReportEntry.getDefaultInstance();
    mixedNumber = MixedNumberMessage.getDefaultInstance();
    longList = LongList.getDefaultInstance();
    longSeries = LongSeries.getDefaultInstance();
    settings = SettingsMessage.getDefaultInstance();
    dataPayload = DataPayload.getDefaultInstance();
    timeWindow = TimeWindow.getDefaultInstance();
    dualInt64 = DualInt64Message.getDefaultInstance();
    timeRange = TimeRange.getDefaultInstance();
    longPair = LongPairMessage.getDefaultInstance();
    countedTime = CountedTime.getDefaultInstance();
    intLong = IntLongMessage.getDefaultInstance();
    singleInt64 = SingleInt64Message.getDefaultInstance();
    counterMessage = CounterMessage.getDefaultInstance();
    report = Report.getDefaultInstance();
    snapshot = Snapshot.getDefaultInstance();
    timer = Timer2.getDefaultInstance();
    timestampInfo = SingleValue2.getDefaultInstance();
    singleValue = SingleValue.getDefaultInstance();
    longListResponse = LongListResponse.getDefaultInstance();
    longRequest = LongRequest.getDefaultInstance();
    recordMessage = RecordInfo.getDefaultInstance();
    metricRecord = MetricRecord.getDefaultInstance();
    counters = Counters.getDefaultInstance();
    counter = Counter.getDefaultInstance();
    userStatus = UserStatusReport.getDefaultInstance();
    logRecord = Record.getDefaultInstance();
    usageRecord = UsageRecord.getDefaultInstance();
    keyValue = KeyValue.getDefaultInstance();
    envelope = NestedEnvelope.getDefaultInstance();
    tick = Tick.getDefaultInstance();
    payloadEnvelope = PayloadEnvelope.getDefaultInstance();
    timestampMessage = TimestampMessage.getDefaultInstance();
    uint64List = UInt64ListMessage.getDefaultInstance();
    range = Range.getDefaultInstance();
    offsetRecord = OffsetRecord.getDefaultInstance();
    entryBatch = EntryBatch.getDefaultInstance();
    notifications = SequenceNumber.getDefaultInstance();
    uint64Ids = UInt64Ids.getDefaultInstance();
    longListEvent = LongListEvent.getDefaultInstance();
    uint64Pair = UInt64PairMessage.getDefaultInstance();
    uint64Uint32 = UInt64Uint32Message.getDefaultInstance();
    messageBatch = MessageBatch2.getDefaultInstance();
    uint64Bytes = UInt64BytesMessage.getDefaultInstance();
    usageRecord2 = UsageReport.getDefaultInstance();
    timeInfo = TimeInfo.getDefaultInstance();
    counterRecord = CounterRecord.getDefaultInstance();
    longListMessage = LongListMessage.getDefaultInstance();
    longListPayload = LongListPayload.getDefaultInstance();
    sequenceInfo = SequenceInfo.getDefaultInstance();
    valueList = ValueList.getDefaultInstance();
    seqIds = SeqIds.getDefaultInstance();
    valueList2 = ValueGroup.getDefaultInstance();
    valueIds = ValueIds.getDefaultInstance();
    idList = IdList.getDefaultInstance();
    syncRange = SyncRange.getDefaultInstance();
    longListRequest = LongListRequest.getDefaultInstance();
    // The bytes default is the empty ByteString, not null, so callers can query its size without a
    // null check.
    payloadBytes_ = ByteString.EMPTY;
  }
  /**
   * Cache for isInitialized: -1 means not yet checked and 1 means initialized. This class stores
   * no other value.
   */
  private int memoizedIsInitialized = -1;
  /**
   * The check below reads no field and no nested message, so the result is always true. The cache
   * only spares repeating the branch.
   */
  @Override
  public final boolean isInitialized() {
    int isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Emits fields in ascending field-number order, each only when its presence bit is set. It uses
   * the same masks as getSerializedSize, so the bytes written match the size reported. An Envelope
   * with no bits set writes nothing.
   */
  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Called first so that this message's total and each nested message's size are cached.
    // writeMessage prefixes every nested message with its length, which protobuf takes from that
    // message's serialized size.
    getSerializedSize();
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      // Writes tag 10, then the varint length of header, then header's own bytes.
      output.writeMessage(1, header);
    }
    if (((bitField0 & 0x00000002) == 0x00000002)) {
      output.writeMessage(2, syncInfo);
    }
    if (((bitField0 & 0x00000004) == 0x00000004)) {
      output.writeMessage(3, session);
    }
    if (((bitField0 & 0x00000008) == 0x00000008)) {
      output.writeMessage(4, reportBatch);
    }
    if (((bitField0 & 0x00000010) == 0x00000010)) {
      output.writeMessage(5, valueMessage);
    }
    if (((bitField0 & 0x00000020) == 0x00000020)) {
      output.writeMessage(6, longValue);
    }
    if (((bitField0 & 0x00000040) == 0x00000040)) {
      output.writeMessage(7, payloadRecord);
    }
    if (((bitField0 & 0x00000080) == 0x00000080)) {
      output.writeMessage(8, mixedFields);
    }
    if (((bitField0 & 0x00000100) == 0x00000100)) {
      output.writeMessage(9, longField);
    }
    if (((bitField0 & 0x00000200) == 0x00000200)) {
      output.writeMessage(10, record);
    }
    if (((bitField0 & 0x00000400) == 0x00000400)) {
      output.writeMessage(11, sampledValues);
    }
    if (((bitField0 & 0x00000800) == 0x00000800)) {
      output.writeMessage(12, extendedInfo);
    }
    if (((bitField0 & 0x00001000) == 0x00001000)) {
      output.writeMessage(13, syncState);
    }
    if (((bitField0 & 0x00002000) == 0x00002000)) {
      output.writeMessage(14, sessionList);
    }
    if (((bitField0 & 0x00004000) == 0x00004000)) {
      output.writeMessage(15, reportEntry);
    }
    if (((bitField0 & 0x00008000) == 0x00008000)) {
      output.writeMessage(16, mixedNumber);
    }
    // Field numbers jump from 16 to 18 here, so no tag for 17 is ever emitted.
    if (((bitField0 & 0x00010000) == 0x00010000)) {
      output.writeMessage(18, longList);
    }
    if (((bitField0 & 0x00020000) == 0x00020000)) {
      output.writeMessage(19, longSeries);
    }
    if (((bitField0 & 0x00040000) == 0x00040000)) {
      output.writeMessage(20, settings);
    }
    if (((bitField0 & 0x00080000) == 0x00080000)) {
      // Field 23 follows 20, and the next write is field 31, so numbers 21, 22 and 24 to 30 never
      // appear in the output.
      output.writeMessage(23, dataPayload);
    }
    if (((bitField0 & 0x00100000) == 0x00100000)) {
      output.writeMessage(31, timeWindow);
    }
    if (((bitField0 & 0x00200000) == 0x00200000)) {
      output.writeMessage(32, dualInt64);
    }
    if (((bitField0 & 0x00400000) == 0x00400000)) {
      output.writeMessage(33, timeRange);
    }
    if (((bitField0 & 0x00800000) == 0x00800000)) {
      output.writeMessage(34, longPair);
    }
    if (((bitField0 & 0x01000000) == 0x01000000)) {
      output.writeMessage(35, countedTime);
    }
    if (((bitField0 & 0x02000000) == 0x02000000)) {
      output.writeMessage(36, intLong);
    }
    if (((bitField0 & 0x04000000) == 0x04000000)) {
      output.writeMessage(37, singleInt64);
    }
    if (((bitField0 & 0x08000000) == 0x08000000)) {
      output.writeMessage(38, counterMessage);
    }
    if (((bitField0 & 0x10000000) == 0x10000000)) {
      output.writeMessage(39, report);
    }
    if (((bitField0 & 0x20000000) == 0x20000000)) {
      output.writeMessage(40, snapshot);
    }
    if (((bitField0 & 0x40000000) == 0x40000000)) {
      output.writeMessage(41, timer);
    }
    // Tests the sign bit of bitField0. timestampInfo is the last field driven by that mask.
    if (((bitField0 & 0x80000000) == 0x80000000)) {
      output.writeMessage(42, timestampInfo);
    }
    // From here on, presence comes from bitField1, starting again at bit 0x00000001.
    if (((bitField1 & 0x00000001) == 0x00000001)) {
      output.writeMessage(43, singleValue);
    }
    if (((bitField1 & 0x00000002) == 0x00000002)) {
      output.writeMessage(45, longListResponse);
    }
    if (((bitField1 & 0x00000004) == 0x00000004)) {
      output.writeMessage(46, longRequest);
    }
    if (((bitField1 & 0x00000008) == 0x00000008)) {
      output.writeMessage(47, recordMessage);
    }
    if (((bitField1 & 0x00000010) == 0x00000010)) {
      output.writeMessage(48, metricRecord);
    }
    if (((bitField1 & 0x00000020) == 0x00000020)) {
      // Jump from field 48 to 54. The order of these blocks sets the byte order of the output, so
      // a new field belongs in its number's place.
      output.writeMessage(54, counters);
    }
    if (((bitField1 & 0x00000040) == 0x00000040)) {
      output.writeMessage(55, counter);
    }
    if (((bitField1 & 0x00000080) == 0x00000080)) {
      output.writeMessage(56, userStatus);
    }
    if (((bitField1 & 0x00000100) == 0x00000100)) {
      output.writeMessage(57, logRecord);
    }
    if (((bitField1 & 0x00000200) == 0x00000200)) {
      output.writeMessage(58, usageRecord);
    }
    if (((bitField1 & 0x00000400) == 0x00000400)) {
      output.writeMessage(59, keyValue);
    }
    if (((bitField1 & 0x00000800) == 0x00000800)) {
      output.writeMessage(60, envelope);
    }
    if (((bitField1 & 0x00001000) == 0x00001000)) {
      output.writeMessage(61, tick);
    }
    if (((bitField1 & 0x00002000) == 0x00002000)) {
      output.writeMessage(63, payloadEnvelope);
    }
    if (((bitField1 & 0x00004000) == 0x00004000)) {
      output.writeMessage(64, timestampMessage);
    }
    if (((bitField1 & 0x00008000) == 0x00008000)) {
      output.writeMessage(65, uint64List);
    }
    if (((bitField1 & 0x00010000) == 0x00010000)) {
      output.writeMessage(66, range);
    }
    if (((bitField1 & 0x00020000) == 0x00020000)) {
      output.writeMessage(67, offsetRecord);
    }
    if (((bitField1 & 0x00040000) == 0x00040000)) {
      output.writeMessage(68, entryBatch);
    }
    if (((bitField1 & 0x00080000) == 0x00080000)) {
      output.writeMessage(69, notifications);
    }
    if (((bitField1 & 0x00100000) == 0x00100000)) {
      // Field 80 comes right after 69 in the output.
      output.writeMessage(80, uint64Ids);
    }
    if (((bitField1 & 0x00200000) == 0x00200000)) {
      output.writeMessage(81, longListEvent);
    }
    if (((bitField1 & 0x00400000) == 0x00400000)) {
      output.writeMessage(82, uint64Pair);
    }
    if (((bitField1 & 0x00800000) == 0x00800000)) {
      output.writeMessage(83, uint64Uint32);
    }
    if (((bitField1 & 0x01000000) == 0x01000000)) {
      output.writeMessage(84, messageBatch);
    }
    if (((bitField1 & 0x02000000) == 0x02000000)) {
      output.writeMessage(85, uint64Bytes);
    }
    if (((bitField1 & 0x04000000) == 0x04000000)) {
      output.writeMessage(86, usageRecord2);
    }
    if (((bitField1 & 0x08000000) == 0x08000000)) {
      output.writeMessage(87, timeInfo);
    }
    if (((bitField1 & 0x10000000) == 0x10000000)) {
      output.writeMessage(88, counterRecord);
    }
    if (((bitField1 & 0x20000000) == 0x20000000)) {
      output.writeMessage(89, longListMessage);
    }
    if (((bitField1 & 0x40000000) == 0x40000000)) {
      output.writeMessage(90, longListPayload);
    }
    if (((bitField1 & 0x80000000) == 0x80000000)) {
      output.writeMessage(91, sequenceInfo);
    }
    // Presence now comes from bitField2. Field 92 is its first bit.
    if (((bitField2 & 0x00000001) == 0x00000001)) {
      output.writeMessage(92, valueList);
    }
    if (((bitField2 & 0x00000002) == 0x00000002)) {
      // Field 130 comes right after 92 and has a two-byte tag, 1042.
      output.writeMessage(130, seqIds);
    }
    if (((bitField2 & 0x00000004) == 0x00000004)) {
      output.writeMessage(131, valueList2);
    }
    if (((bitField2 & 0x00000008) == 0x00000008)) {
      output.writeMessage(132, valueIds);
    }
    if (((bitField2 & 0x00000010) == 0x00000010)) {
      output.writeMessage(133, idList);
    }
    if (((bitField2 & 0x00000020) == 0x00000020)) {
      output.writeMessage(135, syncRange);
    }
    if (((bitField2 & 0x00000040) == 0x00000040)) {
      output.writeMessage(136, longListRequest);
    }
    if (((bitField2 & 0x00000080) == 0x00000080)) {
      // The only non-message field. writeBytes emits tag 8002, the byte length as a varint and
      // then the bytes unchanged.
      output.writeBytes(1000, payloadBytes_);
    }
  }

  /**
   * Cache for the encoded length. -1 marks "not computed", because 0 is a real result for a
   * message with no presence bits set.
   */
  private int memoizedSerializedSize = -1;
  /**
   * Sums, for each present field, tag size plus length prefix plus payload, in the same order and
   * under the same masks as writeTo. Example: with only header set and a 5-byte HeaderInfo, the
   * total is 1 (tag 10) + 1 (length 5) + 5 = 7.
   */
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // Returned straight from the cache. Nothing in Envelope reassigns fields after buildPartial,
    // so the first result stays valid.
    if (size != -1) return size;

    // An empty message reaches the end with 0 and caches it. Later calls then return 0 at once.
    size = 0;
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      // computeMessageSize asks header for its own size, so this also caches the nested size that
      // writeTo later needs for the length prefix.
      size += CodedOutputStream.computeMessageSize(1, header);
    }
    if (((bitField0 & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream.computeMessageSize(2, syncInfo);
    }
    if (((bitField0 & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream.computeMessageSize(3, session);
    }
    if (((bitField0 & 0x00000008) == 0x00000008)) {
      size += CodedOutputStream.computeMessageSize(4, reportBatch);
    }
    if (((bitField0 & 0x00000010) == 0x00000010)) {
      size += CodedOutputStream.computeMessageSize(5, valueMessage);
    }
    if (((bitField0 & 0x00000020) == 0x00000020)) {
      size += CodedOutputStream.computeMessageSize(6, longValue);
    }
    if (((bitField0 & 0x00000040) == 0x00000040)) {
      size += CodedOutputStream.computeMessageSize(7, payloadRecord);
    }
    if (((bitField0 & 0x00000080) == 0x00000080)) {
      size += CodedOutputStream.computeMessageSize(8, mixedFields);
    }
    if (((bitField0 & 0x00000100) == 0x00000100)) {
      size += CodedOutputStream.computeMessageSize(9, longField);
    }
    if (((bitField0 & 0x00000200) == 0x00000200)) {
      size += CodedOutputStream.computeMessageSize(10, record);
    }
    if (((bitField0 & 0x00000400) == 0x00000400)) {
      size += CodedOutputStream.computeMessageSize(11, sampledValues);
    }
    if (((bitField0 & 0x00000800) == 0x00000800)) {
      size += CodedOutputStream.computeMessageSize(12, extendedInfo);
    }
    if (((bitField0 & 0x00001000) == 0x00001000)) {
      size += CodedOutputStream.computeMessageSize(13, syncState);
    }
    if (((bitField0 & 0x00002000) == 0x00002000)) {
      size += CodedOutputStream.computeMessageSize(14, sessionList);
    }
    if (((bitField0 & 0x00004000) == 0x00004000)) {
      size += CodedOutputStream.computeMessageSize(15, reportEntry);
    }
    if (((bitField0 & 0x00008000) == 0x00008000)) {
      // Field 16 is the first with a two-byte tag (130). With a 5-byte nested message it adds 2 +
      // 1 + 5 = 8, one more than the same value at field 15.
      size += CodedOutputStream.computeMessageSize(16, mixedNumber);
    }
    if (((bitField0 & 0x00010000) == 0x00010000)) {
      size += CodedOutputStream.computeMessageSize(18, longList);
    }
    if (((bitField0 & 0x00020000) == 0x00020000)) {
      size += CodedOutputStream.computeMessageSize(19, longSeries);
    }
    if (((bitField0 & 0x00040000) == 0x00040000)) {
      size += CodedOutputStream.computeMessageSize(20, settings);
    }
    if (((bitField0 & 0x00080000) == 0x00080000)) {
      size += CodedOutputStream.computeMessageSize(23, dataPayload);
    }
    if (((bitField0 & 0x00100000) == 0x00100000)) {
      size += CodedOutputStream.computeMessageSize(31, timeWindow);
    }
    if (((bitField0 & 0x00200000) == 0x00200000)) {
      size += CodedOutputStream.computeMessageSize(32, dualInt64);
    }
    if (((bitField0 & 0x00400000) == 0x00400000)) {
      size += CodedOutputStream.computeMessageSize(33, timeRange);
    }
    if (((bitField0 & 0x00800000) == 0x00800000)) {
      size += CodedOutputStream.computeMessageSize(34, longPair);
    }
    if (((bitField0 & 0x01000000) == 0x01000000)) {
      size += CodedOutputStream.computeMessageSize(35, countedTime);
    }
    if (((bitField0 & 0x02000000) == 0x02000000)) {
      size += CodedOutputStream.computeMessageSize(36, intLong);
    }
    if (((bitField0 & 0x04000000) == 0x04000000)) {
      size += CodedOutputStream.computeMessageSize(37, singleInt64);
    }
    if (((bitField0 & 0x08000000) == 0x08000000)) {
      size += CodedOutputStream.computeMessageSize(38, counterMessage);
    }
    if (((bitField0 & 0x10000000) == 0x10000000)) {
      size += CodedOutputStream.computeMessageSize(39, report);
    }
    if (((bitField0 & 0x20000000) == 0x20000000)) {
      size += CodedOutputStream.computeMessageSize(40, snapshot);
    }
    if (((bitField0 & 0x40000000) == 0x40000000)) {
      size += CodedOutputStream.computeMessageSize(41, timer);
    }
    if (((bitField0 & 0x80000000) == 0x80000000)) {
      size += CodedOutputStream.computeMessageSize(42, timestampInfo);
    }
    if (((bitField1 & 0x00000001) == 0x00000001)) {
      // First bitField1 field. Its tag, 346, also takes two bytes.
      size += CodedOutputStream.computeMessageSize(43, singleValue);
    }
    if (((bitField1 & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream.computeMessageSize(45, longListResponse);
    }
    if (((bitField1 & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream.computeMessageSize(46, longRequest);
    }
    if (((bitField1 & 0x00000008) == 0x00000008)) {
      size += CodedOutputStream.computeMessageSize(47, recordMessage);
    }
    if (((bitField1 & 0x00000010) == 0x00000010)) {
      size += CodedOutputStream.computeMessageSize(48, metricRecord);
    }
    if (((bitField1 & 0x00000020) == 0x00000020)) {
      size += CodedOutputStream.computeMessageSize(54, counters);
    }
    if (((bitField1 & 0x00000040) == 0x00000040)) {
      size += CodedOutputStream.computeMessageSize(55, counter);
    }
    if (((bitField1 & 0x00000080) == 0x00000080)) {
      size += CodedOutputStream.computeMessageSize(56, userStatus);
    }
    if (((bitField1 & 0x00000100) == 0x00000100)) {
      size += CodedOutputStream.computeMessageSize(57, logRecord);
    }
    if (((bitField1 & 0x00000200) == 0x00000200)) {
      size += CodedOutputStream.computeMessageSize(58, usageRecord);
    }
    if (((bitField1 & 0x00000400) == 0x00000400)) {
      size += CodedOutputStream.computeMessageSize(59, keyValue);
    }
    if (((bitField1 & 0x00000800) == 0x00000800)) {
      size += CodedOutputStream.computeMessageSize(60, envelope);
    }
    if (((bitField1 & 0x00001000) == 0x00001000)) {
      size += CodedOutputStream.computeMessageSize(61, tick);
    }
    if (((bitField1 & 0x00002000) == 0x00002000)) {
      size += CodedOutputStream.computeMessageSize(63, payloadEnvelope);
    }
    if (((bitField1 & 0x00004000) == 0x00004000)) {
      size += CodedOutputStream.computeMessageSize(64, timestampMessage);
    }
    if (((bitField1 & 0x00008000) == 0x00008000)) {
      size += CodedOutputStream.computeMessageSize(65, uint64List);
    }
    if (((bitField1 & 0x00010000) == 0x00010000)) {
      size += CodedOutputStream.computeMessageSize(66, range);
    }
    if (((bitField1 & 0x00020000) == 0x00020000)) {
      size += CodedOutputStream.computeMessageSize(67, offsetRecord);
    }
    if (((bitField1 & 0x00040000) == 0x00040000)) {
      size += CodedOutputStream.computeMessageSize(68, entryBatch);
    }
    if (((bitField1 & 0x00080000) == 0x00080000)) {
      size += CodedOutputStream.computeMessageSize(69, notifications);
    }
    if (((bitField1 & 0x00100000) == 0x00100000)) {
      size += CodedOutputStream.computeMessageSize(80, uint64Ids);
    }
    if (((bitField1 & 0x00200000) == 0x00200000)) {
      size += CodedOutputStream.computeMessageSize(81, longListEvent);
    }
    if (((bitField1 & 0x00400000) == 0x00400000)) {
      size += CodedOutputStream.computeMessageSize(82, uint64Pair);
    }
    if (((bitField1 & 0x00800000) == 0x00800000)) {
      size += CodedOutputStream.computeMessageSize(83, uint64Uint32);
    }
    if (((bitField1 & 0x01000000) == 0x01000000)) {
      size += CodedOutputStream.computeMessageSize(84, messageBatch);
    }
    if (((bitField1 & 0x02000000) == 0x02000000)) {
      size += CodedOutputStream.computeMessageSize(85, uint64Bytes);
    }
    if (((bitField1 & 0x04000000) == 0x04000000)) {
      size += CodedOutputStream.computeMessageSize(86, usageRecord2);
    }
    if (((bitField1 & 0x08000000) == 0x08000000)) {
      size += CodedOutputStream.computeMessageSize(87, timeInfo);
    }
    if (((bitField1 & 0x10000000) == 0x10000000)) {
      size += CodedOutputStream.computeMessageSize(88, counterRecord);
    }
    if (((bitField1 & 0x20000000) == 0x20000000)) {
      size += CodedOutputStream.computeMessageSize(89, longListMessage);
    }
    if (((bitField1 & 0x40000000) == 0x40000000)) {
      size += CodedOutputStream.computeMessageSize(90, longListPayload);
    }
    if (((bitField1 & 0x80000000) == 0x80000000)) {
      size += CodedOutputStream.computeMessageSize(91, sequenceInfo);
    }
    if (((bitField2 & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream.computeMessageSize(92, valueList);
    }
    if (((bitField2 & 0x00000002) == 0x00000002)) {
      // Tag 1042 for field 130 takes two bytes as well, since it is below 16384.
      size += CodedOutputStream.computeMessageSize(130, seqIds);
    }
    if (((bitField2 & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream.computeMessageSize(131, valueList2);
    }
    if (((bitField2 & 0x00000008) == 0x00000008)) {
      size += CodedOutputStream.computeMessageSize(132, valueIds);
    }
    if (((bitField2 & 0x00000010) == 0x00000010)) {
      size += CodedOutputStream.computeMessageSize(133, idList);
    }
    if (((bitField2 & 0x00000020) == 0x00000020)) {
      size += CodedOutputStream.computeMessageSize(135, syncRange);
    }
    if (((bitField2 & 0x00000040) == 0x00000040)) {
      size += CodedOutputStream.computeMessageSize(136, longListRequest);
    }
    if (((bitField2 & 0x00000080) == 0x00000080)) {
      // The bytes field counts tag 8002 (two bytes), the length varint and the data. A 300-byte
      // payload counts as 2 + 2 + 300 = 304, since the length 300 needs two varint bytes.
      size += CodedOutputStream.computeBytesSize(1000, payloadBytes_);
    }
    // Stored only after the full sum. If a nested size computation throws partway, the cache stays
    // at -1.
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Routes Java serialization through whatever replacement object the superclass returns. Being
   * final, it applies the same way to every instance.
   */
  @Override
  protected final Object writeReplace() throws ObjectStreamException {
    return super.writeReplace();
  }

  /**
   * Every new builder starts empty, with all masks zero and each field at its type's default
   * instance.
   */
  public static Builder newBuilder() { return Builder.create(); }
  /**
   * Instance-side entry point for generic code. The receiver's contents are not carried over.
   */
  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * Seeds a fresh builder through mergeFrom. The new builder has no bits set, so each present
   * field of prototype is taken by reference rather than merged. Passing the default instance
   * returns the empty builder at once.
   */
  public static Builder newBuilder(Envelope prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  /**
   * Same as newBuilder(this). Changing the returned builder does not alter this message, because
   * the builder only reassigns its own slots.
   */
  @Override
  public Builder toBuilder() { return newBuilder(this); }

  /**
   * Mutable staging area for an Envelope. Setters, mergeFrom and the stream parser update a field
   * together with its presence bit in the builder's own three masks, and buildPartial copies both
   * into a new Envelope. The builder keeps no link to the messages it produced, so it can go on
   * being changed and built again.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        Envelope, Builder> {

    /**
     * Builder-side presence masks with the same bit layout as Envelope's bitField0, bitField1 and
     * bitField2. buildPartial copies them bit by bit.
     */
    private int bitField0;
    private int bitField1;
    private int bitField2;
    /**
     * Each field starts as its type's default instance rather than null. buildPartial can
     * therefore copy fields without null checks, and unset getters on the result return a default.
     */
    private HeaderInfo header = HeaderInfo.getDefaultInstance();
    private SyncInfo syncInfo = SyncInfo.getDefaultInstance();
    private Session session = Session.getDefaultInstance();
    private ReportBatch reportBatch = ReportBatch.getDefaultInstance();
    private ValueMessage valueMessage = ValueMessage.getDefaultInstance();
    private LongValue longValue = LongValue.getDefaultInstance();
    private PayloadRecord payloadRecord = PayloadRecord.getDefaultInstance();
    private MixedFieldsMessage mixedFields = MixedFieldsMessage.getDefaultInstance();
    private LongFieldMessage longField = LongFieldMessage.getDefaultInstance();
    private RecordMessage record = RecordMessage.getDefaultInstance();
    private SampledValues sampledValues = SampledValues.getDefaultInstance();
    private ExtendedInfo extendedInfo = ExtendedInfo.getDefaultInstance();
    private SyncState syncState = SyncState.getDefaultInstance();
    private SessionList sessionList = SessionList.getDefaultInstance();
    private ReportEntry reportEntry = ReportEntry.getDefaultInstance();
    private MixedNumberMessage mixedNumber = MixedNumberMessage.getDefaultInstance();
    private LongList longList = LongList.getDefaultInstance();
    private LongSeries longSeries = LongSeries.getDefaultInstance();
    private SettingsMessage settings = SettingsMessage.getDefaultInstance();
    private DataPayload dataPayload = DataPayload.getDefaultInstance();
    private TimeWindow timeWindow = TimeWindow.getDefaultInstance();
    private DualInt64Message dualInt64 = DualInt64Message.getDefaultInstance();
    private TimeRange timeRange = TimeRange.getDefaultInstance();
    private LongPairMessage longPair = LongPairMessage.getDefaultInstance();
    private CountedTime countedTime = CountedTime.getDefaultInstance();
    private IntLongMessage intLong = IntLongMessage.getDefaultInstance();
    private SingleInt64Message singleInt64 = SingleInt64Message.getDefaultInstance();
    private CounterMessage counterMessage = CounterMessage.getDefaultInstance();
    private Report report = Report.getDefaultInstance();
    private Snapshot snapshot = Snapshot.getDefaultInstance();
    private Timer2 timer = Timer2.getDefaultInstance();
    private SingleValue2 timestampInfo = SingleValue2.getDefaultInstance();
    private SingleValue singleValue = SingleValue.getDefaultInstance();
    private LongListResponse longListResponse = LongListResponse.getDefaultInstance();
    private LongRequest longRequest = LongRequest.getDefaultInstance();
    private RecordInfo recordMessage = RecordInfo.getDefaultInstance();
    private MetricRecord metricRecord = MetricRecord.getDefaultInstance();
    private Counters counters = Counters.getDefaultInstance();
    private Counter counter = Counter.getDefaultInstance();
    private UserStatusReport userStatus = UserStatusReport.getDefaultInstance();
    private Record logRecord = Record.getDefaultInstance();
    private UsageRecord usageRecord = UsageRecord.getDefaultInstance();
    private KeyValue keyValue = KeyValue.getDefaultInstance();
    private NestedEnvelope envelope = NestedEnvelope.getDefaultInstance();
    private Tick tick = Tick.getDefaultInstance();
    private PayloadEnvelope payloadEnvelope = PayloadEnvelope.getDefaultInstance();
    private TimestampMessage timestampMessage = TimestampMessage.getDefaultInstance();
    private UInt64ListMessage uint64List = UInt64ListMessage.getDefaultInstance();
    private Range range = Range.getDefaultInstance();
    private OffsetRecord offsetRecord = OffsetRecord.getDefaultInstance();
    private EntryBatch entryBatch = EntryBatch.getDefaultInstance();
    private SequenceNumber notifications = SequenceNumber.getDefaultInstance();
    private UInt64Ids uint64Ids = UInt64Ids.getDefaultInstance();
    private LongListEvent longListEvent = LongListEvent.getDefaultInstance();
    private UInt64PairMessage uint64Pair = UInt64PairMessage.getDefaultInstance();
    private UInt64Uint32Message uint64Uint32 = UInt64Uint32Message.getDefaultInstance();
    private MessageBatch2 messageBatch = MessageBatch2.getDefaultInstance();
    private UInt64BytesMessage uint64Bytes = UInt64BytesMessage.getDefaultInstance();
    private UsageReport usageRecord2 = UsageReport.getDefaultInstance();
    private TimeInfo timeInfo = TimeInfo.getDefaultInstance();
    private CounterRecord counterRecord = CounterRecord.getDefaultInstance();
    private LongListMessage longListMessage = LongListMessage.getDefaultInstance();
    private LongListPayload longListPayload = LongListPayload.getDefaultInstance();
    private SequenceInfo sequenceInfo = SequenceInfo.getDefaultInstance();
    private ValueList valueList = ValueList.getDefaultInstance();
    private SeqIds seqIds = SeqIds.getDefaultInstance();
    private ValueGroup valueList2 = ValueGroup.getDefaultInstance();
    private ValueIds valueIds = ValueIds.getDefaultInstance();
    private IdList idList = IdList.getDefaultInstance();
    private SyncRange syncRange = SyncRange.getDefaultInstance();
    private LongListRequest longListRequest = LongListRequest.getDefaultInstance();
    /**
     * Starts as ByteString.EMPTY. setPayloadBytes and the parse case for tag 8002 replace it
     * whole; they never append to it.
     */
    private ByteString payloadBytes_ = ByteString.EMPTY;

    /**
     * Construction goes through newBuilder, which calls create.
     */
    private Builder() {
    }

    private static Builder create() {
      return new Builder();
    }

    /**
     * Puts the builder back in the state newBuilder gives: each field at its default instance and
     * its presence bit cleared. A message built right after clear has all masks zero and
     * serializes to zero bytes.
     */
    @Override
    public Builder clear() {
      // Lets the base builder reset its own state before the fields here are reset.
      super.clear();
      header = HeaderInfo.getDefaultInstance();
      // Clearing with AND NOT keeps the other 31 bits. For bit 0x00000001 the mask is 0xFFFFFFFE.
      bitField0 = (bitField0 & ~0x00000001);
      syncInfo = SyncInfo.getDefaultInstance();
      bitField0 = (bitField0 & ~0x00000002);
      session = Session.getDefaultInstance();
      bitField0 = (bitField0 & ~0x00000004);
      reportBatch = ReportBatch.getDefaultInstance();
      bitField0 = (bitField0 & ~0x00000008);
      valueMessage = ValueMessage.getDefaultInstance();
      bitField0 = (bitField0 & ~0x00000010);
      longValue = LongValue.getDefaultInstance();
      bitField0 = (bitField0 & ~0x00000020);
      payloadRecord = PayloadRecord.getDefaultInstance();
      bitField0 = (bitField0 & ~0x00000040);
      mixedFields = MixedFieldsMessage.getDefaultInstance();
      bitField0 = (bitField0 & ~0x00000080);
      longField = LongFieldMessage.getDefaultInstance();
      bitField0 = (bitField0 & ~0x00000100);
      record = RecordMessage.getDefaultInstance();
      bitField0 = (bitField0 & ~0x00000200);
      sampledValues = SampledValues.getDefaultInstance();
      bitField0 = (bitField0 & ~0x00000400);
      extendedInfo = ExtendedInfo.getDefaultInstance();
      bitField0 = (bitField0 & ~0x00000800);
      syncState = SyncState.getDefaultInstance();
      bitField0 = (bitField0 & ~0x00001000);
      sessionList = SessionList.getDefaultInstance();
      bitField0 = (bitField0 & ~0x00002000);
      reportEntry = ReportEntry.getDefaultInstance();
      bitField0 = (bitField0 & ~0x00004000);
      mixedNumber = MixedNumberMessage.getDefaultInstance();
      bitField0 = (bitField0 & ~0x00008000);
      longList = LongList.getDefaultInstance();
      bitField0 = (bitField0 & ~0x00010000);
      longSeries = LongSeries.getDefaultInstance();
      bitField0 = (bitField0 & ~0x00020000);
      settings = SettingsMessage.getDefaultInstance();
      bitField0 = (bitField0 & ~0x00040000);
      dataPayload = DataPayload.getDefaultInstance();
      bitField0 = (bitField0 & ~0x00080000);
      timeWindow = TimeWindow.getDefaultInstance();
      bitField0 = (bitField0 & ~0x00100000);
      dualInt64 = DualInt64Message.getDefaultInstance();
      bitField0 = (bitField0 & ~0x00200000);
      timeRange = TimeRange.getDefaultInstance();
      bitField0 = (bitField0 & ~0x00400000);
      longPair = LongPairMessage.getDefaultInstance();
      bitField0 = (bitField0 & ~0x00800000);
      countedTime = CountedTime.getDefaultInstance();
      bitField0 = (bitField0 & ~0x01000000);
      intLong = IntLongMessage.getDefaultInstance();
      bitField0 = (bitField0 & ~0x02000000);
      singleInt64 = SingleInt64Message.getDefaultInstance();
      bitField0 = (bitField0 & ~0x04000000);
      counterMessage = CounterMessage.getDefaultInstance();
      bitField0 = (bitField0 & ~0x08000000);
      report = Report.getDefaultInstance();
      bitField0 = (bitField0 & ~0x10000000);
      snapshot = Snapshot.getDefaultInstance();
      bitField0 = (bitField0 & ~0x20000000);
      timer = Timer2.getDefaultInstance();
      bitField0 = (bitField0 & ~0x40000000);
      timestampInfo = SingleValue2.getDefaultInstance();
      // ~0x80000000 is 0x7FFFFFFF, which clears only the sign bit of bitField0.
      bitField0 = (bitField0 & ~0x80000000);
      singleValue = SingleValue.getDefaultInstance();
      // Same pattern for bitField1, starting again at its lowest bit.
      bitField1 = (bitField1 & ~0x00000001);
      longListResponse = LongListResponse.getDefaultInstance();
      bitField1 = (bitField1 & ~0x00000002);
      longRequest = LongRequest.getDefaultInstance();
      bitField1 = (bitField1 & ~0x00000004);
      recordMessage = RecordInfo.getDefaultInstance();
      bitField1 = (bitField1 & ~0x00000008);
      metricRecord = MetricRecord.getDefaultInstance();
      bitField1 = (bitField1 & ~0x00000010);
      counters = Counters.getDefaultInstance();
      bitField1 = (bitField1 & ~0x00000020);
      counter = Counter.getDefaultInstance();
      bitField1 = (bitField1 & ~0x00000040);
      userStatus = UserStatusReport.getDefaultInstance();
      bitField1 = (bitField1 & ~0x00000080);
      logRecord = Record.getDefaultInstance();
      bitField1 = (bitField1 & ~0x00000100);
      usageRecord = UsageRecord.getDefaultInstance();
      bitField1 = (bitField1 & ~0x00000200);
      keyValue = KeyValue.getDefaultInstance();
      bitField1 = (bitField1 & ~0x00000400);
      envelope = NestedEnvelope.getDefaultInstance();
      bitField1 = (bitField1 & ~0x00000800);
      tick = Tick.getDefaultInstance();
      bitField1 = (bitField1 & ~0x00001000);
      payloadEnvelope = PayloadEnvelope.getDefaultInstance();
      bitField1 = (bitField1 & ~0x00002000);
      timestampMessage = TimestampMessage.getDefaultInstance();
      bitField1 = (bitField1 & ~0x00004000);
      uint64List = UInt64ListMessage.getDefaultInstance();
      bitField1 = (bitField1 & ~0x00008000);
      range = Range.getDefaultInstance();
      bitField1 = (bitField1 & ~0x00010000);
      offsetRecord = OffsetRecord.getDefaultInstance();
      bitField1 = (bitField1 & ~0x00020000);
      entryBatch = EntryBatch.getDefaultInstance();
      bitField1 = (bitField1 & ~0x00040000);
      notifications = SequenceNumber.getDefaultInstance();
      bitField1 = (bitField1 & ~0x00080000);
      uint64Ids = UInt64Ids.getDefaultInstance();
      bitField1 = (bitField1 & ~0x00100000);
      longListEvent = LongListEvent.getDefaultInstance();
      bitField1 = (bitField1 & ~0x00200000);
      uint64Pair = UInt64PairMessage.getDefaultInstance();
      bitField1 = (bitField1 & ~0x00400000);
      uint64Uint32 = UInt64Uint32Message.getDefaultInstance();
      bitField1 = (bitField1 & ~0x00800000);
      messageBatch = MessageBatch2.getDefaultInstance();
      bitField1 = (bitField1 & ~0x01000000);
      uint64Bytes = UInt64BytesMessage.getDefaultInstance();
      bitField1 = (bitField1 & ~0x02000000);
      usageRecord2 = UsageReport.getDefaultInstance();
      bitField1 = (bitField1 & ~0x04000000);
      timeInfo = TimeInfo.getDefaultInstance();
      bitField1 = (bitField1 & ~0x08000000);
      counterRecord = CounterRecord.getDefaultInstance();
      bitField1 = (bitField1 & ~0x10000000);
      longListMessage = LongListMessage.getDefaultInstance();
      bitField1 = (bitField1 & ~0x20000000);
      longListPayload = LongListPayload.getDefaultInstance();
      bitField1 = (bitField1 & ~0x40000000);
      sequenceInfo = SequenceInfo.getDefaultInstance();
      bitField1 = (bitField1 & ~0x80000000);
      valueList = ValueList.getDefaultInstance();
      // bitField2 is cleared bit by bit like the others. Since only its low eight bits are ever
      // set, it ends at zero.
      bitField2 = (bitField2 & ~0x00000001);
      seqIds = SeqIds.getDefaultInstance();
      bitField2 = (bitField2 & ~0x00000002);
      valueList2 = ValueGroup.getDefaultInstance();
      bitField2 = (bitField2 & ~0x00000004);
      valueIds = ValueIds.getDefaultInstance();
      bitField2 = (bitField2 & ~0x00000008);
      idList = IdList.getDefaultInstance();
      bitField2 = (bitField2 & ~0x00000010);
      syncRange = SyncRange.getDefaultInstance();
      bitField2 = (bitField2 & ~0x00000020);
      longListRequest = LongListRequest.getDefaultInstance();
      bitField2 = (bitField2 & ~0x00000040);
      payloadBytes_ = ByteString.EMPTY;
      bitField2 = (bitField2 & ~0x00000080);
      // Returns the same builder so calls can be chained.
      return this;
    }

    /**
     * Takes a snapshot with buildPartial and merges it into a fresh builder, so the copy gets the
     * same values and bits. Nested messages are shared by reference, not deep-copied, because the
     * fresh builder takes each present value as is.
     */
    @Override
    public Builder clone() {
      return create().mergeFrom(buildPartial());
    }

    /**
     * Gives generic builder code the shared empty Envelope.
     */
    @Override
    public Envelope getDefaultInstanceForType() {
      return Envelope.getDefaultInstance();
    }

    /**
     * Envelope.isInitialized always returns true, so this never throws and returns the same kind
     * of result as buildPartial.
     */
    @Override
    public Envelope build() {
      Envelope result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    // Copies the builder's values and presence bits into a new message.
    @Override
    public Envelope buildPartial() {
      // Each builder field is assigned to result as a reference, whether its bit is set or not,
      // and only set bits are carried over. An unset field on result therefore holds the builder's
      // default instance.
      Envelope result = new Envelope(this);
      // Snapshot of the builder masks. The to-masks start at zero, gain each set bit in turn, and
      // are stored on result at the end.
      int fromBitField0 = bitField0;
      int fromBitField1 = bitField1;
      int fromBitField2 = bitField2;
      int toBitField0 = 0;
      int toBitField1 = 0;
      int toBitField2 = 0;
      if (((fromBitField0 & 0x00000001) == 0x00000001)) {
        toBitField0 |= 0x00000001;
      }
      // Assigned regardless of the bit. Presence on result is decided solely by toBitField0.
      result.header = header;
      if (((fromBitField0 & 0x00000002) == 0x00000002)) {
        toBitField0 |= 0x00000002;
      }
      result.syncInfo = syncInfo;
      if (((fromBitField0 & 0x00000004) == 0x00000004)) {
        toBitField0 |= 0x00000004;
      }
      result.session = session;
      if (((fromBitField0 & 0x00000008) == 0x00000008)) {
        toBitField0 |= 0x00000008;
      }
      result.reportBatch = reportBatch;
      if (((fromBitField0 & 0x00000010) == 0x00000010)) {
        toBitField0 |= 0x00000010;
      }
      result.valueMessage = valueMessage;
      if (((fromBitField0 & 0x00000020) == 0x00000020)) {
        toBitField0 |= 0x00000020;
      }
      result.longValue = longValue;
      if (((fromBitField0 & 0x00000040) == 0x00000040)) {
        toBitField0 |= 0x00000040;
      }
      result.payloadRecord = payloadRecord;
      if (((fromBitField0 & 0x00000080) == 0x00000080)) {
        toBitField0 |= 0x00000080;
      }
      result.mixedFields = mixedFields;
      if (((fromBitField0 & 0x00000100) == 0x00000100)) {
        toBitField0 |= 0x00000100;
      }
      result.longField = longField;
      if (((fromBitField0 & 0x00000200) == 0x00000200)) {
        toBitField0 |= 0x00000200;
      }
      result.record = record;
      if (((fromBitField0 & 0x00000400) == 0x00000400)) {
        toBitField0 |= 0x00000400;
      }
      result.sampledValues = sampledValues;
      if (((fromBitField0 & 0x00000800) == 0x00000800)) {
        toBitField0 |= 0x00000800;
      }
      result.extendedInfo = extendedInfo;
      if (((fromBitField0 & 0x00001000) == 0x00001000)) {
        toBitField0 |= 0x00001000;
      }
      result.syncState = syncState;
      if (((fromBitField0 & 0x00002000) == 0x00002000)) {
        toBitField0 |= 0x00002000;
      }
      result.sessionList = sessionList;
      if (((fromBitField0 & 0x00004000) == 0x00004000)) {
        toBitField0 |= 0x00004000;
      }
      result.reportEntry = reportEntry;
      if (((fromBitField0 & 0x00008000) == 0x00008000)) {
        toBitField0 |= 0x00008000;
      }
      result.mixedNumber = mixedNumber;
      if (((fromBitField0 & 0x00010000) == 0x00010000)) {
        toBitField0 |= 0x00010000;
      }
      result.longList = longList;
      if (((fromBitField0 & 0x00020000) == 0x00020000)) {
        toBitField0 |= 0x00020000;
      }
      result.longSeries = longSeries;
      if (((fromBitField0 & 0x00040000) == 0x00040000)) {
        toBitField0 |= 0x00040000;
      }
      result.settings = settings;
      if (((fromBitField0 & 0x00080000) == 0x00080000)) {
        toBitField0 |= 0x00080000;
      }
      result.dataPayload = dataPayload;
      if (((fromBitField0 & 0x00100000) == 0x00100000)) {
        toBitField0 |= 0x00100000;
      }
      result.timeWindow = timeWindow;
      if (((fromBitField0 & 0x00200000) == 0x00200000)) {
        toBitField0 |= 0x00200000;
      }
      result.dualInt64 = dualInt64;
      if (((fromBitField0 & 0x00400000) == 0x00400000)) {
        toBitField0 |= 0x00400000;
      }
      result.timeRange = timeRange;
      if (((fromBitField0 & 0x00800000) == 0x00800000)) {
        toBitField0 |= 0x00800000;
      }
      result.longPair = longPair;
      if (((fromBitField0 & 0x01000000) == 0x01000000)) {
        toBitField0 |= 0x01000000;
      }
      result.countedTime = countedTime;
      if (((fromBitField0 & 0x02000000) == 0x02000000)) {
        toBitField0 |= 0x02000000;
      }
      result.intLong = intLong;
      if (((fromBitField0 & 0x04000000) == 0x04000000)) {
        toBitField0 |= 0x04000000;
      }
      result.singleInt64 = singleInt64;
      if (((fromBitField0 & 0x08000000) == 0x08000000)) {
        toBitField0 |= 0x08000000;
      }
      result.counterMessage = counterMessage;
      if (((fromBitField0 & 0x10000000) == 0x10000000)) {
        toBitField0 |= 0x10000000;
      }
      result.report = report;
      if (((fromBitField0 & 0x20000000) == 0x20000000)) {
        toBitField0 |= 0x20000000;
      }
      result.snapshot = snapshot;
      if (((fromBitField0 & 0x40000000) == 0x40000000)) {
        toBitField0 |= 0x40000000;
      }
      result.timer = timer;
      // Same copy for the sign bit. toBitField0 |= 0x80000000 makes it negative, which the
      // has-methods still read correctly.
      if (((fromBitField0 & 0x80000000) == 0x80000000)) {
        toBitField0 |= 0x80000000;
      }
      result.timestampInfo = timestampInfo;
      // From here the bits come from fromBitField1.
      if (((fromBitField1 & 0x00000001) == 0x00000001)) {
        toBitField1 |= 0x00000001;
      }
      result.singleValue = singleValue;
      if (((fromBitField1 & 0x00000002) == 0x00000002)) {
        toBitField1 |= 0x00000002;
      }
      result.longListResponse = longListResponse;
      if (((fromBitField1 & 0x00000004) == 0x00000004)) {
        toBitField1 |= 0x00000004;
      }
      result.longRequest = longRequest;
      if (((fromBitField1 & 0x00000008) == 0x00000008)) {
        toBitField1 |= 0x00000008;
      }
      result.recordMessage = recordMessage;
      if (((fromBitField1 & 0x00000010) == 0x00000010)) {
        toBitField1 |= 0x00000010;
      }
      result.metricRecord = metricRecord;
      if (((fromBitField1 & 0x00000020) == 0x00000020)) {
        toBitField1 |= 0x00000020;
      }
      result.counters = counters;
      if (((fromBitField1 & 0x00000040) == 0x00000040)) {
        toBitField1 |= 0x00000040;
      }
      result.counter = counter;
      if (((fromBitField1 & 0x00000080) == 0x00000080)) {
        toBitField1 |= 0x00000080;
      }
      result.userStatus = userStatus;
      if (((fromBitField1 & 0x00000100) == 0x00000100)) {
        toBitField1 |= 0x00000100;
      }
      result.logRecord = logRecord;
      if (((fromBitField1 & 0x00000200) == 0x00000200)) {
        toBitField1 |= 0x00000200;
      }
      result.usageRecord = usageRecord;
      if (((fromBitField1 & 0x00000400) == 0x00000400)) {
        toBitField1 |= 0x00000400;
      }
      result.keyValue = keyValue;
      if (((fromBitField1 & 0x00000800) == 0x00000800)) {
        toBitField1 |= 0x00000800;
      }
      result.envelope = envelope;
      if (((fromBitField1 & 0x00001000) == 0x00001000)) {
        toBitField1 |= 0x00001000;
      }
      result.tick = tick;
      if (((fromBitField1 & 0x00002000) == 0x00002000)) {
        toBitField1 |= 0x00002000;
      }
      result.payloadEnvelope = payloadEnvelope;
      if (((fromBitField1 & 0x00004000) == 0x00004000)) {
        toBitField1 |= 0x00004000;
      }
      result.timestampMessage = timestampMessage;
      if (((fromBitField1 & 0x00008000) == 0x00008000)) {
        toBitField1 |= 0x00008000;
      }
      result.uint64List = uint64List;
      if (((fromBitField1 & 0x00010000) == 0x00010000)) {
        toBitField1 |= 0x00010000;
      }
      result.range = range;
      if (((fromBitField1 & 0x00020000) == 0x00020000)) {
        toBitField1 |= 0x00020000;
      }
      result.offsetRecord = offsetRecord;
      if (((fromBitField1 & 0x00040000) == 0x00040000)) {
        toBitField1 |= 0x00040000;
      }
      result.entryBatch = entryBatch;
      if (((fromBitField1 & 0x00080000) == 0x00080000)) {
        toBitField1 |= 0x00080000;
      }
      result.notifications = notifications;
      if (((fromBitField1 & 0x00100000) == 0x00100000)) {
        toBitField1 |= 0x00100000;
      }
      result.uint64Ids = uint64Ids;
      if (((fromBitField1 & 0x00200000) == 0x00200000)) {
        toBitField1 |= 0x00200000;
      }
      result.longListEvent = longListEvent;
      if (((fromBitField1 & 0x00400000) == 0x00400000)) {
        toBitField1 |= 0x00400000;
      }
      result.uint64Pair = uint64Pair;
      if (((fromBitField1 & 0x00800000) == 0x00800000)) {
        toBitField1 |= 0x00800000;
      }
      result.uint64Uint32 = uint64Uint32;
      if (((fromBitField1 & 0x01000000) == 0x01000000)) {
        toBitField1 |= 0x01000000;
      }
      result.messageBatch = messageBatch;
      if (((fromBitField1 & 0x02000000) == 0x02000000)) {
        toBitField1 |= 0x02000000;
      }
      result.uint64Bytes = uint64Bytes;
      if (((fromBitField1 & 0x04000000) == 0x04000000)) {
        toBitField1 |= 0x04000000;
      }
      result.usageRecord2 = usageRecord2;
      if (((fromBitField1 & 0x08000000) == 0x08000000)) {
        toBitField1 |= 0x08000000;
      }
      result.timeInfo = timeInfo;
      if (((fromBitField1 & 0x10000000) == 0x10000000)) {
        toBitField1 |= 0x10000000;
      }
      result.counterRecord = counterRecord;
      if (((fromBitField1 & 0x20000000) == 0x20000000)) {
        toBitField1 |= 0x20000000;
      }
      result.longListMessage = longListMessage;
      if (((fromBitField1 & 0x40000000) == 0x40000000)) {
        toBitField1 |= 0x40000000;
      }
      result.longListPayload = longListPayload;
      if (((fromBitField1 & 0x80000000) == 0x80000000)) {
        toBitField1 |= 0x80000000;
      }
      result.sequenceInfo = sequenceInfo;
      // From here the bits come from fromBitField2. Only its low eight bits are examined.
      if (((fromBitField2 & 0x00000001) == 0x00000001)) {
        toBitField2 |= 0x00000001;
      }
      result.valueList = valueList;
      if (((fromBitField2 & 0x00000002) == 0x00000002)) {
        toBitField2 |= 0x00000002;
      }
      result.seqIds = seqIds;
      if (((fromBitField2 & 0x00000004) == 0x00000004)) {
        toBitField2 |= 0x00000004;
      }
      result.valueList2 = valueList2;
      if (((fromBitField2 & 0x00000008) == 0x00000008)) {
        toBitField2 |= 0x00000008;
      }
      result.valueIds = valueIds;
      if (((fromBitField2 & 0x00000010) == 0x00000010)) {
        toBitField2 |= 0x00000010;
      }
      result.idList = idList;
      if (((fromBitField2 & 0x00000020) == 0x00000020)) {
        toBitField2 |= 0x00000020;
      }
      result.syncRange = syncRange;
      if (((fromBitField2 & 0x00000040) == 0x00000040)) {
        toBitField2 |= 0x00000040;
      }
      result.longListRequest = longListRequest;
      if (((fromBitField2 & 0x00000080) == 0x00000080)) {
        toBitField2 |= 0x00000080;
      }
      result.payloadBytes_ = payloadBytes_;
      // The masks are written last. Every bit any setter can set is copied, so these equal the
      // builder's own masks.
      result.bitField0 = toBitField0;
      result.bitField1 = toBitField1;
      result.bitField2 = toBitField2;
      // The builder stays usable. Later setter calls reassign its own slots and do not touch
      // result.
      return result;
    }

    /**
     * Folds other into this builder, only for fields present in other. A present nested message
     * replaces the builder's value when the builder's bit is clear or it holds exactly the default
     * instance. Otherwise the two are combined through that type's builder. payloadBytes_ is
     * always replaced, never combined.
     */
    @Override
    public Builder mergeFrom(Envelope other) {
      // Reference check against the shared empty instance. It has no bits set, so merging it would
      // change nothing.
      if (other == Envelope.getDefaultInstance()) return this;
      if (other.hasHeader()) {
        HeaderInfo value = other.getHeader();
        // Example: the builder holds header A (bit set, not the default) and other has B, so the
        // result is HeaderInfo.newBuilder(A).mergeFrom(B).buildPartial(). If the bit were clear,
        // the builder would simply take B by reference.
        header = ((bitField0 & 0x00000001) == 0x00000001) && header != HeaderInfo.getDefaultInstance()
            ? HeaderInfo.newBuilder(header).mergeFrom(value).buildPartial() : value;
        // Set after the merge, so the test above sees the builder's state before this call.
        bitField0 |= 0x00000001;
      }
      if (other.hasSyncInfo()) {
        SyncInfo value = other.getSyncInfo();
        syncInfo = ((bitField0 & 0x00000002) == 0x00000002) && syncInfo != SyncInfo.getDefaultInstance()
            ? SyncInfo.newBuilder(syncInfo).mergeFrom(value).buildPartial() : value;
        bitField0 |= 0x00000002;
      }
      if (other.hasSession()) {
        Session value = other.getSession();
        session = ((bitField0 & 0x00000004) == 0x00000004) && session != Session.getDefaultInstance()
            ? Session.newBuilder(session).mergeFrom(value).buildPartial() : value;
        bitField0 |= 0x00000004;
      }
      if (other.hasReportBatch()) {
        ReportBatch value = other.getReportBatch();
        reportBatch = ((bitField0 & 0x00000008) == 0x00000008) && reportBatch != ReportBatch.getDefaultInstance()
            ? ReportBatch.newBuilder(reportBatch).mergeFrom(value).buildPartial() : value;
        bitField0 |= 0x00000008;
      }
      if (other.hasValueMessage()) {
        ValueMessage value = other.getValueMessage();
        valueMessage = ((bitField0 & 0x00000010) == 0x00000010) && valueMessage != ValueMessage.getDefaultInstance()
            ? ValueMessage.newBuilder(valueMessage).mergeFrom(value).buildPartial() : value;
        bitField0 |= 0x00000010;
      }
      if (other.hasLongValue()) {
        LongValue value = other.getLongValue();
        longValue = ((bitField0 & 0x00000020) == 0x00000020) && longValue != LongValue.getDefaultInstance()
            ? LongValue.newBuilder(longValue).mergeFrom(value).buildPartial() : value;
        bitField0 |= 0x00000020;
      }
      if (other.hasPayloadRecord()) {
        PayloadRecord value = other.getPayloadRecord();
        payloadRecord = ((bitField0 & 0x00000040) == 0x00000040) && payloadRecord != PayloadRecord.getDefaultInstance()
            ? PayloadRecord.newBuilder(payloadRecord).mergeFrom(value).buildPartial() : value;
        bitField0 |= 0x00000040;
      }
      if (other.hasMixedFields()) {
        MixedFieldsMessage value = other.getMixedFields();
        mixedFields = ((bitField0 & 0x00000080) == 0x00000080) && mixedFields != MixedFieldsMessage.getDefaultInstance()
            ? MixedFieldsMessage.newBuilder(mixedFields).mergeFrom(value).buildPartial() : value;
        bitField0 |= 0x00000080;
      }
      if (other.hasLongField()) {
        LongFieldMessage value = other.getLongField();
        longField = ((bitField0 & 0x00000100) == 0x00000100) && longField != LongFieldMessage.getDefaultInstance()
            ? LongFieldMessage.newBuilder(longField).mergeFrom(value).buildPartial() : value;
        bitField0 |= 0x00000100;
      }
      if (other.hasRecord()) {
        RecordMessage value = other.getRecord();
        record = ((bitField0 & 0x00000200) == 0x00000200) && record != RecordMessage.getDefaultInstance()
            ? RecordMessage.newBuilder(record).mergeFrom(value).buildPartial() : value;
        bitField0 |= 0x00000200;
      }
      if (other.hasSampledValues()) {
        SampledValues value = other.getSampledValues();
        sampledValues = ((bitField0 & 0x00000400) == 0x00000400) && sampledValues != SampledValues.getDefaultInstance()
            ? SampledValues.newBuilder(sampledValues).mergeFrom(value).buildPartial() : value;
        bitField0 |= 0x00000400;
      }
      if (other.hasExtendedInfo()) {
        ExtendedInfo value = other.getExtendedInfo();
        extendedInfo = ((bitField0 & 0x00000800) == 0x00000800) && extendedInfo != ExtendedInfo.getDefaultInstance()
            ? ExtendedInfo.newBuilder(extendedInfo).mergeFrom(value).buildPartial() : value;
        bitField0 |= 0x00000800;
      }
      if (other.hasSyncState()) {
        SyncState value = other.getSyncState();
        syncState = ((bitField0 & 0x00001000) == 0x00001000) && syncState != SyncState.getDefaultInstance()
            ? SyncState.newBuilder(syncState).mergeFrom(value).buildPartial() : value;
        bitField0 |= 0x00001000;
      }
      if (other.hasSessionList()) {
        SessionList value = other.getSessionList();
        sessionList = ((bitField0 & 0x00002000) == 0x00002000) && sessionList != SessionList.getDefaultInstance()
            ? SessionList.newBuilder(sessionList).mergeFrom(value).buildPartial() : value;
        bitField0 |= 0x00002000;
      }
      if (other.hasReportEntry()) {
        ReportEntry value = other.getReportEntry();
        reportEntry = ((bitField0 & 0x00004000) == 0x00004000) && reportEntry != ReportEntry.getDefaultInstance()
            ? ReportEntry.newBuilder(reportEntry).mergeFrom(value).buildPartial() : value;
        bitField0 |= 0x00004000;
      }
      if (other.hasMixedNumber()) {
        MixedNumberMessage value = other.getMixedNumber();
        mixedNumber = ((bitField0 & 0x00008000) == 0x00008000) && mixedNumber != MixedNumberMessage.getDefaultInstance()
            ? MixedNumberMessage.newBuilder(mixedNumber).mergeFrom(value).buildPartial() : value;
        bitField0 |= 0x00008000;
      }
      if (other.hasLongList()) {
        LongList value = other.getLongList();
        longList = ((bitField0 & 0x00010000) == 0x00010000) && longList != LongList.getDefaultInstance()
            ? LongList.newBuilder(longList).mergeFrom(value).buildPartial() : value;
        bitField0 |= 0x00010000;
      }
      if (other.hasLongSeries()) {
        LongSeries value = other.getLongSeries();
        longSeries = ((bitField0 & 0x00020000) == 0x00020000) && longSeries != LongSeries.getDefaultInstance()
            ? LongSeries.newBuilder(longSeries).mergeFrom(value).buildPartial() : value;
        bitField0 |= 0x00020000;
      }
      if (other.hasSettings()) {
        SettingsMessage value = other.getSettings();
        settings = ((bitField0 & 0x00040000) == 0x00040000) && settings != SettingsMessage.getDefaultInstance()
            ? SettingsMessage.newBuilder(settings).mergeFrom(value).buildPartial() : value;
        bitField0 |= 0x00040000;
      }
      if (other.hasDataPayload()) {
        DataPayload value = other.getDataPayload();
        dataPayload = ((bitField0 & 0x00080000) == 0x00080000) && dataPayload != DataPayload.getDefaultInstance()
            ? DataPayload.newBuilder(dataPayload).mergeFrom(value).buildPartial() : value;
        bitField0 |= 0x00080000;
      }
      if (other.hasTimeWindow()) {
        TimeWindow value = other.getTimeWindow();
        timeWindow = ((bitField0 & 0x00100000) == 0x00100000) && timeWindow != TimeWindow.getDefaultInstance()
            ? TimeWindow.newBuilder(timeWindow).mergeFrom(value).buildPartial() : value;
        bitField0 |= 0x00100000;
      }
      if (other.hasDualInt64()) {
        DualInt64Message value = other.getDualInt64();
        dualInt64 = ((bitField0 & 0x00200000) == 0x00200000) && dualInt64 != DualInt64Message.getDefaultInstance()
            ? DualInt64Message.newBuilder(dualInt64).mergeFrom(value).buildPartial() : value;
        bitField0 |= 0x00200000;
      }
      if (other.hasTimeRange()) {
        TimeRange value = other.getTimeRange();
        timeRange = ((bitField0 & 0x00400000) == 0x00400000) && timeRange != TimeRange.getDefaultInstance()
            ? TimeRange.newBuilder(timeRange).mergeFrom(value).buildPartial() : value;
        bitField0 |= 0x00400000;
      }
      if (other.hasLongPair()) {
        LongPairMessage value = other.getLongPair();
        longPair = ((bitField0 & 0x00800000) == 0x00800000) && longPair != LongPairMessage.getDefaultInstance()
            ? LongPairMessage.newBuilder(longPair).mergeFrom(value).buildPartial() : value;
        bitField0 |= 0x00800000;
      }
      if (other.hasCountedTime()) {
        CountedTime value = other.getCountedTime();
        countedTime = ((bitField0 & 0x01000000) == 0x01000000) && countedTime != CountedTime.getDefaultInstance()
            ? CountedTime.newBuilder(countedTime).mergeFrom(value).buildPartial() : value;
        bitField0 |= 0x01000000;
      }
      if (other.hasIntLong()) {
        IntLongMessage value = other.getIntLong();
        intLong = ((bitField0 & 0x02000000) == 0x02000000) && intLong != IntLongMessage.getDefaultInstance()
            ? IntLongMessage.newBuilder(intLong).mergeFrom(value).buildPartial() : value;
        bitField0 |= 0x02000000;
      }
      if (other.hasSingleInt64()) {
        SingleInt64Message value = other.getSingleInt64();
        singleInt64 = ((bitField0 & 0x04000000) == 0x04000000) && singleInt64 != SingleInt64Message.getDefaultInstance()
            ? SingleInt64Message.newBuilder(singleInt64).mergeFrom(value).buildPartial() : value;
        bitField0 |= 0x04000000;
      }
      if (other.hasCounterMessage()) {
        CounterMessage value = other.getCounterMessage();
        counterMessage = ((bitField0 & 0x08000000) == 0x08000000) && counterMessage != CounterMessage.getDefaultInstance()
            ? CounterMessage.newBuilder(counterMessage).mergeFrom(value).buildPartial() : value;
        bitField0 |= 0x08000000;
      }
      if (other.hasReport()) {
        Report value = other.getReport();
        report = ((bitField0 & 0x10000000) == 0x10000000) && report != Report.getDefaultInstance()
            ? Report.newBuilder(report).mergeFrom(value).buildPartial() : value;
        bitField0 |= 0x10000000;
      }
      if (other.hasSnapshot()) {
        Snapshot value = other.getSnapshot();
        snapshot = ((bitField0 & 0x20000000) == 0x20000000) && snapshot != Snapshot.getDefaultInstance()
            ? Snapshot.newBuilder(snapshot).mergeFrom(value).buildPartial() : value;
        bitField0 |= 0x20000000;
      }
      if (other.hasTimer()) {
        Timer2 value = other.getTimer();
        timer = ((bitField0 & 0x40000000) == 0x40000000) && timer != Timer2.getDefaultInstance()
            ? Timer2.newBuilder(timer).mergeFrom(value).buildPartial() : value;
        bitField0 |= 0x40000000;
      }
      if (other.hasTimestampInfo()) {
        SingleValue2 value = other.getTimestampInfo();
        timestampInfo = ((bitField0 & 0x80000000) == 0x80000000) && timestampInfo != SingleValue2.getDefaultInstance()
            ? SingleValue2.newBuilder(timestampInfo).mergeFrom(value).buildPartial() : value;
        bitField0 |= 0x80000000;
      }
      if (other.hasSingleValue()) {
        SingleValue value = other.getSingleValue();
        // First bitField1 field. The same take-or-merge rule applies with that mask.
        singleValue = ((bitField1 & 0x00000001) == 0x00000001) && singleValue != SingleValue.getDefaultInstance()
            ? SingleValue.newBuilder(singleValue).mergeFrom(value).buildPartial() : value;
        bitField1 |= 0x00000001;
      }
      if (other.hasLongListResponse()) {
        LongListResponse value = other.getLongListResponse();
        longListResponse = ((bitField1 & 0x00000002) == 0x00000002) && longListResponse != LongListResponse.getDefaultInstance()
            ? LongListResponse.newBuilder(longListResponse).mergeFrom(value).buildPartial() : value;
        bitField1 |= 0x00000002;
      }
      if (other.hasLongRequest()) {
        LongRequest value = other.getLongRequest();
        longRequest = ((bitField1 & 0x00000004) == 0x00000004) && longRequest != LongRequest.getDefaultInstance()
            ? LongRequest.newBuilder(longRequest).mergeFrom(value).buildPartial() : value;
        bitField1 |= 0x00000004;
      }
      if (other.hasRecordMessage()) {
        RecordInfo value = other.getRecordMessage();
        recordMessage = ((bitField1 & 0x00000008) == 0x00000008) && recordMessage != RecordInfo.getDefaultInstance()
            ? RecordInfo.newBuilder(recordMessage).mergeFrom(value).buildPartial() : value;
        bitField1 |= 0x00000008;
      }
      if (other.hasMetricRecord()) {
        MetricRecord value = other.getMetricRecord();
        metricRecord = ((bitField1 & 0x00000010) == 0x00000010) && metricRecord != MetricRecord.getDefaultInstance()
            ? MetricRecord.newBuilder(metricRecord).mergeFrom(value).buildPartial() : value;
        bitField1 |= 0x00000010;
      }
      if (other.hasCounters()) {
        Counters value = other.getCounters();
        counters = ((bitField1 & 0x00000020) == 0x00000020) && counters != Counters.getDefaultInstance()
            ? Counters.newBuilder(counters).mergeFrom(value).buildPartial() : value;
        bitField1 |= 0x00000020;
      }
      if (other.hasCounter()) {
        Counter value = other.getCounter();
        counter = ((bitField1 & 0x00000040) == 0x00000040) && counter != Counter.getDefaultInstance()
            ? Counter.newBuilder(counter).mergeFrom(value).buildPartial() : value;
        bitField1 |= 0x00000040;
      }
      if (other.hasUserStatus()) {
        UserStatusReport value = other.getUserStatus();
        userStatus = ((bitField1 & 0x00000080) == 0x00000080) && userStatus != UserStatusReport.getDefaultInstance()
            ? UserStatusReport.newBuilder(userStatus).mergeFrom(value).buildPartial() : value;
        bitField1 |= 0x00000080;
      }
      if (other.hasLogRecord()) {
        Record value = other.getLogRecord();
        logRecord = ((bitField1 & 0x00000100) == 0x00000100) && logRecord != Record.getDefaultInstance()
            ? Record.newBuilder(logRecord).mergeFrom(value).buildPartial() : value;
        bitField1 |= 0x00000100;
      }
      if (other.hasUsageRecord()) {
        UsageRecord value = other.getUsageRecord();
        usageRecord = ((bitField1 & 0x00000200) == 0x00000200) && usageRecord != UsageRecord.getDefaultInstance()
            ? UsageRecord.newBuilder(usageRecord).mergeFrom(value).buildPartial() : value;
        bitField1 |= 0x00000200;
      }
      if (other.hasKeyValue()) {
        KeyValue value = other.getKeyValue();
        keyValue = ((bitField1 & 0x00000400) == 0x00000400) && keyValue != KeyValue.getDefaultInstance()
            ? KeyValue.newBuilder(keyValue).mergeFrom(value).buildPartial() : value;
        bitField1 |= 0x00000400;
      }
      if (other.hasEnvelope()) {
        NestedEnvelope value = other.getEnvelope();
        // Same rule for the nested envelope. This assignment and the parse case for tag 482 set it
        // and its bit without going through a setter.
        envelope = ((bitField1 & 0x00000800) == 0x00000800) && envelope != NestedEnvelope.getDefaultInstance()
            ? NestedEnvelope.newBuilder(envelope).mergeFrom(value).buildPartial() : value;
        bitField1 |= 0x00000800;
      }
      if (other.hasTick()) {
        Tick value = other.getTick();
        tick = ((bitField1 & 0x00001000) == 0x00001000) && tick != Tick.getDefaultInstance()
            ? Tick.newBuilder(tick).mergeFrom(value).buildPartial() : value;
        bitField1 |= 0x00001000;
      }
      if (other.hasPayloadEnvelope()) {
        PayloadEnvelope value = other.getPayloadEnvelope();
        payloadEnvelope = ((bitField1 & 0x00002000) == 0x00002000) && payloadEnvelope != PayloadEnvelope.getDefaultInstance()
            ? PayloadEnvelope.newBuilder(payloadEnvelope).mergeFrom(value).buildPartial() : value;
        bitField1 |= 0x00002000;
      }
      if (other.hasTimestampMessage()) {
        TimestampMessage value = other.getTimestampMessage();
        timestampMessage = ((bitField1 & 0x00004000) == 0x00004000) && timestampMessage != TimestampMessage.getDefaultInstance()
            ? TimestampMessage.newBuilder(timestampMessage).mergeFrom(value).buildPartial() : value;
        bitField1 |= 0x00004000;
      }
      if (other.hasUint64List()) {
        UInt64ListMessage value = other.getUint64List();
        uint64List = ((bitField1 & 0x00008000) == 0x00008000) && uint64List != UInt64ListMessage.getDefaultInstance()
            ? UInt64ListMessage.newBuilder(uint64List).mergeFrom(value).buildPartial() : value;
        bitField1 |= 0x00008000;
      }
      if (other.hasRange()) {
        Range value = other.getRange();
        range = ((bitField1 & 0x00010000) == 0x00010000) && range != Range.getDefaultInstance()
            ? Range.newBuilder(range).mergeFrom(value).buildPartial() : value;
        bitField1 |= 0x00010000;
      }
      if (other.hasOffsetRecord()) {
        OffsetRecord value = other.getOffsetRecord();
        offsetRecord = ((bitField1 & 0x00020000) == 0x00020000) && offsetRecord != OffsetRecord.getDefaultInstance()
            ? OffsetRecord.newBuilder(offsetRecord).mergeFrom(value).buildPartial() : value;
        bitField1 |= 0x00020000;
      }
      if (other.hasEntryBatch()) {
        EntryBatch value = other.getEntryBatch();
        entryBatch = ((bitField1 & 0x00040000) == 0x00040000) && entryBatch != EntryBatch.getDefaultInstance()
            ? EntryBatch.newBuilder(entryBatch).mergeFrom(value).buildPartial() : value;
        bitField1 |= 0x00040000;
      }
      if (other.hasNotifications()) {
        SequenceNumber value = other.getNotifications();
        notifications = ((bitField1 & 0x00080000) == 0x00080000) && notifications != SequenceNumber.getDefaultInstance()
            ? SequenceNumber.newBuilder(notifications).mergeFrom(value).buildPartial() : value;
        bitField1 |= 0x00080000;
      }
      if (other.hasUint64Ids()) {
        UInt64Ids value = other.getUint64Ids();
        uint64Ids = ((bitField1 & 0x00100000) == 0x00100000) && uint64Ids != UInt64Ids.getDefaultInstance()
            ? UInt64Ids.newBuilder(uint64Ids).mergeFrom(value).buildPartial() : value;
        bitField1 |= 0x00100000;
      }
      if (other.hasLongListEvent()) {
        LongListEvent value = other.getLongListEvent();
        longListEvent = ((bitField1 & 0x00200000) == 0x00200000) && longListEvent != LongListEvent.getDefaultInstance()
            ? LongListEvent.newBuilder(longListEvent).mergeFrom(value).buildPartial() : value;
        bitField1 |= 0x00200000;
      }
      if (other.hasUint64Pair()) {
        UInt64PairMessage value = other.getUint64Pair();
        uint64Pair = ((bitField1 & 0x00400000) == 0x00400000) && uint64Pair != UInt64PairMessage.getDefaultInstance()
            ? UInt64PairMessage.newBuilder(uint64Pair).mergeFrom(value).buildPartial() : value;
        bitField1 |= 0x00400000;
      }
      if (other.hasUint64Uint32()) {
        UInt64Uint32Message value = other.getUint64Uint32();
        uint64Uint32 = ((bitField1 & 0x00800000) == 0x00800000) && uint64Uint32 != UInt64Uint32Message.getDefaultInstance()
            ? UInt64Uint32Message.newBuilder(uint64Uint32).mergeFrom(value).buildPartial() : value;
        bitField1 |= 0x00800000;
      }
      if (other.hasMessageBatch()) {
        MessageBatch2 value = other.getMessageBatch();
        messageBatch = ((bitField1 & 0x01000000) == 0x01000000) && messageBatch != MessageBatch2.getDefaultInstance()
            ? MessageBatch2.newBuilder(messageBatch).mergeFrom(value).buildPartial() : value;
        bitField1 |= 0x01000000;
      }
      if (other.hasUint64Bytes()) {
        UInt64BytesMessage value = other.getUint64Bytes();
        uint64Bytes = ((bitField1 & 0x02000000) == 0x02000000) && uint64Bytes != UInt64BytesMessage.getDefaultInstance()
            ? UInt64BytesMessage.newBuilder(uint64Bytes).mergeFrom(value).buildPartial() : value;
        bitField1 |= 0x02000000;
      }
      if (other.hasUsageRecord2()) {
        UsageReport value = other.getUsageRecord2();
        usageRecord2 = ((bitField1 & 0x04000000) == 0x04000000) && usageRecord2 != UsageReport.getDefaultInstance()
            ? UsageReport.newBuilder(usageRecord2).mergeFrom(value).buildPartial() : value;
        bitField1 |= 0x04000000;
      }
      if (other.hasTimeInfo()) {
        TimeInfo value = other.getTimeInfo();
        timeInfo = ((bitField1 & 0x08000000) == 0x08000000) && timeInfo != TimeInfo.getDefaultInstance()
            ? TimeInfo.newBuilder(timeInfo).mergeFrom(value).buildPartial() : value;
        bitField1 |= 0x08000000;
      }
      if (other.hasCounterRecord()) {
        CounterRecord value = other.getCounterRecord();
        counterRecord = ((bitField1 & 0x10000000) == 0x10000000) && counterRecord != CounterRecord.getDefaultInstance()
            ? CounterRecord.newBuilder(counterRecord).mergeFrom(value).buildPartial() : value;
        bitField1 |= 0x10000000;
      }
      if (other.hasLongListMessage()) {
        LongListMessage value = other.getLongListMessage();
        longListMessage = ((bitField1 & 0x20000000) == 0x20000000) && longListMessage != LongListMessage.getDefaultInstance()
            ? LongListMessage.newBuilder(longListMessage).mergeFrom(value).buildPartial() : value;
        bitField1 |= 0x20000000;
      }
      if (other.hasLongListPayload()) {
        LongListPayload value = other.getLongListPayload();
        longListPayload = ((bitField1 & 0x40000000) == 0x40000000) && longListPayload != LongListPayload.getDefaultInstance()
            ? LongListPayload.newBuilder(longListPayload).mergeFrom(value).buildPartial() : value;
        bitField1 |= 0x40000000;
      }
      if (other.hasSequenceInfo()) {
        SequenceInfo value = other.getSequenceInfo();
        sequenceInfo = ((bitField1 & 0x80000000) == 0x80000000) && sequenceInfo != SequenceInfo.getDefaultInstance()
            ? SequenceInfo.newBuilder(sequenceInfo).mergeFrom(value).buildPartial() : value;
        bitField1 |= 0x80000000;
      }
      if (other.hasValueList()) {
        ValueList value = other.getValueList();
        // First bitField2 field, with the same take-or-merge rule.
        valueList = ((bitField2 & 0x00000001) == 0x00000001) && valueList != ValueList.getDefaultInstance()
            ? ValueList.newBuilder(valueList).mergeFrom(value).buildPartial() : value;
        bitField2 |= 0x00000001;
      }
      if (other.hasSeqIds()) {
        SeqIds value = other.getSeqIds();
        seqIds = ((bitField2 & 0x00000002) == 0x00000002) && seqIds != SeqIds.getDefaultInstance()
            ? SeqIds.newBuilder(seqIds).mergeFrom(value).buildPartial() : value;
        bitField2 |= 0x00000002;
      }
      if (other.hasValueList2()) {
        ValueGroup value = other.getValueList2();
        valueList2 = ((bitField2 & 0x00000004) == 0x00000004) && valueList2 != ValueGroup.getDefaultInstance()
            ? ValueGroup.newBuilder(valueList2).mergeFrom(value).buildPartial() : value;
        bitField2 |= 0x00000004;
      }
      if (other.hasValueIds()) {
        ValueIds value = other.getValueIds();
        valueIds = ((bitField2 & 0x00000008) == 0x00000008) && valueIds != ValueIds.getDefaultInstance()
            ? ValueIds.newBuilder(valueIds).mergeFrom(value).buildPartial() : value;
        bitField2 |= 0x00000008;
      }
      if (other.hasIdList()) {
        IdList value = other.getIdList();
        idList = ((bitField2 & 0x00000010) == 0x00000010) && idList != IdList.getDefaultInstance()
            ? IdList.newBuilder(idList).mergeFrom(value).buildPartial() : value;
        bitField2 |= 0x00000010;
      }
      if (other.hasSyncRange()) {
        SyncRange value = other.getSyncRange();
        syncRange = ((bitField2 & 0x00000020) == 0x00000020) && syncRange != SyncRange.getDefaultInstance()
            ? SyncRange.newBuilder(syncRange).mergeFrom(value).buildPartial() : value;
        bitField2 |= 0x00000020;
      }
      if (other.hasLongListRequest()) {
        LongListRequest value = other.getLongListRequest();
        longListRequest = ((bitField2 & 0x00000040) == 0x00000040) && longListRequest != LongListRequest.getDefaultInstance()
            ? LongListRequest.newBuilder(longListRequest).mergeFrom(value).buildPartial() : value;
        bitField2 |= 0x00000040;
      }
      // Bytes are not merged. other's value overwrites this one, and setPayloadBytes sets bit
      // 0x00000080 of bitField2.
      if (other.hasPayloadBytes()) {
        setPayloadBytes(other.getPayloadBytes());
      }
      return this;
    }

    /**
     * No field is checked, so build on this builder cannot fail for missing values.
     */
    @Override
    public final boolean isInitialized() {
      return true;
    }

    /**
     * Reads tags until the input ends, and for each known tag reads one length-delimited nested
     * message or the byte field. A nested message whose bit is already set is merged with the
     * newly read one, so a field repeated in the stream accumulates. A field not yet present is
     * read into an empty sub-builder. Tags it does not recognize go to parseUnknownField.
     */
    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      while (true) {
        // A tag is field number << 3 | wire type. Every case here uses wire type 2
        // (length-delimited); for example, 26 = 3 << 3 | 2 for session.
        int tag = input.readTag();
        switch (tag) {
          // readTag returns 0 at the end of the input, which ends parsing normally.
          case 0:
            return this;
          // Any tag not listed below. That is a number absent from this message, or a known number
          // with a different wire type, such as 8 (field 1 as a varint).
          default: {
            // parseUnknownField reports false for a tag that ends an enclosing group. Parsing then
            // returns without reading further.
            if (!parseUnknownField(input, extensionRegistry, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // A new sub-builder each time, so the value being parsed shares no builder state with
            // the stored header.
            HeaderInfo.Builder subBuilder = HeaderInfo.newBuilder();
            // If field 1 was seen or set earlier, parsing starts from the existing value so the
            // new occurrence merges into it, as protobuf requires for a singular message field.
            if (((bitField0 & 0x00000001) == 0x00000001)) {
              subBuilder.mergeFrom(header);
            }
            // readMessage reads the length prefix and parses exactly that many bytes into
            // subBuilder. A truncated or malformed body throws IOException, leaving fields stored
            // so far in this builder.
            input.readMessage(subBuilder, extensionRegistry);
            // The setter stores the result and sets bit 0x00000001, so a later occurrence of tag
            // 10 takes the merge branch above.
            setHeader(subBuilder.buildPartial());
            break;
          }
          case 18: {
            SyncInfo.Builder subBuilder = SyncInfo.newBuilder();
            if (((bitField0 & 0x00000002) == 0x00000002)) {
              subBuilder.mergeFrom(syncInfo);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setSyncInfo(subBuilder.buildPartial());
            break;
          }
          case 26: {
            Session.Builder subBuilder = Session.newBuilder();
            if (((bitField0 & 0x00000004) == 0x00000004)) {
              subBuilder.mergeFrom(session);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setSession(subBuilder.buildPartial());
            break;
          }
          case 34: {
            ReportBatch.Builder subBuilder = ReportBatch.newBuilder();
            if (((bitField0 & 0x00000008) == 0x00000008)) {
              subBuilder.mergeFrom(reportBatch);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setReportBatch(subBuilder.buildPartial());
            break;
          }
          case 42: {
            ValueMessage.Builder subBuilder = ValueMessage.newBuilder();
            if (((bitField0 & 0x00000010) == 0x00000010)) {
              subBuilder.mergeFrom(valueMessage);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setValueMessage(subBuilder.buildPartial());
            break;
          }
          case 50: {
            LongValue.Builder subBuilder = LongValue.newBuilder();
            if (((bitField0 & 0x00000020) == 0x00000020)) {
              subBuilder.mergeFrom(longValue);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setLongValue(subBuilder.buildPartial());
            break;
          }
          case 58: {
            PayloadRecord.Builder subBuilder = PayloadRecord.newBuilder();
            if (((bitField0 & 0x00000040) == 0x00000040)) {
              subBuilder.mergeFrom(payloadRecord);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setPayloadRecord(subBuilder.buildPartial());
            break;
          }
          case 66: {
            MixedFieldsMessage.Builder subBuilder = MixedFieldsMessage.newBuilder();
            if (((bitField0 & 0x00000080) == 0x00000080)) {
              subBuilder.mergeFrom(mixedFields);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setMixedFields(subBuilder.buildPartial());
            break;
          }
          case 74: {
            LongFieldMessage.Builder subBuilder = LongFieldMessage.newBuilder();
            if (((bitField0 & 0x00000100) == 0x00000100)) {
              subBuilder.mergeFrom(longField);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setLongField(subBuilder.buildPartial());
            break;
          }
          case 82: {
            RecordMessage.Builder subBuilder = RecordMessage.newBuilder();
            if (((bitField0 & 0x00000200) == 0x00000200)) {
              subBuilder.mergeFrom(record);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setRecord(subBuilder.buildPartial());
            break;
          }
          case 90: {
            SampledValues.Builder subBuilder = SampledValues.newBuilder();
            if (((bitField0 & 0x00000400) == 0x00000400)) {
              subBuilder.mergeFrom(sampledValues);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setSampledValues(subBuilder.buildPartial());
            break;
          }
          case 98: {
            ExtendedInfo.Builder subBuilder = ExtendedInfo.newBuilder();
            if (((bitField0 & 0x00000800) == 0x00000800)) {
              subBuilder.mergeFrom(extendedInfo);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setExtendedInfo(subBuilder.buildPartial());
            break;
          }
          case 106: {
            SyncState.Builder subBuilder = SyncState.newBuilder();
            if (((bitField0 & 0x00001000) == 0x00001000)) {
              subBuilder.mergeFrom(syncState);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setSyncState(subBuilder.buildPartial());
            break;
          }
          case 114: {
            SessionList.Builder subBuilder = SessionList.newBuilder();
            if (((bitField0 & 0x00002000) == 0x00002000)) {
              subBuilder.mergeFrom(sessionList);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setSessionList(subBuilder.buildPartial());
            break;
          }
          case 122: {
            ReportEntry.Builder subBuilder = ReportEntry.newBuilder();
            if (((bitField0 & 0x00004000) == 0x00004000)) {
              subBuilder.mergeFrom(reportEntry);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setReportEntry(subBuilder.buildPartial());
            break;
          }
          // Tag 130 is field 16. readTag has already decoded its two-byte encoding, so the case
          // just matches the integer.
          case 130: {
            MixedNumberMessage.Builder subBuilder = MixedNumberMessage.newBuilder();
            if (((bitField0 & 0x00008000) == 0x00008000)) {
              subBuilder.mergeFrom(mixedNumber);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setMixedNumber(subBuilder.buildPartial());
            break;
          }
          // Tag 146 is field 18. Tag 138, for field 17, has no case and goes to default.
          case 146: {
            LongList.Builder subBuilder = LongList.newBuilder();
            if (((bitField0 & 0x00010000) == 0x00010000)) {
              subBuilder.mergeFrom(longList);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setLongList(subBuilder.buildPartial());
            break;
          }
          case 154: {
            LongSeries.Builder subBuilder = LongSeries.newBuilder();
            if (((bitField0 & 0x00020000) == 0x00020000)) {
              subBuilder.mergeFrom(longSeries);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setLongSeries(subBuilder.buildPartial());
            break;
          }
          case 162: {
            SettingsMessage.Builder subBuilder = SettingsMessage.newBuilder();
            if (((bitField0 & 0x00040000) == 0x00040000)) {
              subBuilder.mergeFrom(settings);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setSettings(subBuilder.buildPartial());
            break;
          }
          // Tag 186 is field 23. Tags 170 and 178, for fields 21 and 22, fall to default.
          case 186: {
            DataPayload.Builder subBuilder = DataPayload.newBuilder();
            if (((bitField0 & 0x00080000) == 0x00080000)) {
              subBuilder.mergeFrom(dataPayload);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setDataPayload(subBuilder.buildPartial());
            break;
          }
          // Tag 250 is field 31. Fields 24 to 30 have no case.
          case 250: {
            TimeWindow.Builder subBuilder = TimeWindow.newBuilder();
            if (((bitField0 & 0x00100000) == 0x00100000)) {
              subBuilder.mergeFrom(timeWindow);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setTimeWindow(subBuilder.buildPartial());
            break;
          }
          case 258: {
            DualInt64Message.Builder subBuilder = DualInt64Message.newBuilder();
            if (((bitField0 & 0x00200000) == 0x00200000)) {
              subBuilder.mergeFrom(dualInt64);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setDualInt64(subBuilder.buildPartial());
            break;
          }
          case 266: {
            TimeRange.Builder subBuilder = TimeRange.newBuilder();
            if (((bitField0 & 0x00400000) == 0x00400000)) {
              subBuilder.mergeFrom(timeRange);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setTimeRange(subBuilder.buildPartial());
            break;
          }
          case 274: {
            LongPairMessage.Builder subBuilder = LongPairMessage.newBuilder();
            if (((bitField0 & 0x00800000) == 0x00800000)) {
              subBuilder.mergeFrom(longPair);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setLongPair(subBuilder.buildPartial());
            break;
          }
          case 282: {
            CountedTime.Builder subBuilder = CountedTime.newBuilder();
            if (((bitField0 & 0x01000000) == 0x01000000)) {
              subBuilder.mergeFrom(countedTime);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setCountedTime(subBuilder.buildPartial());
            break;
          }
          case 290: {
            IntLongMessage.Builder subBuilder = IntLongMessage.newBuilder();
            if (((bitField0 & 0x02000000) == 0x02000000)) {
              subBuilder.mergeFrom(intLong);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setIntLong(subBuilder.buildPartial());
            break;
          }
          case 298: {
            SingleInt64Message.Builder subBuilder = SingleInt64Message.newBuilder();
            if (((bitField0 & 0x04000000) == 0x04000000)) {
              subBuilder.mergeFrom(singleInt64);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setSingleInt64(subBuilder.buildPartial());
            break;
          }
          case 306: {
            CounterMessage.Builder subBuilder = CounterMessage.newBuilder();
            if (((bitField0 & 0x08000000) == 0x08000000)) {
              subBuilder.mergeFrom(counterMessage);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setCounterMessage(subBuilder.buildPartial());
            break;
          }
          case 314: {
            Report.Builder subBuilder = Report.newBuilder();
            if (((bitField0 & 0x10000000) == 0x10000000)) {
              subBuilder.mergeFrom(report);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setReport(subBuilder.buildPartial());
            break;
          }
          case 322: {
            Snapshot.Builder subBuilder = Snapshot.newBuilder();
            if (((bitField0 & 0x20000000) == 0x20000000)) {
              subBuilder.mergeFrom(snapshot);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setSnapshot(subBuilder.buildPartial());
            break;
          }
          case 330: {
            Timer2.Builder subBuilder = Timer2.newBuilder();
            if (((bitField0 & 0x40000000) == 0x40000000)) {
              subBuilder.mergeFrom(timer);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setTimer(subBuilder.buildPartial());
            break;
          }
          case 338: {
            SingleValue2.Builder subBuilder = SingleValue2.newBuilder();
            if (((bitField0 & 0x80000000) == 0x80000000)) {
              subBuilder.mergeFrom(timestampInfo);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setTimestampInfo(subBuilder.buildPartial());
            break;
          }
          case 346: {
            // Tag 346 is field 43, the first field whose bit lives in bitField1.
            SingleValue.Builder subBuilder = SingleValue.newBuilder();
            if (((bitField1 & 0x00000001) == 0x00000001)) {
              subBuilder.mergeFrom(singleValue);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setSingleValue(subBuilder.buildPartial());
            break;
          }
          // Tag 362 is field 45. Tag 354, for field 44, falls to default.
          case 362: {
            LongListResponse.Builder subBuilder = LongListResponse.newBuilder();
            if (((bitField1 & 0x00000002) == 0x00000002)) {
              subBuilder.mergeFrom(longListResponse);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setLongListResponse(subBuilder.buildPartial());
            break;
          }
          case 370: {
            LongRequest.Builder subBuilder = LongRequest.newBuilder();
            if (((bitField1 & 0x00000004) == 0x00000004)) {
              subBuilder.mergeFrom(longRequest);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setLongRequest(subBuilder.buildPartial());
            break;
          }
          case 378: {
            RecordInfo.Builder subBuilder = RecordInfo.newBuilder();
            if (((bitField1 & 0x00000008) == 0x00000008)) {
              subBuilder.mergeFrom(recordMessage);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setRecordMessage(subBuilder.buildPartial());
            break;
          }
          case 386: {
            MetricRecord.Builder subBuilder = MetricRecord.newBuilder();
            if (((bitField1 & 0x00000010) == 0x00000010)) {
              subBuilder.mergeFrom(metricRecord);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setMetricRecord(subBuilder.buildPartial());
            break;
          }
          // Tag 434 is field 54. Tags 394 to 426, for fields 49 to 53, fall to default.
          case 434: {
            Counters.Builder subBuilder = Counters.newBuilder();
            if (((bitField1 & 0x00000020) == 0x00000020)) {
              subBuilder.mergeFrom(counters);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setCounters(subBuilder.buildPartial());
            break;
          }
          case 442: {
            Counter.Builder subBuilder = Counter.newBuilder();
            if (((bitField1 & 0x00000040) == 0x00000040)) {
              subBuilder.mergeFrom(counter);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setCounter(subBuilder.buildPartial());
            break;
          }
          case 450: {
            UserStatusReport.Builder subBuilder = UserStatusReport.newBuilder();
            if (((bitField1 & 0x00000080) == 0x00000080)) {
              subBuilder.mergeFrom(userStatus);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setUserStatus(subBuilder.buildPartial());
            break;
          }
          case 458: {
            Record.Builder subBuilder = Record.newBuilder();
            if (((bitField1 & 0x00000100) == 0x00000100)) {
              subBuilder.mergeFrom(logRecord);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setLogRecord(subBuilder.buildPartial());
            break;
          }
          case 466: {
            UsageRecord.Builder subBuilder = UsageRecord.newBuilder();
            if (((bitField1 & 0x00000200) == 0x00000200)) {
              subBuilder.mergeFrom(usageRecord);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setUsageRecord(subBuilder.buildPartial());
            break;
          }
          case 474: {
            KeyValue.Builder subBuilder = KeyValue.newBuilder();
            if (((bitField1 & 0x00000400) == 0x00000400)) {
              subBuilder.mergeFrom(keyValue);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setKeyValue(subBuilder.buildPartial());
            break;
          }
          case 482: {
            NestedEnvelope.Builder subBuilder = NestedEnvelope.newBuilder();
            if (((bitField1 & 0x00000800) == 0x00000800)) {
              subBuilder.mergeFrom(envelope);
            }
            input.readMessage(subBuilder, extensionRegistry);
            // Assigned directly together with its bit, the same effect a setter call has for the
            // other fields.
            envelope = subBuilder.buildPartial();
            bitField1 |= 0x00000800;
            break;
          }
          case 490: {
            Tick.Builder subBuilder = Tick.newBuilder();
            if (((bitField1 & 0x00001000) == 0x00001000)) {
              subBuilder.mergeFrom(tick);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setTick(subBuilder.buildPartial());
            break;
          }
          // Tag 506 is field 63. Tag 498, for field 62, falls to default.
          case 506: {
            PayloadEnvelope.Builder subBuilder = PayloadEnvelope.newBuilder();
            if (((bitField1 & 0x00002000) == 0x00002000)) {
              subBuilder.mergeFrom(payloadEnvelope);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setPayloadEnvelope(subBuilder.buildPartial());
            break;
          }
          case 514: {
            TimestampMessage.Builder subBuilder = TimestampMessage.newBuilder();
            if (((bitField1 & 0x00004000) == 0x00004000)) {
              subBuilder.mergeFrom(timestampMessage);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setTimestampMessage(subBuilder.buildPartial());
            break;
          }
          case 522: {
            UInt64ListMessage.Builder subBuilder = UInt64ListMessage.newBuilder();
            if (((bitField1 & 0x00008000) == 0x00008000)) {
              subBuilder.mergeFrom(uint64List);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setUint64List(subBuilder.buildPartial());
            break;
          }
          case 530: {
            Range.Builder subBuilder = Range.newBuilder();
            if (((bitField1 & 0x00010000) == 0x00010000)) {
              subBuilder.mergeFrom(range);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setRange(subBuilder.buildPartial());
            break;
          }
          case 538: {
            OffsetRecord.Builder subBuilder = OffsetRecord.newBuilder();
            if (((bitField1 & 0x00020000) == 0x00020000)) {
              subBuilder.mergeFrom(offsetRecord);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setOffsetRecord(subBuilder.buildPartial());
            break;
          }
          case 546: {
            EntryBatch.Builder subBuilder = EntryBatch.newBuilder();
            if (((bitField1 & 0x00040000) == 0x00040000)) {
              subBuilder.mergeFrom(entryBatch);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setEntryBatch(subBuilder.buildPartial());
            break;
          }
          case 554: {
            SequenceNumber.Builder subBuilder = SequenceNumber.newBuilder();
            if (((bitField1 & 0x00080000) == 0x00080000)) {
              subBuilder.mergeFrom(notifications);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setNotifications(subBuilder.buildPartial());
            break;
          }
          // Tag 642 is field 80. Tags for fields 70 to 79 fall to default.
          case 642: {
            UInt64Ids.Builder subBuilder = UInt64Ids.newBuilder();
            if (((bitField1 & 0x00100000) == 0x00100000)) {
              subBuilder.mergeFrom(uint64Ids);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setUint64Ids(subBuilder.buildPartial());
            break;
          }
          case 650: {
            LongListEvent.Builder subBuilder = LongListEvent.newBuilder();
            if (((bitField1 & 0x00200000) == 0x00200000)) {
              subBuilder.mergeFrom(longListEvent);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setLongListEvent(subBuilder.buildPartial());
            break;
          }
          case 658: {
            UInt64PairMessage.Builder subBuilder = UInt64PairMessage.newBuilder();
            if (((bitField1 & 0x00400000) == 0x00400000)) {
              subBuilder.mergeFrom(uint64Pair);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setUint64Pair(subBuilder.buildPartial());
            break;
          }
          case 666: {
            UInt64Uint32Message.Builder subBuilder = UInt64Uint32Message.newBuilder();
            if (((bitField1 & 0x00800000) == 0x00800000)) {
              subBuilder.mergeFrom(uint64Uint32);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setUint64Uint32(subBuilder.buildPartial());
            break;
          }
          case 674: {
            MessageBatch2.Builder subBuilder = MessageBatch2.newBuilder();
            if (((bitField1 & 0x01000000) == 0x01000000)) {
              subBuilder.mergeFrom(messageBatch);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setMessageBatch(subBuilder.buildPartial());
            break;
          }
          case 682: {
            UInt64BytesMessage.Builder subBuilder = UInt64BytesMessage.newBuilder();
            if (((bitField1 & 0x02000000) == 0x02000000)) {
              subBuilder.mergeFrom(uint64Bytes);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setUint64Bytes(subBuilder.buildPartial());
            break;
          }
          case 690: {
            UsageReport.Builder subBuilder = UsageReport.newBuilder();
            if (((bitField1 & 0x04000000) == 0x04000000)) {
              subBuilder.mergeFrom(usageRecord2);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setUsageRecord2(subBuilder.buildPartial());
            break;
          }
          case 698: {
            TimeInfo.Builder subBuilder = TimeInfo.newBuilder();
            if (((bitField1 & 0x08000000) == 0x08000000)) {
              subBuilder.mergeFrom(timeInfo);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setTimeInfo(subBuilder.buildPartial());
            break;
          }
          case 706: {
            CounterRecord.Builder subBuilder = CounterRecord.newBuilder();
            if (((bitField1 & 0x10000000) == 0x10000000)) {
              subBuilder.mergeFrom(counterRecord);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setCounterRecord(subBuilder.buildPartial());
            break;
          }
          case 714: {
            LongListMessage.Builder subBuilder = LongListMessage.newBuilder();
            if (((bitField1 & 0x20000000) == 0x20000000)) {
              subBuilder.mergeFrom(longListMessage);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setLongListMessage(subBuilder.buildPartial());
            break;
          }
          case 722: {
            LongListPayload.Builder subBuilder = LongListPayload.newBuilder();
            if (((bitField1 & 0x40000000) == 0x40000000)) {
              subBuilder.mergeFrom(longListPayload);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setLongListPayload(subBuilder.buildPartial());
            break;
          }
          case 730: {
            SequenceInfo.Builder subBuilder = SequenceInfo.newBuilder();
            if (((bitField1 & 0x80000000) == 0x80000000)) {
              subBuilder.mergeFrom(sequenceInfo);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setSequenceInfo(subBuilder.buildPartial());
            break;
          }
          // Tag 738 is field 92, the first bitField2 field.
          case 738: {
            ValueList.Builder subBuilder = ValueList.newBuilder();
            if (((bitField2 & 0x00000001) == 0x00000001)) {
              subBuilder.mergeFrom(valueList);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setValueList(subBuilder.buildPartial());
            break;
          }
          // Tag 1042 is field 130. Fields 93 to 129 have no case.
          case 1042: {
            SeqIds.Builder subBuilder = SeqIds.newBuilder();
            if (((bitField2 & 0x00000002) == 0x00000002)) {
              subBuilder.mergeFrom(seqIds);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setSeqIds(subBuilder.buildPartial());
            break;
          }
          case 1050: {
            ValueGroup.Builder subBuilder = ValueGroup.newBuilder();
            if (((bitField2 & 0x00000004) == 0x00000004)) {
              subBuilder.mergeFrom(valueList2);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setValueList2(subBuilder.buildPartial());
            break;
          }
          case 1058: {
            ValueIds.Builder subBuilder = ValueIds.newBuilder();
            if (((bitField2 & 0x00000008) == 0x00000008)) {
              subBuilder.mergeFrom(valueIds);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setValueIds(subBuilder.buildPartial());
            break;
          }
          case 1066: {
            IdList.Builder subBuilder = IdList.newBuilder();
            if (((bitField2 & 0x00000010) == 0x00000010)) {
              subBuilder.mergeFrom(idList);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setIdList(subBuilder.buildPartial());
            break;
          }
          // Tag 1082 is field 135. Tag 1074, for field 134, falls to default.
          case 1082: {
            SyncRange.Builder subBuilder = SyncRange.newBuilder();
            if (((bitField2 & 0x00000020) == 0x00000020)) {
              subBuilder.mergeFrom(syncRange);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setSyncRange(subBuilder.buildPartial());
            break;
          }
          case 1090: {
            LongListRequest.Builder subBuilder = LongListRequest.newBuilder();
            if (((bitField2 & 0x00000040) == 0x00000040)) {
              subBuilder.mergeFrom(longListRequest);
            }
            input.readMessage(subBuilder, extensionRegistry);
            setLongListRequest(subBuilder.buildPartial());
            break;
          }
          // Tag 8002 is field 1000 with wire type 2.
          case 8002: {
            bitField2 |= 0x00000080;
            // Unlike the message fields, the bytes are not merged. A second tag 8002 in the stream
            // replaces the first value.
            payloadBytes_ = input.readBytes();
            break;
          }
        }
      }
    }

    /**
     * Replaces any existing header outright, unlike mergeFrom. It marks the field present even if
     * value is the default instance, so the field is then written.
     */
    public Builder setHeader(HeaderInfo value) {
      // Null is rejected before any state changes, so a failed call leaves the field and its bit
      // as they were.
      if (value == null) { throw new NullPointerException(); }
      header = value;
      bitField0 |= 0x00000001;
      return this;
    }

    public Builder setSyncInfo(SyncInfo value) {
      if (value == null) { throw new NullPointerException(); }
      syncInfo = value;
      bitField0 |= 0x00000002;
      return this;
    }

    public Builder setSession(Session value) {
      if (value == null) { throw new NullPointerException(); }
      session = value;
      bitField0 |= 0x00000004;
      return this;
    }

    public Builder setReportBatch(ReportBatch value) {
      if (value == null) { throw new NullPointerException(); }
      reportBatch = value;
      bitField0 |= 0x00000008;
      return this;
    }

    public Builder setValueMessage(ValueMessage value) {
      if (value == null) { throw new NullPointerException(); }
      valueMessage = value;
      bitField0 |= 0x00000010;
      return this;
    }

    public Builder setLongValue(LongValue value) {
      if (value == null) { throw new NullPointerException(); }
      longValue = value;
      bitField0 |= 0x00000020;
      return this;
    }

    public Builder setPayloadRecord(PayloadRecord value) {
      if (value == null) { throw new NullPointerException(); }
      payloadRecord = value;
      bitField0 |= 0x00000040;
      return this;
    }

    public Builder setMixedFields(MixedFieldsMessage value) {
      if (value == null) { throw new NullPointerException(); }
      mixedFields = value;
      bitField0 |= 0x00000080;
      return this;
    }

    public Builder setLongField(LongFieldMessage value) {
      if (value == null) { throw new NullPointerException(); }
      longField = value;
      bitField0 |= 0x00000100;
      return this;
    }

    /**
     * Stores a RecordMessage for field 10. It does not affect recordMessage or logRecord, which
     * have their own bits.
     */
    public Builder setRecord(RecordMessage value) {
      if (value == null) { throw new NullPointerException(); }
      record = value;
      bitField0 |= 0x00000200;
      return this;
    }

    public Builder setSampledValues(SampledValues value) {
      if (value == null) { throw new NullPointerException(); }
      sampledValues = value;
      bitField0 |= 0x00000400;
      return this;
    }

    public Builder setExtendedInfo(ExtendedInfo value) {
      if (value == null) { throw new NullPointerException(); }
      extendedInfo = value;
      bitField0 |= 0x00000800;
      return this;
    }

    public Builder setSyncState(SyncState value) {
      if (value == null) { throw new NullPointerException(); }
      syncState = value;
      bitField0 |= 0x00001000;
      return this;
    }

    public Builder setSessionList(SessionList value) {
      if (value == null) { throw new NullPointerException(); }
      sessionList = value;
      bitField0 |= 0x00002000;
      return this;
    }

    public Builder setReportEntry(ReportEntry value) {
      if (value == null) { throw new NullPointerException(); }
      reportEntry = value;
      bitField0 |= 0x00004000;
      return this;
    }

    public Builder setMixedNumber(MixedNumberMessage value) {
      if (value == null) { throw new NullPointerException(); }
      mixedNumber = value;
      bitField0 |= 0x00008000;
      return this;
    }

    public Builder setLongList(LongList value) {
      if (value == null) { throw new NullPointerException(); }
      longList = value;
      bitField0 |= 0x00010000;
      return this;
    }

    public Builder setLongSeries(LongSeries value) {
      if (value == null) { throw new NullPointerException(); }
      longSeries = value;
      bitField0 |= 0x00020000;
      return this;
    }

    public Builder setSettings(SettingsMessage value) {
      if (value == null) { throw new NullPointerException(); }
      settings = value;
      bitField0 |= 0x00040000;
      return this;
    }

    public Builder setDataPayload(DataPayload value) {
      if (value == null) { throw new NullPointerException(); }
      dataPayload = value;
      bitField0 |= 0x00080000;
      return this;
    }

    public Builder setTimeWindow(TimeWindow value) {
      if (value == null) { throw new NullPointerException(); }
      timeWindow = value;
      bitField0 |= 0x00100000;
      return this;
    }

    public Builder setDualInt64(DualInt64Message value) {
      if (value == null) { throw new NullPointerException(); }
      dualInt64 = value;
      bitField0 |= 0x00200000;
      return this;
    }

    public Builder setTimeRange(TimeRange value) {
      if (value == null) { throw new NullPointerException(); }
      timeRange = value;
      bitField0 |= 0x00400000;
      return this;
    }

    public Builder setLongPair(LongPairMessage value) {
      if (value == null) { throw new NullPointerException(); }
      longPair = value;
      bitField0 |= 0x00800000;
      return this;
    }

    public Builder setCountedTime(CountedTime value) {
      if (value == null) { throw new NullPointerException(); }
      countedTime = value;
      bitField0 |= 0x01000000;
      return this;
    }

    public Builder setIntLong(IntLongMessage value) {
      if (value == null) { throw new NullPointerException(); }
      intLong = value;
      bitField0 |= 0x02000000;
      return this;
    }

    public Builder setSingleInt64(SingleInt64Message value) {
      if (value == null) { throw new NullPointerException(); }
      singleInt64 = value;
      bitField0 |= 0x04000000;
      return this;
    }

    public Builder setCounterMessage(CounterMessage value) {
      if (value == null) { throw new NullPointerException(); }
      counterMessage = value;
      bitField0 |= 0x08000000;
      return this;
    }

    public Builder setReport(Report value) {
      if (value == null) { throw new NullPointerException(); }
      report = value;
      bitField0 |= 0x10000000;
      return this;
    }

    public Builder setSnapshot(Snapshot value) {
      if (value == null) { throw new NullPointerException(); }
      snapshot = value;
      bitField0 |= 0x20000000;
      return this;
    }

    /**
     * Stores a Timer2 for field 41 and sets bit 0x40000000 of bitField0.
     */
    public Builder setTimer(Timer2 value) {
      if (value == null) { throw new NullPointerException(); }
      timer = value;
      bitField0 |= 0x40000000;
      return this;
    }

    /**
     * Sets the sign bit of bitField0. After this, bitField0 is negative as an int, which every
     * mask test tolerates.
     */
    public Builder setTimestampInfo(SingleValue2 value) {
      if (value == null) { throw new NullPointerException(); }
      timestampInfo = value;
      bitField0 |= 0x80000000;
      return this;
    }

    /**
     * First setter driving bitField1.
     */
    public Builder setSingleValue(SingleValue value) {
      if (value == null) { throw new NullPointerException(); }
      singleValue = value;
      bitField1 |= 0x00000001;
      return this;
    }

    public Builder setLongListResponse(LongListResponse value) {
      if (value == null) { throw new NullPointerException(); }
      longListResponse = value;
      bitField1 |= 0x00000002;
      return this;
    }

    public Builder setLongRequest(LongRequest value) {
      if (value == null) { throw new NullPointerException(); }
      longRequest = value;
      bitField1 |= 0x00000004;
      return this;
    }

    public Builder setRecordMessage(RecordInfo value) {
      if (value == null) { throw new NullPointerException(); }
      recordMessage = value;
      bitField1 |= 0x00000008;
      return this;
    }

    public Builder setMetricRecord(MetricRecord value) {
      if (value == null) { throw new NullPointerException(); }
      metricRecord = value;
      bitField1 |= 0x00000010;
      return this;
    }

    public Builder setCounters(Counters value) {
      if (value == null) { throw new NullPointerException(); }
      counters = value;
      bitField1 |= 0x00000020;
      return this;
    }

    public Builder setCounter(Counter value) {
      if (value == null) { throw new NullPointerException(); }
      counter = value;
      bitField1 |= 0x00000040;
      return this;
    }

    public Builder setUserStatus(UserStatusReport value) {
      if (value == null) { throw new NullPointerException(); }
      userStatus = value;
      bitField1 |= 0x00000080;
      return this;
    }

    /**
     * Stores a Record for field 57, under bit 0x00000100 of bitField1.
     */
    public Builder setLogRecord(Record value) {
      if (value == null) { throw new NullPointerException(); }
      logRecord = value;
      bitField1 |= 0x00000100;
      return this;
    }

    public Builder setUsageRecord(UsageRecord value) {
      if (value == null) { throw new NullPointerException(); }
      usageRecord = value;
      bitField1 |= 0x00000200;
      return this;
    }

    public Builder setKeyValue(KeyValue value) {
      if (value == null) { throw new NullPointerException(); }
      keyValue = value;
      bitField1 |= 0x00000400;
      return this;
    }

    public Builder setTick(Tick value) {
      if (value == null) { throw new NullPointerException(); }
      tick = value;
      bitField1 |= 0x00001000;
      return this;
    }

    public Builder setPayloadEnvelope(PayloadEnvelope value) {
      if (value == null) { throw new NullPointerException(); }
      payloadEnvelope = value;
      bitField1 |= 0x00002000;
      return this;
    }

    public Builder setTimestampMessage(TimestampMessage value) {
      if (value == null) { throw new NullPointerException(); }
      timestampMessage = value;
      bitField1 |= 0x00004000;
      return this;
    }

    public Builder setUint64List(UInt64ListMessage value) {
      if (value == null) { throw new NullPointerException(); }
      uint64List = value;
      bitField1 |= 0x00008000;
      return this;
    }

    public Builder setRange(Range value) {
      if (value == null) { throw new NullPointerException(); }
      range = value;
      bitField1 |= 0x00010000;
      return this;
    }

    public Builder setOffsetRecord(OffsetRecord value) {
      if (value == null) { throw new NullPointerException(); }
      offsetRecord = value;
      bitField1 |= 0x00020000;
      return this;
    }

    public Builder setEntryBatch(EntryBatch value) {
      if (value == null) { throw new NullPointerException(); }
      entryBatch = value;
      bitField1 |= 0x00040000;
      return this;
    }

    /**
     * Stores a SequenceNumber for field 69, under bit 0x00080000 of bitField1.
     */
    public Builder setNotifications(SequenceNumber value) {
      if (value == null) { throw new NullPointerException(); }
      notifications = value;
      bitField1 |= 0x00080000;
      return this;
    }

    public Builder setUint64Ids(UInt64Ids value) {
      if (value == null) { throw new NullPointerException(); }
      uint64Ids = value;
      bitField1 |= 0x00100000;
      return this;
    }

    public Builder setLongListEvent(LongListEvent value) {
      if (value == null) { throw new NullPointerException(); }
      longListEvent = value;
      bitField1 |= 0x00200000;
      return this;
    }

    public Builder setUint64Pair(UInt64PairMessage value) {
      if (value == null) { throw new NullPointerException(); }
      uint64Pair = value;
      bitField1 |= 0x00400000;
      return this;
    }

    public Builder setUint64Uint32(UInt64Uint32Message value) {
      if (value == null) { throw new NullPointerException(); }
      uint64Uint32 = value;
      bitField1 |= 0x00800000;
      return this;
    }

    public Builder setMessageBatch(MessageBatch2 value) {
      if (value == null) { throw new NullPointerException(); }
      messageBatch = value;
      bitField1 |= 0x01000000;
      return this;
    }

    public Builder setUint64Bytes(UInt64BytesMessage value) {
      if (value == null) { throw new NullPointerException(); }
      uint64Bytes = value;
      bitField1 |= 0x02000000;
      return this;
    }

    public Builder setUsageRecord2(UsageReport value) {
      if (value == null) { throw new NullPointerException(); }
      usageRecord2 = value;
      bitField1 |= 0x04000000;
      return this;
    }

    public Builder setTimeInfo(TimeInfo value) {
      if (value == null) { throw new NullPointerException(); }
      timeInfo = value;
      bitField1 |= 0x08000000;
      return this;
    }

    public Builder setCounterRecord(CounterRecord value) {
      if (value == null) { throw new NullPointerException(); }
      counterRecord = value;
      bitField1 |= 0x10000000;
      return this;
    }

    public Builder setLongListMessage(LongListMessage value) {
      if (value == null) { throw new NullPointerException(); }
      longListMessage = value;
      bitField1 |= 0x20000000;
      return this;
    }

    public Builder setLongListPayload(LongListPayload value) {
      if (value == null) { throw new NullPointerException(); }
      longListPayload = value;
      bitField1 |= 0x40000000;
      return this;
    }

    /**
     * Sets the sign bit of bitField1 for field 91.
     */
    public Builder setSequenceInfo(SequenceInfo value) {
      if (value == null) { throw new NullPointerException(); }
      sequenceInfo = value;
      bitField1 |= 0x80000000;
      return this;
    }

    /**
     * First setter driving bitField2, at bit 0x00000001.
     */
    public Builder setValueList(ValueList value) {
      if (value == null) { throw new NullPointerException(); }
      valueList = value;
      bitField2 |= 0x00000001;
      return this;
    }

    public Builder setSeqIds(SeqIds value) {
      if (value == null) { throw new NullPointerException(); }
      seqIds = value;
      bitField2 |= 0x00000002;
      return this;
    }

    public Builder setValueList2(ValueGroup value) {
      if (value == null) { throw new NullPointerException(); }
      valueList2 = value;
      bitField2 |= 0x00000004;
      return this;
    }

    public Builder setValueIds(ValueIds value) {
      if (value == null) { throw new NullPointerException(); }
      valueIds = value;
      bitField2 |= 0x00000008;
      return this;
    }

    public Builder setIdList(IdList value) {
      if (value == null) { throw new NullPointerException(); }
      idList = value;
      bitField2 |= 0x00000010;
      return this;
    }

    public Builder setSyncRange(SyncRange value) {
      if (value == null) { throw new NullPointerException(); }
      syncRange = value;
      bitField2 |= 0x00000020;
      return this;
    }

    /**
     * Last nested-message setter, for field 136 at bit 0x00000040 of bitField2.
     */
    public Builder setLongListRequest(LongListRequest value) {
      if (value == null) { throw new NullPointerException(); }
      longListRequest = value;
      bitField2 |= 0x00000040;
      return this;
    }

    /**
     * Stores the caller's ByteString reference. ByteString.EMPTY is accepted and marks the field
     * present, which then writes tag 8002 with length 0.
     */
    public Builder setPayloadBytes(ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // The null check above runs before both assignments, so their order does not matter here.
      bitField2 |= 0x00000080;
      payloadBytes_ = value;
      return this;
    }
  }
  
  static {
    // Runs last in class initialization, after defaultInstance exists, and fills its fields.
    // Running it also initializes each nested message class whose getDefaultInstance it calls.
    defaultInstance.initFields();
  }
}
