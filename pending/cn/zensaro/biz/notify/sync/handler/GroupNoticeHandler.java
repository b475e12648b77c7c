/*
 * Handles a group member notice by updating one cached member name and posting a
 * GroupMemberChangedEvent. ContentDecoder pulls the user name out of the extra data. The cache is
 * written only when there is at least one id and a non-null name, using the first id. The event is
 * posted in every case with the full id list and a name that may be null.
 */
package cn.zensaro.biz.notify.sync.handler;

import cn.zensaro.biz.cache.ContentDecoder;
import cn.zensaro.biz.manager.CacheStore;
import cn.zensaro.biz.proto.SyncState;
import cn.zensaro.base.event.EventBus;
import cn.jpush.im.android.api.event.GroupMemberChangedEvent;

import java.util.ArrayList;
import java.util.List;

public class GroupNoticeHandler extends BaseGroupHandler {
    public GroupNoticeHandler(SyncState syncState) {
        super(syncState);
    }

    @Override
    protected final void onGroupEvent(List<String> userNameList) {
        List<Long> userIds = state.getDeletedIdsList();
        String userName = ContentDecoder.extractUserName(state.getExtraData().toStringUtf8());
        // Example: ids [5, 9] with a name present update only member 5, in the group keyed by the
        // getLastReadTime value.
        if (!userIds.isEmpty() && userName != null) {
            CacheStore.getInstance().updateMemberName(state.getLastReadTime(), userIds.get(0).longValue(), userName);
        }
        List<GroupMemberChangedEvent.GroupMemberChangeEntity> entityList = new ArrayList<GroupMemberChangedEvent.GroupMemberChangeEntity>();
        entityList.add(new GroupMemberChangedEvent.GroupMemberChangeEntity(state.getLastSyncTime(), state.getDeletedIdsList(), userName, state.getLimit()));
        GroupMemberChangedEvent event = new GroupMemberChangedEvent(state.getLastReadTime(), entityList);
        EventBus.getInstance().post(event);
    }
}
