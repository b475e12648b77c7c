/*
 * Converts between a two-part protobuf wire form and an in-memory message that holds a header
 * (type code, count, timestamp, text content) and one payload object chosen by the type code. The
 * byte-array constructor parses a CompositeMessage, copies the header fields from its first part,
 * and then uses a switch on the type to pick the matching field of the second part's Envelope.
 * toProto runs the same mapping in reverse: it casts the stored payload to the class that the type
 * code requires and places it in a fresh Envelope. So the type code decides both which Envelope
 * field is read or written and which Java class value must be. The labels used in log calls and
 * toString come from a static string table that is filled once, when the class loads.
 */
package cn.zensaro.biz.request;

import cn.zensaro.biz.proto.CompositeMessage;
import cn.zensaro.biz.proto.Envelope;
import cn.zensaro.biz.proto.RecordMessage;
import cn.zensaro.biz.proto.SeqIds;
import cn.zensaro.biz.proto.SettingsMessage;
import cn.zensaro.biz.proto.model.Type1Payload;
import cn.zensaro.biz.proto.model.Type2Payload;
import cn.zensaro.biz.proto.model.Type3Payload;
import cn.zensaro.biz.proto.model.Type4Payload;
import cn.zensaro.biz.proto.model.Type5Payload;
import cn.zensaro.biz.proto.model.Type6Payload;
import cn.zensaro.biz.proto.model.Type7Payload;
import cn.zensaro.biz.proto.model.Type8Payload;
import cn.zensaro.biz.proto.model.Type9Payload;
import cn.zensaro.biz.proto.model.Type10Payload;
import cn.zensaro.biz.proto.model.Type11Payload;
import cn.zensaro.biz.proto.model.Type12Payload;
import cn.zensaro.biz.proto.model.Type13Payload;
import cn.zensaro.biz.proto.model.Type14Payload;
import cn.zensaro.biz.proto.model.Type15Payload;
import cn.zensaro.biz.proto.model.Type16Payload;
import cn.zensaro.biz.proto.model.Type18Payload;
import cn.zensaro.biz.proto.model.Type19Payload;
import cn.zensaro.biz.proto.model.Type23Payload;
import cn.zensaro.biz.proto.model.Type31Payload;
import cn.zensaro.biz.proto.model.Type32Payload;
import cn.zensaro.biz.proto.model.Type33Payload;
import cn.zensaro.biz.proto.model.Type34Payload;
import cn.zensaro.biz.proto.model.Type35Payload;
import cn.zensaro.biz.proto.model.Type36Payload;
import cn.zensaro.biz.proto.model.Type37Payload;
import cn.zensaro.biz.proto.model.Type38Payload;
import cn.zensaro.biz.proto.model.Type39Payload;
import cn.zensaro.biz.proto.model.Type40Payload;
import cn.zensaro.biz.proto.model.Type41Payload;
import cn.zensaro.biz.proto.model.Type42Payload;
import cn.zensaro.biz.proto.model.Type43Payload;
import cn.zensaro.biz.proto.model.Type45Payload;
import cn.zensaro.biz.proto.model.Type46Payload;
import cn.zensaro.biz.proto.model.Type47Payload;
import cn.zensaro.biz.proto.model.Type48Payload;
import cn.zensaro.biz.proto.model.Type54Payload;
import cn.zensaro.biz.proto.model.Type55Payload;
import cn.zensaro.biz.proto.model.Type56Payload;
import cn.zensaro.biz.proto.model.Type57Payload;
import cn.zensaro.biz.proto.model.Type58Payload;
import cn.zensaro.biz.proto.model.Type59Payload;
import cn.zensaro.biz.proto.model.Type60Payload;
import cn.zensaro.biz.proto.model.Type61Payload;
import cn.zensaro.biz.proto.model.Type63Payload;
import cn.zensaro.biz.proto.model.Type64Payload;
import cn.zensaro.biz.proto.model.Type65Payload;
import cn.zensaro.biz.proto.model.Type66Payload;
import cn.zensaro.biz.proto.model.Type67Payload;
import cn.zensaro.biz.proto.model.Type68Payload;
import cn.zensaro.biz.proto.model.Type69Payload;
import cn.zensaro.biz.proto.model.Type80Payload;
import cn.zensaro.biz.proto.model.Type81Payload;
import cn.zensaro.biz.proto.model.Type82Payload;
import cn.zensaro.biz.proto.model.Type83Payload;
import cn.zensaro.biz.proto.model.Type84Payload;
import cn.zensaro.biz.proto.model.Type85Payload;
import cn.zensaro.biz.proto.model.Type86Payload;
import cn.zensaro.biz.proto.model.Type87Payload;
import cn.zensaro.biz.proto.model.Type88Payload;
import cn.zensaro.biz.proto.model.Type89Payload;
import cn.zensaro.biz.proto.model.Type90Payload;
import cn.zensaro.biz.proto.model.Type91Payload;
import cn.zensaro.biz.proto.model.Type92Payload;
import cn.zensaro.biz.proto.model.Type131Payload;
import cn.zensaro.biz.proto.model.Type132Payload;
import cn.zensaro.biz.proto.model.Type133Payload;
import cn.zensaro.biz.proto.model.Type135Payload;
import cn.zensaro.biz.proto.model.Type136Payload;
import cn.zensaro.support.google.protobuf.ByteString;
import cn.zensaro.support.google.protobuf.InvalidProtocolBufferException;
import common.base.util.log.Logger;

