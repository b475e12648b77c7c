/*
 * Handles an account-level sync notice by either logging the user out or treating the account as
 * disabled or deleted. onAccountEvent reads the current user's info first, then branches on the
 * state's getLastSyncTime value. A non-zero value posts a UserLogoutEvent and a
 * LoginStateChangeEvent, then logs the client out. A zero value posts a disabled event (version 1)
 * or a deleted event (any other version), then cleans local account data and resets message tasks.
 * The static block fills messages before any instance exists, and each branch logs one of its two
 * entries.
 */
package cn.zensaro.biz.notify.sync.handler;

import cn.zensaro.biz.account.AccountCleaner;
import cn.zensaro.biz.messaging.MessageTaskDispatcher;
import cn.zensaro.biz.proto.SyncState;
import cn.zensaro.base.event.EventBus;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.event.UserDeletedEvent;
import cn.jpush.im.android.api.event.UserLogoutEvent;
import cn.jpush.im.android.api.model.UserInfo;
import core.common.util.log.Logger;

public class AccountStateHandler extends BaseAccountHandler {
    private static final String logTag;
    private static final String[] messages;

    // XOR-decodes the constant strings one after another
    static {
        // Two slots: messages[0] is logged on the logout branch and messages[1] on the
        // disabled/deleted branch.
        String[] decoded = new String[2];
        String encoded = "";
        int step = -1;
        int slot = 0;
        outer:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length;
            int count = length = chars.length;
            int index = 0;
            int pending;
            if (count <= 1) {
                pending = 1;
            } else {
                pending = 0;
            }
            while (true) {
                if (pending != 0) {
                    int pos = index;
                    while (true) {
                        char c = chars[index];
                        int keyIndex = pos % 5;
                        chars[index] = (char) (c ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 85 : 106 : 71 : 54 : 25));
                        pos++;
                        if (length != 0) {
                            break;
                        }
                        index = length;
                    }
                    index = pos;
                    pending = 0;
                    continue;
                }
                if (length <= index) {
                    String value = new String(chars).intern();
                    if (step != 0) {
                        decoded[slot] = value;
                        step = 0;
                        slot = 1;
                        encoded = "";
                        break;
                    }
                    decoded[slot] = value;
                    messages = decoded;
                    logTag = AccountStateHandler.class.getSimpleName();
                    break outer;
                }
                pending = 1;
            }
        }
    }



    public AccountStateHandler(SyncState state) {
        super(state);
    }

    @Override
    protected final void onAccountEvent() {
        // Fetched before logout is called, so the events below carry the profile taken while the
        // session is still active.
        UserInfo userInfo = JMessageClient.getMyInfo();
        if (0L != state.getLastSyncTime()) {
            Logger.debug(logTag, messages[0]);
            EventBus.getInstance().post(new UserLogoutEvent(userInfo));
            EventBus.getInstance().post(new LoginStateChangeEvent(userInfo, LoginStateChangeEvent.Reason.user_logout));
            // Logout is called only after both events are posted. The return keeps this branch
            // from also running the cleanup below.
            JMessageClient.logout();
            return ;
        }
        Logger.debug(logTag, messages[1]);
        // Version 1 posts only a user_disabled state change. Any other version, e.g. 0 or 2, is
        // handled as a deletion and also posts a UserDeletedEvent.
        if (state.getVersion() == 1) {
            EventBus.getInstance().post(new LoginStateChangeEvent(userInfo, LoginStateChangeEvent.Reason.user_disabled));
        } else {
            EventBus.getInstance().post(new UserDeletedEvent(userInfo));
            EventBus.getInstance().post(new LoginStateChangeEvent(userInfo, LoginStateChangeEvent.Reason.user_deleted));
        }
        // Cleanup and the dispatcher reset run for both disabled and deleted accounts, after the
        // events are posted. The client is not logged out on this path.
        AccountCleaner.cleanUp();
        MessageTaskDispatcher.resetAll();
    }
}
