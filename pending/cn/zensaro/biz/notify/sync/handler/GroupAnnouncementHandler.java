/*
 * Caches a published group announcement and broadcasts it. onGroupEvent reads the state's extra
 * data as UTF-8 JSON twice. First it is parsed into a ChatMessage whose publisher and group ids
 * are then set from the state. Then parseId pulls an integer id out of the same text. A non-zero
 * id is saved against the group before the announcement itself is cached, and a
 * GroupAnnouncementChangedEvent with one publish entity is posted last.
 */
package cn.zensaro.biz.notify.sync.handler;

import cn.zensaro.biz.manager.CacheStore;
import cn.zensaro.biz.group.ChatMessage;
import cn.zensaro.biz.proto.SyncState;
import cn.zensaro.base.event.EventBus;
import com.google.gson.JsonObject;
import cn.jpush.im.android.api.event.GroupAnnouncementChangedEvent;
import core.common.util.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupAnnouncementHandler extends BaseGroupHandler {
    private static final String logTag;
    private static final String idKey;

    // XOR-decodes the constant string
    static {
        // The result becomes idKey, the JSON member name that parseId looks up.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        if (length > index) {
            do {
                int pos = index;
                while (true) {
                    char c = chars[index];
                    int keyIndex = pos % 5;
                    chars[index] = (char) (c ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 122 : 37 : 31 : 108 : 92));
                    pos++;
                    if (length != 0) {
                        break;
                    }
                    index = length;
                }
                index = pos;
            } while (length > index);
        }
        idKey = new String(chars).intern();
        logTag = GroupAnnouncementHandler.class.getSimpleName();
    }

    /**
     * Example: extra containing the idKey member with value 7 returns 7, and extra without that
     * member returns 0, so 0 also means no id. A value that is not numeric makes Gson's getAsInt
     * throw.
     */
    public static int parseId(String extra) {
        JsonObject extraJson = JsonUtil.parseJson(extra, JsonObject.class);
        if (extraJson.has(idKey)) {
            return extraJson.getAsJsonPrimitive(idKey).getAsInt();
        }
        return 0;
    }


    public GroupAnnouncementHandler(SyncState state) {
        super(state);
    }

    @Override
    protected final void onGroupEvent(List<String> userNameList) {
        String extra = state.getExtraData().toStringUtf8();
        ChatMessage message = JsonUtil.fromJson(extra, ChatMessage.class);
        // Here the getLastReadTime value is the group id. It keys both cache writes and the posted
        // event.
        long groupId = state.getLastReadTime();
        message.setPublisherId(state.getLastSyncTime());
        message.setGroupId(groupId);
        int id = parseId(extra);
        // An id of 0 skips this write, so any id already stored for the group is left as it was.
        if (id != 0) {
            CacheStore.getInstance().saveAnnouncementId(groupId, id);
        }
        // The cached object is the same message whose publisher and group ids were filled in
        // above, and that object is also put into the event.
        CacheStore.getInstance().saveAnnouncement(message);
        List<GroupAnnouncementChangedEvent.ChangeEntity> entities = new ArrayList<GroupAnnouncementChangedEvent.ChangeEntity>();
        GroupAnnouncementChangedEvent.ChangeEntity entity = new GroupAnnouncementChangedEvent.ChangeEntity(state.getLastSyncTime(),
                GroupAnnouncementChangedEvent.ChangeEntity.Type.publish_group_annoucement, message, state.getLimit());
        entities.add(entity);
        GroupAnnouncementChangedEvent event = new GroupAnnouncementChangedEvent(state.getLastReadTime(), entities);
        EventBus.getInstance().post(event);
    }
}