/**
 * Protobuf message wrapper: a header (type, count, timestamp, content) plus a type-specific payload.
 */
public final class ProtoMessage {
    /**
     * Text carried in the header's payload bytes. It is read as UTF-8 when parsing, and toProto
     * writes it only when it is non-null and not blank after trimming.
     */
    String content;
    /**
     * Starts at -1. toString prints index, and extra with it, only when index is zero or more. The
     * field is package-private, so other classes in the package can set it.
     */
    int index = -1;
    /**
     * Copied from the parsed header and written back unchanged by toProto.
     */
    int count;
    /**
     * Selects which Envelope payload field is read or written, and so which class value must have.
     * The value 1000 marks the raw-bytes form.
     */
    private int type;
    long timestamp;
    /**
     * Settings taken from the envelope. toProto copies them back only when non-null. Of the three
     * constructors, only the byte-array one assigns this field.
     */
    SettingsMessage meta;
    /**
     * Payload whose runtime class must match type. toProto casts it by type code, so a mismatch
     * throws ClassCastException only at serialization time.
     */
    private Object value;
    /**
     * Appears in toString only when index is also non-negative.
     */
    private String extra;
    /**
     * The parsed record, kept only by the byte-array constructor and null otherwise. toProto never
     * reads it and rebuilds the record from the individual fields instead.
     */
    private RecordMessage header;
    /**
     * Defaults to true. Only the timestamp constructor can set it to false, and toProto does not
     * write it, so it is lost on a round trip through bytes.
     */
    private boolean enabled = true;

    /**
     * Builds a message directly from its parts. meta and header stay null, so toProto will send no
     * settings block for it.
     */
    public ProtoMessage(int type, int count, long timestamp, String content, Object value) {
        this.type = type;
        this.count = count;
        this.timestamp = timestamp;
        this.content = content;
        this.value = value;
    }

    /**
     * Fixes type at 1000 and count at 1. toProto's case for 1000 casts value to ByteString, so
     * value should be a ByteString or null.
     */
    public ProtoMessage(long timestamp, String content, boolean enabled, Object value) {
        this.type = 1000;
        this.count = 1;
        this.timestamp = timestamp;
        this.content = content;
        this.value = value;
        this.enabled = enabled;
    }

