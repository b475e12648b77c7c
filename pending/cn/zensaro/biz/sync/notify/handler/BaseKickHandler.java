/*
 * Turns a single-user notification into a ContactNotifyEvent. process fetches the user identified
 * by getLastSyncTime. The callback then lets the subclass prepare, copies the sync state's fields
 * into the event, fills in the sender's name and app key, and posts the event on the EventBus.
 */
package cn.zensaro.biz.sync.notify.handler;

import android.text.TextUtils;

import cn.zensaro.biz.cache.UserInfoFetcher;
import cn.zensaro.biz.proto.SyncState;
import cn.zensaro.event.bus.EventBus;
import cn.jpush.im.android.api.event.ContactNotifyEvent;
import cn.jpush.im.android.api.internal.UserInfoListCallback;
import cn.jpush.im.android.api.model.UserInfo;
import common.core.app.config.AppKeyProvider;

import java.util.List;

public abstract class BaseKickHandler extends BaseAccountHandler {
    public BaseKickHandler(SyncState syncState) {
        super(syncState);
    }

    /**
     * Reads syncState through the handler it holds, and builds and posts the event whatever result
     * code the fetch returns.
     */
    final class UserInfoCallback extends UserInfoListCallback {

        final BaseKickHandler handler;

        UserInfoCallback(BaseKickHandler baseKickHandler) {
            handler = baseKickHandler;
        }

        @Override
        public final void gotResult(int i, String s, List<UserInfo> list) {
            // prepare runs before the event is built on every callback, including failed fetches.
            handler.prepare();
            ContactNotifyEvent.Builder contactnotifyeventbuilder = new ContactNotifyEvent.Builder();
            contactnotifyeventbuilder.setcTime(handler.syncState.getLimit()).setDesc(handler.syncState.getExtraData().toStringUtf8()).setEventId(handler.syncState.getSessionId()).setEventType(handler.syncState.getPlatform()).setExtra(handler.syncState.getVersion()).setGid(handler.syncState.getLastReadTime()).setReturnCode(handler.syncState.getFlags());
            String s1 = null;
            if (list != null && !list.isEmpty() && list.get(0) != null) {
                contactnotifyeventbuilder.setFromUsername(list.get(0).getUserName());
                s1 = list.get(0).getAppKey();
            }
            // Only the first list entry is read. When the list is null or empty, or its first
            // entry is null, the sender name stays unset. In those cases, or when that entry's app
            // key is empty, the app key falls back to AppKeyProvider.
            if (TextUtils.isEmpty(s1)) {
                s1 = AppKeyProvider.getAppKey();
            }
            contactnotifyeventbuilder.setfromUserAppKey(s1);
            ContactNotifyEvent contactnotifyevent = contactnotifyeventbuilder.build();
            EventBus.getInstance().post(contactnotifyevent);
        }
    }


    @Override
    protected final void process() {
        UserInfoFetcher.fetchUser(syncState.getLastSyncTime(), new UserInfoCallback(this));
    }

    protected abstract void prepare();
}
