// Plain stand-in for OPPO/Heytap Push (com.heytap.msp push SDK, not served): this machine has no Heytap push service, so push is not supported here.
// The service base class the app's service extends; nothing delivers messages to it here. Only the members this app calls.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.mode.DataMessage;

public class CompatibleDataMessageCallbackService extends Service {

    public void processMessage(Context context, DataMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
