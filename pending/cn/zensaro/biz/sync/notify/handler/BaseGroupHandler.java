/*
 * Handles group notifications in three steps. process gathers user ids from the sync state and
 * asks UserInfoFetcher for the matching member entries. The subclass's handleMembers then receives
 * them, but only when the fetch returns code 0 with a non-null list. Duplicate checks and records
 * are keyed on the pair getLastReadTime and getSessionId instead of the base handler's zero first
 * key, so the same session id under different groups is tracked separately. The base handle method
 * fixes the order: isRecorded, then process, then record.
 */
package cn.zensaro.biz.sync.notify.handler;

import cn.zensaro.biz.cache.UserInfoFetcher;
import cn.zensaro.biz.data.NotifyRecordStore;
import cn.zensaro.biz.proto.SyncState;
import common.core.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseGroupHandler extends BaseAccountHandler {

    private static final String TAG;
    static {
        TAG = "";
    }

    BaseGroupHandler(SyncState syncstate) {
        super(syncstate);
    }

    /**
     * Called only from the fetch callback, with a non-null list; process never calls it directly.
     */
    protected abstract void handleMembers(List<String> list);

    @Override
    protected final void process() {
        // The id list starts with every deleted id, and the getLastSyncTime value is added only
        // when it is non-zero. With deleted ids [3, 4] and a value of 9 the fetch asks for [3, 4,
        // 9]; with a value of 0 it asks for [3, 4].
        List<Long> list = new ArrayList<>();
        list.addAll(syncState.getDeletedIdsList());
        long lUid = syncState.getLastSyncTime();
        if (lUid != 0L) {
            list.add(Long.valueOf(lUid));
        }
        UserInfoFetcher.fetchMembers(list, new UserInfoFetcher.MembersCallback(false) {

            private static final String[] tags;

            static {
                // Decode the XOR-obfuscated string table
                String as[] = new String[]{"", "", "", ""};
                for (int j = 0; j < as.length; j++) {
                    char ac[] = as[j].toCharArray();
                    for (int k = 0; k < ac.length; k++) {
                        char c = ac[k];
                        switch (k % 5) {
                            case 0:
                                ac[k] = (char) (c ^ 0x37);
                                break;

                            case 1:
                                ac[k] = (char) (c ^ 0x56);
                                break;

                            case 2:
                                ac[k] = (char) (c ^ 0x35);
                                break;

                            case 3:
                                ac[k] = (char) (c ^ 0x22);
                                break;

                            default:
                                ac[k] = (char) (c ^ 0x70);
                                break;
                        }
                    }
                    as[j] = new String(ac).intern();
                }
                tags = as;
            }

            @Override
            public final void gotResult(int i, String s2, List<String> list1) {
                // Logs the deleted ids, the fetched list and the getPlatform value before the
                // result is checked, so failed fetches are logged too.
                Logger.debug(BaseGroupHandler.TAG, (new StringBuilder()).append(tags[0]).append(syncState.getDeletedIdsList()).append(tags[1]).append(list1).append(tags[3]).append(syncState.getPlatform()).toString());
                // A non-zero code or a null list stops here with an error log and handleMembers is
                // skipped. The base handle still calls record after process, so the notification
                // counts as handled anyway.
                if (i != 0 || list1 == null) {
                    Logger.error(BaseGroupHandler.TAG, tags[2]);
                    return;
                } else {
                    handleMembers(list1);
                    return;
                }
            }
        }
        );
    }

    @Override
    protected final boolean isRecorded() {
        return NotifyRecordStore.getInstance().isRecorded(syncState.getLastReadTime(), syncState.getSessionId());
    }

    @Override
    protected final void record() {
        // Stores the limit value under the same group-and-session key pair that isRecorded
        // queries.
        NotifyRecordStore.getInstance().record(syncState.getLastReadTime(), syncState.getSessionId(), syncState.getLimit());
    }

}