    /**
     * Throws InvalidProtocolBufferException when data does not parse as a CompositeMessage, so no
     * partly built object escapes.
     */
    public ProtoMessage(byte[] data) throws InvalidProtocolBufferException {
        CompositeMessage compositeMessage;
        Envelope envelope;
        compositeMessage = CompositeMessage.parseFrom(data);
        // The first part holds the header record and the second the Envelope; toProto sets them in
        // the same positions.
        header = compositeMessage.getFirst();
        envelope = compositeMessage.getSecond();
        type = header.getType();
        count = header.getCount();
        timestamp = header.getTimestamp();
        // When the header reports no payload, content is left null rather than set to an empty
        // string.
        if (header.getPayload() != null) {
            content = header.getPayload().toStringUtf8();
        }
        // Settings are copied whatever the type code is, before the switch runs.
        meta = envelope.getSettings();

        // Each listed code reads the Envelope field with the same number: 45 reads
        // getType45Payload, for example. Unlisted codes such as 17, 20 to 22, 44 or 134 fall
        // through to default.
        switch (type) {
            case 1:
                value = envelope.getType1Payload();
                break;
            case 2:
                value = envelope.getType2Payload();
                break;
            case 3:
                value = envelope.getType3Payload();
                break;
            case 4:
                value = envelope.getType4Payload();
                break;
            case 5:
                value = envelope.getType5Payload();
                break;
            case 6:
                value = envelope.getType6Payload();
                break;
            case 7:
                value = envelope.getType7Payload();
                break;
            case 8:
                value = envelope.getType8Payload();
                break;
            case 9:
                value = envelope.getType9Payload();
                break;
            case 10:
                value = envelope.getType10Payload();
                break;
            case 11:
                value = envelope.getType11Payload();
                break;
            case 12:
                value = envelope.getType12Payload();
                break;
            case 13:
                value = envelope.getType13Payload();
                break;
            case 14:
                value = envelope.getType14Payload();
                break;
            case 15:
                value = envelope.getType15Payload();
                break;
            case 16:
                value = envelope.getType16Payload();
                break;
            case 18:
                value = envelope.getType18Payload();
                break;
            case 19:
                value = envelope.getType19Payload();
                break;
            case 23:
                value = envelope.getType23Payload();
                break;
            case 31:
                value = envelope.getType31Payload();
                break;
            case 32:
                value = envelope.getType32Payload();
                break;
            case 33:
                value = envelope.getType33Payload();
                break;
            case 34:
                value = envelope.getType34Payload();
                break;
            case 35:
                value = envelope.getType35Payload();
                break;
            case 36:
                value = envelope.getType36Payload();
                break;
            case 37:
                value = envelope.getType37Payload();
                break;
            case 38:
                value = envelope.getType38Payload();
                break;
            case 39:
                value = envelope.getType39Payload();
                break;
            case 40:
                value = envelope.getType40Payload();
                break;
            case 41:
                value = envelope.getType41Payload();
                break;
            case 42:
                value = envelope.getType42Payload();
                break;
            case 43:
                value = envelope.getType43Payload();
                break;
            case 45:
                value = envelope.getType45Payload();
                break;
            case 46:
                value = envelope.getType46Payload();
                break;
            case 47:
                value = envelope.getType47Payload();
                break;
            case 48:
                value = envelope.getType48Payload();
                break;
            case 54:
                value = envelope.getType54Payload();
                break;
            case 55:
                value = envelope.getType55Payload();
                break;
            case 56:
                value = envelope.getType56Payload();
                break;
            case 57:
                value = envelope.getType57Payload();
                break;
            case 58:
                value = envelope.getType58Payload();
                break;
            case 59:
                value = envelope.getType59Payload();
                break;
            case 60:
                value = envelope.getType60Payload();
                break;
            case 61:
                value = envelope.getType61Payload();
                break;
            case 63:
                value = envelope.getType63Payload();
                break;
            case 64:
                value = envelope.getType64Payload();
                break;
            case 65:
                value = envelope.getType65Payload();
                break;
            case 66:
                value = envelope.getType66Payload();
                break;
            case 67:
                value = envelope.getType67Payload();
                break;
            case 68:
                value = envelope.getType68Payload();
                break;
            case 69:
                value = envelope.getType69Payload();
                break;
            case 80:
                value = envelope.getType80Payload();
                break;
            case 81:
                value = envelope.getType81Payload();
                break;
            case 82:
                value = envelope.getType82Payload();
                break;
            case 83:
                value = envelope.getType83Payload();
                break;
            case 84:
                value = envelope.getType84Payload();
                break;
            case 85:
                value = envelope.getType85Payload();
                break;
            case 86:
                value = envelope.getType86Payload();
                break;
            case 87:
                value = envelope.getType87Payload();
                break;
            case 88:
                value = envelope.getType88Payload();
                break;
            case 89:
                value = envelope.getType89Payload();
                break;
            case 90:
                value = envelope.getType90Payload();
                break;
            case 91:
                value = envelope.getType91Payload();
                break;
            case 92:
                value = envelope.getType92Payload();
                break;
            case 130:
                // Code 130 reads the sequence-id list instead of a numbered payload, and toProto
                // casts it back to SeqIds.
                value = envelope.getSeqIds();
                break;
            case 131:
                value = envelope.getType131Payload();
                break;
            case 132:
                value = envelope.getType132Payload();
                break;
            case 133:
                value = envelope.getType133Payload();
                break;
            case 135:
                value = envelope.getType135Payload();
                break;
            case 136:
                value = envelope.getType136Payload();
                break;
            case 1000:
                // Code 1000 reads the raw-bytes payload, which matches the timestamp constructor's
                // fixed type.
                value = envelope.getType1000Payload();
                break;
            default:
                // An unknown code is logged with the code appended, and value is cleared.
                // Construction still succeeds, and the message keeps its header fields and
                // settings.
                Logger.log(strings[7], strings[8] + type);
                value = null;
                break;
        }
    }

