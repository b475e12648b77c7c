/*
 * Handles contact notifications by running a ContactNotifyTask and, when its callback fires,
 * posting a ContactNotifyEvent built from the sync state.
 */
package cn.zensaro.biz.sync.notify.handler;

import cn.zensaro.biz.httptask.task.ContactNotifyTask;
import cn.zensaro.biz.proto.SyncState;
import cn.zensaro.event.bus.EventBus;
import cn.jpush.im.android.api.event.ContactNotifyEvent;
import cn.jpush.im.android.api.internal.UserInfoListCallback;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.List;

public class ContactSyncHandler extends BaseAccountHandler {
    public ContactSyncHandler(SyncState syncState) {
        super(syncState);
    }


    @Override
    protected final void process() {
        (new ContactNotifyTask(new UserInfoListCallback() {
            @Override
            public final void gotResult(int i, String s, List<UserInfo> list) {
                ContactNotifyEvent.Builder contactnotifyeventbuilder = new ContactNotifyEvent.Builder();
                contactnotifyeventbuilder.setEventId(syncState.getSessionId()).setEventType(syncState.getPlatform()).setcTime(syncState.getLimit()).setFromUid(syncState.getLastSyncTime()).setDesc(syncState.getExtraData().toStringUtf8());
                ContactNotifyEvent contactnotifyevent = contactnotifyeventbuilder.build();
                EventBus.getInstance().post(contactnotifyevent);
            }
        }, false)).execute();
    }
}
