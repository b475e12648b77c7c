// Stand-in for JMessage (JPush IM SDK, cn.jpush.im.android.api; not served): only the members cn.zensaro.biz calls.
// Nobody signs in through it here, so there is no current user: getMyInfo answers null.
package cn.jpush.im.android.api;

import cn.jpush.im.android.api.callback.GetNoDisturbListCallback;
import cn.jpush.im.android.api.model.UserInfo;

public final class JMessageClient {
    private static UserInfo myInfo;

    private JMessageClient() {
    }

    public static UserInfo getMyInfo() {
        return myInfo;
    }

    public static void logout() {
        myInfo = null;
    }

    // No server to ask: the callback hears "not logged in".
    public static void getNoDisturblist(GetNoDisturbListCallback callback) {
        if (callback != null) {
            callback.gotResult(871300, "user not login", null, null);
        }
    }
}