    /**
     * Rebuilds the record from type, count, timestamp and content, with flags always set to 1. The
     * Envelope then gets the settings and the one payload that matches the type code.
     */
    public final CompositeMessage toProto() {
        // Flags are fixed at 1 on every serialized record, whatever the parsed header carried.
        RecordMessage.RecordBuilder recordBuilder = RecordMessage.newBuilder().setType(type).setCount(count).setFlags(1).setTimestamp(timestamp);
        // For example, content "  " trims to "" and no payload is set, while "a" is encoded as one
        // UTF-8 byte. Null is checked first, so trim is never called on null.
        if (content != null && !"".equalsIgnoreCase(content.trim())) {
            recordBuilder.setPayload(ByteString.copyFromUtf8(content));
        }
        // The record part is built now, and the envelope is attached as the second part at the
        // end.
        CompositeMessage.CompositeBuilder compositeBuilder = CompositeMessage.newBuilder().setFirst(recordBuilder.buildMessage());
        // Copies the fields into locals once, so the switch and the casts work on one consistent
        // snapshot.
        int messageType = type;
        Object payload = value;
        SettingsMessage settings = meta;
        Envelope.Builder builder = Envelope.newBuilder();

        // When meta is null the Envelope carries no settings, which is the case for every message
        // made by the two non-parsing constructors.
        if (settings != null) {
            builder.setSettings(settings);
        }

        // With a null value the Envelope holds only the settings, if any. This is what happens to
        // an unknown type after parsing, because its value was cleared.
        if (payload != null) {
            // Must stay in step with the constructor's switch. A code handled there but not here
            // is re-serialized without its payload, and a code added only here can never be
            // parsed. Each cast throws ClassCastException if value's class does not match the
            // code.
            switch (messageType) {
                case 1:
                    builder.setType1Payload((Type1Payload) payload);
                    break;
                case 2:
                    builder.setType2Payload((Type2Payload) payload);
                    break;
                case 3:
                    builder.setType3Payload((Type3Payload) payload);
                    break;
                case 4:
                    builder.setType4Payload((Type4Payload) payload);
                    break;
                case 5:
                    builder.setType5Payload((Type5Payload) payload);
                    break;
                case 6:
                    builder.setType6Payload((Type6Payload) payload);
                    break;
                case 7:
                    builder.setType7Payload((Type7Payload) payload);
                    break;
                case 8:
                    builder.setType8Payload((Type8Payload) payload);
                    break;
                case 9:
                    builder.setType9Payload((Type9Payload) payload);
                    break;
                case 10:
                    builder.setType10Payload((Type10Payload) payload);
                    break;
                case 11:
                    builder.setType11Payload((Type11Payload) payload);
                    break;
                case 12:
                    builder.setType12Payload((Type12Payload) payload);
                    break;
                case 13:
                    builder.setType13Payload((Type13Payload) payload);
                    break;
                case 14:
                    builder.setType14Payload((Type14Payload) payload);
                    break;
                case 15:
                    builder.setType15Payload((Type15Payload) payload);
                    break;
                case 16:
                    builder.setType16Payload((Type16Payload) payload);
                    break;
                case 18:
                    builder.setType18Payload((Type18Payload) payload);
                    break;
                case 19:
                    builder.setType19Payload((Type19Payload) payload);
                    break;
                case 23:
                    builder.setType23Payload((Type23Payload) payload);
                    break;
                case 31:
                    builder.setType31Payload((Type31Payload) payload);
                    break;
                case 32:
                    builder.setType32Payload((Type32Payload) payload);
                    break;
                case 33:
                    builder.setType33Payload((Type33Payload) payload);
                    break;
                case 34:
                    builder.setType34Payload((Type34Payload) payload);
                    break;
                case 35:
                    builder.setType35Payload((Type35Payload) payload);
                    break;
                case 36:
                    builder.setType36Payload((Type36Payload) payload);
                    break;
                case 37:
                    builder.setType37Payload((Type37Payload) payload);
                    break;
                case 38:
                    builder.setType38Payload((Type38Payload) payload);
                    break;
                case 39:
                    builder.setType39Payload((Type39Payload) payload);
                    break;
                case 40:
                    builder.setType40Payload((Type40Payload) payload);
                    break;
                case 41:
                    builder.setType41Payload((Type41Payload) payload);
                    break;
                case 42:
                    builder.setType42Payload((Type42Payload) payload);
                    break;
                case 43:
                    builder.setType43Payload((Type43Payload) payload);
                    break;
                case 45:
                    builder.setType45Payload((Type45Payload) payload);
                    break;
                case 46:
                    builder.setType46Payload((Type46Payload) payload);
                    break;
                case 47:
                    builder.setType47Payload((Type47Payload) payload);
                    break;
                case 48:
                    builder.setType48Payload((Type48Payload) payload);
                    break;
                case 54:
                    builder.setType54Payload((Type54Payload) payload);
                    break;
                case 55:
                    builder.setType55Payload((Type55Payload) payload);
                    break;
                case 56:
                    builder.setType56Payload((Type56Payload) payload);
                    break;
                case 57:
                    builder.setType57Payload((Type57Payload) payload);
                    break;
                case 58:
                    builder.setType58Payload((Type58Payload) payload);
                    break;
                case 59:
                    builder.setType59Payload((Type59Payload) payload);
                    break;
                case 60:
                    builder.setType60Payload((Type60Payload) payload);
                    break;
                case 61:
                    builder.setType61Payload((Type61Payload) payload);
                    break;
                case 63:
                    builder.setType63Payload((Type63Payload) payload);
                    break;
                case 64:
                    builder.setType64Payload((Type64Payload) payload);
                    break;
                case 65:
                    builder.setType65Payload((Type65Payload) payload);
                    break;
                case 66:
                    builder.setType66Payload((Type66Payload) payload);
                    break;
                case 67:
                    builder.setType67Payload((Type67Payload) payload);
                    break;
                case 68:
                    builder.setType68Payload((Type68Payload) payload);
                    break;
                case 69:
                    builder.setType69Payload((Type69Payload) payload);
                    break;
                case 80:
                    builder.setType80Payload((Type80Payload) payload);
                    break;
                case 81:
                    builder.setType81Payload((Type81Payload) payload);
                    break;
                case 82:
                    builder.setType82Payload((Type82Payload) payload);
                    break;
                case 83:
                    builder.setType83Payload((Type83Payload) payload);
                    break;
                case 84:
                    builder.setType84Payload((Type84Payload) payload);
                    break;
                case 85:
                    builder.setType85Payload((Type85Payload) payload);
                    break;
                case 86:
                    builder.setType86Payload((Type86Payload) payload);
                    break;
                case 87:
                    builder.setType87Payload((Type87Payload) payload);
                    break;
                case 88:
                    builder.setType88Payload((Type88Payload) payload);
                    break;
                case 89:
                    builder.setType89Payload((Type89Payload) payload);
                    break;
                case 90:
                    builder.setType90Payload((Type90Payload) payload);
                    break;
                case 91:
                    builder.setType91Payload((Type91Payload) payload);
                    break;
                case 92:
                    builder.setType92Payload((Type92Payload) payload);
                    break;
                case 130:
                    // Mirrors the parse side, where code 130 reads getSeqIds.
                    builder.setSeqIds((SeqIds) payload);
                    break;
                case 131:
                    builder.setType131Payload((Type131Payload) payload);
                    break;
                case 132:
                    builder.setType132Payload((Type132Payload) payload);
                    break;
                case 133:
                    builder.setType133Payload((Type133Payload) payload);
                    break;
                case 135:
                    builder.setType135Payload((Type135Payload) payload);
                    break;
                case 136:
                    builder.setType136Payload((Type136Payload) payload);
                    break;
                case 1000:
                    // The timestamp constructor fixes type at 1000, so its value must be a
                    // ByteString or this cast throws.
                    builder.setType1000Payload((ByteString) payload);
                    break;
                default:
                    // An unknown code with a non-null value is logged and the payload is dropped,
                    // but the header and settings are still sent.
                    Logger.log(strings[7], strings[9] + messageType + strings[10]);
                    break;
            }
        }
        // The Envelope goes second, which matches the getFirst and getSecond order that the
        // byte-array constructor reads.
        return compositeBuilder.setSecond(builder.build()).buildMessage();
    }

