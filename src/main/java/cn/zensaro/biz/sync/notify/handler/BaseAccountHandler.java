/*
 * Base for every notification handler shown here: it holds the SyncState, and handle runs each
 * notification through NotifyRecordStore. handle calls the subclass's process and then record, or
 * logs a skip with the session id when the notification is already recorded.
 */
package cn.zensaro.biz.sync.notify.handler;

import cn.zensaro.biz.data.NotifyRecordStore;
import cn.zensaro.biz.proto.SyncState;
import common.core.util.log.Logger;

public abstract class BaseAccountHandler {

    private static final String SKIP_PREFIX;
    private static final String TAG = BaseAccountHandler.class.getSimpleName();
    /**
     * Package-visible so subclasses and their inner callbacks read it directly; it is set once, in
     * the constructor.
     */
    SyncState syncState;

    static {
        // Decode the XOR-obfuscated log prefix
        char ac[] = "".toCharArray();
        for (int j = 0; j < ac.length; j++) {
            char c = ac[j];
            switch (j % 5) {
                case 0:
                    ac[j] = (char) (c ^ 0x0c);
                    break;

                case 1:
                    ac[j] = (char) (c ^ 0x39);
                    break;

                case 2:
                    ac[j] = (char) (c ^ 0x17);
                    break;

                case 3:
                    ac[j] = (char) (c ^ 0x1b);
                    break;

                default:
                    ac[j] = (char) (c ^ 0x22);
                    break;
            }
        }
        SKIP_PREFIX = new String(ac).intern();
    }

    protected BaseAccountHandler(SyncState state) {
        syncState = state;
    }

    /**
     * The default key pair is 0 and the session id. Group handlers override both this and record
     * with the group id as the first key, and the two methods must use the same key to match.
     */
    protected boolean isRecorded() {
        return NotifyRecordStore.getInstance().isRecorded(0L, syncState.getSessionId());
    }

    protected abstract void process();

    public final void handle() {
        if (!isRecorded()) {
            process();
            // record is called right after process returns, not when any callback registered by
            // process completes. A notification is therefore marked handled even if that callback
            // later fails.
            record();
        } else {
            Logger.warn(TAG, (new StringBuilder()).append(SKIP_PREFIX).append(syncState.getSessionId()).toString());
        }
    }

    protected void record() {
        NotifyRecordStore.getInstance().record(0L, syncState.getSessionId(), syncState.getLimit());
    }
}
