// Plain stand-in for vivo Push (vivo push SDK, not served): this machine has no vivo push service, so turning push on fails and no regId is issued.
// The receiver base class the app's receiver extends; nothing broadcasts to it here. Only the members this app calls.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    public abstract void onReceiveRegId(Context context, String regId);

    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
