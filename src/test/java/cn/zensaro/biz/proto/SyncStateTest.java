/*
 * Checks the SyncState protobuf message by writing and parsing it. parse() merges raw bytes into a
 * fresh builder with an empty extension registry, so any extension field is read as unknown. One
 * test writes a fully set state and reads it back. The other feeds hand-made bytes that mix packed
 * and plain repeated entries with an unknown field.
 */
package cn.zensaro.biz.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;

import java.util.Arrays;

import org.junit.Test;

public class SyncStateTest {

    private static SyncState parse(byte[] data) throws Exception {
        SyncState.Builder builder = SyncState.newBuilder();
        builder.mergeFrom(CodedInputStream.newInstance(data), ExtensionRegistryLite.getEmptyRegistry());
        return builder.buildMessage();
    }

    @Test
    public void builtStateSurvivesTheWire() throws Exception {
        // 9000000001 is above the int maximum of 2147483647, so the session id checks that all 64
        // bits survive the wire.
        SyncState state = SyncState.newBuilder().setSessionId(9000000001L).setPlatform(2)
                .setLastSyncTime(1700000000000L).setLastReadTime(-1L).buildMessage();
        byte[] data = state.toByteArray();
        // toByteArray() has to produce exactly the size that getSerializedSize() predicted.
        assertEquals(state.getSerializedSize(), data.length);

        SyncState back = parse(data);
        assertEquals(9000000001L, back.getSessionId());
        assertEquals(2, back.getPlatform());
        assertEquals(1700000000000L, back.getLastSyncTime());
        // Under standard protobuf varint coding, a negative int64 such as -1 takes the full ten
        // bytes, so this checks that long form.
        assertEquals(-1L, back.getLastReadTime());
        // Presence is kept for fields set explicitly, even to -1, while offset was never set and
        // reports absent.
        assertTrue(back.hasLastReadTime());
        assertTrue(!back.hasOffset());
    }

    @Test
    public void packedAndPlainIdsMixAndUnknownFieldsAreSkipped() throws Exception {
        byte[] data = {
                0x08, (byte) 0x96, 0x01,        // sessionId = 150
                0x2A, 0x02, 0x03, 0x07,         // deletedIds packed [3, 7]
                (byte) 0xF0, 0x01, 0x05,        // field 30 (unknown) = 5
                0x28, 0x09                      // deletedIds plain 9
        };
        SyncState state = parse(data);
        assertEquals(150L, state.getSessionId());
        // Packed and plain entries of the same repeated field add to one list in wire order, and
        // the unknown field between them changes nothing.
        assertEquals(Arrays.asList(3L, 7L, 9L), state.getDeletedIdsList());
    }
}