    /**
     * Returns this so it can be chained. The new content is blank-checked only when toProto runs.
     */
    public final ProtoMessage setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * Does not check value against type. A mismatch is found only by the cast in toProto.
     */
    public final void setValue(Object value) {
        this.value = value;
    }

    public final int getType() {
        return type;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    /**
     * Null unless the object was parsed from bytes.
     */
    public final SettingsMessage getMeta() {
        return meta;
    }

    public final Object getValue() {
        return value;
    }

    /**
     * The record as received. It reflects later changes to content or value only after a fresh
     * parse.
     */
    public final RecordMessage getHeader() {
        return header;
    }

    public final boolean getEnabled() {
        return enabled;
    }

    /**
     * The index part appears only for index >= 0, and extra only when index >= 0 and extra is
     * non-null. For example, index -1 with extra set prints neither. value adds its own toString
     * only when non-null.
     */
    @Override
    public final String toString() {
        return strings[6] + type +
                strings[3] + count +
                strings[1] + timestamp +
                strings[2] + content +
                (index >= 0 ? strings[5] + index : "") +
                (index >= 0 && extra != null ? strings[0] + extra : "") +
                (value != null ? strings[4] + value.toString() : "");
    }

    /**
     * Entries 0 to 6 label toString sections, and entries 7 to 10 feed the two log calls for
     * unknown types.
     */
    private static final String[] strings;

    // Builds the XOR-masked string table used for log and toString labels
    static {
        // Eleven slots, filled in index order, one per pass of the loop below.
        String[] decoded = new String[11];
        String current = "";
        // Starting at -1 sends the first pass to the default branch, which fills entry 0.
        int slot = -1;

        // Each pass transforms current character by character and then stores it in the next slot.
        // The label lets the last case leave the while loop from inside the switch.
        decode:
        while (true) {
            char[] chars = current.toCharArray();
            int length = chars.length;
            int pos = 0;

            do {
                int key;
                // The key repeats every five positions, in the order 88, 58, 29, 77, 127. For
                // example, position 7 gives 7 % 5 = 2, so key 29.
                switch (pos % 5) {
                    case 0:
                        key = 88;
                        break;

                    case 1:
                        key = 58;
                        break;

                    case 2:
                        key = 29;
                        break;

                    case 3:
                        key = 77;
                        break;

                    default:
                        key = 127;
                        break;
                }
                // XOR with the same key is its own inverse, so applying the same key sequence
                // again restores the input.
                chars[pos] = (char) (chars[pos] ^ key);
                pos++;
            } while (pos < length);

            // Interning makes equal texts share one String instance.
            current = new String(chars).intern();

            // slot records which entry was filled last. Each case writes the next index, clears
            // current and advances slot, so eleven passes fill entries 0 to 10 in order.
            switch (slot) {
                default:
                    decoded[0] = current;
                    current = "";
                    slot = 0;
                    break;

                case 0:
                    decoded[1] = current;
                    current = "";
                    slot = 1;
                    break;

                case 1:
                    decoded[2] = current;
                    current = "";
                    slot = 2;
                    break;

                case 2:
                    decoded[3] = current;
                    current = "";
                    slot = 3;
                    break;

                case 3:
                    decoded[4] = current;
                    current = "";
                    slot = 4;
                    break;

                case 4:
                    decoded[5] = current;
                    current = "";
                    slot = 5;
                    break;

                case 5:
                    decoded[6] = current;
                    current = "";
                    slot = 6;
                    break;

                case 6:
                    decoded[7] = current;
                    current = "";
                    slot = 7;
                    break;

                case 7:
                    decoded[8] = current;
                    current = "";
                    slot = 8;
                    break;

                case 8:
                    decoded[9] = current;
                    current = "";
                    slot = 9;
                    break;

                case 9:
                    // The eleventh pass writes the final entry and uses break decode to leave both
                    // the switch and the loop.
                    decoded[10] = current;
                    break decode;
            }
        }
        // Assigned once, after all eleven entries are set, so later readers of the static final
        // field see the full table.
        strings = decoded;
    }
}
