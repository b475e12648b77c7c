/*
 * Receives Huawei push service callbacks. When a new token arrives and is not empty, it stores the
 * token in AppConfig.pushToken and reports the device through a PushRegistrar built on the
 * application context. It then sends a package-scoped broadcast carrying the token. Pass-through
 * messages are only logged.
 */
package com.fenvino.android.push.hw;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.fenvino.android.push.PushRegistrar;

import me.fenvino.android.utils.AppConfig;

public class HWPushService  extends HmsMessageService {

    @Override
    public void onNewToken(String token) {
        Log.i("PushDemoLog", "received refresh token:" + token);

        // An empty or null token skips storing and reporting, but the broadcast below is still
        // sent.
        if (!TextUtils.isEmpty(token)) {
            AppConfig.pushToken=token;
            refreshedTokenToServer(token);
        }

        Intent intent = new Intent();
        intent.setAction("com.huawei.codelabpush.action");
        // setPackage limits the broadcast to receivers inside this app.
        intent.setPackage(getPackageName());
        intent.putExtra("method", "onNewToken");
        intent.putExtra("msg", "onNewToken called, token: " + token);
        HWPushService.this.sendBroadcast(intent);
    }

    /**
     * 获取token异常。
     *
     * @param e 异常。
     */
    @Override
    public void onTokenError(Exception e) {
        super.onTokenError(e);
    }

    /**
     * 收到透传消息，只打印日志。
     *
     * @param message 通道消息。
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Data messages are only logged and do not open any screen.
        super.onMessageReceived(message);
        Log.i("PushDemoLog", "onMessageReceived is called");
        Log.i("PushDemoLog", "onMessageReceived is called bodey="+message.getData());
        Log.i("PushDemoLog", "onMessageReceived is called type="+message.getMessageType());

    }

    /**
     * 将设备信息上报到服务器
     *
     * @param token token
     */
    private void refreshedTokenToServer(String token) {
        Log.i("PushDemoLog", "sending token to server. token:" + token);
        // A fresh registrar is built here only for its report call. The report relies on
        // AppConfig.pushToken having been set by onNewToken just before.
        new PushRegistrar(this.getApplicationContext()).reportDevice2Push();
    }
}
