package cn.zensaro.biz.data;

import cn.zensaro.biz.proto.SyncState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Remembers which sync notifications were already applied, per owner (0 for the account, else a
 * group id), so a notification delivered twice is handled once.
 */
public final class NotifyRecordStore {
    private static final NotifyRecordStore INSTANCE = new NotifyRecordStore();

    // owner -> (event session id -> limit it carried)
    private final Map<Long, Map<Long, Long>> records = new HashMap<>();

    private NotifyRecordStore() {
    }

    public static NotifyRecordStore getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isRecorded(long owner, long sessionId) {
        Map<Long, Long> map = records.get(owner);
        return map != null && map.containsKey(sessionId);
    }

    public synchronized void record(long owner, long sessionId, long limit) {
        Map<Long, Long> map = records.get(owner);
        if (map == null) {
            map = new HashMap<>();
            records.put(owner, map);
        }
        map.put(sessionId, limit);
    }

    public synchronized void update(long owner, List<SyncState> states) {
        if (states == null) {
            return;
        }
        for (SyncState state : states) {
            record(owner, state.getSessionId(), state.getLimit());
        }
    }

    public synchronized void clear() {
        records.clear();
    }
}
