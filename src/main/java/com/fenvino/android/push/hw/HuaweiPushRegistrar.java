/*
 * Fetches and deletes the Huawei push token on background threads, and switches notification
 * messages on or off. On a non-empty token, getToken stores it in AppConfig.pushToken and reports
 * the device through ImMessageUtils. After a token is deleted, notification messages are turned
 * back on. All calls use the BaseApplication instance as their context.
 */
package com.fenvino.android.push.hw;

import android.text.TextUtils;
import android.util.Log;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;
import com.fenvino.android.chat.ImMessageUtils;
import com.fenvino.android.utils.MetaDataUtils;

import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.utils.AppConfig;

public class HuaweiPushRegistrar {
    // 用于获取token。
    public void getToken() {
        // 声明变量appId。
        final String[] appId = new String[1];

        // 请求token为耗时操作，在子线程中实现。
        new Thread() {
            @Override
            public void run() {
                try {
                    appId[0] = MetaDataUtils.getPlaceHolder(BaseApplication.getInstance(), "push_huwei_id");
                    Log.e("info------","token  appid="+appId[0]);
                    // HmsInstanceId.getToken blocks, which is why this runs on a new thread. It
                    // can return an empty string, and in that case the token arrives later through
                    // HWPushService.onNewToken.
                    String tk = HmsInstanceId.getInstance(BaseApplication.getInstance()).getToken(appId[0], "HCM");
                    Log.i("HuaWeiPush", "get token:" + tk);
                    // The device is reported only when a token was actually obtained. Otherwise
                    // AppConfig.pushToken keeps its old value.
                    if(!TextUtils.isEmpty(tk)) {
                        AppConfig.pushToken=tk;
                        ImMessageUtils.reportDeviceInfo2IM();
                    }
                } catch (ApiException e) {
                    Log.e("HuaWeiPush", "get token failed, " + e);
                }
            }
        }.start();
    }


    // 删除token。
    private void deleteToken() {
        // 删除token为耗时操作，在子线程中实现。
        new Thread() {
            @Override
            public void run() {
                try {
                    HmsInstanceId.getInstance(BaseApplication.getInstance()).deleteToken("Please enter your App_Id from agconnect-services.json ", "HCM");
                    // This runs only when the delete call did not throw, because an ApiException
                    // skips straight to the catch block.
                    setReceiveNotifyMsg( true);
                    Log.i("HuaWeiPush", "deleteToken success.");
                } catch (ApiException e) {
                    Log.e("HuaWeiPush", "deleteToken failed." + e);
                }
            }
        }.start();
    }


    // 设置是否接收通知消息。
    private void setReceiveNotifyMsg(boolean able) {
        // Both branches are asynchronous. The result is only logged in the completion listener,
        // and callers get no signal back.
        if (able) {
            HmsMessaging.getInstance(BaseApplication.getInstance()).turnOnPush()
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if (task.isSuccessful()) {
                        Log.e("HuaWeiPush", "turnOnPush Complete");
                    } else {
                        Log.e("HuaWeiPush", "turnOnPush failed: cause=" + task.getException().getMessage());
                    }
                }
            });
        } else {
            HmsMessaging.getInstance(BaseApplication.getInstance()).turnOffPush()
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if (task.isSuccessful()) {
                        Log.e("HuaWeiPush", "turnOffPush Complete");
                    } else {
                        Log.e("HuaWeiPush", "turnOffPush  failed: cause =" + task.getException().getMessage());
                    }
                }
            });
        }
    }
}
