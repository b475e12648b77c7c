// Plain stand-in for Huawei HMS Push (com.huawei.hms:push, not served): this machine has no HMS Core, so no push token is issued.
// turnOnPush/turnOffPush record the switch and complete at once. Only the members this app calls.
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;

public class HmsMessaging {

    private static volatile boolean pushOn = true;

    private HmsMessaging() {
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging();
    }

    public Task<Void> turnOnPush() {
        pushOn = true;
        return new Task<Void>(null);
    }

    public Task<Void> turnOffPush() {
        pushOn = false;
        return new Task<Void>(null);
    }
}
