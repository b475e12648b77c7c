/*
 * Reacts to a deleted group announcement once the member fetch succeeds. It parses the extra data
 * as a ChatMessage, stores that message's announcement id in the cache for the group, and posts a
 * GroupAnnouncementChangedEvent holding a single delete entry.
 */
package cn.zensaro.biz.sync.notify.handler;

import cn.zensaro.biz.data.CacheStore;
import cn.zensaro.biz.group.ChatMessage;
import cn.zensaro.biz.proto.SyncState;
import cn.zensaro.event.bus.EventBus;
import cn.jpush.im.android.api.event.GroupAnnouncementChangedEvent;
import common.core.util.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupAnnouncementDeleteHandler extends BaseGroupHandler {
    public GroupAnnouncementDeleteHandler(SyncState syncState) {
        super(syncState);
    }

    @Override
    protected final void handleMembers(List<String> list) {
        String s = syncState.getExtraData().toStringUtf8();
        // The parsed message is used without a null check, so the extra data must parse to a
        // ChatMessage.
        ChatMessage chatmessage = JsonUtil.fromJson(s, ChatMessage.class);
        CacheStore.getInstance().setAnnounceId(syncState.getLastReadTime(), chatmessage.getAnnounceID());
        // The sender id is overwritten with the group id from getLastReadTime before the message
        // is placed in the event.
        chatmessage.setSenderId(syncState.getLastReadTime());
        List<GroupAnnouncementChangedEvent.ChangeEntity> arraylist = new ArrayList<>();
        // The change entry takes getLastSyncTime as its first argument and the limit value as its
        // time.
        arraylist.add(new GroupAnnouncementChangedEvent.ChangeEntity(syncState.getLastSyncTime(), cn.jpush.im.android.api.event.GroupAnnouncementChangedEvent.ChangeEntity.Type.delete_group_announcement, chatmessage, syncState.getLimit()));
        GroupAnnouncementChangedEvent groupannouncementchangedevent = new GroupAnnouncementChangedEvent(syncState.getLastReadTime(), arraylist);
        EventBus.getInstance().post(groupannouncementchangedevent);
    }
}
