// Plain stand-in for OPPO/Heytap Push (com.heytap.msp push SDK, not served): this machine has no Heytap push service, so push is not supported here.
// isSupportPush answers false; register reports an error. Only the members this app calls.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public final class HeytapPushManager {

    /** Reported to register callbacks: there is no Heytap push service on this device. */
    public static final int CODE_NO_SERVICE = -2;

    private HeytapPushManager() {
    }

    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (callback != null) {
            callback.onError(CODE_NO_SERVICE, "no Heytap push service", context.getPackageName(), context.getPackageName());
        }
    }

    public static void requestNotificationPermission() {
    }
}
