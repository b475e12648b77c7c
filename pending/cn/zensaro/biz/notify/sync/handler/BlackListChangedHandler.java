/*
 * Turns a group blacklist sync notice into a GroupBlackListChangedEvent. parseEntity maps the
 * state's version to a change type: 89 means users added and 90 means users removed. Both take the
 * time value, the id list and the limit from the same state. Any other version is logged with the
 * version appended and yields null. onGroupEvent wraps a non-null entity in a one-element list and
 * posts it with the getLastReadTime value. For unknown versions nothing is posted.
 */
package cn.zensaro.biz.notify.sync.handler;

import cn.zensaro.biz.proto.SyncState;
import cn.zensaro.base.event.EventBus;
import cn.jpush.im.android.api.event.GroupBlackListChangedEvent;
import core.common.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class BlackListChangedHandler extends BaseGroupHandler {
    private static final String logTag;
    private static final String logPrefix;

    // XOR-decodes the constant string
    static {
        // The result becomes logPrefix, which parseEntity puts in front of an unrecognised version
        // number.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        if (length > index) {
            do {
                int pos = index;
                while (true) {
                    char c = chars[index];
                    int keyIndex = pos % 5;
                    chars[index] = (char) (c ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 50 : 91 : 124 : 18 : 17));
                    pos++;
                    if (length != 0) {
                        break;
                    }
                    index = length;
                }
                index = pos;
            } while (length > index);
        }
        logPrefix = new String(chars).intern();
        logTag = BlackListChangedHandler.class.getSimpleName();
    }


    public BlackListChangedHandler(SyncState state) {
        super(state);
    }
    /**
     * Static and reads only its argument, so it can be called with any SyncState. Callers have to
     * handle a null result.
     */
    public static GroupBlackListChangedEvent.ChangeEntity parseEntity(SyncState state){
        GroupBlackListChangedEvent.ChangeEntity entity = null;
        switch (state.getVersion()){
            case 89:
                entity = new GroupBlackListChangedEvent.ChangeEntity(state.getLastSyncTime(), GroupBlackListChangedEvent.ChangeEntity.Type.users_added_into_blackList,
                        state.getDeletedIdsList(), state.getLimit());
                break;
            case 90:
                entity = new GroupBlackListChangedEvent.ChangeEntity(state.getLastSyncTime(), GroupBlackListChangedEvent.ChangeEntity.Type.users_deleted_from_blackList,
                        state.getDeletedIdsList(), state.getLimit());
                break;
            // Example: version 91 logs logPrefix followed by 91 and returns null.
            default:
                Logger.debug(logTag, logPrefix+state.getVersion());
                break;
        }
        return entity;
    }
    @Override
    protected final void onGroupEvent(List<String> userNameList) {
        GroupBlackListChangedEvent.ChangeEntity entity = parseEntity(state);
        if (entity != null){
            // The event constructor takes a list, so the single entity is wrapped. Unknown
            // versions arrive here as null and are skipped by the check above.
            List<GroupBlackListChangedEvent.ChangeEntity> entityList = new ArrayList<GroupBlackListChangedEvent.ChangeEntity>();
            entityList.add(entity);
            GroupBlackListChangedEvent event = new GroupBlackListChangedEvent(state.getLastReadTime(), entityList);
            EventBus.getInstance().post(event);
        }
    }
}
