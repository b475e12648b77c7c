// Plain stand-in for Xiaomi MiPush (MiPush SDK, not served): this machine has no MiPush service, so registering yields no regId.
// Only the members this app calls.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

public final class MiPushClient {

    private static volatile int localNotificationType;

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        Log.i("MiPushClient", "no MiPush service: registration for " + appId + " gives no regId");
    }

    public static void setLocalNotificationType(Context context, int type) {
        localNotificationType = type;
    }
}
