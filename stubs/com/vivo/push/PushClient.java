// Plain stand-in for vivo Push (vivo push SDK, not served): this machine has no vivo push service, so turning push on fails and no regId is issued.
// Only the members this app calls.
package com.vivo.push;

import android.content.Context;

import com.vivo.push.util.VivoPushException;

public class PushClient {

    /** Reported to turnOnPush listeners: there is no vivo push service on this device. */
    public static final int STATE_NO_SERVICE = 101;

    private PushClient() {
    }

    public static PushClient getInstance(Context context) {
        return new PushClient();
    }

    public void initialize() throws VivoPushException {
    }

    public void turnOnPush(IPushActionListener listener) {
        listener.onStateChanged(STATE_NO_SERVICE);
    }

    public String getRegId() {
        return null;
    }
}
