/*
 * Ends the current session when the account password changes. onAccountEvent reads the current
 * user's info, logs a warning and posts a LoginStateChangeEvent with the user_password_change
 * reason. Then it logs the client out.
 */
package cn.zensaro.biz.notify.sync.handler;

import cn.zensaro.biz.proto.SyncState;
import cn.zensaro.base.event.EventBus;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.model.UserInfo;
import core.common.util.log.Logger;

public class PasswordChangedHandler extends BaseAccountHandler {

    private static final String logTag;
    private static final String logMessage;

    // XOR-decodes the constant string
    static {
        // The result is the warning text that onAccountEvent logs.
        char[] chars = ""
                .toCharArray();
        int length = chars.length;
        int index = 0;
        if (length > index) {
            do {
                int pos = index;
                while (true) {
                    char c = chars[index];
                    int keyIndex = pos % 5;
                    chars[index] = (char) (c ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 34 : 104 : 94 : 5 : 32));
                    pos++;
                    if (length != 0) {
                        break;
                    }
                    index = length;
                }
                index = pos;
            } while (length > index);
        }
        logMessage = new String(chars).intern();
        logTag = PasswordChangedHandler.class.getSimpleName();
    }

    public PasswordChangedHandler(SyncState syncState) {
        super(syncState);
    }

    @Override
    protected final void onAccountEvent() {
        // Read before logout, so the posted event carries the profile taken while the session is
        // still active.
        UserInfo userInfo = JMessageClient.getMyInfo();
        Logger.warn(logTag, logMessage);
        EventBus.getInstance().post(new LoginStateChangeEvent(userInfo, LoginStateChangeEvent.Reason.user_password_change));
        // Logout comes after the event is posted. Unlike the disabled/deleted path in
        // AccountStateHandler, no local cleanup or dispatcher reset runs here.
        JMessageClient.logout();
    }
}
