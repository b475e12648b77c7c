/*
 * Receives vivo push callbacks. Transmission messages and notification clicks are only logged
 * after the base class handles them, while onReceiveRegId stores a non-blank registration id in
 * AppConfig.regId and reports the terminal through TerminalReporter.
 */
package com.fenvino.android.push.vivo;

import android.content.Context;
import android.util.Log;

import com.fenvino.android.chat.TerminalReporter;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.AppConfig;

public class VivoPushMessageReceiver extends OpenClientPushMessageReceiver {

    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage unvarnishedMessage) {
        super.onTransmissionMessage(context, unvarnishedMessage);
        Log.d("vivo", " onTransmissionMessage= " + unvarnishedMessage.getMessage());
    }

    @Override
    public void onReceiveRegId(Context context, String s) {
        Log.d("vivo", " onReceiveRegId= " + s);
        //上报
        if (!StringUtils.isTrimEmpty(s)) {
            AppConfig.regId = s;
            new TerminalReporter().reportTerminalRequest();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage) {
        super.onNotificationMessageClicked(context, upsNotificationMessage);
        Log.d("vivo", " onTransmissionMessage= " + upsNotificationMessage.toString());
    }
}
